/*
 * Gson result holding a list of Features objects.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Features;

import java.util.ArrayList;

public class GetFeaturesResult extends ResultObject {

    /**
     * Filled from the Features key; null when the key is missing.
     */
    @SerializedName("Features")
    public ArrayList<Features> featuresList;
}
