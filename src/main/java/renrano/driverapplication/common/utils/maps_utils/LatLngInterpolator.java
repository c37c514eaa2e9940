package renrano.driverapplication.common.utils.maps_utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the position a marker takes at a fraction (0..1) of its way from a to b.
 */
public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);
}
