/*
 * Date and time pattern strings written with SimpleDateFormat-style letters, for several date
 * layouts.
 */
package renrano.driverapplication.shuttle.utils;

public class DateTimeConstant {
    /**
     * hh is the 1 to 12 hour and this pattern has no AM/PM marker; the HH patterns use the 0 to 23
     * hour.
     */
    public static final String DATETIMEFORMATUS = "MM/dd/yyyy hh:mm:ss";
    /**
     * The quoted T is a literal letter between the date and the time.
     */
    public static final String DATETIMEFORMATREADEBLE = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATETIMEFORMATSIMPLE = "dd/MM/yyyy hh:mm:ss";
    public static final String DATEFORMATUS = "MM/dd/yyyy";
    public static final String DATEFORMATUSSHORT = "MM/dd/yy";
    /**
     * In this pattern MM in the date part means month, and "a" adds the AM/PM marker.
     */
    public static final String DATEUSFORMAT = "dd/MM/yyyy hh:mm:ss a";
    public static final String DATEFORMAT = "yyyy-MM-dd";
    public static final String DATEFORMATSIMPLE = "dd/MM/yyyy";
    public static final String DATEFORMATTOSHOW = "E, MMM d, y";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String FULL_TIME_FORMAT = "HH:mm:ss";
}
