/*
 * Plain bean with private fields and one getter/setter pair per field. It covers an id,
 * coordinates, a title and some address parts. It has no constructor or annotations, so Gson would
 * read and write keys named after the fields, such as "ID" and "Latitude".
 */
package com.renrano.core.network.entity.common;

public class Places {

    /**
     * Fields stay null or zero until a setter or Gson fills them.
     */
    private int ID;

    private double Latitude;

    private double Longitude;


    private String Title;

    /**
     * Unlike Address, it has no State or HouseNumber.
     */
    private String Country;

    private String City;

    private String Street;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
