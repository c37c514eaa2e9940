/*
 * Reverse-geocodes a point into the app's Address entity through one shared Geocoder. Init must
 * run first, because the Place and LatLng overloads both funnel into the Location overload that
 * queries it.
 */
package com.renrano.core.utils;

import android.content.Context;
import android.location.Geocoder;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.renrano.core.network.entity.common.Address;
import com.renrano.core.network.entity.common.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressUtils {
    private static Geocoder geocoder;

    public static void Init(Context context, Locale locale) {
        geocoder = new Geocoder(context, locale);
    }

    public static Address buildAddress(Place place) throws IOException {
        return buildAddress(place.getLatLng());
    }

    public static Address buildAddress(LatLng latLng) throws IOException {
        return buildAddress(new Location(latLng.latitude, latLng.longitude));
    }

    public static Address buildAddress(Location location) throws IOException {
        // Only one result is requested, and an IOException from the geocoder propagates to the
        // caller.
        List<android.location.Address> addresses = geocoder.getFromLocation(
                location.Latitude, location.Longitude, 1);
        if (addresses.size() > 0) {
            android.location.Address address = addresses.get(0);
            // The fifth field is always empty here, and the other parts may be null when the
            // geocoder lacks them.
            return new Address(address.getCountryName(),
                    address.getAdminArea(), //state or governorate
                    address.getLocality(), //city
                    address.getThoroughfare(), //street
                    "", location);
        }
        // When there is no match, an Address is still returned, holding empty strings and the
        // original location.
        return new Address("", "", "", "", "", location);
    }

    private Context context;
}
