/*
 * Handles a tap on a month in the order log. It highlights that row, shows its month text with the
 * 月 suffix in both the activity and the fragment, and queries data from that month's formatted
 * start date.
 */
package com.caltadex.shop.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caltadex.shop.R;

class OrderLogMonthClickListener implements AdapterView.OnItemClickListener
{
    final OrderLogFragment fragment;

    OrderLogMonthClickListener(OrderLogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        fragment.monthAdapter.setSelectedIndex(position);
        fragment.monthAdapter.notifyDataSetChanged();
        TextView tv = (TextView) view.findViewById(R.id.tv_month);
        // A row without a tv_month view changes only the highlight, and no query is sent.
        if (tv != null) {
            fragment.currentMonth = tv.getText().toString();
            String monthInfo = fragment.currentMonth + "月";
            fragment.activity.setMonthText(monthInfo);
            fragment.monthNumText.setText(monthInfo);
            String startDate = fragment.formatMonth(fragment.currentMonth);
            fragment.queryMonth(startDate);
        }
    }
}
