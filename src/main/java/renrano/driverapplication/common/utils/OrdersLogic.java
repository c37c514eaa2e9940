package renrano.driverapplication.common.utils;

import android.text.Html;
import android.view.View;

import com.google.gson.Gson;
import com.renrano.core.network.entity.common.Location;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.entities.legacy_entities.PassengerState;
import renrano.driverapplication.common.entities.legacy_entities.PassengersStation;
import renrano.driverapplication.common.entities.legacy_entities.Station;
import renrano.driverapplication.common.entities.legacy_entities.StationState;
import renrano.driverapplication.common.entities.legacy_entities.StationWrap;
import renrano.driverapplication.corporate.adapter.Stations_Adapter;

/**
 * The rules that turn a ride's course plan and its passengers into the stations the ride screens show.
 */
public class OrdersLogic {

    private static final Gson gson = new Gson();

    /**
     * Gives each station its passengers: those boarding there (its "on" ids) make it an UP station,
     * those leaving (its "off" ids) a DOWN station; a station with neither stays DEFAULT. A passenger
     * leaving gets a copy of their own, since pick-up and drop-off are reported apart. A state that
     * is not a PassengerState name becomes DEFAULT, after the course plan's status for the passenger.
     */
    public static StationWrap generateNewStation(List<Station> stations, ArrayList<PassengersStation> passengersStations,
                                                 List<Passenger> orderPassengers) {
        List<Station> result = new ArrayList<>();
        List<Integer> boarding = new ArrayList<>();
        if (stations == null) {
            return new StationWrap(result, 0);
        }
        for (int index = 0; index < stations.size(); index++) {
            Station station = stations.get(index);
            station.passengers = new ArrayList<>();
            boolean up = station.passengerOn != null && !station.passengerOn.isEmpty();
            boolean down = station.passengerOff != null && !station.passengerOff.isEmpty();
            station.stationState = up ? StationState.UP : down ? StationState.DOWN : StationState.DEFAULT;
            List<Integer> ids = new ArrayList<>();
            if (up) {
                ids.addAll(station.passengerOn);
            }
            if (down) {
                ids.addAll(station.passengerOff);
            }
            for (int k = 0; k < ids.size(); k++) {
                Integer id = ids.get(k);
                boolean on = up && k < station.passengerOn.size();
                Passenger passenger = findPassenger(orderPassengers, id);
                if (passenger == null) {
                    continue;
                }
                if (!on) {
                    passenger = gson.fromJson(gson.toJson(passenger), Passenger.class);
                }
                passenger.passengerState = stateOf(passenger, passengersStations);
                passenger.passengerStation = on ? PassengerState.ON.name() : PassengerState.OFF.name();
                if (on) {
                    if (!boarding.contains(id)) {
                        boarding.add(id);
                    }
                } else {
                    passenger.passengerStationOff = index;
                    passenger.passengerIndexOnListStationOff = station.passengers.size();
                }
                station.passengers.add(passenger);
            }
            if (station.StationAddress == null && !station.passengers.isEmpty()) {
                Passenger first = station.passengers.get(0);
                String address = up ? first.PickUpAddress : first.DropOffAddress;
                station.StationAddress = address != null ? address : station.StationName;
            }
            result.add(station);
        }
        return new StationWrap(result, boarding.size());
    }

    private static Passenger findPassenger(List<Passenger> passengers, int id) {
        if (passengers != null) {
            for (Passenger passenger : passengers) {
                if (passenger.Id == id) {
                    return passenger;
                }
            }
        }
        return null;
    }

    private static String stateOf(Passenger passenger, List<PassengersStation> passengersStations) {
        String state = passenger.passengerState;
        if (!isState(state) && passengersStations != null) {
            for (PassengersStation plan : passengersStations) {
                if (plan.Id == passenger.Id) {
                    state = plan.statusPassengerInStation;
                }
            }
        }
        return isState(state) ? state : PassengerState.DEFAULT.name();
    }

    private static boolean isState(String state) {
        if (state == null) {
            return false;
        }
        for (PassengerState value : PassengerState.values()) {
            if (value.name().equals(state)) {
                return true;
            }
        }
        return false;
    }

    /** Seconds from the first station to the last; station times are epoch seconds. */
    public static int getTotalTimeRide(List<Station> stations) {
        if (stations == null || stations.size() < 2) {
            return 0;
        }
        try {
            long start = Long.parseLong(stations.get(0).TimeAtStation);
            long end = Long.parseLong(stations.get(stations.size() - 1).TimeAtStation);
            return (int) Math.max(0, end - start);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The stations as map waypoints, in order. */
    public static List<Location> getStations(List<Station> stations) {
        ArrayList<Location> waypoints = new ArrayList<>();
        if (stations != null) {
            for (Station station : stations) {
                waypoints.add(new Location(station.Latitude, station.Longitude, station.StationName));
            }
        }
        return waypoints;
    }

    /** The "no rides" message shows only while the list is empty. */
    public static void setNoRidesMessage(int count, View message) {
        message.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /** The index of the order with the same id (ignoring case), or -1. */
    public static int CheckIfOrderIsContains(List<Order> list, Order order) {
        int index = -1;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).Id.equalsIgnoreCase(order.Id)) {
                index = i;
            }
        }
        return index;
    }

    /** Marks the passenger's payment on every station that holds them, and redraws the stations. */
    public static void updatePassengerAdapterOnPayment(Stations_Adapter adapter, int passengerId, String paymentId,
                                                       String authCode, boolean paid, String paymentType) {
        for (Station station : adapter.getStationList()) {
            for (Passenger passenger : station.passengers) {
                if (passenger.Id == passengerId) {
                    passenger.PaymentID = paymentId;
                    passenger.AuthCode = authCode;
                    passenger.ThisPaymentType = paymentType;
                    passenger.setPaid(paid);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Escapes the characters that HTML gives meaning to, so free text is sent as plain text. */
    public static String ConvertEscapeHtml(String text) {
        return text == null ? null : Html.escapeHtml(text);
    }
}
