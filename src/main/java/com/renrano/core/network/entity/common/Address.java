/*
 * Holds one postal address and an optional map Location, mapped to JSON keys by Gson and
 * Serializable so it can be passed between components. toString builds a display text from it. If
 * the location title is present it returns that title; otherwise it joins the non-empty address
 * parts with commas.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable
{
    @SerializedName("Country")
    public String Country;

    @SerializedName("State")
    public String State;

    @SerializedName("City")
    public String City;

    @SerializedName("Street")
    public String Street;

    @SerializedName("HouseNumber")
    public String HouseNumber;

    @SerializedName("Location")
    public Location Location;

    public Address(String country, String state, String city, String street, String houseNumber, com.renrano.core.network.entity.common.Location location)
    {
        Country = country;
        State = state;
        City = city;
        Street = street;
        HouseNumber = houseNumber;
        Location = location;
    }

    @Override
    public String toString() {
        // A non-empty Location title wins over every address part, even when those parts are
        // filled.
        if(Location != null && Location.Title != null && !Location.Title.isEmpty())
        {
            return Location.Title;
        }
        else
        {
            String add = "";
            if(Country != null && !Country.isEmpty())
                add += Country +",";

            if(State != null && !State.isEmpty())
                add += State +",";

            if(City != null && !City.isEmpty())
                add += City +",";

            if(Street != null && !Street.isEmpty())
                add += Street +",";

            if(HouseNumber != null && !HouseNumber.isEmpty())
                add += HouseNumber +",";


            // Each appended part ends with a comma, so the last character is cut: Country "US" and
            // City "Boston" build "US,Boston," and return "US,Boston". When no part is set, the
            // empty string is returned unchanged.
            return add.isEmpty() ? add : add.substring(0,add.length()-1);
        }
    }
}
