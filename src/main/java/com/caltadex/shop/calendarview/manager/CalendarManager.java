package com.caltadex.shop.calendarview.manager;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * State of a week/month calendar: the selected day, the mode, and the allowed range. The shown
 * unit is the week, or the month, of the selected day; weeks start on Monday.
 */
public class CalendarManager {

    public enum State {
        MONTH, WEEK
    }

    private static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private LocalDate selected;
    private State state;
    private final LocalDate minDate;
    private final LocalDate maxDate;

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        this.selected = selected;
        this.state = state;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public State getState() {
        return state;
    }

    public void toggleState() {
        state = state == State.WEEK ? State.MONTH : State.WEEK;
    }

    public LocalDate getSelectedDay() {
        return selected;
    }

    /**
     * Selects the day if it lies within min/max; returns whether it did.
     */
    public boolean selectDay(LocalDate date) {
        if (!isEnabled(date)) {
            return false;
        }
        selected = date;
        return true;
    }

    public boolean isEnabled(LocalDate date) {
        return !date.isBefore(minDate) && !date.isAfter(maxDate);
    }

    /**
     * The month that the shown unit belongs to.
     */
    public boolean isInActiveMonth(LocalDate date) {
        return date.getYear() == selected.getYear() && date.getMonthOfYear() == selected.getMonthOfYear();
    }

    /**
     * The rows of the shown unit, 7 days each from Monday: one row in WEEK, the weeks that cover
     * the selected day's month in MONTH.
     */
    public List<List<LocalDate>> getWeeks() {
        LocalDate from;
        LocalDate to;
        if (state == State.WEEK) {
            from = selected.withDayOfWeek(DateTimeConstants.MONDAY);
            to = from;
        } else {
            from = selected.withDayOfMonth(1).withDayOfWeek(DateTimeConstants.MONDAY);
            to = selected.dayOfMonth().withMaximumValue().withDayOfWeek(DateTimeConstants.MONDAY);
        }
        List<List<LocalDate>> weeks = new ArrayList<>();
        for (LocalDate monday = from; !monday.isAfter(to); monday = monday.plusWeeks(1)) {
            List<LocalDate> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                week.add(monday.plusDays(i));
            }
            weeks.add(week);
        }
        return weeks;
    }

    /**
     * The weekday label to append to a "yyyy-MM-dd" text, e.g. " 星期三"; null means the selected
     * day.
     */
    public String getWeekDay(Date date) {
        LocalDate day = date == null ? selected : LocalDate.fromDateFields(date);
        return " " + WEEK_DAYS[day.getDayOfWeek() - 1];
    }
}
