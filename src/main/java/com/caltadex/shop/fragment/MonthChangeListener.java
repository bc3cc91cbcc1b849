package com.caltadex.shop.fragment;

/**
 * Notified with a month label that already ends in 月, such as 3月.
 */
public interface MonthChangeListener
{
    void onMonthChanged(String month);
}
