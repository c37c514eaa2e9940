/*
 * Holds an id, a creation time as text and a Maps LatLng. It has no Gson annotations, so Gson
 * would use the Java field names as keys.
 */
package com.renrano.core.network.entity.common;

import com.google.android.gms.maps.model.LatLng;

public class Pick
{
    public int Id;

    public String OnCreate;

    public LatLng Location;

    public Pick(int id, String onCreate, LatLng location)
    {
        Id = id;
        OnCreate = onCreate;
        Location = location;
    }
}
