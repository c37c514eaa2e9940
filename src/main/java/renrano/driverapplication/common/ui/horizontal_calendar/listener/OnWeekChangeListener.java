/*
 * Callback interface that receives a week's DateTime and whether the move was forward.
 */
package renrano.driverapplication.common.ui.horizontal_calendar.listener;

import org.joda.time.DateTime;

public interface OnWeekChangeListener {
    void onWeekChange(DateTime dateTime, boolean forward);
}
