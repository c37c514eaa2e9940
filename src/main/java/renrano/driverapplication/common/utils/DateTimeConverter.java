package renrano.driverapplication.common.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 *
 * This class will take the parsing operations regarding dates and time and facilitate the use them easily
 *
 */
public class DateTimeConverter {

    //this will take a string of time with a format and produces the time Date object
    public static Date parseTime(String strTime, String format) {
        // Returns null when strTime does not match format. The stack trace is printed and nothing
        // is thrown, so callers must check for null.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date Time = null;
        try {
            Time = sdf.parse(strTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Time;
    }

    /**
     * Uses the device default locale, so month and day names follow the current language, which
     * DetectLanguage.wrap can change.
     */
    public static String parseDateToString(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String time = sdf.format(date);
        return time;

    }

    public static String DateNow(String formatTime){
        SimpleDateFormat sdf = new SimpleDateFormat(formatTime, Locale.getDefault());
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static Date DateTimeNow(){
       return Calendar.getInstance().getTime();
    }

    // Get the current time in milliseconds
    public static long getCurrentTime(){

        Calendar start = Calendar.getInstance();
        long time = start.getTimeInMillis();
        return time;
    }

    // This method splits the value by spaces and returns the part at the given position,
    // for example in "Monday 08:15" position 0 is the day and position 1 is the time
    public static String SplitTimeDate(String value, int pos){
        // Splits on single spaces only. A pos at or past the number of parts throws
        // ArrayIndexOutOfBoundsException, and two spaces in a row give an empty part.
        String[] splitArray = value.split(" ");
        return splitArray[pos];
    }

    /**
     * Keeps hours and minutes of the second space-separated part, e.g. "01/02/2020 08:15:30" gives
     * "08:15". Input with no space or no colon in that part throws.
     */
    public static String SplitDateAndTime(String value){
        String modifiedTime = SplitTimeDate(value, 1);
        String[] splitTime = modifiedTime.split(":");
        return splitTime[0] + ":" + splitTime[1];
    }


    // This method will return the timezone of the current time and date
    public static String GetTimeZone(){

        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        return tz.getDisplayName();
    }

    //convert date from dd/MM/yyyy (US locale) to dd/MM/yyyy in the default locale
    public static String convertDate(String date){
        // The output pattern equals the input pattern, so only the digits' locale can change.
        // Returns "" when the date cannot be parsed.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy",
                Locale.US);
        String result = "";

        try {
            // initilize the date
            Date newDate = inputFormat.parse(date);
            // change the format of the date
            result = new SimpleDateFormat("dd/MM/yyyy",
                    Locale.getDefault()).format(newDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String convertDateUS(String date){
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy",
                Locale.US);
        String result = "";

        try {
            // initilize the date
            Date newDate = inputFormat.parse(date);
            // change the format of the date
            result = new SimpleDateFormat("MM/dd/yyyy",
                    Locale.getDefault()).format(newDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Example in an English locale: "05/03/2021" (day first) gives "Fri, Mar 5, 2021". Returns ""
     * on parse failure.
     */
    public static String convertDateOtherFormat(String dateTime){
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy",
                Locale.US);
        String result = "";

        try {
            // initilize the date
            Date newDate = inputFormat.parse(dateTime);
            // change the format of the date
            result = new SimpleDateFormat("E, MMM d, y",
                    Locale.getDefault()).format(newDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDate(String date, String currentFormat, String toFormat){

        String result = "";
        // Both parsing and formatting use the default locale, so text fields such as month names
        // in date must match the device language.
        try {
            // initilize the date
            Date newDate = new SimpleDateFormat(currentFormat,
                    Locale.getDefault()).parse(date);
            // change the format of the date
            result = new SimpleDateFormat(toFormat,
                    Locale.getDefault()).format(newDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    //return the tomorrow date by given format
    public static String Tomorrow(String format){
        SimpleDateFormat dateFormat = new SimpleDateFormat(format,  Locale.getDefault());
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.DATE rolls over month and year ends, e.g. 31 Dec becomes 1 Jan of the next
        // year.
        c.add(Calendar.DATE, 1);
        return dateFormat.format(c.getTime());
    }

    public static Date DateTimeTomorrow(){
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 1);
        return c.getTime();
    }

    public static Date DateTimeYesterday(){
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -1);
        return c.getTime();
    }

    // get String time and return a formatted String
    public static String convertTime(String time) {
        // SimpleDateFormat is lenient by default, so "8:5" becomes "08:05" and "25:00" becomes
        // "01:00". Returns "" when parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        String formattedTime = "";
        try {
            Date tempTime = sdf.parse(time);
            formattedTime = new SimpleDateFormat("HH:mm", Locale.US)
                    .format(tempTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    //get String date and format return format date(Date)
    public static Date parseDate(String strDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date;
        try {
            // Unlike parseTime, a failed parse falls back to the current time, so callers never
            // get null.
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    // Subtract 2 Date and return the difference formatted by the given format (in GMT)
    //use example in time: SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    //use example in HOURS: SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
    public static String  substractDates(Date dateFrom, Date dateTo, SimpleDateFormat simpleDateFormat){

        // The absolute gap is formatted as an instant after the epoch in GMT, so 90 minutes with
        // "HH:mm" gives "01:30". Gaps of 24 hours or more wrap, e.g. 25 hours with "HH" gives
        // "01".
        long difference = Math.abs(dateFrom.getTime() - dateTo.getTime());
        Date differenceTime = new Date(difference);
        // Changes the time zone of the formatter the caller passed in, and it stays changed after
        // return.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(differenceTime);

    }

    public static String getETATimeString(int minutes, String time){

        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Only HH:mm is parsed, so the date is the epoch day, and the result wraps past midnight:
        // "23:50" plus 20 minutes gives "00:10".
        Date parseFrom = parseTime(time, "HH:mm");


        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(parseFrom);

        nowTime.add(Calendar.MINUTE, minutes);

        return displayFormat.format(nowTime.getTime());
    }


    // get time string , Minutes and String pattern and returns the given time with the added minutes
    // returns as miliseconds
    public static long AddDelay(int delayInMinutes, String timeToStart, String format){


        // Input String
        Date AppointmentTime = parseTime(timeToStart, format);

        // setTime fixes the instant, so the UTC zone does not change the result. The return value
        // is epoch millis of the parsed time plus delayInMinutes × 60000.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        now.setTime(AppointmentTime);
        now.add(Calendar.MINUTE, delayInMinutes);

        return now.getTime().getTime();
    }


    /** Formats a time given in seconds as a UTC string using the given pattern */
    public static String GetTimeStringFromDate (String tripTime, String pattern){
        String timeString="";

        Calendar cal = Calendar.getInstance();
        // tripTime must be epoch seconds, e.g. "60" gives 00:01:00 UTC. Non-numeric text throws
        // NumberFormatException outside the try.
        cal.setTimeInMillis((Long.parseLong(tripTime)) * 1000);
        Date tripDate = cal.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try{
            timeString = formatter.format(tripDate);

        }catch (Exception e){
            e.printStackTrace();

        }

        return timeString;
    }

    // Returns today's date at the given HH:mm time, in seconds
    public static String GetMillisecondsFromTime(String pickUpTime){
        // A parse failure makes time the current moment, so the result is then now. Seconds and
        // milliseconds are always taken from now; only hour and minute come from pickUpTime.
        Date time = parseDate(pickUpTime, "HH:mm");
        Date now = new Date();
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(time);

        int hour = calTime.get(Calendar.HOUR_OF_DAY);
        int minute = calTime.get(Calendar.MINUTE);

        calTime.setTime(now);
        calTime.set(Calendar.HOUR_OF_DAY, hour);
        calTime.set(Calendar.MINUTE, minute);
        calTime.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Division by 1000 gives epoch seconds, not milliseconds.
        return String.valueOf((calTime.getTime().getTime()) / 1000);

    }

    public static String CalculateMinutes(String pickUpTime){
        String resultTime = "";
        try {

            // Only the hour and minute fields are compared and the date is ignored. E.g. now 10:20
            // and pickup "05/01/2021 12:50" give "2h 30m". Any exception gives "".
            DateTime now = DateTime.now();
            DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm");
            DateTime pickup = formatter.parseDateTime(pickUpTime);

            int minutesNow = now.getMinuteOfHour();
            int hourNow = now.getHourOfDay();

            int minutesPickUp = pickup.getMinuteOfHour();
            int hourPickUp = pickup.getHourOfDay();

            int minutes = (hourPickUp * 60 + minutesPickUp) - (hourNow * 60 + minutesNow);
            int hours = 0;

            if(minutes < 0)
                minutes = -minutes;

            hours = minutes / 60;
            minutes = minutes % 60;


            resultTime = hours + "h " + minutes + "m";

        } catch (Exception e){
            Log.e("calculateMinutes", e.toString());
        }

        return resultTime;
    }

    public static String hoursDate(String format, int h){
        // Integer division: 47 goes back 1 day, and anything below 24 formats today. format is a
        // Joda pattern.
        int days = h / 24;
        DateTime dt = new DateTime();
        dt = dt.minusDays(days);
        return dt.toString(format);
    }
}
