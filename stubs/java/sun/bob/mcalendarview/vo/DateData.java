package sun.bob.mcalendarview.vo;

import sun.bob.mcalendarview.MarkStyle;

/**
 * Part of the stand-in for the MCalendarView library: a date with a 1-based month, and the style
 * it is marked with.
 */
public class DateData {
    private final int year;
    private final int month;
    private final int day;
    private MarkStyle markStyle;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DateData setMarkStyle(MarkStyle markStyle) {
        this.markStyle = markStyle;
        return this;
    }

    public MarkStyle getMarkStyle() {
        return markStyle;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
