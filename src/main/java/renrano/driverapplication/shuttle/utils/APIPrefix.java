/*
 * Endpoint path strings for driver details, vehicles, active status, ride loading and status
 * changes, holding lists, ride claim, start and end, and transactions, plus one date string.
 */
package renrano.driverapplication.shuttle.utils;

public class APIPrefix {
    public static final String getDriverDetails = "getdriverdetails";
    public static final String Updatedriverdetails = "updatedriverdetails";
    public static final String getVehiclesOfDriver = "mycars";
    public static final String setVehicleToDriver =  "switchcar";
    public static final String getStatusDriver =  "amiactive";
    public static final String setStatusDriver =  "imactive";
    public static final String loadRides = "getorders";
    public static final String rideUpdated = "seen";
    public static final String updateRideStatus = "driverappstatus";
    public static final String report = "reportdrivers";
    public static final String nowshow = "noshow";
    public static final String picked = "picked";
    public static final String dropoff = "completed";
    public static final String HoldingDrivers = "getholding";
    public static final String dismissHolding = "leaveholding";
    /**
     * Unlike the other values, this one is a full page name with an .asp extension.
     */
    public static final String driverPage = "driver2.asp";
    public static final String claimRide = "claim";
    public static final String startRide = "beginride";
    public static final String endRide = "endride";
    public static final String transaction = "inserttransaction";

    /**
     * These three are not final, so code can reassign them at runtime, unlike the rest.
     */
    public static String dashBoard = "dashboard";
    public static String messages = "messages";
    public static String mylocation = "mylocation";

    /**
     * Written in the yyyy-MM-dd layout of DateTimeConstant.DATEFORMAT.
     */
    public static final String toDate = "2050-01-01";
}
