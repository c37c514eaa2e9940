/*
 * Stand-in for the Google Maps Android SDK model (see com/google/android/gms/maps/GoogleMap.java in stubs/).
 */
package com.google.android.gms.maps.model;

public final class JointType {
    public static final int DEFAULT = 0;
    public static final int BEVEL = 1;
    public static final int ROUND = 2;

    private JointType() {
    }
}
