/*
 * Hosts two child order lists in a pager, completed orders at index 0 and canceled orders at index
 * 1; tapping a tab label switches the page and recolors the tabs. Tapping the completed tab also
 * toggles an OrderFilterPopup. Choices from the popup come back through onSelected, which maps the
 * position to a period title and forwards it to the MonthChangeListener that the completed list
 * registers from its initList.
 */
package com.caltadex.shop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.FragmentListPagerAdapter;
import com.caltadex.shop.base.BaseFragment;
import com.caltadex.shop.view.IndexViewPager;
import com.caltadex.shop.view.OnFilterSelectListener;
import com.caltadex.shop.view.OrderFilterPopup;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderFragment extends BaseFragment implements View.OnClickListener, OnFilterSelectListener {
    private IndexViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index i matches popup position i in onSelected, so position 2 sends "month".
     */
    private String[] tabTitles = {"day", "week", "month"};
    private MonthChangeListener filterListener;
    private RelativeLayout completedContainer;
    TextView completedText;
    TextView cancelText;
    private OrderFilterPopup statusPopup;
    ImageView arrowImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_order, container, false);
        completedContainer = (RelativeLayout) view.findViewById(R.id.rl_order_completed);
        completedText = (TextView) view.findViewById(R.id.tv_order_completed);
        cancelText = (TextView) view.findViewById(R.id.tv_order_cancel);
        arrowImage = (ImageView) view.findViewById(R.id.iv_order_arrow);
        viewPager = (IndexViewPager) view.findViewById(R.id.lv_history);
        // Without this clear, a recreated view would add two more fragments to the list that the
        // new adapter receives.
        fragments.clear(); // a recreated view starts its pager afresh
        CompletedOrderFragment completedFragment = new CompletedOrderFragment();
        CancelOrderFragment cancelFragment = new CancelOrderFragment();
        fragments.add(completedFragment);
        fragments.add(cancelFragment);
        // Using the child fragment manager makes these lists children of this fragment, which
        // CompletedOrderFragment relies on when it casts getParentFragment.
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));

        viewPager.setScanScroll(true);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        completedContainer.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        return view;
    }

    public void setFilterListener(MonthChangeListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void onSelected(int position) {

        // Positions outside 0..2 are ignored; filterListener is expected to have been set by the
        // completed list before any choice arrives.
        if (position < tabTitles.length) {
            filterListener.onMonthChanged(tabTitles[position]);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_order_completed:
                viewPager.setCurrentItem(0);
                // These are ARGB color literals: red marks the selected tab and gray marks the
                // other one.
                completedText.setTextColor(0xfff90000);
                cancelText.setTextColor(0xff666666);
                arrowImage.setImageResource(R.drawable.arrow_top_up);

                // A tap while the popup is open dismisses it; a tap after it has closed shows the
                // same popup again below the tab with showAsDropDown.
                if (statusPopup != null && statusPopup.isShowing()) {
                    statusPopup.dismiss();
                } else {
                    if (statusPopup == null) {
                        statusPopup = new OrderFilterPopup(getContext(), completedContainer);
                        statusPopup.setCallback(this);
                    } else {

                        statusPopup.showAsDropDown(completedContainer);
                    }
                }
                // A new dismiss listener holding this fragment is set on every tap of this tab.
                statusPopup.setOnDismissListener(new HistoryOrderDismissListener(this));
                break;
            case R.id.tv_order_cancel:
                viewPager.setCurrentItem(1);
                cancelText.setTextColor(0xfff90000);
                completedText.setTextColor(0xff666666);
                break;
        }
    }
}
