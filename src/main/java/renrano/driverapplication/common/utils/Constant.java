/*
 * Collects app-wide constants as static fields. These cover intent extra and broadcast action
 * keys, date and time patterns, unit and delay values, payment type codes, and request codes for
 * permissions and activity results. The class has only static members, so it is read without an
 * instance. Most fields are final, but a few Strings are not and can change at runtime. Some
 * values repeat under two names, such as ride_id and yyyy-MM-dd.
 */
package renrano.driverapplication.common.utils;

import android.Manifest;

public class Constant {

    /**
     * Milliseconds in a minute, 60 × 1000, so n minutes is n * ONE_MINUTE.
     */
    public static final int ONE_MINUTE  = 60000;
    public static final int MILLISECONDS = 1000;
    /**
     * Metres per kilometre; as an int divisor, 2500 / KM gives 2 because integer division drops
     * the fraction.
     */
    public static final int KM = 1000;
    /**
     * Metres in a mile with the .344 fraction cut off, so 3218 / MILES gives 2 in integer
     * arithmetic.
     */
    public static final int MILES = 1609;
    public static final String ORDERID = "ORDERID";
    public static final String ORDERDATE = "ORDERDATE";
    public static final String TOADDRESS = "TOADDRESS";
    public static final String FROMADDRESS = "FROMADDRESS";
    public static final String PASSENGERNAME = "passenger_name";
    public static final String NOTEDRIVER = "";
    public static final String IMGAEURL = "ImageUrl";
    public static final String FULL_TIME_FORMAT = "HH:mm:ss";
    /**
     * H is the 0 to 23 hour field with no leading zero, so 09:05:00 prints as 9:05:00 and 21:05:00
     * stays 21:05:00.
     */
    public static final String _12_HOUR_FORMAT = "H:mm:ss";
    public static final String TIME_FORMAT = "HH:mm";
    /**
     * hh is the 12-hour field and there is no a marker, so 01:30 and 13:30 both print as 01:30.
     * The same holds for DATETIMEFORMATSIMPLE and DATETIMEFORMATUS.
     */
    public static final String TIME_FORMAT_2 = "hh:mm";
    /**
     * Same pattern as DATEFORMAT, so either constant gives identical output.
     */
    public static final String DATEFORMATGLOBAL = "yyyy-MM-dd";
    /**
     * yy keeps only the last two digits of the year, so parsing must infer the century.
     */
    public static final String DATEFORMATUSSHORT = "MM/dd/yy";
    public static final String DATEFORMAT = "yyyy-MM-dd";
    public static final String DATEFORMATSIMPLE = "dd/MM/yyyy";
    /**
     * E and MMM print short day and month names in the formatter's locale, and y prints the year
     * without padding.
     */
    public static final String DATEFORMATTOSHOW = "E, MMM d, y";
    public static final String DATETIMEFORMATSIMPLE = "dd/MM/yyyy hh:mm:ss";
    public static final String DATEFORMATUS = "MM/dd/yyyy";
    /**
     * Puts the day before the month; the a marker keeps the 12-hour hh field unambiguous, so
     * 13:30:00 prints as 01:30:00 PM.
     */
    public static final String DATEUSFORMAT = "dd/MM/yyyy hh:mm:ss a";
    public static final String DATETIMEFORMATUS = "MM/dd/yyyy hh:mm:ss";
    /**
     * HH is the 24-hour field, so unlike DATETIMEFORMATUS, 13:30 stays 13:30.
     */
    public static final String DATETIMEFORMATUS2 = "MM/dd/yyyy HH:mm";
    public static final String DATETIMEFORMATGLOBAL = "yyyy-MM-dd HH:mm";
    /**
     * The quoted T is a literal separator between the date and the time, and the pattern has no
     * zone or fraction of a second.
     */
    public static final String DATETIMEFORMATREADEBLE = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATEFORMAT_NAMES = "EEE, MMM d";
    public static final String UTF8 = "UTF-8";

