package sun.bob.mcalendarview.listeners;

/**
 * Part of the stand-in for the MCalendarView library: told the year and 1-based month that the
 * calendar moved to.
 */
public interface OnMonthChangeListener {
    void onMonthChange(int year, int month);
}
