package renrano.driverapplication.common.ui.horizontal_calendar.model;

import org.joda.time.DateTime;

/**
 * One date of the calendar strip and whether it is the selected one.
 */
public class CalendarWeek {

    private final DateTime day;
    private boolean selected;

    public CalendarWeek(DateTime day, boolean selected) {
        this.day = day;
        this.selected = selected;
    }

    public DateTime getDay() {
        return day;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