    public static final String MIME_TEXT_PLAIN = "text/plain";
    /**
     * Pairs hh with the a marker, so 13:30 prints as 01:30 PM and 01:30 as 01:30 AM.
     */
    public static final String TIMEFORMATAMPM = "hh:mm a";
    /**
     * Starts with a dot so it can follow a package name: PACKAGENAME + PROVIDER gives
     * renrano.driverapplication.fileprovider.
     */
    public static final String PROVIDER = ".fileprovider";
    public static final String ISVIDEO = "isVideo";
    public static final String VIDEOFILE = "VIDEO_FILE";
    public static final String MEDIATYPE = "MEDIA_TYPE";

    /**
     * Holds the same string as RIDEID, so an extra written under one name is read back under the
     * other.
     */
    public static final String RIDE_ID = "ride_id";

    public static final String NOSHOW = "noshow";
    public static final String INROUTE = "In Route";
    public static final String ARRIVALS = "B";
    public static final String DEPARTURES = "A";
    public static final String PICKED = "picked";
    public static final String COMPLETED = "completed";
    public static final String DIRECATION = "DIRECTION";

    /**
     * Accept and reject use opposite signs, 1 and -1, so the sign alone tells them apart.
     */
    public static final int ACCEPTTRIDE = 1;
    public static final int REJECTRIDE = -1;

    public static final String INDEX = "index";

    public static final String APPROVED = "Approved";
    public static final String SUCCESSJSON = "Success";


    public static final String HISTORYMODE = "history_mode";
    public static final String INRIDEMODE = "in_ride_mode";
    // Result from credit card fragment
    public static final int CREDIT_CARD_RESULT_CODE = 489;
    public static final int PAYMENT_LIST_RESULT_CODE = 488;
    public static final String CREDITCARDOBJ = "credit_card";
    public static final String RESERVETION_ID = "reservertion_id";

    // Holding list

    public static final String FLAG_HOLDING = "holding_list_flag";
    /**
     * Not final, like TIMEOUT, COMPANYURL, COMPANYNAME and AIRPORT, so any code may reassign it
     * and later readers see the new value.
     */
    public static String ADDTOHOLDINGLIST = "add_to_holding";
    public static final String DATEHISTORY = "date_history";


    public static String TIMEOUT = "timeout";


    //Dash Bord Driver State
    public static final String ORDERSTATUS = "orderstatus";
    public static final String StatusOrder = "statusride";
    public static final String ACTIVERIDE = "active_ride";
    public static final String ENDRIDE = "end_ride";

     /** Extra to intent **/
     public static final String PASSENGERSCOUNT = "PASSENGERSCOUNT";
     public static final String STATIONSCOUNT = "STATIONSCOUNT";
     public static final String TOTALTIMERIDE = "TOTALTIMERIDE";
     public static final String ISREPORTDATA = "report_data";
     public static final String URLREPORT = "url_report_driver";
     /** Activity **/

     public static final String DRIVERID = "driver_id";

     /**
      * BroadCast
      **/

     public static final String FeatureStateReceiver = "FeatureStateReceiver";
     public static final String RideReceiver = "RideReceiver";
     public static final String RideTransferReciever = "RideTransferReciever";
     public static final String INTENT_ACTION_BIDDING = "bidding";
    public static final String TO_LATITUDE = "to_latitude";
    public static final String TO_LONGITUDE = "to_longitude";

    /** Google analysis **/

    public static final String GA_DEPOSIT = "Deposit";
    public static final String GA_SSP = "SSP";
    public static final String GA_FULL = "";

    /** Google Maps app **/
    public static final String GOOGLEPACKAGE = "com.google.android.apps.maps";
    public static final String PACKAGENAME = "renrano.driverapplication";

