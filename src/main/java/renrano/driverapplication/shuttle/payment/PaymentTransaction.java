/*
 * Posts a prepared request body to a given endpoint on a background thread and reports the outcome
 * to an IPaymentResponse. doInBackground writes the result of getRequest as UTF-8, waits for the
 * status code and reads the body. onPostExecute then runs on the main thread and calls OnSuccess
 * with the body or OnError with null. A non-200 status and an IOException both become null and
 * reach OnError(null) the same way.
 */
package renrano.driverapplication.shuttle.payment;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class PaymentTransaction extends AsyncTask<Void, Void, String> {

    private IPaymentResponse response;
    private RequestPaymentObject requestPaymentObject;
    private String endPoint;

    public PaymentTransaction(IPaymentResponse response, RequestPaymentObject requestPaymentObject, String endPoint) {
        this.response = response;
        this.requestPaymentObject = requestPaymentObject;
        this.endPoint = endPoint;
    }

    @Override
    protected String doInBackground(Void... voids) {

        String resultResponse = "";
        HttpURLConnection uc = null;
        try {

            URL url = new URL(endPoint);
            uc = (HttpURLConnection) url.openConnection();
            uc.setRequestMethod("POST");
            // Both the connect limit and the read limit are 25 seconds, given in milliseconds.
            uc.setReadTimeout(25 * 1000);
            uc.setConnectTimeout(25 * 1000);
            uc.setDoInput(true);
            uc.setDoOutput(true);
            OutputStream os = uc.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(requestPaymentObject.getRequest());
            writer.flush();
            // The body must be fully written and the stream closed before getResponseCode, which
            // sends the request and blocks until the status line arrives.
            writer.close();
            os.close();
            uc.connect();

            Integer responseCode = uc.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                resultResponse = readResponseStream(uc.getInputStream());
                Log.i("PaymentRes", "Payment response received");
            } else {

                // The error body goes only to the log, while the caller gets null and so OnError.
                resultResponse = null;
                Log.i("PaymentError", readResponseStream(uc.getErrorStream()));
            }

        } catch (IOException ignored) {
            resultResponse = null;
        } finally {
            // Runs on every path, including after an exception, to release the connection.
            if (uc != null)
                uc.disconnect();
        }

        return resultResponse;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String value) {
        super.onPostExecute(value);

        // A 200 reply with an empty body arrives as an empty string, not null, and so goes to
        // OnSuccess.
        if (value == null)
            response.OnError(null);
        else
            response.OnSuccess(value);
    }

    // region Private Methods

    private String readResponseStream(InputStream is) {
        // Returns an empty string for a null stream. Each line gets a trailing newline, so a
        // one-line body 'a=1' comes back as 'a=1\n'. A read error keeps whatever was read before
        // it.
        StringBuilder sb = new StringBuilder();
        if (is == null)
            return sb.toString();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            String read;
            while ((read = br.readLine()) != null) {
                sb.append(read + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    // endregion
}
