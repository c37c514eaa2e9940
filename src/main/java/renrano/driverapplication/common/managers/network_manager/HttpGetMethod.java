/*
 * Performs a blocking GET with HttpURLConnection on an AsyncTask worker thread and hands the body
 * text to an OnGetMethodResponse callback on the UI thread. Callers set the base address with
 * setURL and may add a path, action and query pairs with setParams. doInBackground joins these
 * into the final address, so every setter must run before execute. A 200 reply yields its body,
 * any other status yields the error body or an empty string, and an I/O failure yields the marker
 * "timeout".
 */
package renrano.driverapplication.common.managers.network_manager;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import renrano.driverapplication.common.interfaces.OnGetMethodResponse;

public class HttpGetMethod extends AsyncTask<Void, Void, String> {

    private OnGetMethodResponse GetResponseCallback;

    /**
     * Applied in milliseconds to both connecting and reading, so a stalled server fails after
     * about 25 seconds in either phase.
     */
    private static final int CONN_TIMEOUT = 25000;
    private String requestAddress;
    private final String SLASH = "/";
    private final  String QUESTION = "?";
    private final  String AND = "&";
    public static String ACTION2 = "act";
    /**
     * Name of the first query key. setParams reads it when it builds the suffix, so setACTION
     * affects only later setParams calls.
     */
    private String ACTION = "action";

    private final String EQUALS = "=";
    private final String GET_METHOD = "GET";
    private final String CONTENT_TYPE = "Content-Type";
    private final String APPLICATION_JSON = "application/json";
    private String Params = "";

    public HttpGetMethod(OnGetMethodResponse callback) {
        GetResponseCallback = callback ;
    }

    @Override
    protected String doInBackground(Void... voids) {
        URL url;
        HttpURLConnection conn;
        String response = "";
        requestAddress = buildRequestUrl();
        try {
            url = new URL(requestAddress);
            conn = (HttpURLConnection)url.openConnection();

            conn.setRequestProperty(CONTENT_TYPE, APPLICATION_JSON);
            conn.setRequestMethod(GET_METHOD);
            conn.setReadTimeout(CONN_TIMEOUT);
            conn.setConnectTimeout(CONN_TIMEOUT);

            // getResponseCode sends the request and waits for the status line, so the timeouts
            // above must be set before it.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Success
                response = readResponseStream(conn.getInputStream());
            } else {
                // Error
                InputStream errorStream = conn.getErrorStream();
                // A non-success reply can have no error stream; in that case the result stays the
                // empty string.
                if (errorStream != null)
                    response = readResponseStream(errorStream);
            }
            conn.disconnect();
        } catch (IOException e) {
            // Every I/O failure, a timeout or a refused connection, gives the "timeout" marker,
            // which the callers show as no answer from the server.
            Log.e("Error",e.toString());
            return response = "timeout";
        }
        return response;
    }


    public void setURL(String url){
        requestAddress = url;
    }

    /**
     * Rebuilds the suffix from scratch on each call: path "trips", action "list" and {day: "a b"}
     * give "/trips?action=list&day=a+b". Only values are URL-encoded; the path, action and keys go
     * in verbatim, and pair order follows HashMap iteration.
     */
    public void setParams(String path,String action, HashMap<String,String> params)
    {
        Params =  SLASH + path + QUESTION + ACTION + EQUALS + action;

        for (Map.Entry<String,String> entry : params.entrySet()){
            try {
                Params += AND + entry.getKey() + EQUALS + URLEncoder.encode(entry.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void setACTION(String action){ ACTION = action;}

    private String buildRequestUrl()
    {
        if(!Params.equalsIgnoreCase(""))
            return requestAddress+Params;
        return requestAddress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the UI thread. With no callback the result is dropped; otherwise the "timeout"
        // marker is passed on like any other body.
        if(GetResponseCallback != null){
            if(!result.equals("timeout"))
                GetResponseCallback.GetResponse(result);
            else
                GetResponseCallback.GetResponse(result);
        }
    }

    /**
     * The response that the server has sent will be read in this method.
     * @param in An {@link InputStream} to read the raw response from.
     * @return The full response from the URL as a String.
     */
    private String readResponseStream(InputStream in) {
        BufferedReader reader = null;
        StringBuilder response = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            // Each line gets a trailing newline, so a one-line body "ok" comes back as "ok\n".
            // Bytes are decoded with the platform default charset, and a read failure returns
            // whatever was read before it.
            while ((line = reader.readLine()) != null) {
                response.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response.toString();
    }
}
