/*
 * Gson result holding the ride offers found by a search.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.RideOffer;

import java.util.ArrayList;

public class SearchRideResult extends ResultObject {

    /**
     * Read from the ListOffers key; null when absent.
     */
    @SerializedName("ListOffers")
    public ArrayList<RideOffer> ListOffers;
}
