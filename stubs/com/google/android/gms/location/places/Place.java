/* Stand-in for the legacy Google Places API type (Play services, a host program): a picked place. */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();

    CharSequence getAddress();
}
