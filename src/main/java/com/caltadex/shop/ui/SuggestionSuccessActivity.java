/*
 * Screen that sets the feedback title in the top bar and hands clicks on the top-right function
 * text to SuggestionSuccessHomeListener, which receives this activity.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;

/**
 * @APIname：反馈成功跳转界面
 */
public class SuggestionSuccessActivity extends BaseActivity {
    private TextView titleText;
    private TextView functionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_success);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        titleText.setText(R.string.txt_suggestion_title);
        functionText = (TextView) findViewById(R.id.tv_top_function);
        functionText.setOnClickListener(new SuggestionSuccessHomeListener(this));
    }
}
