/*
 * Serializable Gson model of one shuttle ride: date, endpoints with coordinates, car, direction,
 * service, status, an ordered list of Station objects, and an ACTION that callers set.
 * rideStations walks the stations in order and builds one RideStation per station. It picks pickup
 * or drop-off by which reservation list is non-empty, keeps running counts whose rule depends on
 * the direction, and writes each chosen address back into its Station. The other helpers format
 * DateRide, build LatLng values, list the inner stations' coordinates and sum the pickup seats.
 */
package renrano.driverapplication.shuttle.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.enums.DIRECTION;
import renrano.driverapplication.shuttle.enums.ACTION;

public class Ride extends ResultObject implements Serializable {

    @SerializedName("id")
    public String Id;
    @SerializedName("url")
    public String urlCompany;
    @SerializedName("date")
    public String DateRide;
    /**
     * Time has no SerializedName, so Gson fills it only from a JSON key named Time. The Time()
     * method below reads DateRide, not this field.
     */
    public String Time;
    @SerializedName("from")
    public String From;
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
    @SerializedName("stations")
    public List<Station> Stations;
    @SerializedName("service")
    public String Service;
    @SerializedName("status")
    public String SystemOrderStatus;
    @SerializedName("driverId")
    public int DriverId;
    @SerializedName("remarks")
    public String noteDriver;
    @SerializedName("stationcount")
    public String StationCount;
    @SerializedName("couponprice")
    public String couponPrice;
    /**
     * Not annotated, so it stays null unless setRideAction is called or the JSON has a rideAction
     * key.
     */
    public ACTION rideAction;

    /**
     * Leaves every field at its default: null strings and lists, and zero for the coordinates and
     * DriverId.
     */
    public Ride() {
    }

    public Ride(String id, String urlCompany, String dateRide, String time, String from, double fromLatitude, double fromLongitude, String to, double toLatitude, double toLongtitude, String course, String car, String direction, List<Station> stations, String service, String systemOrderStatus, int driverId, String noteDriver, String stationCount, String couponPrice) {
        Id = id;
        this.urlCompany = urlCompany;
        DateRide = dateRide;
        Time = time;
        From = from;
        FromLatitude = fromLatitude;
        FromLongitude = fromLongitude;
        To = to;
        ToLatitude = toLatitude;
        ToLongtitude = toLongtitude;
        Course = course;
        Car = car;
        Direction = direction;
        Stations = stations;
        Service = service;
        SystemOrderStatus = systemOrderStatus;
        DriverId = driverId;
        this.noteDriver = noteDriver;
        StationCount = stationCount;
        this.couponPrice = couponPrice;
    }

    /**
     * Holds only the id. Stations stays null, so rideStations, Seats and getGeoLocationOfStations
     * throw NullPointerException on a Ride built this way.
     */
    public Ride(String id) {
        Id = id;
    }

