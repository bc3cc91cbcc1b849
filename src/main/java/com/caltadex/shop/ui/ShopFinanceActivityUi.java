/*
 * Shop finance screen with two tabs, each a fragment placed in the main_content container. A radio
 * group, a month header and the back button are wired to listeners that receive this activity.
 * switchTab hides every fragment created so far and then shows the requested one, or adds it the
 * first time, so each fragment is built once and kept afterwards. The month header starts as the
 * current month and can be replaced through setMonthText.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.fragment.OrderLogFragment;
import com.caltadex.shop.fragment.OrderRecordFragment;
import com.caltadex.shop.util.DateUtils;

/**
 * @APIname: 门店财务
 */
public class ShopFinanceActivityUi extends BaseActivity {
    RelativeLayout monthCheckLayout;
    ImageView arrowImage;
    boolean expanded = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_finance);

        initViews();
    }

    /**
     * Assigned in initViews; switchTab needs it, so no tab switch may happen before that.
     */
    private FragmentManager fragmentManager;
    private TextView monthCheckText;
    private void initViews() {
        fragmentManager = getSupportFragmentManager();

        ImageView backButton = (ImageView) findViewById(R.id.iv_top_back);
        backButton.setOnClickListener(new ShopFinanceCloseListener(this));
        monthCheckText = (TextView) findViewById(R.id.tv_month_check);
        String month = DateUtils.getCurrentMonth() + "月";
        monthCheckText.setText(month);
        monthCheckLayout = (RelativeLayout) findViewById(R.id.rl_month_check);

        RadioGroup tabView = (RadioGroup) findViewById(R.id.rg_tab_menu);

        tabView.setOnCheckedChangeListener(new ShopFinanceCheckedListener(this));

        arrowImage = (ImageView) findViewById(R.id.iv_top_arrow);
        monthCheckLayout.setOnClickListener(new ShopFinanceToggleListener(this));

        // Opens on the first tab, the order record fragment.
        switchTab(1);
    }

    private OrderRecordFragment orderRecordFragment;
    OrderLogFragment orderLogFragment;

    /**
     * Hides both fragments inside the caller's transaction, skipping any fragment not yet created.
     */
    public void hideFragments(FragmentTransaction ft){
        if (orderRecordFragment != null){
            ft.hide(orderRecordFragment);
        }
        if (orderLogFragment != null){
            ft.hide(orderLogFragment);
        }
    }

    public void switchTab(int which) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        // Any value other than 1 or 2 leaves everything hidden, so the container is empty after
        // commit.
        switch (which) {
            case 1:
                if (orderRecordFragment != null){
                    ft.show(orderRecordFragment);
                } else {
                    orderRecordFragment = new OrderRecordFragment();
                    // Added under a tag on first use; later calls only show it again.
                    ft.add(R.id.main_content, orderRecordFragment, "OrderRecorderFragment");
                }
                break;
            case 2:
                if (orderLogFragment != null){
                    ft.show(orderLogFragment);
                } else {
                    orderLogFragment = new OrderLogFragment();
                    ft.add(R.id.main_content, orderLogFragment, "OrderLogFragment");
                }
                break;
        }

        ft.commit();
    }

    public void setMonthText(String month){
        monthCheckText.setText(month);
    }
}
