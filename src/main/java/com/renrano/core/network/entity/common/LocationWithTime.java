/*
 * Pairs a coordinate with its creation time and serializes them under the keys "Latitude",
 * "Longitude" and "CreatedOn".
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationWithTime implements Serializable {

        @SerializedName("Latitude")
        public double Latitude;

        @SerializedName("Longitude")
        public double Longitude;

        /**
         * CreatedOn stays text; this class does no date parsing.
         */
        @SerializedName("CreatedOn")
        public String CreatedOn;

        public LocationWithTime(double latitude, double longitude,String createdOn)
        {
            Latitude = latitude;
            Longitude = longitude;
            CreatedOn = createdOn;
        }

}