    // Intent Fields
    public static final String INTENT_ACTION_UPDATE_MY_LOCATION = "update_location";
    public static final String INTENT_ACTION_NEW_MESSAGE = "new_message";
    public static final String INTENT_ACTION_DURATION = "intent_action_delay";
    public static final String ARGS_TYPE = "type";
    public static final int PERMISSION_CAMERA = 7700;
    /**
     * Two minutes in milliseconds, 2 × ONE_MINUTE; DELAY_CHECK_DURATION holds the same 120000 as
     * an int.
     */
    public static final long MILLISECONDREQUEST = 120000;
    public static final int STORAGE_PERMISSION_CAMERA = 7890;
    public static final int STORAGE_PERMISSION_CODE_FILE = 7891;
    public static final int STORAGE_PERMISSION_SAVE_FILE = 9999;
    public static final String INTENT_UPDATE_RIDE = "intent_update_ride";
    public static final String INTENT_MY_LOCATION = "intent_mylocation";
    // Intent Bidding
    public static final String BUNDLE_DATA = "bundle_data";
    public static final String MESSAGE_TO_DRIVER = "message_to_driver";
    public static final String MESSAGER = "message_handler";
    public static final String PASSENGER_ID = "passenger_id";
    public static final String DRIVER_EXTRA_ID = "driver_extra_id";
    public static final String COMPANYCODE = "companyid";
    public static final String FILE_DATA = "file_data";
    public static final String FILEPATH = "file_path";
    public static final String RIDEID = "ride_id";

    /**
     * 100 ms is a tenth of a second.
     */
    public static final int DELAYMILLIS = 100;
    public static final int DELAY_CODE = 1980;
    public static final int DELAY_CHECK_DURATION =  120000;

    // Intent Driver State
    public static final String ORDER_OBJ = "order_obj";
    public static final String PASSENGEROBJ = "passenger";

    // Bidding broadcast
    public static final String INTENT_ACTION_HOLDING_LOCATION = "holding_location";
    public static final String PENDINGRIDESTATUS = "pending_ride";
    public static final String BIDDING_MESSAGE = "bidding_message";
    public static final String METHOD = "Method";
    public static final String STATIONS = "STATIONS";
    public static final String PASSENGERSLIST = "passengers_list";
    public static final String MAP_DATA = "MAP_DATA";
    public static final int BACKFROMMAP = 333;
    public static final String WAYPOINTS = "WAYPOINTS";
    public static final String WAZEPACKAGE = "com.waze";
    /**
     * String forms of the numeric payment codes below: CASH_KEY equals String.valueOf(CASH), and
     * the same holds for CREDIT, DIRECT and VOUCHER.
     */
    public static final String CASH_KEY = "0";
    public static final String CREDIT_KEY = "1";
    public static final String DIRECT_KEY = "3";
    public static final String VOUCHER_KEY = "6";
    public static final String FROM_LATITUDE = "from_latitude";
    public static final String FROM_LONGITUDE = "from_longitude";
    public static final String DURATION = "duration";
    // Permission Utils
    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final int PERMISSION_STORAGE = 8800;
    public static final int STORAGE_PERMISSION_CODE = 400;
    /**
     * Permission codes 7700, 7890, 7891, 9999, 8800, 400, 100 and 200 all differ, so each result
     * can be matched to its request.
     */
    public static final int LOCATION_PERMISSION_CODE = 100;
    public static final int LOCATION_ENABLED_CODE = 200;
    // Catch car posation intent

    public static final String CAR = "car";
    public static final String INTENT_ACTION_ACTIVE_DRIVER = "intent_active_driver";
    public static final String ACTIVE_DRIVER = "active_driver";

    // QR Code result
    public static final int SCAN_QR_CODE_RESULT = 9876;
    public static final String QR_RESULT = "scanning_result";
    public static String COMPANYURL = "company_url";
    public static String COMPANYNAME = "company_name";

    // image and profile

    public static final String UPLOADPROFILE = "uploadProfilePhoto";
    public static final String UPLOADHISTORY = "uploadHistoryImage";


    // Payment types

    public static final int CASH = 0;
    public static final int CREDIT = 1;
    public static final int DIRECT = 3;
    public static final int VOUCHER = 6;
    public static final String PAYMENT_TYPE = "payment_type";
    public static String AIRPORT = "airport";
    public static final String RIDEDATE = "ride_date";
    public static final String USERID = "userId";
    public static final String RIDE_STATUS = "systemOrderStatus";
}
