/*
 * Sends an exception report to a reporting endpoint as background work queued through
 * JobIntentService. enqueueWork queues the intent under a fixed job id. onHandleWork then reads
 * the ExceptionReport extra and posts it as UTF-8 JSON. On HTTP 200 it parses the reply into an
 * ExceptionReportResult, and otherwise it logs the error body. readResponseStream turns either
 * response stream into text, and every failure is only logged.
 */
package renrano.driverapplication.common.services;

import renrano.driverapplication.application.MainApplication;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.renrano.core.network.parse.ParseManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import renrano.driverapplication.common.exception.ExceptionReport;
import renrano.driverapplication.common.exception.ExceptionReportResult;

public class ExceptionReportService extends JobIntentService {
    public static final String ACTION_EXCEPTION_REPORT_COMPLETE = "com.renrano.driver.exception.COMPLETE";

    /**
     * JobIntentService expects one job id per service class, so every enqueue for this service
     * goes through this same value.
     */
    private static final int JOB_ID = 1000;
    private final String ExceptionReportURL = MainApplication.pointAtServer("http://exception-reports.example/api/saveException");
    /**
     * Milliseconds, used for both the connect and the read timeout, so a stalled server ends the
     * attempt after 25 seconds in either phase.
     */
    private static final int CONN_TIMEOUT = 25000;

    /**
     * Callers use this instead of startService; the intent is queued and later handed to
     * onHandleWork on JobIntentService's background thread.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, ExceptionReportService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ExceptionReportResult result = new ExceptionReportResult();
        HttpURLConnection connection = null;
        try {
            ExceptionReport report = (ExceptionReport)intent.getSerializableExtra("exception_report");
            URL url = new URL(ExceptionReportURL);
            connection = (HttpURLConnection)url.openConnection();
            OutputStream outputStream;
            BufferedWriter writer;
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setReadTimeout(CONN_TIMEOUT);
            connection.setConnectTimeout(CONN_TIMEOUT);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // getOutputStream already opens the connection, so the body is written and closed
            // before getResponseCode sends the request, and the later connect call does nothing
            // more.
            outputStream = connection.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // ParseManager.serialize produces the JSON text that the Content-Type header above
            // declares.
            writer.write(ParseManager.serialize(report));
            writer.flush();
            writer.close();
            outputStream.close();
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Only 200 counts as success; any other code, including 201 or 204, takes the error
            // branch.
            if(responseCode == HttpURLConnection.HTTP_OK) {
                result = (ExceptionReportResult) ParseManager.deserialize(readResponseStream(new BufferedInputStream(connection.getInputStream())), ExceptionReportResult.class);
            }
            else {
                // Non-200 replies have their error body read and logged under the "ErrorHttp" tag.
                String error = readResponseStream(new BufferedInputStream(connection.getErrorStream()));
                Log.e("ErrorHttp", error);
            }
        }
        catch (IOException e) {
            // Connection and stream failures end this attempt here; nothing in this method retries
            // the report.
            Log.e(this.getClass().getName(), "Exception in reporting", e);
        }
        finally {
            // Runs after success and failure alike, releasing the connection opened above.
            if(connection != null)
                connection.disconnect();
        }
    }

    /**
     * Reads line by line and appends a newline after each line, so a body "a\r\nb" becomes
     * "a\nb\n"; on a read error it returns whatever was read before the error.
     */
    private String readResponseStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuilder response = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
                response.append("\n");
            }
        }
        catch (IOException e) {
            Log.e(this.getClass().getName(), "readResponseStream", e);
        }
        finally {
            // Closing the reader also closes the wrapped stream passed in by the caller.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    Log.e(this.getClass().getName(), "readResponseStream", e);
                }
            }
        }
        return response.toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }
}
