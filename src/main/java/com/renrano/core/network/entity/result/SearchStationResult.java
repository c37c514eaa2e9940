/*
 * Gson result holding station-based ride offers read from the ListOffers key.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.StationBasedRideOffer;

import java.util.List;

public class SearchStationResult extends ResultObject {

    /**
     * Declared as List, so Gson fills it with an ArrayList.
     */
    @SerializedName("ListOffers")
    public List<StationBasedRideOffer> StationBasedRideOfferList;
}
