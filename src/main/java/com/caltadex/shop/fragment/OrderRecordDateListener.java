/*
 * Stores the picked date both as a LocalDate and as its ISO yyyy-MM-dd string. It shows that
 * string joined with the calendar manager's getWeekDay text, then requests the order count for
 * that date.
 */
package com.caltadex.shop.fragment;

import org.joda.time.LocalDate;

import com.caltadex.shop.calendarview.DatePickListener;

//选择查询的日期后，刷新查询并刷新页面控件
class OrderRecordDateListener implements DatePickListener
{
    final OrderRecordFragment fragment;

    OrderRecordDateListener(OrderRecordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(LocalDate currentDate)
    {
        fragment.referenceDate = currentDate;
        fragment.selectedDate = currentDate.toString();
        String info = fragment.selectedDate + fragment.calendarManager.getWeekDay(currentDate.toDate());
        fragment.dateText.setText(info);
        fragment.requestOrderCount(fragment.selectedDate, false);//刷新当天数据
    }
}
