/*
 * Runs ReservationUtils against a two-station Ride in which passengers 7 and 8 board at station 1
 * and leave at station 2. The passengers appear as separate Reservation objects in each station's
 * pick and drop lists. The first test sets states by passenger id and expects them on every copy,
 * then checks the "any action" and "completed" rules and that completing a station gives leftovers
 * no-shows. The second test covers when a reservation counts as paid: from its booked type, from a
 * payment recorded during the ride, or from being a no-show.
 */
package renrano.driverapplication.shuttle.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import renrano.driverapplication.shuttle.enums.PAYMENTMETHOD;
import renrano.driverapplication.shuttle.model.Reservation;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.model.Station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The passenger and payment rules the shuttle ride map rests on. */
@RunWith(RobolectricTestRunner.class)
public class ReservationUtilsTest {

    private static Reservation reservation(int id, String bookedPaymentType) {
        Reservation reservation = new Reservation();
        reservation.Id = id;
        // An empty PassengerState means the passenger has had no action yet; PaymentType holds the
        // booked payment type as a string code.
        reservation.PassengerState = "";
        reservation.PaymentType = bookedPaymentType;
        return reservation;
    }

    private static Station station(int id, List<Reservation> picks, List<Reservation> drops) {
        // The lists are copied into ArrayLists, which can grow, unlike Arrays.asList and
        // emptyList; the coordinates and time are the same for every station.
        return new Station(id, "S" + id, "Address " + id, 32.0, 34.8, "1000", new ArrayList<>(picks), new ArrayList<>(drops));
    }

    /** One passenger, 7, is listed at the pickup and at the drop-off, as separate copies. */
    private static Ride ride() {
        Ride ride = new Ride();
        // Each reservation() call builds a new object, so passenger 7's drop-off entry is a
        // different instance from its pickup entry.
        ride.Stations = new ArrayList<>(Arrays.asList(
                station(1, Arrays.asList(reservation(7, "0"), reservation(8, "1")), Collections.<Reservation>emptyList()),
                station(2, Collections.<Reservation>emptyList(), Arrays.asList(reservation(7, "0"), reservation(8, "1")))));
        return ride;
    }

    @Test
    public void aPassengerStateReachesEveryCopyAndTheDropsFinishWithNoShows() {
        Ride ride = ride();
        // While every state is still "", no passenger has any action, so the check returns false.
        assertFalse(ReservationUtils.isAllReservationDoAnyAction(ride.Stations));

        ReservationUtils.setStateInReservation(ride, 7, ReservationUtils.PICKED_VALUE);
        ReservationUtils.setStateInReservation(ride, 8, ReservationUtils.NOSHOW_VALUE);
        // The state was set once by id, yet it shows on the drop-off copy at station 2.
        assertEquals(ReservationUtils.PICKED_VALUE, ride.Stations.get(1).DropReservationList.get(0).PassengerState);
        // isStateInReservation compares against the plain text "NOSHOW", which matches the
        // NOSHOW_VALUE set just above.
        assertTrue(ReservationUtils.isStateInReservation(ride, 8, "NOSHOW"));
        assertTrue(ReservationUtils.isAllReservationDoAnyAction(ride.Stations));
        // Both passengers now have an action, but the ride still does not count as complete.
        assertFalse(ReservationUtils.isAllReservationCompleted(ride));

        // After completing station 1 the ride counts as complete, and passenger 7's PICKED state
        // is kept rather than overwritten.
        ReservationUtils.setCompleteToAllReservationsByStation(ride, 1);
        assertTrue(ReservationUtils.isAllReservationCompleted(ride));
        assertEquals(ReservationUtils.PICKED_VALUE, ride.Stations.get(0).PickReservationList.get(0).PassengerState);
        // One station has pickups and one has drop-offs, so each count is 1.
        assertEquals(1, ReservationUtils.returnSizePickUpStations(ride.Stations));
        assertEquals(1, ReservationUtils.returnSizeDropOffUpStations(ride.Stations));
    }

    @Test
    public void aPaymentTakenInTheRideOverridesTheBookedTypeAndNoShowsNeedNone() {
        Ride ride = ride();
        Station pickup = ride.Stations.get(0);
        Reservation cashOnBoard = pickup.PickReservationList.get(0);
        // Booked type "0" counts as unpaid and "1" counts as paid, so the pickup station starts
        // out not fully paid.
        assertFalse(ReservationUtils.isReservationPaid(cashOnBoard));
        assertTrue(ReservationUtils.isReservationPaid(pickup.PickReservationList.get(1)));
        assertFalse(ReservationUtils.isAllReservatiosPaidByStation(pickup));

        ReservationUtils.setReservationPaid(ride, 7, "A1", "P1", PAYMENTMETHOD.CASH, "40", "ok");
        // The cash payment is recorded as ThisPaymentType "0" on passenger 7's drop-off copy as
        // well, and from then on the pickup entry counts as paid.
        assertEquals("0", ride.Stations.get(1).DropReservationList.get(0).ThisPaymentType);
        assertTrue(ReservationUtils.isReservationPaid(cashOnBoard));
        assertTrue(ReservationUtils.isAllReservatiosPaidByStation(pickup));

        // Booked type "6" is unpaid, but once the passenger is a no-show the station counts as
        // fully paid.
        Station unpaidNoShow = station(3, Collections.singletonList(reservation(9, "6")), Collections.<Reservation>emptyList());
        assertFalse(ReservationUtils.isAllReservatiosPaidByStation(unpaidNoShow));
        unpaidNoShow.PickReservationList.get(0).PassengerState = ReservationUtils.NOSHOW_VALUE;
        assertTrue(ReservationUtils.isAllReservatiosPaidByStation(unpaidNoShow));

        // A deposit of a thousand or more is rounded to cents like any other.
        assertEquals(1234.57, MathUtils._2fractionDigits(1234.567), 0);
    }
}
