/*
 * Message types for the calendar's otto bus. Otto delivers by the class of the posted object, so
 * each nested class is its own channel, and a subscriber picks one by the parameter type of its
 * @Subscribe method. Each class holds its values in final fields set once by its constructor.
 */
package renrano.driverapplication.common.ui.horizontal_calendar.eventbus;

import android.view.View;
import android.widget.TextView;

import org.joda.time.DateTime;

/**
 * The events the calendar posts on its bus.
 */
public class Event {

    public static class OnDateClickEvent {
        private final DateTime dateTime;

        public OnDateClickEvent(DateTime dateTime) {
            this.dateTime = dateTime;
        }

        public DateTime getDateTime() {
            return dateTime;
        }
    }

    public static class UpdateSelectedDateEvent {
        private final int direction;

        public UpdateSelectedDateEvent(int direction) {
            this.direction = direction;
        }
    }

    /**
     * Carries no data; posting an instance is itself the message.
     */
    public static class ResetEvent {
    }

    public static class SetSelectedDateEvent {
        private final DateTime selectedDate;

        public SetSelectedDateEvent(DateTime selectedDate) {
            this.selectedDate = selectedDate;
        }
    }

    public static class SetStartDateEvent {
        private final DateTime startDate;

        public SetStartDateEvent(DateTime startDate) {
            this.startDate = startDate;
        }
    }

    /** Asks the calendar's decorator to style one day cell. */
    public static class OnDayDecorateEvent {
        /**
         * These fields follow DayDecorator.decorate's parameters in order, so a subscriber can
         * pass them straight through; DaysAdapter posts null as selectedDateTime when no day is
         * selected.
         */
        private final View view;
        private final TextView dayTextView;
        private final DateTime dateTime;
        private final DateTime firstDay;
        private final DateTime selectedDateTime;

        public OnDayDecorateEvent(View view, TextView dayTextView, DateTime dateTime, DateTime firstDay,
                                  DateTime selectedDateTime) {
            this.view = view;
            this.dayTextView = dayTextView;
            this.dateTime = dateTime;
            this.firstDay = firstDay;
            this.selectedDateTime = selectedDateTime;
        }

        public View getView() {
            return view;
        }

        public TextView getDayTextView() {
            return dayTextView;
        }

        public DateTime getDateTime() {
            return dateTime;
        }

        public DateTime getFirstDay() {
            return firstDay;
        }

        public DateTime getSelectedDateTime() {
            return selectedDateTime;
        }
    }

    /**
     * Names a week by its first date and carries a forward flag; both are set once and read
     * through the getters.
     */
    public static class OnWeekChange {
        private final DateTime firstDayOfTheWeek;
        private final boolean forward;

        public OnWeekChange(DateTime firstDayOfTheWeek, boolean forward) {
            this.firstDayOfTheWeek = firstDayOfTheWeek;
            this.forward = forward;
        }

        public DateTime getFirstDayOfTheWeek() {
            return firstDayOfTheWeek;
        }

        public boolean isForward() {
            return forward;
        }
    }
}
