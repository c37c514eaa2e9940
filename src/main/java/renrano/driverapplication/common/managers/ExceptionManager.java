/*
 * Turns a caught exception into an ExceptionReport and hands it to ExceptionReportService as
 * queued work. CatchException is the only public entry point. It gathers the current time, the
 * exception's message and its full stack trace as text, adds the class, method, device and build
 * details the caller passes in, and enqueues the report with the Context given at construction.
 */
package renrano.driverapplication.common.managers;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.UUID;

import renrano.driverapplication.common.exception.ExceptionReport;
import renrano.driverapplication.common.services.ExceptionReportService;

public class ExceptionManager {
    public static final String EXCEPTION_REPORT     = "exception_report";

    /*Constants*/
    private Exception exception;
    private final String URL_SEND_EXCEPTION = "";
    private final Context mContext;
    private final String DATE               = "date";
    private final String MESSAGE            = "message";
    private final String CAUSE              = "cause";
    private final String CLASS              = "class";
    private String Class;
    private final String METHOD             = "method";
    private final String DEVICE             = "device";
    private final String BUILDVERSION       = "build_version";
    private final String TYPE               = "type";
    private final String TYPE_ANDROID       = "mobile_android";
    private final String DATETIMEFORMAT     = "dd/MM/yyyy HH:mm:ss";


    public ExceptionManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The exception must not be null, because getMessage is called on it; a null message is passed
     * into the report as is.
     */
    public void CatchException(Exception exception, String Class, String Method, String Device, String BuildVersion){
        ExceptionReport exceptionReport = BuildObject(getDate(),
                exception.getMessage(), CauseException(exception), Class, Method, Device, BuildVersion);
        SendException(exceptionReport);
    }

    /**
     * Returns the whole printed stack trace as one string, including any chained "Caused by"
     * sections, not just the message of the cause.
     */
    private String CauseException(Exception e){
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * The report travels as an intent extra under EXCEPTION_REPORT, so ExceptionReport must be a
     * type Intent.putExtra accepts, and the service has to read it back under that same key.
     */
    private void SendException(ExceptionReport exceptionReport){
        Intent intent = new Intent(mContext, ExceptionReportService.class);
        intent.putExtra(EXCEPTION_REPORT, exceptionReport);
        ExceptionReportService.enqueueWork(mContext, intent);
    }

    // Build Object
    private ExceptionReport BuildObject(Date date, String message, String cause, String Class, String method, String device, String buildVersion){
        // Each report gets a fresh random UUID as its id and is tagged with TYPE_ANDROID.
        return new ExceptionReport(UUID.randomUUID().toString(),
                date, message, cause, Class, method, device, buildVersion, TYPE_ANDROID);
    }

    private Date getDate(){
        return new Date(System.currentTimeMillis());
    }
}
