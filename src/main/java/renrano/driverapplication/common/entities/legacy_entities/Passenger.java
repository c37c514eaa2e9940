/*
 * A passenger on an order, parsed from JSON and passed around as Serializable. It holds identity
 * and phones, the pickup point, a seat count, two optional contact people, alternate name and
 * address fields, flight and payment details, and driver notes. Two strings hold PassengerState
 * names: passengerState comes from "status" and passengerStation is set locally, and the enum
 * getters convert them back. Beyond the JSON fields, it carries station-off numbers, an absence
 * reason and a paid flag.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Passenger implements Serializable {

    @SerializedName("id")
    public int Id;

    @SerializedName("name")
    public String FullName;

    @SerializedName("phone")
    public String MobileNumber;

    /**
     * Private, and read through getHomeNumber, which may return null.
     */
    @SerializedName("phoneHome")
    private String HomeNumber;

    @SerializedName("lat")
    public double Latitude;

    @SerializedName("lon")
    public double Longitude;

    @SerializedName("address")
    public String Address;

    /**
     * Fields without SerializedName still map to JSON keys equal to their own names when Gson
     * parses this class.
     */
    public int passengerStationOff;

    /**
     * Holds a PassengerState name as written by the constructor, so getPassengerStationEnum can
     * convert it back; setPassengerStation accepts any string.
     */
    public String passengerStation;

    @SerializedName("status")
    public String passengerState;

    /**
     * Seat count; the full constructor sets it to 0 and setSeates changes it.
     */
    @SerializedName("seats")
    public int Seates;

    @SerializedName("phonePerson1")
    @Nullable
    public String FirstPhonePerson;


    @SerializedName("namePerson1")
    @Nullable
    public String FirstNamePerson;

    @SerializedName("phonePerson2")
    @Nullable
    public String SecondPhonePerson;

    @SerializedName("namePerson2")
    @Nullable
    public String SecondNamePerson;

    @SerializedName("arabicname")
    @Nullable
    public String Arabicname;

    @SerializedName("arrabicaddress")
    @Nullable
    public String ArrabicAddress;

    @SerializedName("reservationHour")
    public String ReservationHour;

    @SerializedName("vouchers")
    public List<String> PassengerVoucherUrl;

    public String passengerReasonAbsence;

    @SerializedName("HudsonID")
    public String HudsonId;

    @SerializedName("Fare")
    public String Fare;

    @SerializedName("FlightNumber")
    public String FlightNumber;

    @SerializedName("Airline")
    public String Airline;

    @SerializedName("PaymentType")
    public String PaymentType;

    @SerializedName("FlightTOD")
    public String FlighDate;

    @SerializedName("PickupLocation")
    public String PickupLocation;

    @SerializedName("PickupAddr")
    public String PickUpAddress;

    @SerializedName("DropOffLocation")
    public String DropOffLocation;

    @SerializedName("DropOffAddr")
    public String DropOffAddress;

    @SerializedName("Terminal")
    public String Terminal;

    @SerializedName("moovexresid")
    public String moovexresid;

    @SerializedName("ThisPaymentType")
    public String ThisPaymentType;

    @SerializedName("Variance")
    public String variance;

    @SerializedName("PaymentID")
    public String PaymentID;

    @SerializedName("SpecialInstr")
    public String noteToDriver;

    @SerializedName("AuthCode")
    public String AuthCode;

    /**
     * No method here reads or writes it; it is set directly on the field.
     */
    public int passengerIndexOnListStationOff;

    /**
     * Private paid flag, false by default and changed only through setPaid.
     */
    private boolean isPaid;

    /**
     * Used by Gson and by callers that fill the fields through setters.
     */
    public Passenger() {
    }

    /**
     * Builds a passenger without JSON. passeStation is stored as its enum name in
     * passengerStation, while passengerState is kept as given. Seats start at 0, and the contact,
     * flight and payment fields stay null. A null passeStation throws NullPointerException inside
     * getStateString.
     */
    public Passenger(int id, String fullName, String mobileNumber, String homeNumber, double latitude, double longitude, String address, PassengerState passeStation, String passengerState) {
        Id = id;
        FullName = fullName;
        MobileNumber = mobileNumber;
        HomeNumber = homeNumber;
        Latitude = latitude;
        Longitude = longitude;
        Address = address;
        this.passengerStation = getStateString(passeStation);
        this.passengerState = passengerState;
        this.Seates = 0;
    }

    public int getPassengerStationOff() {
        return passengerStationOff;
    }

    public void setPassengerStationOff(int passengerStationOff) {
        this.passengerStationOff = passengerStationOff;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setSeates(int seates) {
        this.Seates = seates;
    }

    public void setHomeNumber(String homeNumber) {
        HomeNumber = homeNumber;
    }

    public void setFirstPhonePerson(@Nullable String firstPhonePerson) {
        FirstPhonePerson = firstPhonePerson;
    }

    public void setFirstNamePerson(@Nullable String firstNamePerson) {
        FirstNamePerson = firstNamePerson;
    }

    public void setSecondPhonePerson(@Nullable String secondPhonePerson) {
        SecondPhonePerson = secondPhonePerson;
    }

    public void setSecondNamePerson(@Nullable String secondNamePerson) {
        SecondNamePerson = secondNamePerson;
    }

    public void setArabicname(@Nullable String arabicname) {
        Arabicname = arabicname;
    }

    public void setArrabicAddress(@Nullable String arrabicAddress) {
        ArrabicAddress = arrabicAddress;
    }

    public void setPassengerState(String passengerState) {
        this.passengerState = passengerState;
    }

    public void setReservationHour(String reservationHour) {
        ReservationHour = reservationHour;
    }

    public void setPassengerVoucherUrl(List<String> passengerVoucherUrl) {
        PassengerVoucherUrl = passengerVoucherUrl;
    }

    public void setPassengerReasonAbsence(String passengerReasonAbsence) {
        this.passengerReasonAbsence = passengerReasonAbsence;
    }

    public void setPassengerStation(String passengerStation) {
        this.passengerStation = passengerStation;
    }

    public void setHudsonId(String hudsonId) {
        HudsonId = hudsonId;
    }

    public void setFare(String fare) {
        Fare = fare;
    }

    public void setFlighDate(String flighDate) {
        FlighDate = flighDate;
    }

    public void setFlightNumber(String flightNumber) {
        FlightNumber = flightNumber;
    }

    public void setAirline(String airline) {
        Airline = airline;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public void setPickupLocation(String pickupLocation) {
        PickupLocation = pickupLocation;
    }

    public void setPickUpAddress(String pickUpAddress) {
        PickUpAddress = pickUpAddress;
    }

    public void setDropOffLocation(String dropOffLocation) {
        DropOffLocation = dropOffLocation;
    }

    public void setDropOffAddress(String dropOffAddress) {
        DropOffAddress = dropOffAddress;
    }

    public void setMoovexresid(String moovexresid) {
        this.moovexresid = moovexresid;
    }

    public void setVariance(String variance) {
        this.variance = variance;
    }

    public void setNoteToDriver(String noteToDriver) {
        this.noteToDriver = noteToDriver;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public int getSeates() {
        return Seates;
    }

    public String getPassengerState() {
        return passengerState;
    }

    public String getPassengerReasonAbsence() {
        return passengerReasonAbsence;
    }

    /**
     * Returns the constant's name, for example PICKUP becomes "PICKUP", which is the form valueOf
     * expects.
     */
    public String getStateString(PassengerState state) {
        return state.toString();
    }


    /**
     * valueOf needs the exact constant name: "NOSHOW" gives NOSHOW, while "noshow" or any unknown
     * text throws IllegalArgumentException, and a null state throws NullPointerException.
     */
    public PassengerState getPassengerStateEnum() {
        return PassengerState.valueOf(passengerState);
    }

    /**
     * Same rule for passengerStation, which the full constructor fills with a valid name. Objects
     * built by the no-argument constructor or by Gson may hold null here.
     */
    public PassengerState getPassengerStationEnum() {
        return PassengerState.valueOf(passengerStation);
    }

    public int getId() {
        return Id;
    }

    public String getFullName() {
        return FullName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public double getLatitude() {
        return this.Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * The home number, both contact people and the alternate name and address may be absent from
     * JSON, so callers of these getters must handle null.
     */
    @Nullable
    public String getHomeNumber() {
        return HomeNumber;
    }

    @Nullable
    public String getFirstPhonePerson() {
        return FirstPhonePerson;
    }

    @Nullable
    public String getFirstNamePerson() {
        return FirstNamePerson;
    }

    @Nullable
    public String getSecondPhonePerson() {
        return SecondPhonePerson;
    }

    @Nullable
    public String getSecondNamePerson() {
        return SecondNamePerson;
    }

    @Nullable
    public String getArabicname() {
        return Arabicname;
    }

    @Nullable
    public String getArrabicAddress() {
        return ArrabicAddress;
    }
}
