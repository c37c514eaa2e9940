/*
 * Builds Location objects, maps a unit string to UNITDISTANCE, requests directions from
 * DirectionService, and computes great-circle distance with the haversine formula, using an Earth
 * radius chosen by unit.
 */
package renrano.driverapplication.common.utils;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.model.DirectionsResult;

import renrano.driverapplication.R;
import renrano.driverapplication.common.managers.map_managers.DirectionService;
import renrano.driverapplication.enums.UNITDISTANCE;

public class LocationHelper {


    /**
     * Earth radii for the haversine result; the returned distance is in the unit of whichever
     * radius is chosen.
     */
    private static final double EARTH_RADIOS_KM  = 6378.16;
    private static final double EARTH_RADIOS_MI  = 3963.20;

    public static Location initLocation(double lat, double lng){
        Location location = new Location("location");
        location.setLatitude(lat);
        location.setLongitude(lng);

        return location;
    }

    public static UNITDISTANCE initUnit(String unit){
        // Any string other than "KM" in any letter case, including unknown values, maps to MI; a
        // null unit throws NullPointerException.
        return unit.equalsIgnoreCase(UNITDISTANCE.KM.name())? UNITDISTANCE.KM:UNITDISTANCE.MI;
    }

    public DirectionsResult getDistance(Location source, Location dest, Context context){
        // Creates a new DirectionService on every call, using the key from string resources.
        return new DirectionService(context.getString(R.string.DIRECTION_API_KEY))
                .directionsResult(new LatLng(source.getLatitude(), source.getLongitude()),
                      new LatLng(dest.getLatitude(), dest.getLongitude()));
    }


    /*
    This method will return the distance between 2 locations
    @param source the location of source
    @param dest the location of destination
     */
    public static double CalculateRadiosBetween2Locations(Location source, Location dest, UNITDISTANCE unitdistance){

        // Any unit other than KM, including null, uses the mile radius.
        double EARTH_RADIOS = (unitdistance == UNITDISTANCE.KM) ? EARTH_RADIOS_KM: EARTH_RADIOS_MI;

        double latitude_difference = Math.toRadians(dest.getLatitude()-source.getLatitude());
        double longitude_difference = Math.toRadians(dest.getLongitude()-source.getLongitude());
        double latitude_source = Math.toRadians(source.getLatitude());
        double latitude_dest = Math.toRadians(dest.getLatitude());

        //a = sin²(Δlat/2) + sin²(Δlong/2).cos(lat1).cos(lat2)
        double a = Math.sin(latitude_difference/2) * Math.sin(latitude_difference/2) +
                Math.sin(longitude_difference/2)*Math.sin(longitude_difference/2)* Math.cos(latitude_source) * Math.cos(latitude_dest);

        //c = 2.atan2(√(a), √(1−a))
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        // Example: two points one degree of latitude apart give c ≈ 0.017453 rad, so the result is
        // 6378.16 × 0.017453 ≈ 111.32 km, or 3963.20 × 0.017453 ≈ 69.17 mi.
        return EARTH_RADIOS * c;

    }

}
