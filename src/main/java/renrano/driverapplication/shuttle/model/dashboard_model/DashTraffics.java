/*
 * Gson model for one airport's traffic: a name read from the "name" key and a list of periods read
 * from "periods". The constructor and the setter store the list reference they are given, without
 * copying it.
 */
package renrano.driverapplication.shuttle.model.dashboard_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashTraffics {


    @SerializedName("name")
    private String Name;

    @SerializedName("periods")
    private List<DashDataPeriods> dataPeriods;

    public DashTraffics(String name, List<DashDataPeriods> dataPeriods) {
        Name = name;
        this.dataPeriods = dataPeriods;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<DashDataPeriods> getDataPeriods() {
        return dataPeriods;
    }

    public void setDataPeriods(List<DashDataPeriods> dataPeriods) {
        this.dataPeriods = dataPeriods;
    }
}
