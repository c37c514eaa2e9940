/*
 * Report response with a success flag, an error text and a report URL, read from "success",
 * "error" and "url".
 */
package renrano.driverapplication.common.entities.legacy_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

public class ReportResult extends ResultObject {
    @SerializedName("success")
    public boolean Success;

    @SerializedName("error")
    public String Error;

    @SerializedName("url")
    public String UrlReport;
}
