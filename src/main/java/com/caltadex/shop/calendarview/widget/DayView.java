/*
 * A TextView with one extra custom drawable state, state_current, so a state-list drawable or
 * color can style the view differently while the flag is set. setCurrent changes the flag and
 * refreshes the drawable state, and onCreateDrawableState merges state_current in.
 */
package com.caltadex.shop.calendarview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caltadex.shop.R;

public class DayView extends TextView {

    public DayView(Context context) {
        super(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean current;

    private static final int[] stateCurrentArray = { R.attr.state_current };

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        // One extra slot is reserved so that mergeDrawableStates has room to add state_current to
        // the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);


        if (current) {
            mergeDrawableStates(drawableState, stateCurrentArray);
        }


        return drawableState;
    }

    public void setCurrent(boolean current) {
        if (this.current != current) {
            this.current = current;
            refreshDrawableState();
        }
    }
}
