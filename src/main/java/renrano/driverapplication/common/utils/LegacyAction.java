/*
 * Holds only static String fields and no methods: action names, page names, parameter keys and a
 * few fixed values, going by their names. Most are final constants, but one block is non-final,
 * and several fields share the same value, so choosing one of those field names over another does
 * not change the string produced.
 */
package renrano.driverapplication.common.utils;

public class LegacyAction {

    public static final String LOGINACTION = "login";
    public static final String STATUS = "status";
    public static final String TOKEN = "token";
    /**
     * Differs from STATUS only in the letter case of its value, so the two are not interchangeable
     * wherever comparison is case-sensitive.
     */
    public static final String STATUSMESSAGE = "STATUS";
    public static final String ORDERACTION= "nextordersjson";
    public static final String STARTRIDEACTION = "beginride";
    public static final String ENDRIDEACTION = "endride";
    public static final String PICKEDACTION = "picked";
    public static final String NOSHOWACTION = "noshow";
    public static final String ADDMESSAGEACTION = "addmessage";
    public static final String DISTRESSACTION = "distress";
    /**
     * INACTIVE holds "imactive" and AMIACTIVE holds "amiactive"; the values must be used exactly
     * as written.
     */
    public static final String NO= "no";
    public static final String INACTIVE= "imactive";
    public static final String COMPLETEDACTION = "completed";
    public static final String MYLOCATIONACTION = "mylocation";
    public static final String ID = "id";
    public static final String MESSAGE = "message";
    public static final String V = "v";
    /**
     * Has the same value as DISTRESSACTION. Likewise ID and Id share "id", DESCRIPTION and
     * Description share "description", and TITLE and Name share "title".
     */
    public static final String DISTRESS = "distress";
    public static final String HOLDINGACTION = "json";
    public static final String LATITUDE = "lat";
    public static final String LONGITUDE = "lon";
    public static final String NEW = "new";
    public static final String RECEIVED = "received";
    public static final String SENT = "sent";
    public static final String DONE = "done";
    public static final String DATE = "date";
    public static final String APPROVED = "approved";
    public static final String DESCRIPTION = "description";
    public static final String REJECT = "rejected";
    public static final String AMIACTIVE = "amiactive";
    public static final String DRIVERREPORT = "reportdrivers";
    public static final String ABSENTACTION = "absent";
    public static final String TITLE = "title";
    /**
     * The only value here that contains a space and upper-case letters.
     */
    public static final String INROUTE = "In Route";
    public static final String AIRPORT = "airport";
    public static final String ON = "on";
    public static final String BIDDING = "bidding";
    public static final String GETCOURSEPLANACTION = "getcourseplan";
    public static final String DRIVERSTATUSACTION = "driverappstatus";
    /**
     * FROMDATEVAL and TODATEVAL are named to pair with these two keys and hold a fixed span from
     * the year 2000 to 2050.
     */
    public static final String FROMDATE = "d1";
    public static final String TODATE = "d2";
    public static final String FROMDATEVAL = "1/1/2000";
    public static final String TODATEVAL = "1/1/2050";
    public static final String DRIVERPAGE = "driver.asp";
    public static final String GETWORKERIDACTION = "getworkerid";
    public static final String GETDRIVERDETAILS = "getdriverdetails";
    public static final String GroupAlias = "GroupAlias";
    public static final String UPDATEDETAILS = "updatedriverdetails";


    public static final String HOLDINGLISTPAGE = "_airlink_holding.asp";
    public static final String RESID = "resid";
    public static final String STATUSES = "statuses";
    /**
     * The fields from here that lack final are mutable statics. Any assignment at runtime changes
     * the value for every later reader in the process, and the compiler does not inline them as it
     * does the final constants.
     */
    public static String Phone = "phone";
    public static String Email = "email";
    public static String Pass = "pass";
    public static String Name = "title";
    public static String Id = "id";
    public static String Description = "description";
    public static String Reason = "reason";
    public static String WorkerId = "workerid";
    public static final String JOINHOLDINGLIST = "joinholding";
    /**
     * driverId and DriverId differ only by letter case in their names, yet they hold different
     * keys: "driverid" and "driveridn".
     */
    public static String driverId = "driverid";
    public static String DriverId = "driveridn";
    /**
     * The name has a lower-case l after the C, so references must spell it ClAIMACTION.
     */
    public static final String ClAIMACTION = "claim";
    public static final String INSERTRESERVATION = "inserttransaction";
    public static final String OrderId = "orderid";
    /**
     * The payment keys below have mixed-case values such as "ThisPaymentType" and "Amount", and
     * are case-sensitive as written.
     */
    public static final String PAYMENTTYPE = "ThisPaymentType";
    public static final String PAYMENTAMOUNT = "Amount";
    public static final String ChargeTo = "ChargeTo";
    public static final String ApprovalCode = "ApprovalCode";
    public static final String CCcvv = "CCcvv";
    public static final String CCyear = "CCyear";
    public static final String CCmonth = "CCmonth";
    public static final String CCnum = "CCnum";
    /**
     * The field name says holder name, but the value is "CCname".
     */
    public static final String CCholdername = "CCname";
    public static final String ChargeToValid = "ChargeToValid";


}
