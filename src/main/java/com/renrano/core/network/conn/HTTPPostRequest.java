/*
 * Posts a request object as JSON to the server on a background thread and parses the reply into a
 * caller-chosen result type. send stores the path, result type and callback in fields and then
 * executes the task, so each instance serves one request. doInBackground builds the URL from
 * NetworkManager.serverURL, adds a bearer token from the cache, writes the body and reads the
 * response. onPostExecute then hands the result to the callback on the UI thread. A non-200 status
 * or an IO failure leaves the result null and reaches the callback as an EmptyResult; a timeout
 * becomes a ResponseOnError.
 */
package com.renrano.core.network.conn;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renrano.core.cache.CacheManager;
import com.renrano.core.log.IExceptionHandler;
import com.renrano.core.network.NetworkManager;
import com.renrano.core.network.entity.common.ErrorResponse;
import com.renrano.core.network.entity.request.RequestObject;
import com.renrano.core.network.entity.result.EmptyResult;
import com.renrano.core.network.entity.result.ResponseOnError;
import com.renrano.core.network.entity.result.ResultObject;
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
import java.net.SocketTimeoutException;
import java.net.URL;

public class HTTPPostRequest extends AsyncTask<RequestObject, Void, ResultObject> implements INetRequest {

    /**
     * 25 seconds, used as both the connect and the read timeout.
     */
    private static final int CONN_TIMEOUT = 25 * 1000;
    private IExceptionHandler exceptionHandler;
    private INetCallback callback;
    private String requestAddress;
    private Class<? extends ResultObject> resultType;

    @Override
    public void setExceptionHandler(@NonNull IExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void send(String requestAddress, @NonNull RequestObject requestObject, @NonNull Class<? extends ResultObject> resultType, @Nullable INetCallback callback) {
        // Fields are set before execute so doInBackground and onPostExecute can read them; execute
        // throws IllegalStateException if this instance has already run.
        this.requestAddress = requestAddress;
        this.callback = callback;
        this.resultType = resultType;
        this.execute(requestObject);
    }

    @Override
    protected ResultObject doInBackground(RequestObject... requestObjects) {
        HttpURLConnection urlConnection = null;
        ResultObject resultObject = null;

        try {
            // Plain concatenation, so the path must supply any separator that the base address
            // lacks.
            final URL httpServer = new URL(NetworkManager.serverURL + requestAddress);
            urlConnection = (HttpURLConnection) httpServer.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type","application/json");
            urlConnection.setReadTimeout(CONN_TIMEOUT);
            urlConnection.setConnectTimeout(CONN_TIMEOUT);

            // set authorization with server token
            String token = CacheManager.getServerToken();
            // The cached token is sent as is; a null token gives the header text "Bearer null".
            urlConnection.addRequestProperty("Authorization", "Bearer " + token);

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            // Send HttpRequest data
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));


            // Only the first vararg is sent; send always passes exactly one object.
            String json = ParseManager.serialize(requestObjects[0]);
            writer.write(json);
            writer.flush();
            // Closing the writer and stream completes the body before the status is read.
            writer.close();
            os.close();
            urlConnection.connect();


            // Receive HttpResult data, parsing as a ResultObject
            final int HttpResult = urlConnection.getResponseCode();
            // Only status 200 is parsed; any other code, including other 2xx codes, is logged and
            // leaves the result null.
            if (HttpResult == HttpURLConnection.HTTP_OK) {
                BufferedInputStream buff = new BufferedInputStream(urlConnection.getInputStream());
                String result = readResponseStream(buff);
                resultObject = ParseManager.deserialize(result, resultType);
            } else { // Http Error
                InputStream errstrm = new BufferedInputStream(urlConnection.getErrorStream());
                String result = readResponseStream(errstrm);
                Log.e("ErrorHttp", result);
            }

        } catch (IOException e) {
            // A timeout returns ResponseOnError; any other IOException falls through to return
            // null, which onPostExecute turns into an EmptyResult.
            if(e instanceof SocketTimeoutException && urlConnection!=null){
                urlConnection.disconnect();
                resultObject = new ResponseOnError(ErrorResponse.RESPONSEERROR);
                return resultObject;
            }

        } finally {
            // Runs on every path, including after the early return on timeout.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return resultObject;
    }

    // Converts Incoming Data to String
    private String readResponseStream(InputStream in) {
        // Each line gets a trailing newline, so a one-line body "x" comes back as "x\n".
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(in));
            String inputStr;
            while ((inputStr = br.readLine()) != null)
                sb.append(inputStr).append("\n");

        } catch (IOException ie) {
            // On a read failure the error is logged and whatever was read so far is returned.
            Log.e("read response err", ie.toString());
        } finally {
            if(br != null) {
                try { br.close(); }
                catch (IOException ie) { Log.e("read response err", ie.toString()); }

            }
        }

        return sb.toString();
    }

    // Callback Interface to Get Data From Server
    @Override
    protected void onPostExecute(ResultObject resultObject) {
        try{
            // With no callback, the result is dropped.
            if(callback != null && resultObject != null) {
                callback.onNetTaskComplete(resultObject);
            }else if(resultObject == null && callback != null){
                // A null result arrives as an EmptyResult, so callbacks always receive a non-null
                // object.
                EmptyResult emptyResult = new EmptyResult();
                callback.onNetTaskComplete(emptyResult);
            }
        }catch (Exception e){
            // An exception thrown by the callback is reported back to the same callback as a
            // ResponseOnError.
            ResponseOnError error = new ResponseOnError(ErrorResponse.RESPONSEERROR);
            callback.onNetTaskComplete(error);
        }
    }
}
