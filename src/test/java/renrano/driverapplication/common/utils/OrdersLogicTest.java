/*
 * Exercises OrdersLogic on legacy entities parsed from JSON. generateNewStation merges three
 * inputs into a StationWrap: a three-station course plan, the passengers' own records and the
 * saved per-passenger states. The assertions then check each station's state and address, its
 * passenger list and the boarding count. A second call reuses the same states and passengers on a
 * one-station plan, and the first plan also feeds getTotalTimeRide and getStations. A separate
 * test covers finding an order by id.
 */
package renrano.driverapplication.common.utils;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.entities.legacy_entities.PassengersStation;
import renrano.driverapplication.common.entities.legacy_entities.Station;
import renrano.driverapplication.common.entities.legacy_entities.StationState;
import renrano.driverapplication.common.entities.legacy_entities.StationWrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** The rules that turn a course plan into the stations the corporate ride screens show. */
@RunWith(RobolectricTestRunner.class)
public class OrdersLogicTest {

    /**
     * Gson fills the entities' fields straight from the JSON keys, so each fixture names only the
     * fields it sets and every other field keeps its default.
     */
    private static final Gson GSON = new Gson();

    private static Station station(String json) {
        return GSON.fromJson(json, Station.class);
    }

    @Test
    public void stationsGetTheirPassengersStatesAndCount() {
        // Passenger 11 boards at A, B has no traffic, and C drops 11 and 12, although 12 never
        // boards in this plan; the times are the strings 1000, 1300 and 1600.
        List<Station> plan = new ArrayList<>(Arrays.asList(
                station("{\"id\":1,\"name\":\"A\",\"on\":[11],\"off\":[],\"timeAtStation\":\"1000\"}"),
                station("{\"id\":2,\"name\":\"B\",\"on\":[],\"off\":[],\"timeAtStation\":\"1300\"}"),
                station("{\"id\":3,\"name\":\"C\",\"on\":[],\"off\":[11,12],\"timeAtStation\":\"1600\"}")));
        // Passenger 11 carries both addresses and the status PICKUP, while 12 has no addresses and
        // a status of "bogus".
        List<Passenger> passengers = Arrays.asList(
                GSON.fromJson("{\"id\":11,\"name\":\"Noa\",\"PickupAddr\":\"Herzl 1\",\"DropOffAddr\":\"Park 2\",\"status\":\"PICKUP\"}", Passenger.class),
                GSON.fromJson("{\"id\":12,\"name\":\"Omer\",\"status\":\"bogus\"}", Passenger.class));
        ArrayList<PassengersStation> states = new ArrayList<>();
        // Only passenger 12 has a saved state, NOSHOW; passenger 11 has none here.
        states.add(new PassengersStation(12, "Omer", 1, 3, "", "NOSHOW"));

        StationWrap wrap = OrdersLogic.generateNewStation(plan, states, passengers);

        // The expected station state follows the plan's lists: boarding only gives UP, an empty
        // station gives DEFAULT, and leaving only gives DOWN.
        assertEquals(StationState.UP, wrap.getList().get(0).stationState);
        assertEquals(StationState.DEFAULT, wrap.getList().get(1).stationState);
        assertEquals(StationState.DOWN, wrap.getList().get(2).stationState);
        // A boarding station takes its address from the passenger's PickupAddr, and a leaving
        // station takes it from DropOffAddr.
        assertEquals("Herzl 1", wrap.getList().get(0).StationAddress);
        assertEquals("Park 2", wrap.getList().get(2).StationAddress);
        // Only boarding passengers count; a leaving passenger is a copy of their own.
        assertEquals(1, wrap.getPassengersCount());
        assertNotSame(wrap.getList().get(0).passengers.get(0), wrap.getList().get(2).passengers.get(0));
        // An unknown state falls back to the plan's, and a known one is kept.
        assertEquals("PICKUP", wrap.getList().get(2).passengers.get(0).passengerState);
        assertEquals("NOSHOW", wrap.getList().get(2).passengers.get(1).passengerState);
        // The value 1 is passenger 12's position in C's off list [11, 12].
        assertEquals(1, wrap.getList().get(2).passengers.get(1).passengerIndexOnListStationOff);

        // A station where one passenger boards and another leaves lists both.
        List<Passenger> atBoth = OrdersLogic.generateNewStation(new ArrayList<>(Arrays.asList(
                station("{\"id\":4,\"name\":\"D\",\"on\":[12],\"off\":[11]}"))), states, passengers).getList().get(0).passengers;
        // Station D lists two passengers, and the leaving one, 11, comes second and is marked
        // "OFF".
        assertEquals(2, atBoth.size());
        assertEquals("OFF", atBoth.get(1).passengerStation);

        // 600 is the last time minus the first, 1600 − 1000, which also equals the gaps 300 + 300;
        // a one-station sub-list gives 0.
        assertEquals(600, OrdersLogic.getTotalTimeRide(plan));
        assertEquals(0, OrdersLogic.getTotalTimeRide(plan.subList(0, 1)));
        assertEquals(3, OrdersLogic.getStations(plan).size());
    }

    @Test
    public void orderIsFoundByIdIgnoringCase() {
        // The ids differ in case: "b8" still matches "B8" at index 1, and an id that is absent,
        // "c9", gives -1.
        List<Order> orders = Arrays.asList(GSON.fromJson("{\"id\":\"a7\"}", Order.class), GSON.fromJson("{\"id\":\"B8\"}", Order.class));
        assertEquals(1, OrdersLogic.CheckIfOrderIsContains(orders, GSON.fromJson("{\"id\":\"b8\"}", Order.class)));
        assertEquals(-1, OrdersLogic.CheckIfOrderIsContains(orders, GSON.fromJson("{\"id\":\"c9\"}", Order.class)));
    }
}
