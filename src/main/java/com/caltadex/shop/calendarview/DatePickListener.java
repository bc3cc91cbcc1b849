package com.caltadex.shop.calendarview;

import org.joda.time.LocalDate;

/**
 * Told of the day the user tapped in a CollapseCalendarView.
 */
public interface DatePickListener {
    void onDateSelected(LocalDate date);
}
