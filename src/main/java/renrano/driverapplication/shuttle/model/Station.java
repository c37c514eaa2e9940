/*
 * Serializable Gson model of one stop on a ride: id, location name, address, coordinates, a text
 * time, and the lists of reservations picked up and dropped off there. The Bitmap is transient, so
 * Java serialization skips it and Gson ignores it by default. getTime and getDate both parse the
 * text time, and each falls back to another value when parsing fails. Ride reads the two lists to
 * decide each stop's role and overwrites Address through setAddress.
 */
package renrano.driverapplication.shuttle.model;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Station implements Serializable {

    @SerializedName("id")
    private int Id;
    @SerializedName("location")
    private String Location;
    @SerializedName("address")
    private String Address;
    @SerializedName("lat")
    public double Latitude;
    @SerializedName("lon")
    public double Longitude;
    @SerializedName("time")
    private String TimeAtStation;
    @SerializedName("pickpassengers")
    public List<Reservation> PickReservationList;
    @SerializedName("droppassengers")
    public List<Reservation> DropReservationList;
    public transient Bitmap StationImage;

    public Station(int id, String location, String address, double latitude, double longitude, String timeAtStation, List<Reservation> pickReservationList, List<Reservation> dropReservationList) {
        this.Id = id;
        this.Location = location;
        this.Address = address;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.TimeAtStation = timeAtStation;
        this.PickReservationList = pickReservationList;
        this.DropReservationList = dropReservationList;
    }


    /**
     * Gives the same result as getGeoLocation: a new LatLng built from Latitude and Longitude.
     */
    public LatLng getStationLocation() {
        return new LatLng(Latitude, Longitude);
    }

    /**
     * Parses TimeAtStation as day/month/year with a 12-hour time, seconds and an AM/PM marker, in
     * the US locale. On a ParseException it returns the current time from the initial new Date().
     * A null TimeAtStation throws NullPointerException, which this catch doesn't handle.
     */
    public Date getDate() {
        Date date = new Date();
        SimpleDateFormat stimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US);
        try {
            date = stimpleDateFormat.parse(TimeAtStation);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Takes the time and its AM/PM marker after the first space and reformats them as HH:mm, so
     * "03:40:00 PM" becomes "15:40". Any failure, including a null TimeAtStation, returns
     * TimeAtStation unchanged.
     */
    public String getTime() {
        String result = "";
        try {
            String[] date_time = (TimeAtStation.split(" "));
            // The value needs at least three space-separated parts. With fewer, the index throws
            // and the catch returns TimeAtStation unchanged.
            String time = date_time[1] + " " + date_time[2];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date = new SimpleDateFormat("hh:mm:ss a", Locale.US).parse(time);
            result = simpleDateFormat.format(date);
        } catch (Exception e) {
            result = TimeAtStation;
        }
        return result;
    }

    public Bitmap getStationImage() {
        return StationImage;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLocation() {
        return Location;
    }


    public LatLng getGeoLocation() {
        return new LatLng(Latitude, Longitude);
    }

}
