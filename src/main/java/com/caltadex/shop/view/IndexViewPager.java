/*
 * A ViewPager whose swipe paging is switched off until setScanScroll(true). Programmatic page
 * changes through setCurrentItem still work either way.
 */
package com.caltadex.shop.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IndexViewPager extends ViewPager {

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * False by default, so touch events are neither intercepted nor handled and reach the child
     * views instead.
     */
    private boolean scanScroll = false;


    public void setScanScroll(boolean scroll) {
        this.scanScroll = scroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * The && short-circuits, so the superclass sees no touch events at all while scrolling is off.
     * This keeps it from starting a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
