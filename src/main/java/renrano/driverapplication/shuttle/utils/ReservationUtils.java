/*
 * Static helpers that read and update the reservations of a Ride, which holds an indexed list of
 * Stations, each with a pick-up list and a drop-off list of Reservation objects. Progress is kept
 * in each reservation's PassengerState string, where the empty string counts as not yet set and
 * the other values are compared with equalsIgnoreCase against the constants below. Setters find
 * entries by Id across every station and both lists and write into those objects in place, so
 * later checks on the same Ride see the change. Payment checks read ThisPaymentType, which
 * setReservationPaid writes, before falling back to the booked PaymentType. Several per-station
 * methods read the pick-up list when it is non-empty and otherwise the drop-off list.
 */
package renrano.driverapplication.shuttle.utils;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.shuttle.enums.PAYMENTMETHOD;
import renrano.driverapplication.shuttle.model.Reservation;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.model.Station;

public class ReservationUtils {

    /**
     * Direction codes matched against ride.Direction in getStationName; any other direction value
     * yields a null station name there.
     */
    public static final String DIRECTION_TO_AIRPORT = "A";
    public static final String DIRECTION_TO_CITY = "B";
    /**
     * PassengerState values. Comparisons use equalsIgnoreCase, so "Completed" and "completed" both
     * count as DROPED_VALUE.
     */
    public static final String DROPED_VALUE = "completed";
    public static final String PICKED_VALUE = "picked";
    public static final String NOSHOW_VALUE = "noshow";

