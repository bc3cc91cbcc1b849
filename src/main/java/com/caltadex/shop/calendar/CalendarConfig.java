package com.caltadex.shop.calendar;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.Log;

/**
 * Drawing settings shared with CalendarView. Paints, path and sizes stay unset until layoutGrid()
 * runs from onLayout.
 */
class CalendarConfig {
    final CalendarView view; // Host Surface

    // Day color
    int disabledColor; // Out of scope color
    public int todayColor; // Current day color
    int dayColor;

    public int rangeColor;
    private int fillColor; // 表格内背景色
    public int bgColor;

    private int lineColor; // 背景表格线条颜色

    public int highlightColor; //选中部分颜色
    public int strokeWidth; // 选中圆圈描边宽度

    public Paint linePaint, dayPaint, weekPaint, textPaint, bgPaint,todayPaint,selectPaint;
    public Path gridPath;

    public float scale; // Display density
    public int screenWidth;
    public int screenHeight;

    public float topOffset; // Header offset
    public float gapY;
    public float cellWidth;
    public float cellHeight;

    public float padding; // Day text padding
    public float offsetX; // Cell centering
    public float radius; // Hightlight circle size

    public String[] weekLabels = new String[]{ "日", "一", "二", "三", "四", "五", "六" };

    /** Constructor */
    CalendarConfig(CalendarView parent) {
        this.view = parent;

        // Color
        this.bgColor = Color.parseColor("#FFFFFF"); /* Default white background */
        dayColor = Color.parseColor("#333333"); /* Default black text */
        this.fillColor = Color.parseColor("#333333"); /*After the choice*/
        this.lineColor = Color.parseColor("#FFFFFF"); /*Boundary*/

        disabledColor = Color.parseColor("#CCCCCC"); // 上/下月灰色提醒部分
        todayColor = Color.WHITE; /* 当前日期文字颜色 */
        rangeColor = Color.parseColor("#EEFFFF");// 点击位置标记颜色
        highlightColor = Color.parseColor("#F90000");// 日历点击选中部分

        strokeWidth = 4;// 选中圆圈描边宽度
    }

    /** Compute grid layout */
    public void layoutGrid() {
        gapY = screenHeight / 7.0f;// 日历表头高度部分
        topOffset = 0;
        gapY = 0;
        // With topOffset and gapY at 0, the six rows share the full height, e.g. 675 px gives
        // cellHeight 112.5 and radius 56.25.
        cellHeight = (screenHeight - topOffset - gapY) / 6.0f;// 除去表头，日期均分日历总高度
        // For example, 1080 px gives a cellWidth of about 154.3, and offsetX is half of it, the
        // horizontal centre of a cell.
        cellWidth = screenWidth / 7.0f;// 列宽（均分）
        radius = cellHeight / 2.0f;
        offsetX = cellWidth / 2.0f; // dateX = x + cellWidth / 2

        linePaint = new Paint();// 日历线
        linePaint.setColor(this.lineColor);// 设置日历线颜色
        linePaint.setStyle(Style.STROKE);// 描边

        padding = 0;
        linePaint.setStrokeWidth(padding);// 画线宽度

        dayPaint = new Paint();
        dayPaint.setColor(this.dayColor);
        dayPaint.setAntiAlias(true);
        float fontSize = this.cellHeight * 0.4f;
        Log.d("Calendar", "text size:" + fontSize);
        dayPaint.setTextSize(fontSize);// 字号（日）
        dayPaint.setTypeface(Typeface.DEFAULT_BOLD);// 字体

        weekPaint = new Paint();
        weekPaint.setColor(this.dayColor);
        weekPaint.setAntiAlias(true);
        fontSize = this.gapY * 0.4f;
        weekPaint.setTextSize(fontSize);// 字号（周）
        weekPaint.setTypeface(Typeface.DEFAULT_BOLD);


        // Date lib rendering
        textPaint = new Paint();// 日期/号
        textPaint.setColor(dayColor);// 字体颜色
        textPaint.setAntiAlias(true);
        fontSize = cellHeight * 0.4f;
        // Day numbers use a fixed 48 px size that does not scale with the cell.
        textPaint.setTextSize(48);
        textPaint.setTypeface(Typeface.DEFAULT);

        // Cell surface rendering
        gridPath = new Path();// 路径

        /**整个表格最上层横线*/
        gridPath.rLineTo(screenWidth, 0);// 画表格最上面一条横线
        gridPath.moveTo(padding, topOffset + gapY);// 画表格第二条线条起点（开始画的地方）
        gridPath.rLineTo(screenWidth, 0);// 画线条长度

        // Draws horizontal lines for rows 0-5 and vertical lines for columns 0-5. The seventh
        // vertical line is added after the loop.
        for (int row = 0; row < 6; row++) {
            gridPath.moveTo(padding, topOffset + gapY + (row * cellHeight));// 表格横线
            gridPath.rLineTo(screenWidth, 0);
            gridPath.moveTo(padding + (row * cellWidth), topOffset);// 表格竖线
            gridPath.rLineTo(0, screenHeight - topOffset);
        }
        // Last grid line
        gridPath.moveTo(padding + (6 * cellWidth), topOffset);
        gridPath.rLineTo(0, screenHeight - topOffset);

        bgPaint = new Paint();// 背景色
        bgPaint.setAntiAlias(true);// 抗锯齿
        bgPaint.setStyle(Style.FILL_AND_STROKE);// 描边and填充
        bgPaint.setColor(fillColor);// 数据填充

        selectPaint = new Paint();// 圈圈
        selectPaint.setAntiAlias(true);// 抗锯齿
        // Outline only, 4 px wide. CalendarView overwrites its colour on each drawCircle call.
        selectPaint.setStyle(Style.STROKE);// 描边
        selectPaint.setStrokeWidth(strokeWidth);// 描边宽度
        selectPaint.setColor(highlightColor);// 描边颜色

        todayPaint = new Paint();
        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Style.FILL);
        // Today is marked with a filled red circle behind white day text.
        todayPaint.setColor(this.highlightColor);
    }
}
