/*
 * A ride order parsed from JSON, with start and end addresses, coordinates, car, passengers and
 * status. Helpers turn the private coordinates into map points or address objects. The date string
 * becomes epoch milliseconds, which sortOrders uses to order a list by date.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Location;
import com.renrano.core.network.entity.result.ResultObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Order extends ResultObject implements Serializable {
    @SerializedName("id")
    public String Id;

    @SerializedName("url")
    public String urlCompany;

    @SerializedName("date")
    public String Date;

    @SerializedName("from")
    public String From;

    /**
     * The coordinates stay private and are reached only through the LatLng and Location helpers
     * below.
     */
    @SerializedName("fromlat")
    private double FromLatitude;

    @SerializedName("fromlon")
    private double FromLongitude;

    @SerializedName("to")
    public String To;

    @SerializedName("tolat")
    private double ToLatitude;

    @SerializedName("tolon")
    private double ToLongtitude;

    @SerializedName("course")
    public String Course;

    @SerializedName("car")
    public String Car;

    @SerializedName("direction")
    public String Direction;

    @SerializedName("passengers")
    public List<Passenger> Passengers;

    @SerializedName("service")
    public String Service;

    @SerializedName("status")
    public String SystemOrderStatus;

    @SerializedName("driverId")
    public int DriverId;

    @SerializedName("couponprice")
    public String couponPrice;

    @SerializedName("remarks")
    public String noteDriver;

    @SerializedName("stationcount")
    public String StationCount;

    /**
     * No SerializedName, so Gson matches it to a key named "OrderStatus".
     */
    public boolean OrderStatus;

    /**
     * Parameter order differs from field order: noteDriver and orderStatus come before couponPrice
     * at the end. StationCount is not set here.
     */
    public Order(String id, String urlCompany, String date, String from, double fromLatitude, double fromLongitude, String to, double toLatitude, double toLongitude, String course, String car, String direction, List<Passenger> passengers, String service, String systemOrderStatus, int driverId, String noteDriver, boolean orderStatus, String couponPrice) {
        Id = id;
        this.urlCompany = urlCompany;
        Date = date;
        From = from;
        FromLatitude = fromLatitude;
        FromLongitude = fromLongitude;
        To = to;
        ToLatitude = toLatitude;
        ToLongtitude = toLongitude;
        Course = course;
        Car = car;
        Direction = direction;
        Passengers = passengers;
        Service = service;
        SystemOrderStatus = systemOrderStatus;
        DriverId = driverId;
        this.noteDriver = noteDriver;
        OrderStatus = orderStatus;
        this.couponPrice = couponPrice;
    }

    public LatLng FromLatLng() {
        LatLng latLng = new LatLng(FromLatitude, FromLongitude);
        return latLng;
    }

    public LatLng ToLatLng() {
        LatLng latLng = new LatLng(ToLatitude, ToLongtitude);
        return latLng;
    }

    public Location FromAddress() {
        Location address = new Location(FromLatitude, FromLongitude, From);
        return address;
    }

    public Location ToAddress() {
        Location address = new Location(ToLatitude, ToLongtitude, To);
        return address;
    }

    /**
     * Parses Date as day/month/year with 24-hour hours, minutes and seconds. If Date is null or
     * does not match, the catch keeps the Date created at call time, so the order counts as
     * happening now.
     */
    public long getLongDate() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        try {
            date = format.parse(this.Date);
        } catch (NullPointerException | ParseException e) {
            e.fillInStackTrace();
        }
        return date.getTime();
    }

    /**
     * Sorts in place and returns the same list. For each position i, it swaps in any later order
     * with an earlier time, so position i ends with the earliest remaining. Example: times 30, 10,
     * 20 become 10, 30, 20 after i=0, then 10, 20, 30. Any exception, such as a null list, returns
     * the list as it stands, possibly partly sorted.
     */
    public static List<Order> sortOrders(List<Order> orderList) {
        try {
            for (int i = 0; orderList.size() > i; i++) {
                for (int j = i; j < orderList.size(); j++) {
                    if (orderList.get(i).getLongDate() > orderList.get(j).getLongDate()) {
                        Order temp = orderList.get(i);
                        orderList.set(i, orderList.get(j));
                        orderList.set(j, temp);
                    }
                }
            }
            return orderList;
        } catch (Exception e) {
            return orderList;
        }
    }
}