    /**
     * A reservation can appear twice, once in a pick-up list and once in a drop-off list. Every
     * entry whose Id matches gets the new state, not just the first one. An unknown resId changes
     * nothing.
     */
    public static void setStateInReservation(Ride ride, int resId, String value) {
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).PickReservationList.size(); j++) {
                if (ride.Stations.get(i).PickReservationList.get(j).Id == resId) {
                    ride.Stations.get(i).PickReservationList.get(j).PassengerState = value;
                }
            }
            for (int j = 0; j < ride.Stations.get(i).DropReservationList.size(); j++) {
                if (ride.Stations.get(i).DropReservationList.get(j).Id == resId) {
                    ride.Stations.get(i).DropReservationList.get(j).PassengerState = value;
                }
            }
        }
    }

    /**
     * idStation is a position in ride.Stations, not a station id, so a value outside 0..size-1
     * throws IndexOutOfBoundsException. Only drop-off entries are marked. Pick-up entries at the
     * same station keep their state.
     */
    public static void setCompleteToAllReservationsByStation(Ride ride, int idStation) {
        for (int j = 0; j < ride.Stations.get(idStation).DropReservationList.size(); j++) {
            ride.Stations.get(idStation).DropReservationList.get(j).PassengerState = DROPED_VALUE;
        }
    }

    /**
     * Returns true as soon as any entry with this Id, in any pick-up or drop-off list, has the
     * given state, ignoring case. If the pick-up entry is "picked" and the drop-off entry is still
     * empty, asking for "picked" returns true.
     */
    public static boolean isStateInReservation(Ride ride, int resId, String value) {
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).PickReservationList.size(); j++) {
                if (ride.Stations.get(i).PickReservationList.get(j).Id == resId && ride.Stations.get(i).PickReservationList.get(j).PassengerState.equalsIgnoreCase(value)) {
                    return true;
                }
            }
            for (int j = 0; j < ride.Stations.get(i).DropReservationList.size(); j++) {
                if (ride.Stations.get(i).DropReservationList.get(j).Id == resId && ride.Stations.get(i).DropReservationList.get(j).PassengerState.equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only pick-up lists are checked, and any pick-up entry with an empty state makes the result
     * false. A ride with no pick-up entries returns true.
     */
    public static boolean isAllReservationPerRideSettedAnyAction(Ride ride) {
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).PickReservationList.size(); j++) {
                if (ride.Stations.get(i).PickReservationList.get(j).PassengerState.equalsIgnoreCase("")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each drop-off entry must be either dropped or no-show. An empty or picked drop-off state
     * fails the check. Pick-up entries are not looked at, and a ride with no drop-offs returns
     * true.
     */
    public static boolean isAllReservationCompleted(Ride ride) {
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).DropReservationList.size(); j++) {
                if (!ride.Stations.get(i).DropReservationList.get(j).PassengerState.equalsIgnoreCase(DROPED_VALUE)
                        && !ride.Stations.get(i).DropReservationList.get(j).PassengerState.equalsIgnoreCase(NOSHOW_VALUE)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Pick-up lists are scanned first, then drop-off lists, and the first entry that is not a
     * no-show returns false. An empty station list, or stations with no reservations at all, gives
     * true.
     */
    public static boolean isAllReservationNoShowed(List<Station> listStations) {
        for (int i = 0; i < listStations.size(); i++) {
            for (int j = 0; j < listStations.get(i).PickReservationList.size(); j++) {
                if (!listStations.get(i).PickReservationList.get(j).PassengerState.equalsIgnoreCase(NOSHOW_VALUE)) {
                    return false;
                }
            }
        }
        for (int i = 0; i < listStations.size(); i++) {
            for (int j = 0; j < listStations.get(i).DropReservationList.size(); j++) {
                if (!listStations.get(i).DropReservationList.get(j).PassengerState.equalsIgnoreCase(NOSHOW_VALUE)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same test as isAllReservationPerRideSettedAnyAction, but on a bare station list. isEmpty()
     * here and equalsIgnoreCase("") there accept the same states.
     */
    public static boolean isAllReservationDoAnyAction(List<Station> listStations) {
        for (int i = 0; i < listStations.size(); i++) {
            for (int j = 0; j < listStations.get(i).PickReservationList.size(); j++) {
                if (listStations.get(i).PickReservationList.get(j).PassengerState.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unlike the ride-level checks, both the pick-up and the drop-off lists of the station must
     * have no empty state. A station with no reservations returns true.
     */
    public static boolean isAllReservationPerStationSettedAnyAction(Station station) {
        for (int j = 0; j < station.PickReservationList.size(); j++) {
            if (station.PickReservationList.get(j).PassengerState.equalsIgnoreCase("")) {
                return false;
            }
        }
        for (int j = 0; j < station.DropReservationList.size(); j++) {
            if (station.DropReservationList.get(j).PassengerState.equalsIgnoreCase("")) {
                return false;
            }
        }
        return true;
    }

    // True when some, but not all, reservations of the station already have a state
    public static boolean isOneOfTwoReservationPerStationSettedAnyAction(Station station) {
        // listLength and cont refer to the same list: pick-ups when there are any, otherwise
        // drop-offs. The two lists are never mixed.
        int listLength;
        int cont = 0;
        if (station.PickReservationList.size() > 0) {
            listLength = station.PickReservationList.size();
            for (int j = 0; j < station.PickReservationList.size(); j++) {
                if (!station.PickReservationList.get(j).PassengerState.equalsIgnoreCase("")) {
                    cont++;
                }
            }
        } else {
            listLength = station.DropReservationList.size();
            for (int j = 0; j < station.DropReservationList.size(); j++) {
                if (!station.DropReservationList.get(j).PassengerState.equalsIgnoreCase("")) {
                    cont++;
                }
            }
        }

        // Example with 3 pick-ups: 1 set gives cont=1, not equal to 3, so true. 3 set gives cont
        // equal to listLength, so false. None set gives cont=0, so false. An empty station also
        // gives false.
        if (cont > 0) {
            if (cont != listLength) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Per-station form of isAllReservationCompleted: only drop-off entries are checked, and each
     * must be dropped or no-show. A station with only pick-ups returns true.
     */
    public static boolean isAllReservationPerStationCompleted(Station station) {
        for (int j = 0; j < station.DropReservationList.size(); j++) {
            if (!station.DropReservationList.get(j).PassengerState.equalsIgnoreCase(DROPED_VALUE)
                    && !station.DropReservationList.get(j).PassengerState.equalsIgnoreCase(NOSHOW_VALUE)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects every drop-off entry whose state is not DROPED_VALUE. No-show and empty entries are
     * both included, unlike isAllReservationCompleted, which accepts no-shows. The returned list
     * is new, but its elements are the ride's own Reservation objects.
     */
    public static List<Reservation> returnReservationNotCompleted(Ride ride) {
        List<Reservation> listVal = new ArrayList<>();
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).DropReservationList.size(); j++) {
                if (!ride.Stations.get(i).DropReservationList.get(j).PassengerState.equalsIgnoreCase(DROPED_VALUE)) {
                    listVal.add(ride.Stations.get(i).DropReservationList.get(j));
                }
            }
        }
        return listVal;
    }

    /**
     * Only pick-up entries with an empty state are returned. Picked and no-show pick-ups are both
     * left out.
     */
    public static List<Reservation> returnReservationNotPicked(Ride ride) {
        List<Reservation> listVal = new ArrayList<>();
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).PickReservationList.size(); j++) {
                if (ride.Stations.get(i).PickReservationList.get(j).PassengerState.equalsIgnoreCase("")) {
                    listVal.add(ride.Stations.get(i).PickReservationList.get(j));
                }
            }
        }
        return listVal;
    }

    /**
     * Uses the same list choice as isOneOfTwoReservationPerStationSettedAnyAction. When a station
     * has pick-ups, its drop-off entries are not examined even if they are empty.
     */
    public static List<Reservation> returnAllReservationNotPickedByStation(Station station) {
        List<Reservation> returnVal = new ArrayList<>();

        if (station.PickReservationList.size() > 0) {
            for (int j = 0; j < station.PickReservationList.size(); j++) {
                if (station.PickReservationList.get(j).PassengerState.equalsIgnoreCase("")) {
                    returnVal.add(station.PickReservationList.get(j));
                }
            }
        } else {
            for (int j = 0; j < station.DropReservationList.size(); j++) {
                if (station.DropReservationList.get(j).PassengerState.equalsIgnoreCase("")) {
                    returnVal.add(station.DropReservationList.get(j));
                }
            }
        }

        return returnVal;
    }

    /**
     * resId is matched against Moovexresid as a string, ignoring case, and not against the int Id
     * used elsewhere in this class.
     */
    public static String getStationName(Ride ride, String resId) {
        String address = null;
        switch (ride.Direction) {
            // For DIRECTION_TO_CITY the first station's address is returned whatever resId is, and
            // an empty Stations list throws IndexOutOfBoundsException.
            case DIRECTION_TO_CITY:
                address = ride.Stations.get(0).getAddress();
                break;
            case DIRECTION_TO_AIRPORT:
                // The label lets the inner match leave both loops at once, so the first station
                // whose drop-off list holds the reservation wins. With no match, address stays
                // null.
                stop:
                for (int i = 0; i < ride.Stations.size(); i++) {
                    if (ride.Stations.get(i).DropReservationList.size() > 0) {
                        for (int j = 0; j < ride.Stations.get(i).DropReservationList.size(); j++) {
                            if (ride.Stations.get(i).DropReservationList.get(j).Moovexresid.equalsIgnoreCase(resId)) {
                                address = ride.Stations.get(i).getAddress();
                                break stop;
                            }
                        }
                    }
                }
                break;
            default:
                address = null;
                break;
        }
        return address;
    }

    /**
     * Sums Seates over the given list and returns the total as text. Seats of 2 and 3 give "5",
     * and an empty list gives "0".
     */
    public static String getPaxByStation(List<Reservation> reservationsList) {
        int seat = 0;
        for (int i = 0; i < reservationsList.size(); i++) {
            seat = seat + reservationsList.get(i).Seates;
        }
        return String.valueOf(seat);
    }

    // A payment taken during the ride counts as paid; otherwise only booked payment types "1" and "3" do
    public static boolean isReservationPaid(Reservation reservation) {
        // A non-null, non-empty ThisPaymentType takes priority over PaymentType. With
        // ThisPaymentType "0" the reservation is paid even if PaymentType is "0". Codes are
        // compared case-sensitively by switch.
        if (reservation.ThisPaymentType != null && !reservation.ThisPaymentType.equalsIgnoreCase("")) {
            switch (reservation.ThisPaymentType) {
                case "0":
                    return true;
                case "1":
                    return true;
                case "3":
                    return true;
                case "6":
                    return true;
                default:
                    return false;
            }
        } else {
            // Without a payment recorded during the ride, "0" and "6" count as unpaid here,
            // although the same codes count as paid in ThisPaymentType above.
            switch (reservation.PaymentType) {
                case "0":
                    return false;
                case "1":
                    return true;
                case "3":
                    return true;
                case "6":
                    return false;
                default:
                    return false;
            }
        }
    }

    /**
     * Each non-no-show reservation must pass the same rule as isReservationPaid. No-show entries
     * are skipped, so a station where everyone is a no-show returns true.
     */
    public static boolean isAllReservatiosPaidByStation(Station station) {
        if (station.PickReservationList.size() > 0) {
            for (int i = 0; i < station.PickReservationList.size(); i++) {
                // The break statements in the switches below leave only the switch, so the loop
                // goes on to the next reservation. Only a return ends the check early.
                if (!station.PickReservationList.get(i).PassengerState.equalsIgnoreCase(NOSHOW_VALUE)) {
                    if (station.PickReservationList.get(i).ThisPaymentType != null && !station.PickReservationList.get(i).ThisPaymentType.equalsIgnoreCase("")) {
                        switch (station.PickReservationList.get(i).ThisPaymentType) {
                            case "0":
                                break;
                            case "1":
                                break;
                            case "3":
                                break;
                            case "6":
                                break;
                            default:
                                return false;
                        }
                    } else {
                        switch (station.PickReservationList.get(i).PaymentType) {
                            case "0":
                                return false;
                            case "1":
                                break;
                            case "3":
                                break;
                            case "6":
                                return false;
                            default:
                                return false;
                        }
                    }
                }
            }
        } else {
            // With no pick-ups, the drop-off list is checked with identical rules. A station with
            // neither list filled returns true.
            for (int i = 0; i < station.DropReservationList.size(); i++) {
                if (!station.DropReservationList.get(i).PassengerState.equalsIgnoreCase(NOSHOW_VALUE)) {
                    if (station.DropReservationList.get(i).ThisPaymentType != null && !station.DropReservationList.get(i).ThisPaymentType.equalsIgnoreCase("")) {
                        switch (station.DropReservationList.get(i).ThisPaymentType) {
                            case "0":
                                break;
                            case "1":
                                break;
                            case "3":
                                break;
                            case "6":
                                break;
                            default:
                                return false;
                        }
                    } else {
                        switch (station.DropReservationList.get(i).PaymentType) {
                            case "0":
                                return false;
                            case "1":
                                break;
                            case "3":
                                break;
                            case "6":
                                return false;
                            default:
                                return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Copies the transactions reference from the given reservation onto every pick-up and drop-off
     * entry with the same Id. Both then point to the same list object.
     */
    public static void updateTransactionList(Ride ride, Reservation reservation) {
        for (int i = 0; i < ride.Stations.size(); i++) {
            List<Reservation> pickssResevas = ride.Stations.get(i).PickReservationList;
            List<Reservation> dropssResevas = ride.Stations.get(i).DropReservationList;
            for (Reservation resevaItr : pickssResevas) {
                if (resevaItr.Id == reservation.Id) {
                    // indexOf finds the position of the element being iterated, and only a field
                    // is assigned, so the list's structure is not changed during the for-each
                    // loop.
                    ride.Stations.get(i).PickReservationList.get(pickssResevas.indexOf(resevaItr)).transactions = reservation.transactions;
                }
            }
            for (Reservation resevaItr : dropssResevas) {
                if (resevaItr.Id == reservation.Id) {
                    ride.Stations.get(i).DropReservationList.get(dropssResevas.indexOf(resevaItr)).transactions = reservation.transactions;
                }
            }
        }
    }

    /**
     * Returns the reservations that isAllReservatiosPaidByStation would reject, using the same
     * pick-up-or-drop-off choice and the same no-show skip. For example, PaymentType "0" with no
     * ThisPaymentType is added, while ThisPaymentType "0" is not.
     */
    public static List<Reservation> returnAllReservatiosNotPaidByStation(Station station) {
        List<Reservation> reservationsList = new ArrayList<>();
        if (station.PickReservationList.size() > 0) {
            for (int i = 0; i < station.PickReservationList.size(); i++) {
                if (!station.PickReservationList.get(i).PassengerState.equalsIgnoreCase(NOSHOW_VALUE)) {
                    if (station.PickReservationList.get(i).ThisPaymentType != null && !station.PickReservationList.get(i).ThisPaymentType.equalsIgnoreCase("")) {
                        switch (station.PickReservationList.get(i).ThisPaymentType) {
                            case "0":
                                break;
                            case "1":
                                break;
                            case "3":
                                break;
                            case "6":
                                break;
                            default:
                                reservationsList.add(station.PickReservationList.get(i));
                                break;
                        }
                    } else {
                        switch (station.PickReservationList.get(i).PaymentType) {
                            case "0":
                                reservationsList.add(station.PickReservationList.get(i));
                                break;
                            case "1":
                                break;
                            case "3":
                                break;
                            case "6":
                                reservationsList.add(station.PickReservationList.get(i));
                                break;
                            default:
                                reservationsList.add(station.PickReservationList.get(i));
                                break;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < station.DropReservationList.size(); i++) {
                if (!station.DropReservationList.get(i).PassengerState.equalsIgnoreCase(NOSHOW_VALUE)) {
                    if (station.DropReservationList.get(i).ThisPaymentType != null && !station.DropReservationList.get(i).ThisPaymentType.equalsIgnoreCase("")) {
                        switch (station.DropReservationList.get(i).ThisPaymentType) {
                            case "0":
                                break;
                            case "1":
                                break;
                            case "3":
                                break;
                            case "6":
                                break;
                            default:
                                reservationsList.add(station.DropReservationList.get(i));
                                break;
                        }
                    } else {
                        switch (station.DropReservationList.get(i).PaymentType) {
                            case "0":
                                reservationsList.add(station.DropReservationList.get(i));
                                break;
                            case "1":
                                break;
                            case "3":
                                break;
                            case "6":
                                reservationsList.add(station.DropReservationList.get(i));
                                break;
                            default:
                                reservationsList.add(station.DropReservationList.get(i));
                                break;
                        }
                    }
                }
            }
        }
        return reservationsList;
    }

    /**
     * Returns the first pick-up entry with this Id, scanning stations in order, or null if there
     * is none. Drop-off entries are ignored.
     */
    public static Reservation getPicksResByResId(Ride ride, int resId) {
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).PickReservationList.size(); j++) {
                if (ride.Stations.get(i).PickReservationList.get(j).Id == resId) {
                    return ride.Stations.get(i).PickReservationList.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Drop-off counterpart of getPicksResByResId. It returns the first match or null.
     */
    public static Reservation getDropsResByResId(Ride ride, int resId) {
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).DropReservationList.size(); j++) {
                if (ride.Stations.get(i).DropReservationList.get(j).Id == resId) {
                    return ride.Stations.get(i).DropReservationList.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Updates every pick-up and drop-off entry of the reservation with the same payment data. The
     * ThisPaymentType it writes takes priority over PaymentType in isReservationPaid.
     */
    public static void setReservationPaid(Ride ride, int resId, String authCode, String paymentID, PAYMENTMETHOD paymentmethod, String amount, String vPaymentStatus) {
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).PickReservationList.size(); j++) {
                if (ride.Stations.get(i).PickReservationList.get(j).Id == resId) {
                    ride.Stations.get(i).PickReservationList.get(j).AuthCode = authCode;
                    ride.Stations.get(i).PickReservationList.get(j).PaymentID = paymentID;
                    ride.Stations.get(i).PickReservationList.get(j).Amount = amount;
                    ride.Stations.get(i).PickReservationList.get(j).PaymentStatus = vPaymentStatus;

                    // The method maps to the code that the payment checks read: CC becomes "1",
                    // CASH "0", DIRECT "3" and VOUCHER "6". All four are in the paid set for
                    // ThisPaymentType, so after this call isReservationPaid returns true. Any
                    // other method leaves ThisPaymentType unchanged.
                    switch (paymentmethod) {
                        case CC:
                            ride.Stations.get(i).PickReservationList.get(j).ThisPaymentType = String.valueOf(1);
                            break;
                        case CASH:
                            ride.Stations.get(i).PickReservationList.get(j).ThisPaymentType = String.valueOf(0);
                            break;
                        case DIRECT:
                            ride.Stations.get(i).PickReservationList.get(j).ThisPaymentType = String.valueOf(3);
                            break;
                        case VOUCHER:
                            ride.Stations.get(i).PickReservationList.get(j).ThisPaymentType = String.valueOf(6);
                            break;
                    }
                }
            }
            for (int j = 0; j < ride.Stations.get(i).DropReservationList.size(); j++) {
                if (ride.Stations.get(i).DropReservationList.get(j).Id == resId) {
                    ride.Stations.get(i).DropReservationList.get(j).AuthCode = authCode;
                    ride.Stations.get(i).DropReservationList.get(j).PaymentID = paymentID;
                    ride.Stations.get(i).DropReservationList.get(j).Amount = amount;
                    ride.Stations.get(i).DropReservationList.get(j).PaymentStatus = vPaymentStatus;

                    switch (paymentmethod) {
                        case CC:
                            ride.Stations.get(i).DropReservationList.get(j).ThisPaymentType = String.valueOf(1);
                            break;
                        case CASH:
                            ride.Stations.get(i).DropReservationList.get(j).ThisPaymentType = String.valueOf(0);
                            break;
                        case DIRECT:
                            ride.Stations.get(i).DropReservationList.get(j).ThisPaymentType = String.valueOf(3);
                            break;
                        case VOUCHER:
                            ride.Stations.get(i).DropReservationList.get(j).ThisPaymentType = String.valueOf(6);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Assigns the given voucher list reference to every entry with this Id, in both pick-up and
     * drop-off lists.
     */
    public static void updateVouchersListRerReservation(Ride ride, int resId, List<String> vouchers) {
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).PickReservationList.size(); j++) {
                if (ride.Stations.get(i).PickReservationList.get(j).Id == resId) {
                    ride.Stations.get(i).PickReservationList.get(j).PassengerVoucherUrl = vouchers;
                }
            }
            for (int j = 0; j < ride.Stations.get(i).DropReservationList.size(); j++) {
                if (ride.Stations.get(i).DropReservationList.get(j).Id == resId) {
                    ride.Stations.get(i).DropReservationList.get(j).PassengerVoucherUrl = vouchers;
                }
            }
        }
    }

    /**
     * Adds up the Bag strings of the chosen list, the pick-ups when there are any, otherwise the
     * drop-offs. Null or empty Bag values are skipped, so "2", "" and "1" give 3. A non-numeric
     * value throws NumberFormatException from Integer.valueOf.
     */
    public static int returnBagsRerStation(Station station) {
        int bags = 0;
        if (station.PickReservationList.size() > 0) {
            for (int j = 0; j < station.PickReservationList.size(); j++) {
                if (station.PickReservationList.get(j).Bag != null && !station.PickReservationList.get(j).Bag.isEmpty()) {
                    bags = bags + Integer.valueOf(station.PickReservationList.get(j).Bag);
                }
            }
        } else {
            for (int j = 0; j < station.DropReservationList.size(); j++) {
                if (station.DropReservationList.get(j).Bag != null && !station.DropReservationList.get(j).Bag.isEmpty()) {
                    bags = bags + Integer.valueOf(station.DropReservationList.get(j).Bag);
                }
            }
        }
        return bags;
    }

    /**
     * Replaces the reservation's deposit images, in its pick-up and drop-off entries.
     */
    public static void updateDepositImagesPerReservation(Ride ride, int resId, List<String> updateImages) {
        // Every matching entry receives the same list reference, so the pick-up and drop-off
        // entries share one list after the call.
        for (int i = 0; i < ride.Stations.size(); i++) {
            for (int j = 0; j < ride.Stations.get(i).PickReservationList.size(); j++) {
                if (ride.Stations.get(i).PickReservationList.get(j).Id == resId) {
                    ride.Stations.get(i).PickReservationList.get(j).depositsUrl = updateImages;
                }
            }
            for (int j = 0; j < ride.Stations.get(i).DropReservationList.size(); j++) {
                if (ride.Stations.get(i).DropReservationList.get(j).Id == resId) {
                    ride.Stations.get(i).DropReservationList.get(j).depositsUrl = updateImages;
                }
            }
        }
    }

    /**
     * Counts stations with at least one pick-up, not the reservations. Stations with 2, 0 and 1
     * pick-ups give 2.
     */
    public static int returnSizePickUpStations(List<Station> stations) {
        int picks = 0;
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).PickReservationList.size() > 0) {
                picks++;
            }
        }
        return picks;

    }

    /**
     * Counts stations with at least one drop-off. A station with both pick-ups and drop-offs
     * counts both here and in returnSizePickUpStations.
     */
    public static int returnSizeDropOffUpStations(List<Station> stations) {
        int drops = 0;
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).DropReservationList.size() > 0) {
                drops++;
            }
        }
        return drops;
    }


}
