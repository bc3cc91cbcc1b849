/*
 * Colours the two history tab labels as the pager's selected page changes. Page 0 gives the
 * completed label the highlight colour and dims the cancel label, and page 1 does the reverse.
 */
package com.caltadex.shop.fragment;

import android.support.v4.view.ViewPager;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
    final HistoryOrderFragment fragment;

    public TabPageChangeListener(HistoryOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position)
    {
        // Any other position leaves both colours untouched, and the two scroll callbacks do
        // nothing.
        switch (position) {
            case 0:
                fragment.completedText.setTextColor(0xfff90000);
                fragment.cancelText.setTextColor(0xff666666);
                break;
            case 1:
                fragment.cancelText.setTextColor(0xfff90000);
                fragment.completedText.setTextColor(0xff666666);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
