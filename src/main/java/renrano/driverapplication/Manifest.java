/*
 * Holds the app's custom MAPS_RECEIVE permission name as a string constant.
 */
package renrano.driverapplication;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "renrano.driverapplication.permission.MAPS_RECEIVE";
    }
}
