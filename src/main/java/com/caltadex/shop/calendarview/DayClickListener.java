/*
 * Binds one day to its CollapseCalendarView. A click on that day's view calls onDayClicked with
 * the day captured when refresh built the row.
 */
package com.caltadex.shop.calendarview;

import android.view.View;

import org.joda.time.LocalDate;

class DayClickListener implements View.OnClickListener {

    final CollapseCalendarView calendarView;
    final LocalDate day;

    DayClickListener(CollapseCalendarView calendarView, LocalDate day) {
        this.calendarView = calendarView;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        calendarView.onDayClicked(day);
    }
}
