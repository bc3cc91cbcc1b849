package com.caltadex.shop.fragment;

/**
 * Notified with the chosen time filter, day, week or month, which is sent on as the list's time.
 */
public interface MonthChangeListener
{
    void onMonthChanged(String month);
}
