/*
 * Callback interface that receives the Joda-Time DateTime of a clicked date.
 */
package renrano.driverapplication.common.ui.horizontal_calendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {
    void onDateClick(DateTime dateTime);
}
