/*
 * Gson result holding a list of LocationSettings.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.LocationSettings;

import java.util.List;

public class SettingsResult extends ResultObject {

    /**
     * Filled from the lowercase key settings; null when the key is missing.
     */
    @SerializedName("settings")
    public List<LocationSettings> settingsList;

}
