/*
 * Describes one passenger of a ride with the party counts, as mapped by Gson. Ride holds a list of
 * them.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Passenger implements Serializable {


    @SerializedName("CommuterGuid")
    public String CommuterGuid;

    @SerializedName("FirstName")
    public String FirstName;

    @SerializedName("LastName")
    public String LastName;

    @SerializedName("ImageUrl")
    public String ImageUrl;

    @SerializedName("PhoneNumber")
    public String PhoneNumber;

    @SerializedName("Adults")
    public int Adults;
    /**
     * The Java names differ from the JSON keys: Kids reads "KidsUnderThree" and Bags reads
     * "LargeBags".
     */
    @SerializedName("KidsUnderThree")

    public int Kids;
    @SerializedName("LargeBags")
    public int Bags;


    /**
     * The arguments come in the order adults, bags, kids, which differs from the field order.
     */
    public Passenger(String commuterGuid, String firstName,String lastName,String imageUrl,String phoneNumber,int adults,int bags,int kids)
    {
        CommuterGuid = commuterGuid;
        FirstName = firstName;
        LastName = lastName;
        ImageUrl = imageUrl;
        PhoneNumber = phoneNumber;
        Adults = adults;
        Bags = bags;
        Kids = kids;
    }
}
