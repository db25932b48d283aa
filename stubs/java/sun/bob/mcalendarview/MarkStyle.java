package sun.bob.mcalendarview;

/**
 * Part of the stand-in for the MCalendarView library, which no registry serves: how a marked
 * date is painted. BACKGROUND fills the day's cell with the colour.
 */
public class MarkStyle {
    public static final int BACKGROUND = 1;
    private final int style;
    private final int color;

    public MarkStyle(int style, int color) {
        this.style = style;
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }
}
