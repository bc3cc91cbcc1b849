/*
 * Receives the selected range and the tapped date from the calendar.
 */
package com.caltadex.shop.calendar;

import java.util.Date;

public interface DateSelectListener {
    void onDatesSelected(Date startDate, Date endDate, Date onClickDate);
}
