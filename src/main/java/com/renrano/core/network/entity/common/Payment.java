/*
 * Gathers the payment data sent as JSON: card, contact phone, amount, coupon and program codes,
 * airline, chosen offer type and tip percentage. Order and commuter Guids link it to its order and
 * commuter.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Payment
{
    @SerializedName("CreditCard")
    public CreditCard CreditCard;

    @SerializedName("PhoneToContact")
    public String PhoneToContact;

    @SerializedName("Amount")
    public float Amount;

    @SerializedName("Coupon")
    public String Coupon;

    @SerializedName("ProgramCode")
    public String ProgramCode;

    @SerializedName("Airline")
    public String Airline;

    /**
     * Uses the same key as RideOfferTypeId in RideOffer and StationBasedRideOffer.
     */
    @SerializedName("RideOfferTypeId")
    public int RideOfferTypeId;

    @SerializedName("OrderGuid")
    public String OrderGuid;

    @SerializedName("CommuterGuid")
    public String CommuterGuid;

    @SerializedName("DriverTipPercentage")
    public int DriverTipPercentage;

    /**
     * airLine comes before programCode in the arguments, the reverse of the field order.
     */
    public Payment(CreditCard creditCard,String phoneToContact ,float amount,String coupon,String airLine,String programCode,String orderGuid,String commuterGuid ,int rideOfferTypeId, int driverTipPercentage)
    {
        PhoneToContact = phoneToContact;
        Amount = amount;
        Coupon = coupon;
        Airline = airLine;
        ProgramCode = programCode;
        // Both commuterGuid and orderGuid must be non-null, because equals is called on each.
        // Empty strings are replaced by the all-zero UUID text, as Order does.
        CommuterGuid = commuterGuid.equals("") ? new UUID(0,0).toString() : commuterGuid;
        OrderGuid = orderGuid.equals("") ? new UUID(0,0).toString() : orderGuid;
        RideOfferTypeId = rideOfferTypeId;
        CreditCard = creditCard;
        DriverTipPercentage = driverTipPercentage;
    }
}