    /**
     * Returns the string 0 when no coupon price was set, so this getter never returns null.
     */
    public String getCouponPrice() {
        if (couponPrice != null)
            return couponPrice;
        else
            return "0";
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public LatLng FromLatLng() {
        return new LatLng(FromLatitude, FromLongitude);
    }

    public LatLng ToLatLng() {
        return new LatLng(ToLatitude, ToLongtitude);
    }

    /**
     * Splits DateRide on spaces and converts the second piece, so DateRide must hold a date, a
     * space and then a time. With no space, the index throws ArrayIndexOutOfBoundsException.
     */
    public String Time() {
        String rDateTime;
        String[] date_time = DateRide.split(" ");
        rDateTime = DateTimeConverter.convertTime(date_time[1]);
        return rDateTime;
    }

    /**
     * Parses the part before the first space as yyyy-MM-dd and reformats it as a short weekday
     * name, a short month name and the day number.
     */
    public String Date() {
        Date date;
        String rDateTime;
        String[] date_time = DateRide.split(" ");
        date = DateTimeConverter.parseDate(date_time[0], "yyyy-MM-dd");

        rDateTime = DateTimeConverter.parseDateToString(date, "EEE, MMM d");

        return rDateTime;
    }

    public void setRideAction(ACTION rideAction) {
        this.rideAction = rideAction;
    }

    public ACTION getRideAction() {
        return this.rideAction;
    }

    // Locations of the intermediate stations, without the first and the last one
    public List<LatLng> getGeoLocationOfStations() {
        List<LatLng> latLngs = new ArrayList<>();
        // Starting at 1 and stopping before size minus 1 skips both ends. With five stations,
        // indices 1 to 3 are added; with two or fewer stations, the list comes back empty.
        for (int i = 1; i < Stations.size() - 1; i++) {
            latLngs.add(Stations.get(i).getGeoLocation());
        }
        return latLngs;
    }


    public List<RideStation> rideStations() {

        List<RideStation> rideStations = new ArrayList<>();
        // Direction must exactly match a DIRECTION constant name. Any other string throws
        // IllegalArgumentException, and null throws NullPointerException.
        DIRECTION direction = DIRECTION.valueOf(Direction);
        // These locals live outside the loop. A station with both lists empty therefore reuses the
        // previous station's location, address, time, coordinates and state, and an empty first
        // station gets these empty strings and nulls. Pax is not carried over, because a fresh
        // RideStation starts at 0.
        String location = "";
        String address = "";
        String time = "";
        int pax = 0;
        LatLng geoLocation = null;
        int pickUps = 0;
        int dropOffs = 0;

        RideStation.STATIONSTATE stationstate = null;

        for (int i = 0; i < Stations.size(); i++) {
            Station station = Stations.get(i);

            RideStation rideStation = new RideStation();

            switch (direction) {
                // In direction A, pickUps goes up by one per pickup station, and dropOffs is reset
                // to the reservation count of the current drop-off station. Example: pickups at
                // stations 0 and 1, then a station that drops 3 reservations, give pickUps of 1,
                // 2, 2 and dropOffs of 0, 0, 3.
                case A:
                    // Both lists must be non-null, or size() throws. A station with entries in
                    // both lists counts only as a pickup.
                    if (station.PickReservationList.size() > 0) {
                        pickUps += 1;

                        pax = 0;

                        for (Reservation reservation : station.PickReservationList) {
                            pax += reservation.Seates;
                        }

                        rideStation.setPax(pax);
                        // The coordinates come from the first reservation's lat and lon, not from
                        // the station's own fields. The address and location come from the
                        // station.
                        Reservation reservation = station.PickReservationList.get(0);
                        address = station.getAddress();
                        location = station.getLocation();

                        time = station.getTime();
                        geoLocation = new LatLng(reservation.Latitude, reservation.Longitude);
                        stationstate = RideStation.STATIONSTATE.PICKUP;
                    } else if (station.DropReservationList.size() > 0) {

                        pax = 0;

                        dropOffs = station.DropReservationList.size();

                        for (Reservation reservation : station.DropReservationList) {
                            pax += reservation.Seates;
                        }

                        rideStation.setPax(pax);
                        // For a drop-off, the address and location come from the first
                        // reservation's DropOffAddress and DropOffLocation. The coordinates still
                        // use that reservation's Latitude and Longitude, the same fields the
                        // pickup case reads.
                        Reservation reservation = station.DropReservationList.get(0);
                        address = reservation.DropOffAddress;
                        location = reservation.DropOffLocation;
                        time = station.getTime();
                        stationstate = RideStation.STATIONSTATE.DROPOFF;
                        geoLocation = new LatLng(reservation.Latitude, reservation.Longitude);
                    }
                    break;

                // Direction B swaps the counting rules: pickUps is reset to the current station's
                // reservation count, and dropOffs goes up by one per drop-off station. Example:
                // one station picking up 4 reservations, then two drop-off stations, give pickUps
                // of 4, 4, 4 and dropOffs of 0, 1, 2.
                case B:
                    if (station.PickReservationList.size() > 0) {

                        pax = 0;
                        pickUps = station.PickReservationList.size();

                        for (Reservation reservation : station.PickReservationList) {
                            pax += reservation.Seates;
                        }
                        rideStation.setPax(pax);
                        Reservation reservation = station.PickReservationList.get(0);
                        address = station.getAddress();
                        location = station.getLocation();
                        time = station.getTime();
                        geoLocation = new LatLng(reservation.Latitude, reservation.Longitude);
                        stationstate = RideStation.STATIONSTATE.PICKUP;
                    } else if (station.DropReservationList.size() > 0) {
                        pax = 0;
                        dropOffs += 1;
                        for (Reservation reservation : station.DropReservationList) {
                            pax += reservation.Seates;
                        }
                        rideStation.setPax(pax);
                        Reservation reservation = station.DropReservationList.get(0);
                        address = reservation.DropOffAddress;
                        location = reservation.DropOffLocation;
                        time = station.getTime();
                        stationstate = RideStation.STATIONSTATE.DROPOFF;
                        geoLocation = new LatLng(reservation.Latitude, reservation.Longitude);
                    }

                    break;
            }

            // This changes the Ride's own Station objects. A drop-off station's address becomes
            // its first reservation's DropOffAddress, and an empty station takes the previous
            // station's address.
            Stations.get(i).setAddress(address);
            rideStation.setLocation(location);
            rideStation.setAddress(address);
            rideStation.setTime(time);
            rideStation.setGeoLocation(geoLocation);
            rideStation.setPickUps(pickUps);
            rideStation.setDropOffs(dropOffs);
            rideStation.setStationstate_enum(stationstate);
            rideStations.add(rideStation);

        }
        return rideStations;


    }


    /**
     * Adds Seates over every pickup reservation at every station and ignores the drop lists.
     * Example: pickups of 2 and 1 seats at one station and 3 at another give 6. A null Stations or
     * a null pickup list throws NullPointerException.
     */
    public int Seats() {
        int result = 0;
        List<Reservation> reservations;
        for (Station station : Stations) {
            reservations = station.PickReservationList;
            if (reservations.size() > 0) {
                for (Reservation reservation : reservations) {
                    result += reservation.Seates;
                }
            }
        }
        return result;
    }


}
