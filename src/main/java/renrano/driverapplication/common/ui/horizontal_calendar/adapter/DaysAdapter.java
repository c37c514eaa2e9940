/*
 * Binds a list of CalendarWeek dates to grid cells that show the day of the month, and keeps the
 * selection in each item's own selected flag. getView does not style a cell itself: each time a
 * cell is bound it posts an OnDayDecorateEvent on the shared otto bus with the cell, the strip's
 * first date and the selected date, and the subscribed decorator colours it.
 */
package renrano.driverapplication.common.ui.horizontal_calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import renrano.driverapplication.R;
import renrano.driverapplication.common.ui.horizontal_calendar.eventbus.BusProvider;
import renrano.driverapplication.common.ui.horizontal_calendar.eventbus.Event;
import renrano.driverapplication.common.ui.horizontal_calendar.model.CalendarWeek;

/**
 * The day numbers of the calendar strip; each cell it draws is posted for decoration.
 */
public class DaysAdapter extends BaseAdapter {

    private final ArrayList<CalendarWeek> days;
    private final Context context;

    public DaysAdapter(ArrayList<CalendarWeek> days, Context context) {
        this.days = days;
        this.context = context;
    }

    /** Makes the day at position the only selected one. */
    public void setDaySelected(int position) {
        // Changes only the model; nothing redraws until the caller notifies the adapter, and a
        // position outside the list leaves no day selected.
        for (int i = 0; i < days.size(); i++) {
            days.get(i).setSelected(i == position);
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public CalendarWeek getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still has the previous day's styling, which the decoration event below
        // overwrites.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.week_day_grid_cal_item, parent, false);
        }
        TextView dayText = convertView.findViewById(R.id.daytext);
        CalendarWeek day = days.get(position);
        dayText.setText(String.valueOf(day.getDay().getDayOfMonth()));
        CalendarWeek selected = null;
        // If several days are flagged, the last one wins; with none, null is posted as the
        // selected date.
        for (CalendarWeek week : days) {
            if (week.isSelected()) {
                selected = week;
            }
        }
        BusProvider.getInstance().post(new Event.OnDayDecorateEvent(convertView, dayText, day.getDay(),
                days.get(0).getDay(), selected == null ? null : selected.getDay()));
        return convertView;
    }
}
