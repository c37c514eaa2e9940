/*
 * Holds card details as plain strings under matching JSON keys. Payment nests one instance.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

public class CreditCard
{
    @SerializedName("CreditCardNumber")
    public String CreditCardNumber;

    @SerializedName("Month")
    public String Month;

    @SerializedName("Year")
    public String Year;

    @SerializedName("CVV")
    public String CVV;

    @SerializedName("CreditCardClientName")
    public String CreditCardClientName;

    /**
     * Month and Year are kept exactly as passed. The constructor checks nothing, so format and
     * range are left to the caller.
     */
    public CreditCard(String creditCardNumber,String month,String year,String cvv ,String creditCardClientName)
    {
        CreditCardNumber = creditCardNumber;
        Month = month;
        Year = year;
        CVV = cvv;
        CreditCardClientName = creditCardClientName;
    }
}
