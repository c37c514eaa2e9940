/*
 * Carries one error report as a request body, and Gson writes each private field under the key in
 * its SerializedName, such as uuid, message, class and build_version. All values come in through
 * the constructor. The getters and setters only read or replace single fields with no checks, so
 * any field may be null.
 */
package renrano.driverapplication.common.exception;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.request.RequestObject;

import java.io.Serializable;
import java.util.Date;

public class ExceptionReport extends RequestObject implements Serializable {

    @SerializedName("uuid")
    private String uuid;
    /**
     * Gson writes this java.util.Date in its default date format unless the Gson instance that
     * sends the report is set up with another.
     */
    @SerializedName("date")
    private Date Date;
    @SerializedName("message")
    private String Message;
    @SerializedName("cause")
    private String Cause;
    /**
     * Named AClass because class is a reserved word; the JSON key is still class.
     */
    @SerializedName("class")
    private String AClass;
    @SerializedName("method")
    private String Method;
    @SerializedName("device")
    private String Device;
    @SerializedName("build_version")
    private String BuildVersion;
    @SerializedName("type")
    private String Type;

    /**
     * Takes nine values in the order they are declared, so swapping two String arguments still
     * compiles but sends them under the wrong keys.
     */
    public ExceptionReport(String uuid, Date date, String message, String cause, String aClass, String method,
                           String device, String buildVersion, String type) {
        this.uuid = uuid;
        Date = date;
        Message = message;
        Cause = cause;
        AClass = aClass;
        Method = method;
        Device = device;
        BuildVersion = buildVersion;
        Type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Date getDate() {
        return Date;
    }

    public void setDate(Date date) {
        Date = date;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getCause() {
        return Cause;
    }

    public void setCause(String cause) {
        Cause = cause;
    }

    public String getAClass() {
        return AClass;
    }

    public void setAClass(String aClass) {
        AClass = aClass;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public String getBuildVersion() {
        return BuildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        BuildVersion = buildVersion;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
