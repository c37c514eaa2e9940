/*
 * Serializable callback passing a passenger's position as a Maps LatLng value.
 */
package renrano.driverapplication.common.interfaces;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public interface OnShowPassengerLocation extends Serializable {
    void LocationPassenger(LatLng latLng);
}
