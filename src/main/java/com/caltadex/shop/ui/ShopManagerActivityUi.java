/*
 * Shop management screen that shows the shop's name, level and opening hours, read from the
 * shop_info preferences. It routes clicks from the back button and two menu rows, either finishing
 * itself or opening the statistics or finance screen. The activity itself is the single click
 * listener and dispatches on the view id.
 */
package com.caltadex.shop.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.util.DebugLog;

/**
 * @APIname: 门店管理
 */
public class ShopManagerActivityUi extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager);

        initViews();
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tv_top_title);
        titleText.setText(getResources().getText(R.string.txt_bottom_shop_manager));

        ImageView backButton = (ImageView) findViewById(R.id.iv_top_back);
        backButton.setOnClickListener(this);

        // Values come from the private shop_info file. A missing name falls back to a sample shop
        // name, and a missing level or time falls back to an empty string.
        SharedPreferences preferences = getSharedPreferences("shop_info", MODE_PRIVATE);
        TextView nameText = (TextView) findViewById(R.id.tv_shop_name);
        TextView levelText = (TextView) findViewById(R.id.tv_shop_level);
        TextView workTimeText = (TextView) findViewById(R.id.tv_work_time);
        if (preferences != null) {
            String name = preferences.getString("name","示例门店");
            nameText.setText(name);
            DebugLog.logError("shop name is " + name);
            levelText.setText(preferences.getString("level", ""));
            // With neither time stored, the text reads just " - ".
            workTimeText.setText(preferences.getString("start_time","")
                    + " - " + preferences.getString("end_time",""));
        }

        LinearLayout shopStatistics = (LinearLayout) findViewById(R.id.ll_shop_statistics);
        LinearLayout shopFinance = (LinearLayout) findViewById(R.id.ll_shop_finance);

        shopStatistics.setOnClickListener(this);
        shopFinance.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three registered ones fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.ll_shop_statistics:
                openActivity(ShopStatisticsActivityUi.class);
                break;
            case R.id.ll_shop_finance:
                openActivity(ShopFinanceActivityUi.class);
                break;
            default:
        }
    }
}
