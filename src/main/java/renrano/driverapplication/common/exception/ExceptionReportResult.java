/*
 * Reply to a sent exception report, with Gson reading its IsSuccess flag and Message text under
 * capitalised keys.
 */
package renrano.driverapplication.common.exception;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

public class ExceptionReportResult extends ResultObject {

    @SerializedName("IsSuccess")
    public boolean IsSuccess;

    @SerializedName("Message")
    public String Message;

}
