/*
 * Receives location settings from JSON. It has no constructor, so Gson fills the fields directly.
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

public class LocationSettings {

        @SerializedName("Title")
        public String title;
        @SerializedName("Distance")
        public double Distance;
        @SerializedName("Unit")
        public String Unit;
        @SerializedName("Longitude")
        public double Longitude;
        /**
         * The Java field casing varies (latitude, Longitude, title), but the annotations fix the
         * JSON keys.
         */
        @SerializedName("Latitude")
        public double latitude;
        @SerializedName("TitleMessage")
        public String titleMessage;
        @SerializedName("ContentMessage")
        public String contentMessage;
        /**
         * The key "useSettings" is the only one here that starts in lower case. Its value is read
         * as an int.
         */
        @SerializedName("useSettings")
        public int useSettings;
}
