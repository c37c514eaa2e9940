/*
 * Gson-mapped entry of a driver queue: driver status, order id, driver id and name, airport, car
 * and a since time, all kept as strings.
 */
package renrano.driverapplication.shuttle.model;

import com.google.gson.annotations.SerializedName;

public class Queue {

    @SerializedName("driverstatus")
    public String DriverStatus;
    @SerializedName("orderid")
    public String OrderId;
    @SerializedName("driverid")
    public String Driverid;
    @SerializedName("driver")
    public String DriverName;
    @SerializedName("airport")
    public String AirPort;
    @SerializedName("car")
    public String VanNumber;
    @SerializedName("since")
    public String Time;
    /**
     * This field has no SerializedName, so Gson reads it from a JSON key spelled AirPortCode. The
     * constructor never sets it, so it stays null unless assigned later.
     */
    public AirPortCode AirPortCode;

    public Queue(String driverStatus, String orderId, String driverid, String driverName, String airPort, String vanNumber, String time) {
        DriverStatus = driverStatus;
        OrderId = orderId;
        Driverid = driverid;
        DriverName = driverName;
        AirPort = airPort;
        VanNumber = vanNumber;
        Time = time;
    }
}
