/*
 * Draws the weeks that a CalendarManager reports as rows of DayViews and sends taps back to it.
 * init stores the manager and draws. refresh rebuilds every row from scratch, so a change to
 * selection, mode or range shows only after another refresh. A tap on an enabled day goes through
 * DayClickListener to onDayClicked, which asks the manager to select the day, redraws, then tells
 * the DatePickListener. Nothing is drawn until init has been called.
 */
package com.caltadex.shop.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.caltadex.shop.R;
import com.caltadex.shop.calendarview.manager.CalendarManager;
import com.caltadex.shop.calendarview.widget.DayView;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * A week strip that expands to the whole month: rows of 7 DayViews from Monday, drawn from a
 * CalendarManager. Today is marked, the selected day highlighted, days out of range disabled.
 */
public class CollapseCalendarView extends LinearLayout {

    CalendarManager manager;
    DatePickListener listener;

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(CalendarManager manager) {
        this.manager = manager;
        refresh();
    }

    public void setDateSelectListener(DatePickListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        // Clearing first stops rows from piling up, since each call adds a fresh row for every
        // week.
        removeAllViews();
        if (manager == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Read once per refresh, so the today mark moves only when the view is redrawn.
        LocalDate today = LocalDate.now();
        boolean monthMode = manager.getState() == CalendarManager.State.MONTH;
        for (List<LocalDate> week : manager.getWeeks()) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.calendar_week_row, this, false);
            // Assumes calendar_week_row has exactly seven DayView children in order, and that each
            // week list holds seven days, as getWeeks builds them.
            for (int i = 0; i < 7; i++) {
                LocalDate day = week.get(i);
                DayView dayView = (DayView) row.getChildAt(i);
                boolean enabled = manager.isEnabled(day);
                boolean selected = day.equals(manager.getSelectedDay());
                dayView.setText(String.valueOf(day.getDayOfMonth()));
                dayView.setCurrent(day.equals(today));
                dayView.setSelected(selected);
                dayView.setEnabled(enabled);
                // Colour precedence runs in this order: selected beats disabled, disabled beats
                // the grey used for days outside the active month (month mode only), and anything
                // else gets the normal text colour.
                if (selected) {
                    dayView.setTextColor(Color.WHITE);
                } else if (!enabled) {
                    dayView.setTextColor(Color.parseColor("#cccccc"));
                } else if (monthMode && !manager.isInActiveMonth(day)) {
                    dayView.setTextColor(Color.parseColor("#999999"));
                } else {
                    dayView.setTextColor(Color.parseColor("#333333"));
                }
                // Disabled days get no listener, so tapping them does nothing.
                dayView.setOnClickListener(enabled ? new DayClickListener(this, day) : null);
            }
            addView(row);
        }
    }

    /**
     * A tap on an enabled day: select it, redraw, then tell the listener.
     */
    void onDayClicked(LocalDate day) {
        // selectDay returns false for a day out of range, and then nothing is redrawn and the
        // listener hears nothing. The listener is told after the redraw, so the new selection is
        // already on screen.
        if (manager.selectDay(day)) {
            refresh();
            if (listener != null) {
                listener.onDateSelected(day);
            }
        }
    }
}
