/*
 * Plan response: the "passengers" array becomes PassengersStation entries and "stations" becomes
 * Station entries.
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

import java.util.ArrayList;
import java.util.List;

public class ResultPlan extends ResultObject {
    @SerializedName("passengers")
    public ArrayList<PassengersStation> passengersStations;

    @SerializedName("stations")
    public List<Station> stations;

}
