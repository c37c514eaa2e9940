/*
 * Shows a one-week strip of days as a vertical LinearLayout: a top grid of single-letter weekday
 * names and a bottom grid of seven dates starting today, both colored from styled attributes.
 * Clicks, decoration requests and week changes travel over the shared Otto bus from BusProvider.
 * The view posts click and navigation events. Its @Subscribe methods pass decoration requests to
 * the DayDecorator, and click and week-change events to the listeners set on it. It registers on
 * the bus when attached to a window and unregisters when detached, so it receives events only
 * while attached.
 */
package renrano.driverapplication.common.ui.horizontal_calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.ui.horizontal_calendar.adapter.DaysAdapter;
import renrano.driverapplication.common.ui.horizontal_calendar.decorator.DayDecorator;
import renrano.driverapplication.common.ui.horizontal_calendar.decorator.DefaultDayDecorator;
import renrano.driverapplication.common.ui.horizontal_calendar.eventbus.BusProvider;
import renrano.driverapplication.common.ui.horizontal_calendar.eventbus.Event;
import renrano.driverapplication.common.ui.horizontal_calendar.listener.OnDateClickListener;
import renrano.driverapplication.common.ui.horizontal_calendar.listener.OnWeekChangeListener;
import renrano.driverapplication.common.ui.horizontal_calendar.model.CalendarWeek;

import org.joda.time.DateTime;

public class HorizontalCalendar extends LinearLayout
{
    private static final String TAG = "HorizontalCalendar";
    private DayDecorator dayDecorator;
    private GridView daysName;
    private GridView daysNumbers;
    private OnDateClickListener listener;
    /**
     * Kept after init so the grid adapters can read colors and sizes later; it stays null when the
     * view is built from code without attributes, and each use checks for that.
     */
    private TypedArray typedArray;
    private OnWeekChangeListener onWeekChangeListener;

    public HorizontalCalendar(Context context)
    {
        super(context);
        init(null);
    }

    public HorizontalCalendar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public HorizontalCalendar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        if (attrs != null)
        {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalCalendar);

