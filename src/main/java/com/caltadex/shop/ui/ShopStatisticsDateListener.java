/*
 * Reacts to a calendar date pick by recording it on ShopStatisticsActivityUi, showing it with its
 * weekday and reloading that day's counts.
 */
package com.caltadex.shop.ui;

import org.joda.time.LocalDate;

import com.caltadex.shop.calendarview.DatePickListener;

class ShopStatisticsDateListener implements DatePickListener{

    final ShopStatisticsActivityUi activity;

    ShopStatisticsDateListener(ShopStatisticsActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(LocalDate date) {
        activity.previousDate = date;
        // Joda's LocalDate.toString gives ISO yyyy-MM-dd text, which is both displayed and passed
        // to loadOrderCount.
        activity.checkDate = date.toString();
        String dateText = activity.checkDate + activity.calendarManager.getWeekDay(date.toDate());
        activity.dateText.setText(dateText);
        activity.loadOrderCount(activity.checkDate);
    }
}
