/*
 * Feedback form. The user picks one of four category radio buttons, types feedback and a phone
 * number, and submits to the addOpinion endpoint. Category tags are fetched from the server at
 * start into suggestionInfos, and selectTagIndex chooses which fetched tag is sent. Listeners,
 * watchers and callbacks in sibling classes receive this activity and read or update its
 * package-visible fields.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.SuggestionInfo;
import com.caltadex.shop.util.InputUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @APIname：意见反馈
 */
public class SuggestionActivityUi extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;

    RadioButton exceptionRadio;
    RadioButton functionRadio;
    RadioButton suggestionRadio;
    RadioButton experienceRadio;
    private RadioGroup typeGroup;

    EditText suggestInput;
    EditText contactInput;
    Button submitButton;

    /**
     * Empty until the tags arrive; read only at submit time.
     */
    List<SuggestionInfo> suggestionInfos = new ArrayList<>();
    int selectTagIndex = 0;
    /**
     * Held in the order exception, function, suggestion, experience, which differs from the order
     * in which the radios are looked up.
     */
    List<RadioButton> radios = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_activity_ui);

        initViews();
        loadTags();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
        backButton.setOnClickListener(new SuggestionCloseListener(this));
        titleText = (TextView) findViewById(R.id.tv_titlebar_member);
        titleText.setText(R.string.txt_suggestion_title);

        exceptionRadio = (RadioButton) findViewById(R.id.rb_exception);
        suggestionRadio = (RadioButton) findViewById(R.id.rb_suggestion);
        experienceRadio = (RadioButton) findViewById(R.id.rb_useexperience);
        functionRadio = (RadioButton) findViewById(R.id.rb_function);
        radios.add(exceptionRadio);
        radios.add(functionRadio);
        radios.add(suggestionRadio);
        radios.add(experienceRadio);

        typeGroup = (RadioGroup) findViewById(R.id.rg_suggestion);

        //默认选择第一个
        typeGroup.setOnCheckedChangeListener(new SuggestionTypeCheckedListener(this));
        typeGroup.check(R.id.rb_exception);

        contactInput = (EditText) findViewById(R.id.et_inputconnect);
        contactInput.addTextChangedListener(new SuggestionPhoneWatcher(this));

        suggestInput = (EditText) findViewById(R.id.et_inputsuggest);
        suggestInput.addTextChangedListener(new SuggestionContentWatcher(this));

        submitButton = (Button) findViewById(R.id.btn_sendsuggestion);
        // Submitting starts disabled; nothing in this class enables it again.
        submitButton.setOnClickListener(this);
        //先不允许提交
        submitButton.setClickable(false);
    }

    private void loadTags() {
        //联网获取类型
        RequestParams params = new RequestParams("https://api.vendor.example/api/tag/buyremark");
        // Tag type 3 is requested without a shop id or token.
        params.addBodyParameter("type", "3");
        x.http().post(params, new SuggestionListCallback(this));
    }

    private void submitSuggestion() {
        String suggestion = suggestInput.getText().toString();
        String contact = contactInput.getText().toString();
        // Checks run in order, empty content first and then the phone format, so only the first
        // problem is reported.
        if (TextUtils.isEmpty(suggestion)) {
            showToast("请填写反馈内容");
        } else if (!InputUtils.isPhoneNumber(contact)) {
            showToast("请填写正确的手机号");
        } else {
            RequestParams params = new RequestParams("https://api.vendor.example/api/shop/addOpinion");
            params.addBodyParameter("user_id", shopApp.getUuid());
            params.addBodyParameter("type", "2");
            params.addBodyParameter("token", shopApp.getToken());
            // Without tags the toast is shown, but the request still goes out, just without
            // tag_id.
            if (suggestionInfos.size() > 0)
                params.addBodyParameter("tag_id", suggestionInfos.get(selectTagIndex).getId());
            else
                showToast("意见标签获取失败，请检查您的网络状况");
            params.addBodyParameter("content", suggestion);
            params.addBodyParameter("phone", contact);
            // The loading dialog appears before the post; SuggestionSubmitCallback handles the
            // reply.
            showLoading("意见反馈中...");
            x.http().post(params, new SuggestionSubmitCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button uses this listener, so any click here submits.
        submitSuggestion();
    }
}