            // Indices into R.styleable.HorizontalCalendar
            int mainColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.colorAccent));
            int selectedDateBackground = typedArray.getColor(7, ContextCompat.getColor(getContext(), R.color.colorAccent));
            int selectedDateColor = typedArray.getColor(3, Color.WHITE);
            float cornerRadius = typedArray.getDimension(4, -1);
            int bottomTextColor = typedArray.getColor(8, ContextCompat.getColor(getContext(), android.R.color.white));

            // A decorator is set only when attributes are given; without one, onDayDecorate does
            // nothing.
            setDayDecorator(new DefaultDayDecorator(getContext(), mainColor, selectedDateBackground, bottomTextColor, selectedDateColor, cornerRadius));
        }

        setOrientation(LinearLayout.VERTICAL);
        daysName = getDaysNames();
        // Added at index 0 so the weekday names sit above the dates in the vertical layout.
        addView(daysName, 0);
        daysNumbers = getDaysNumbers();
        addView(getDaysNumbers());
    }

    /**
     * Receives the click events the date grid posts on the bus and passes the clicked date to the
     * listener, if one is set.
     */
    @Subscribe
    public void onDateClick(Event.OnDateClickEvent event)
    {
        if (listener != null)
        {
            listener.onDateClick(event.getDateTime());
        }
    }

    public void setDayDecorator(DayDecorator dayDecorator)
    {
        this.dayDecorator = dayDecorator;
    }

    public void setOnDateClickListener(OnDateClickListener listener)
    {
        this.listener = listener;
    }

    private GridView getDaysNames()
    {
        daysName = new GridView(getContext());
        daysName.setSelector(new StateListDrawable());
        daysName.setNumColumns(7);
        daysName.setAdapter(new BaseAdapter()
        {
            // Computed once, when the adapter is created, so the order reflects the day the view
            // was built.
            private String[] days = getWeekDayNames();

            @Override

            public int getCount()
            {
                return days.length;
            }

            @Override
            public String getItem(int position)
            {
                return days[position];
            }

            @Override
            public long getItemId(int position)
            {
                return 0;
            }

            @Override
            @SuppressLint("InflateParams")
            public View getView(int position, View convertView, ViewGroup parent)
            {
                if (convertView == null)
                {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.week_day_grid_cal_item, null);
                }
                TextView dayText = (TextView) convertView.findViewById(R.id.daytext);
                dayText.setText(days[position]);
                // Text color and size come from attributes 10 and 11 when attributes exist;
                // otherwise the layout's own values stay.
                if (typedArray != null)
                {
                    dayText.setTextColor(typedArray.getColor(10, Color.WHITE));
                    dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(11, dayText.getTextSize()));
                }
                return convertView;
            }

            // Single-letter weekday names, starting from today
            private String[] getWeekDayNames()
            {
                // Short weekday names are indexed by Calendar day constants, with Sunday at 1
                // through Saturday at 7 and slot 0 unused; removing slot 0 and moving Sunday to
                // the end gives a list that starts on Monday.
                String[] allDay = DateFormatSymbols.getInstance().getShortWeekdays();
                List<String> list = new ArrayList<>(Arrays.asList(allDay));
                list.remove(0);
                list.add(list.remove(0));
                // Joda numbers Monday as 1 through Sunday as 7, so % 7 + 1 maps Monday to 2 and
                // Sunday to 1, which match the Calendar slots in allDay.
                String today = allDay[DateTime.now().getDayOfWeek() % 7 + 1];
                String[] newDays;
                if (!today.equalsIgnoreCase(list.get(0)))
                {
                    newDays = new String[list.size()];

                    int pos = -1;
                    for (int i = 0; i < list.size(); i++)
                    {
                        if (list.get(i).equalsIgnoreCase(today))
                        {
                            pos = i;
                        }
                    }

                    int newPos = 0;
                    // Rotates the list so it starts at today: for Wednesday, pos is 2 and the
                    // result is W T F S S M T.
                    for (int i = pos; i < list.size(); i++)
                    {
                        newDays[newPos] = list.get(i).substring(0, 1);
                        newPos++;
                    }

                    for (int i = 0; newPos < newDays.length && i < pos; i++)
                    {
                        newDays[newPos] = list.get(i).substring(0, 1);
                        newPos++;
                    }
                }
                else
                {
                    // When today is Monday the list is already in order, and only the first
                    // letters are taken.
                    newDays = new String[list.size()];
                    for (int i = 0; i < list.size(); i++)
                    {
                        newDays[i] = list.get(i).substring(0, 1);
                    }
                }

                return newDays;
            }
        });

        if (typedArray != null)
        {
            // Background of the weekday-name row comes from attribute 9, with colorPrimary as the
            // default.
            daysName.setBackgroundColor(typedArray.getColor(9, ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        }

        return daysName;
    }

    private GridView getDaysNumbers()
    {
        daysNumbers = new GridView(getContext());
        daysNumbers.setSelector(new StateListDrawable());
        daysNumbers.setNumColumns(7);
        DateTime currentDate = DateTime.now();
        final ArrayList<CalendarWeek> daysList = new ArrayList<>();
        // Today is the only entry flagged true; the next six days follow it, giving one week of
        // cells.
        daysList.add(new CalendarWeek(currentDate, true));

        for (int i = 1; i <= 6; i++)
        {
            currentDate = currentDate.plusDays(1);
            daysList.add(new CalendarWeek(currentDate, false));
        }
        DaysAdapter daysAdapter = new DaysAdapter(daysList, getContext());
        daysNumbers.setAdapter(daysAdapter);
        // Marks the cell, posts the click on the bus (onDateClick hands it to the listener), then
        // redraws.
        daysNumbers.setOnItemClickListener((parent, view, position, id) -> {
            daysAdapter.setDaySelected(position);
            BusProvider.getInstance().post(new Event.OnDateClickEvent(daysAdapter.getItem(position).getDay()));
            daysAdapter.notifyDataSetChanged();
        });
        if (typedArray != null)
        {
            // Background of the date row comes from attribute 2, with colorPrimary as the default.
            daysNumbers.setBackgroundColor(typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        }

        return daysNumbers;
    }

    public void moveToPrevious()
    {
        // Navigation only posts events; this class has no subscriber for UpdateSelectedDateEvent,
        // so other bus subscribers handle it.
        BusProvider.getInstance().post(new Event.UpdateSelectedDateEvent(-1));
    }

    public void moveToNext()
    {
        BusProvider.getInstance().post(new Event.UpdateSelectedDateEvent(1));
    }

    public void reset()
    {
        BusProvider.getInstance().post(new Event.ResetEvent());
    }

    public void setSelectedDate(DateTime dateToSelect)
    {
        BusProvider.getInstance().post(new Event.SetSelectedDateEvent(dateToSelect));
    }

    public void setStartDate(DateTime startDate)
    {
        BusProvider.getInstance().post(new Event.SetStartDateEvent(startDate));
    }

    @Subscribe
    public void onDayDecorate(Event.OnDayDecorateEvent event)
    {
        // Requests from the bus are dropped when no decorator has been set.
        if (dayDecorator != null)
        {
            dayDecorator.decorate(event.getView(), event.getDayTextView(), event.getDateTime(), event.getFirstDay(), event.getSelectedDateTime());
        }
    }

    @Subscribe
    public void onWeekChange(Event.OnWeekChange onWeekChange)
    {
        if (onWeekChangeListener != null)
        {
            onWeekChangeListener.onWeekChange(onWeekChange.getFirstDayOfTheWeek(), onWeekChange.isForward());
        }
    }

    public void setOnWeekChangeListener(OnWeekChangeListener onWeekChangeListener)
    {
        this.onWeekChangeListener = onWeekChangeListener;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow, so the @Subscribe methods run only
        // while the view is attached.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        BusProvider.getInstance().unregister(this);
        BusProvider.disposeInstance();
    }
}
