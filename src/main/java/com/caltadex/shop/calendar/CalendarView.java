/*
 * Custom view that draws a six-row, seven-column grid for the month of currentDate and turns taps
 * into date selections. onMeasure sizes it to the display width by five eighths of that width, and
 * onLayout lets CalendarConfig compute cell sizes and paints. onDraw refills dayNumbers through
 * computeDays, paints the tap and selection circles, then draws the numbers coloured by their
 * position relative to today. A touch-down maps the point to a cell and a Date; the touch-up
 * applies single-day or two-tap range selection and reports it through DateSelectListener.
 */
package com.caltadex.shop.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.caltadex.shop.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends View implements View.OnTouchListener {
    /**
     * Scratch Calendar shared by computeDays, drawSelection, handleDown, onDraw and
     * getYearAndmonth. Each of them sets its time first, so no value survives between calls.
     */
    private Calendar calendar; // 日历对象
    private CalendarConfig config; // 日历配置类
    private Canvas canvas; // 日历画布
    private DateSelectListener onItemClickListener; // 接口对象

    // Initialized once in init()
    private Date today;
    // Computed in computeDays()
    private Date monthStart, monthEnd;
    /**
     * firstDayIndex is the dayNumbers index of the 1st of the month, from 1 to 7, with 7 when the
     * month starts on Sunday. lastDayIndex is one past the month's last day, so cells below the
     * first index belong to the previous month and cells from the last index on to the next.
     */
    private int firstDayIndex, lastDayIndex;
    /**
     * Stays -1 until onDraw finds that currentDate and today share a month; curDay stays 0 until
     * getYearAndmonth runs.
     */
    private int todayIndex = -1, curDay;

    private final String[] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public CalendarView(Context context,AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // 画布Day点击事件
    private int downMonth = 0;
    private Date downDate;
    private int downIndex;

    private Date currentDate;// 日历日期(用于显示当前月和日历界面)

    private Date selectedStartDate,selectedEndDate; // 任意时段起始时间、结束时间

    /**
     * 42 cells in row-major order (row 0 holds indices 0 to 6), each holding a day-of-month
     * number; computeDays refills it on every draw.
     */
    private int[] dayNumbers = new int[6 * 7];
    // 是否开启多时间段选择；第一次选择后是否等待结束日期
    private boolean selectMore = false, rangePending = false;

    // 日期格式
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

    private void init() { // Initialize current date / month / etc...
        // All four fields start as the same Date instance, so on the first draw the selection
        // matches today's cell exactly.
        today = selectedStartDate = selectedEndDate = currentDate = new Date();

        calendar = Calendar.getInstance();
        calendar.setTime(currentDate); // currentDate 初始化为 today 即可

        config = new CalendarConfig(this);
        config.scale = getResources().getDisplayMetrics().density;
        setBackgroundColor(config.bgColor);// 设置画布背景色
        setOnTouchListener(this);// 处理点击事件
    }

    public void getCalendatData(){// 获取日历数据
        calendar.getTime();
    }

    public int getCurDay() {
        return curDay;
    }

    public int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public Date getDownDate() {
        return downDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public void setCalendarData(Date data) {
        // The selected dates are left unchanged; they are highlighted only if they fall inside the
        // new month's visible range.
        currentDate = data; // onDraw lays the month out from currentDate
        calendar.setTime(data);

        CalendarView.this.invalidate(); // 不调用 invalidate() 视图无法刷新
    }

    public void setSelectMore(boolean isSelectMore) {
        this.selectMore = isSelectMore;
    }

    public void setOnItemClickListener(DateSelectListener listener) {
        this.onItemClickListener = listener;
    }

    private void handleDown(float x, float y) {
        downDate = null; // a tap off the cells (the weekday header) selects nothing
        // If y is below header : compute index in nb of cell for widh and nb of
        // line for height
        if (y > config.topOffset + config.gapY) {
            // ix and iy are 1-based column and row. Example: x = 1.5 × cellWidth in the third row
            // gives ix 2 and iy 3, so downIndex = 2 + 14 − 1 = 15.
            int ix = (int) (Math.floor(x / config.cellWidth) + 1);
            int iy = (int) (Math.floor((y - (config.topOffset + config.gapY))
                    / config.cellHeight) + 1);

            downIndex = ix + 7 * (iy - 1) - 1;
            DebugLog.logWarn("downIndex:" + downIndex);

            // Cells before firstDayIndex or from lastDayIndex on show the neighbouring months, so
            // the month moves before the day number is set.
            calendar.setTime(currentDate);
            /** Previous month day */
            if (isPrevMonthDay(downIndex)) {
                calendar.add(Calendar.MONTH, -1);
            }
            /** Next month day */
            else if (isNextMonthDay(downIndex)) {
                calendar.add(Calendar.MONTH, 1);
            }
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[downIndex]);
            downDate = calendar.getTime();

            // Records the month so the later touch-up can check which month was tapped.
            downMonth = Integer.parseInt(monthFormat.format(downDate)); // 获取点击日期的“月”（MM）
        }
        invalidate();
    }

    // 查找选中起止日期在日历格中的下标
    private void findSelectionIndex(int beginCursor, int endCursor, Calendar toBeCalendar, int[] selectionIndex) {
        /** Loop in month days */
        for (int k = beginCursor; k < endCursor; k++) {
            // Each candidate keeps currentDate's time of day, and compareTo needs millisecond
            // equality. A selected date therefore matches a cell only if it carries that same
            // time, which holds for the dates made in init and for those from handleDown.
            toBeCalendar.set(Calendar.DAY_OF_MONTH, dayNumbers[k]);

            Date current = toBeCalendar.getTime();
            if (current.compareTo(selectedStartDate) == 0) {
                selectionIndex[0] = k;
            }
            if (current.compareTo(selectedEndDate) == 0) {
                selectionIndex[1] = k;
                // The start is found on the way or in an earlier pass, because selection never
                // leaves the start after the end.
                break; // Found all date : break loop or...
            }
        }
    }

    private void drawSelection(Canvas canvas) {
        /** Mouse down marker */
        if (downDate != null) {
            drawCircle(canvas, downIndex, config.rangeColor);
        }
        /** Out of current month scope */
        if (selectedEndDate.before(this.monthStart) || selectedStartDate.after(this.monthEnd)) {
            // A selection lying wholly outside monthStart to monthEnd gets no highlight, though
            // the tap marker is still drawn.
            return; // Selection is not currently displayed
        }
        // -1 marks an end that has not been found among the visible cells.
        int[] selectionIndex = new int[] {-1, -1};
        /** Loop in previous month days */
        this.calendar.setTime(currentDate);
        this.calendar.add(Calendar.MONTH, -1);

        // Three passes cover the previous month's cells, this month's and the next month's, each
        // with the calendar moved to the month those cells belong to.
        findSelectionIndex(0, firstDayIndex, calendar, selectionIndex);
        // Found couple : break or...
        if (selectionIndex[1] == -1) {
            this.calendar.setTime(currentDate);
            findSelectionIndex(firstDayIndex, lastDayIndex, calendar, selectionIndex);
            if (selectionIndex[1] == -1) {
                this.calendar.setTime(currentDate);
                this.calendar.add(Calendar.MONTH, 1);
                findSelectionIndex(lastDayIndex, 42, calendar, selectionIndex);
            }
        }
        // Check for (incomplete) selection begins before / after screen.
        /**保证起始、结束日期不越界*/
        if (selectionIndex[0] == -1) {
            // A range that starts before the first visible cell begins at cell 0, and one that
            // ends after the grid runs to cell 41. Example: a range ending on the 5th whose start
            // is off-screen fills cells 0 through the index of the 5th.
            selectionIndex[0] = 0;
        }
        if (selectionIndex[1] == -1) {
            selectionIndex[1] = 42 - 1;
        }
        for (int k = selectionIndex[0]; k <= selectionIndex[1]; k++) {
            drawCircle(canvas, k, config.highlightColor);
        }
    }

    private void drawCircle(Canvas canvas, int index, int color) {
        int col = getColumn(index);
        int row = getRow(index);

        config.selectPaint.setColor(color);

        // Column and row are 1-based, so index 15 gives column 2 and row 3. The circle is centred
        // half a cell across and down, with its radius shrunk by 5 px inside the cell.
        float cellLeft = config.padding + (col - 1) * config.cellWidth;
        float cellTop = config.topOffset + config.gapY + (row - 1)
                * config.cellHeight + config.padding;

        canvas.drawCircle(cellLeft + config.offsetX, cellTop + config.radius,
                config.radius - 5, config.selectPaint);
    }

    /**
     * Same geometry as drawCircle, but painted with the paint passed in; onDraw uses it for
     * today's filled disc.
     */
    private void drawCircleWithPaint(Canvas canvas, int index, int color,Paint cellBgPaint) {
        int col = getColumn(index);
        int row = getRow(index);

        DebugLog.logWarn("surface.cellBgPaint = " + config.selectPaint+"  *** color = "+color);
        config.selectPaint.setColor(color);

        float cellLeft = config.padding + (col - 1) * config.cellWidth;
        float cellTop = config.topOffset + config.gapY + (row - 1)
                * config.cellHeight + config.padding;
        canvas.drawCircle(cellLeft + config.offsetX, cellTop + config.radius,
                config.radius - 5, cellBgPaint);
    }

    private void drawDayText(Canvas canvas, int index, String text, int color) {
        // Extract column and row index
        int col = getColumn(index);
        int row = getRow(index);

        // Bound / measure text to handle clearing
        config.textPaint.setColor(color);
        // 返回包围整个字符串的最小的一个Rect区域
        Rect bounds = new Rect();
        config.textPaint.getTextBounds(text, 0, text.length(), bounds);

        // Next is the best method I found so far to precisely center
        // text inside a cell (vertically)
        Paint.FontMetricsInt fmi = config.textPaint.getFontMetricsInt();
        float cellTop = config.topOffset + config.gapY + (row - 1) * config.cellHeight;

        // ascent is negative, so subtracting (descent + ascent) / 2 moves the baseline below the
        // cell centre. Example: ascent −40 and descent 10 put the baseline 15 px under the centre,
        // which centres the glyphs vertically.
        float textY = cellTop + config.cellHeight / 2 - (fmi.descent + fmi.ascent) / 2;
        float cellLeft = (col - 1) * config.cellWidth;
        // The measured width is split evenly on both sides to centre the text horizontally.
        float textLeft = cellLeft + (config.cellWidth - config.textPaint.measureText(text)) / 2;
        canvas.drawText(text, textLeft, textY, config.textPaint);
    }

    private boolean isPrevMonthDay(int index) {
        return index < firstDayIndex;
    }

    private void computeDays() {
        /* 计算当月的日期，用于设置monthStart、monthEnd以及dayNumbers数组 */
        // First pass : put current month in it, store first & last
        // months day indexes
        this.calendar.setTime(currentDate);
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the column order of
        // weekLabels.
        int firstDay = this.calendar.get(Calendar.DAY_OF_WEEK);

        Log.d("Calendar", "day in week:" + firstDay);

        if (firstDay == 1) {// 周日（1）开头时，第一行全部显示上月日期
            // A month starting on Sunday gets index 7, so the whole first row shows the previous
            // month.
            firstDay = 7 + 1;
        }
        firstDayIndex = firstDay - 1;
        dayNumbers[firstDayIndex] = 1;

        // Fill last days of previous month
        if (firstDayIndex > 0) {
            // Day 0 rolls back to the previous month's last day. Example: firstDayIndex 3 with a
            // 31-day previous month fills cells 2, 1 and 0 with 31, 30 and 29.
            this.calendar.set(Calendar.DAY_OF_MONTH, 0);
            int day = this.calendar.get(Calendar.DAY_OF_MONTH);
            for (int idx = firstDayIndex - 1; idx >= 0; idx--) {
                dayNumbers[idx] = day;
                day--;
            }
            // Moves to the date in cell 0, so monthStart is the first visible date, keeping
            // currentDate's time of day.
            this.calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }
        monthStart = this.calendar.getTime();

        // Compute the rest of the days
        this.calendar.setTime(currentDate);
        this.calendar.add(Calendar.MONTH, 1);
        // Adding a month and then setting day 0 lands on this month's last day. Even from the
        // 31st, a month clamped to 28 days rolls back to the 31st of the current month.
        this.calendar.set(Calendar.DAY_OF_MONTH, 0);
        int max = this.calendar.get(Calendar.DAY_OF_MONTH);
        // Starts at 1 because the cell at firstDayIndex already holds day 1.
        for (int idx = 1; idx < max; idx++) {
            dayNumbers[firstDayIndex + idx] = idx + 1;
        }
        // Example: firstDayIndex 3 and a 30-day month give lastDayIndex 33.
        lastDayIndex = firstDayIndex + max;

        /* 下个月前几天的日期 */
        // Next month first days
        for (int idx = lastDayIndex; idx < 6 * 7; idx++) {
            // With lastDayIndex 33, cell 33 gets 1 and cell 41 gets 9.
            dayNumbers[idx] = idx - (firstDayIndex + max) + 1;
        }
        // Compute end of next month
        if (lastDayIndex < 6 * 7) {
            // Steps from this month's last day to the 1st of the next month, so setting the day to
            // cell 41's number makes monthEnd the last visible date.
            this.calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        this.calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[6 * 7 - 1]);
        monthEnd = this.calendar.getTime();
    }

    private boolean isNextMonthDay(int index) {
        return index >= lastDayIndex;
    }

    private int getColumn(int index) {
        // Both getColumn and getRow return 1-based values; index 15 gives column 2 and, in getRow,
        // row 3.
        return (index % 7) + 1;
    }

    private int getRow(int index) {
        return (index / 7 + 1);
    }

    private String getWeekName(int index) {
        // DAY_OF_WEEK is 1-based, so 1 (Sunday) maps to weekNames[0].
        return weekNames[index - 1];
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 保存画布引用
        this.canvas = canvas;

        // Draw grid
        canvas.drawPath(config.gridPath, config.linePaint);

        // Draw columns header
        for (int idx = 0; idx < config.weekLabels.length; idx++) {
            float textLeft = idx * config.cellWidth;
            float w = config.weekPaint.measureText(config.weekLabels[idx]);
            float pad = (config.cellWidth - w) / 2;
            textLeft += pad;
            float textTop = config.topOffset + ((3 * config.gapY) / 4);

            // Sunday and Saturday headers are drawn in red, the other days in dark grey.
            if (idx == 0 || idx == 6) {
                config.weekPaint.setColor(Color.parseColor("#F90000"));
                canvas.drawText(config.weekLabels[idx], textLeft, textTop,
                        config.weekPaint);
            } else {
                config.weekPaint.setColor(Color.parseColor("#333333"));
                canvas.drawText(config.weekLabels[idx], textLeft, textTop,
                        config.weekPaint);
            }
        }
        // Prepare date interval on current month
        computeDays();
        // Draw selection before text to avoid masking
        drawSelection(canvas);

        int idx;

        // Prepare day color
        this.calendar.setTime(currentDate);
        // Year and 0-based month are joined into text, so equal strings mean currentDate lies in
        // today's month.
        String curYearAndMonth = "" + this.calendar.get(Calendar.YEAR) + this.calendar.get(Calendar.MONTH);
        this.calendar.setTime(today);
        String todayYearAndMonth = "" + this.calendar.get(Calendar.YEAR) + this.calendar.get(Calendar.MONTH);

        // Example: today is the 15th and firstDayIndex is 3, so todayIndex becomes 17.
        if (curYearAndMonth.equals(todayYearAndMonth)) {
            // 今天在日历格中的下标
            todayIndex = this.calendar.get(Calendar.DATE) + firstDayIndex - 1;
        }

        // Draw rest of column
        for(idx = 0; idx < 6 * 7; idx++){

            // Previous-month cells and every cell after todayIndex are grey, so while todayIndex
            // is -1 every cell is grey.
            int dayColor = this.config.dayColor;
            if (isPrevMonthDay(idx)) {// 上个月
                dayColor = this.config.disabledColor;
            } else {
                if (idx > todayIndex) {// 今天之后
                    dayColor = this.config.disabledColor;
                }
            }

            // Today's cell gets a filled disc and white text on top of it.
            if(!(todayIndex == -1)){//显示今天
                if (idx == todayIndex) {
                    dayColor = this.config.todayColor;
                    drawCircleWithPaint(canvas, idx, dayColor, this.config.todayPaint);
                }
            }

            drawDayText(canvas, idx, String.valueOf(dayNumbers[idx]), dayColor);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cell sizes and paints are rebuilt only when the bounds change, so they follow the size
        // chosen in onMeasure.
        if (changed) {
            config.layoutGrid();
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        config.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: a width of 1080 px gives a height of 675, so with six rows cellHeight is 112.5
        // and cellWidth about 154.3.
        config.screenHeight = config.screenWidth * 5 / 8;

        int width = View.MeasureSpec.makeMeasureSpec(config.screenWidth,
                View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(config.screenHeight,
                View.MeasureSpec.EXACTLY);

        setMeasuredDimension(width, height);
        // Passing the EXACTLY specs to super sets the final measured size to the computed width
        // and height.
        super.onMeasure(width, height);
    }

    @Override // 点击画布、抬起画布
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The tap is ignored if its month differs from the device's current month, if its
                // cell lies after todayIndex, or if it landed off the cells.
                if (getCurMonth() != downMonth || downIndex > todayIndex || downDate == null) { // 保证点击当前月
                    break;
                }

                if (selectMore) { // 多时间段选择
                    // The first tap in range mode extends the selection. A tap earlier than the
                    // start becomes the new start and the old start becomes the end; any other tap
                    // becomes the end.
                    if (!rangePending) {
                        if (downDate.before(selectedStartDate)) {
                            selectedEndDate = selectedStartDate;
                            selectedStartDate = downDate;
                        } else {
                            selectedEndDate = downDate;
                        }

                        rangePending = true;

                        onItemClickListener.onDatesSelected(selectedStartDate, selectedEndDate, downDate);
                    } else {// 再次点击时重置为单日选择
                        // The next tap collapses back to a single day without notifying the
                        // listener.
                        selectedEndDate = selectedStartDate = downDate;
                        rangePending = false;
                    }
                } else {
                    // Both onDatesSelected calls need a listener set first through
                    // setOnItemClickListener.
                    selectedEndDate = selectedStartDate = downDate;// 点击了一个时间
                    onItemClickListener.onDatesSelected(selectedStartDate, selectedEndDate, downDate);
                }

                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what makes the view receive the
        // matching ACTION_UP.
        return true;
    }

    /**Cdalendar Date Convert********************************************************************************************/
    public String getYearAndmonth() {
        // Builds text such as "2-5 星期一" from the year, the 1-based month, the day and the weekday
        // of currentDate.
        this.calendar.setTime(currentDate);
        int year = this.calendar.get(Calendar.YEAR);
        int month = this.calendar.get(Calendar.MONTH) + 1;

        int day = this.calendar.get(Calendar.DATE);// 得到日
        // 得到星期的第几天，DAY_OF_WEEK 为 1-7（周日为1），根据相应的下标返回数据
        int currentWeek = this.calendar.get(Calendar.DAY_OF_WEEK);

        // Side effect: getCurDay returns this value only after this method has run.
        curDay = day;

        return year + "-" + month + "-" + day + " " + getWeekName(currentWeek);
    }

    /*********************************************************************************************/
}
