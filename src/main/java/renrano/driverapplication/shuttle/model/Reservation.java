/*
 * Serializable Gson model of one passenger reservation: pickup and drop-off places, coordinates,
 * flight, seat count, contact, payment fields, and lists of transactions and document URLs. Its
 * helpers reformat ReservationHour through DateTimeConverter, wrap the lat and lon fields in a
 * LatLng, and filter the transactions by payment type. Ride sums Seates over a station's
 * reservations to get that station's passenger count.
 */
package renrano.driverapplication.shuttle.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.common.utils.DateTimeConverter;

public class Reservation implements Serializable {

    @SerializedName("id")
    public int Id;
    @SerializedName("PickupLocation")
    public String PickupLocation;
    @SerializedName("PickupAddr")
    public String PickUpAddress;
    @SerializedName("lat")
    public double Latitude;
    @SerializedName("lon")
    public double Longitude;
    @SerializedName("DropOffLocation")
    public String DropOffLocation;
    @SerializedName("DropOffAddr")
    public String DropOffAddress;
    @SerializedName("address")
    public String Address;
    @SerializedName("FlightNumber")
    public String FlightNumber;
    @SerializedName("FlightTOD")
    public String FlighDate;
    @SerializedName("seats")
    public int Seates;
    @SerializedName("WResID")
    public String WResID;
    @SerializedName("reservationHour")
    public String ReservationHour;
    @SerializedName("name")
    public String FullName;
    @SerializedName("phone")
    public String MobileNumber;

    @SerializedName("HudsonID")
    public String HudsonId;

    @SerializedName("Baggage")
    public String Bag;

    @SerializedName("SpecialInstr")
    public String Note;

    @SerializedName("status")
    public String PassengerState;

    @SerializedName("transactions")
    public List<Transaction> transactions;

    @SerializedName("deposits")
    public List<String> depositsUrl;

    @SerializedName("vouchers")
    public List<String> PassengerVoucherUrl;

    @SerializedName("GroupAlias")
    public String GroupAlias;


    @SerializedName("service")
    public String service;

    @SerializedName("moovexresid")
    public String Moovexresid;

    @SerializedName("Fare")
    public String Fare;

    @SerializedName("Terminal")
    public String Terminal;

    @SerializedName("Airline")
    public String Airline;

    @SerializedName("ThisPaymentType")
    public String ThisPaymentType;

    @SerializedName("PaymentID")
    public String PaymentID;

    @SerializedName("Amount")
    public String Amount;

    @SerializedName("AuthCode")
    public String AuthCode;

    @SerializedName("PaymentStatus")
    public String PaymentStatus;

    @SerializedName("Variance")
    public String Variance;

    @SerializedName("PaymentType")
    public String PaymentType;

    /**
     * Expects ReservationHour as a date, a space and then a time, and passes only the part after
     * the first space to DateTimeConverter.convertTime. A value with no space throws
     * ArrayIndexOutOfBoundsException, and a null value throws NullPointerException.
     */
    public String getReservationHour() {
        String[] hourArray = ReservationHour.split(" ");
        String hour = hourArray[1];
        String rHour = DateTimeConverter.convertTime(hour);
        return rHour;
    }

    /**
     * Unlike getReservationHour, this passes the whole ReservationHour, date and time together, to
     * DateTimeConverter.convertDateUS.
     */
    public String getUsaFormat() {
        String rHour = DateTimeConverter.convertDateUS(ReservationHour);
        return rHour;
    }

    /**
     * Builds a new LatLng on every call. If the JSON had no lat or lon, the fields keep Java's
     * default of 0, so the result is 0,0.
     */
    public LatLng location() {
        return new LatLng(Latitude, Longitude);
    }

    /**
     * Returns a new list of the transactions whose ThisPaymentType equals the argument, ignoring
     * case. Only the types 0, 1, 3 and 6 are handled, so any other argument, such as 2, falls
     * through the switch and returns an empty list. For example, transactions typed 0, 1 and 0
     * with argument 0 give the first and third. A null argument throws in the switch, and so does
     * a null transactions list for a handled type.
     */
    public List<Transaction> getTransactionsByType(String paymentType) {

        List<Transaction> transactions1 = new ArrayList<>();
        switch (paymentType) {
            case "0":
                for (int i = 0; i < transactions.size(); i++) {
                    if (transactions.get(i).getThisPaymentType().equalsIgnoreCase("0")) {
                        transactions1.add(transactions.get(i));
                    }
                }
                break;
            case "1":
                for (int i = 0; i < transactions.size(); i++) {
                    if (transactions.get(i).getThisPaymentType().equalsIgnoreCase("1")) {
                        transactions1.add(transactions.get(i));
                    }
                }
                break;

            case "3":
                for (int i = 0; i < transactions.size(); i++) {
                    if (transactions.get(i).getThisPaymentType().equalsIgnoreCase("3")) {
                        transactions1.add(transactions.get(i));
                    }
                }
                break;

            case "6":
                for (int i = 0; i < transactions.size(); i++) {
                    if (transactions.get(i).getThisPaymentType().equalsIgnoreCase("6")) {
                        transactions1.add(transactions.get(i));
                    }
                }
                break;
        }

        return transactions1;
    }
}
