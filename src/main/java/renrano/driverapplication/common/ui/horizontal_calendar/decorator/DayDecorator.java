package renrano.driverapplication.common.ui.horizontal_calendar.decorator;

import android.view.View;
import android.widget.TextView;

import org.joda.time.DateTime;

/**
 * Styles one day cell of the calendar.
 */
public interface DayDecorator {
    void decorate(View view, TextView dayTextView, DateTime dateTime, DateTime firstDay, DateTime selectedDateTime);
}
