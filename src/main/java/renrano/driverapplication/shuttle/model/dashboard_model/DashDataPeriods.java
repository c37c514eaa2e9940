/*
 * Gson fills one period entry into these fields by their serialized names; every value, the
 * passenger count included, stays a string for callers to parse.
 */
package renrano.driverapplication.shuttle.model.dashboard_model;

import com.google.gson.annotations.SerializedName;

/**
 * Passengers expected in one time slot of one day ("yyyy-MM-dd", "HH:mm").
 */
public class DashDataPeriods {
    @SerializedName("date")
    private String date;
    @SerializedName("timeStart")
    private String timeStart;
    @SerializedName("timeEnd")
    private String timeEnd;
    /**
     * A key missing from the reply leaves its field null.
     */
    @SerializedName("pax")
    private String pax;

    public String getDate() {
        return date;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getPax() {
        return pax;
    }
}
