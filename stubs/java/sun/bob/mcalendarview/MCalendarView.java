/*
 * Lays the month out as eight rows of seven cells, square when the height spec allows 8/7 of the
 * width: the title row, the week-day row, then up to six rows of days. Day 1 sits in its week
 * day's column, so a month starting on Wednesday, with Sunday as first day, puts it in the fourth
 * column.
 */
package sun.bob.mcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;

/**
 * Stand-in for the MCalendarView library, which no registry serves: a month view. It draws the
 * shown month's title, week days and days, paints the background of each marked date in its
 * mark's colour, and moves a month back or on when the left or right half of the title row is
 * tapped, telling its listener the new year and 1-based month.
 */
public class MCalendarView extends View {
    private final Calendar shown = Calendar.getInstance();
    private final List<DateData> markedDates = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMonthChangeListener onMonthChangeListener;

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public void markDate(DateData date) {
        markedDates.add(date);
        invalidate();
    }

    public List<DateData> getMarkedDates() {
        return markedDates;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 8 / 7, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < getHeight() / 8f) {
            shown.add(Calendar.MONTH, event.getX() < getWidth() / 2f ? -1 : 1);
            invalidate();
            if (onMonthChangeListener != null) {
                onMonthChangeListener.onMonthChange(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 8f;
        paint.setTextSize(cellHeight * 0.4f);
        paint.setColor(Color.BLACK);
        canvas.drawText("<   " + new SimpleDateFormat("MMMM yyyy").format(shown.getTime()) + "   >",
                getWidth() / 2f, cellHeight * 0.65f, paint);
        Calendar day = (Calendar) shown.clone();
        for (int i = 0; i < 7; i++) {
            day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek() + i);
            canvas.drawText(new SimpleDateFormat("EEE").format(day.getTime()), cellWidth * (i + 0.5f), cellHeight * 1.65f, paint);
        }
        int offset = (shown.get(Calendar.DAY_OF_WEEK) - shown.getFirstDayOfWeek() + 7) % 7;
        for (int d = 1; d <= shown.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            float left = cellWidth * ((offset + d - 1) % 7);
            float top = cellHeight * (2 + (offset + d - 1) / 7);
            for (DateData marked : markedDates) {
                if (marked.getYear() == shown.get(Calendar.YEAR) && marked.getMonth() == shown.get(Calendar.MONTH) + 1
                        && marked.getDay() == d && marked.getMarkStyle() != null) {
                    paint.setColor(marked.getMarkStyle().getColor());
                    canvas.drawRect(left + 2, top + 2, left + cellWidth - 2, top + cellHeight - 2, paint);
                }
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(d), left + cellWidth / 2, top + cellHeight * 0.65f, paint);
        }
    }
}
