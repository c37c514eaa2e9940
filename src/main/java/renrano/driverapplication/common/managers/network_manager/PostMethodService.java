/*
 * Sends JSON bodies by HTTP POST through Volley and passes each outcome to an INetworkResponse
 * callback. The constructor fixes the address and listener, setHeaders may replace the header map,
 * and execute serializes the body and enqueues the request on a queue shared by all instances. A
 * reply must be a JSON object: it is parsed and re-serialized before reaching OnSuccess, and
 * anything else becomes an error. Errors reach OnError either as the HTTP status code or as the
 * Volley error class name.
 */
package renrano.driverapplication.common.managers.network_manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import renrano.driverapplication.common.managers.network_manager.network_interface.INetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PostMethodService implements Response.Listener<String>, Response.ErrorListener {
    private final String BODY_CONTENT_TYPE = "application/json; charset=utf-8";

    private String Url;
    private final RequestQueue queue ;
    private INetworkResponse iNetworkResponse;
    private Context mContext;
    private Map<String,String> headers = new HashMap<>();
    public PostMethodService(String mUrl, Context context, INetworkResponse mINetworkResponse) {
        this.Url=mUrl;
        this.mContext = context;
        queue = sharedQueue(mContext);
        iNetworkResponse = mINetworkResponse;
    }

    private static RequestQueue sSharedQueue;

    /**
     * Created lazily once and shared by every instance. Using the application context keeps the
     * queue from holding on to the caller's activity.
     */
    private static synchronized RequestQueue sharedQueue(Context context) {
        if (sSharedQueue == null) {
            sSharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sSharedQueue;
    }

    public void setHeaders(Map<String,String> headers){ this.headers = headers; }

    public void execute(JSONObject... bodies){
        // The body is turned into text here, so changes to the JSONObject after execute are not
        // sent. At least one argument is needed and only the first is used.
        final String requestBody = bodies[0].toString();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST,Url, this, this)
        {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                JSONObject parsed = null;
                if (response != null) {
                    try {
                        // The charset comes from the Content-Type header and defaults to UTF-8. A
                        // body such as "[1,2]" or plain text throws JSONException and becomes a
                        // ParseError; having no response, it reaches OnError as "ParseError".
                        String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        parsed = new JSONObject(jsonString);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return Response.error(new ParseError(e));
                    } catch (JSONException je) {
                        je.printStackTrace();
                        return Response.error(new ParseError(je));
                    }
                }
                // Re-serializing drops the server's whitespace, so OnSuccess receives compact JSON
                // such as {"id":1}.
                return Response.success(parsed.toString(), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The default empty map keeps Volley's default headers.
                if(headers.size() == 0 )
                    return super.getHeaders();
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    Log.e("Unsupported Encoding ",uee.toString());
                    return null;
                }
            }
            @Override
            public String getBodyContentType() {
                return BODY_CONTENT_TYPE;
            }
        };
        queue.add(mStringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Response data means the server answered, so a 404 reaches OnError as "404"; without data
        // the error's class name is sent. A TimeoutError without a response is therefore reported
        // twice, first as "TimeoutError" and then as "Time Out".
        NetworkResponse response=volleyError.networkResponse;
        if (response != null && response.data != null) {
            iNetworkResponse.OnError(String.valueOf(response.statusCode));
            Log.e("error_Message_Volley:", String.valueOf(response.statusCode));
        } else {
            String errorMessage = volleyError.getClass().getSimpleName();
            if (!TextUtils.isEmpty(errorMessage)) {
                Log.e("error_Message_Volley:", errorMessage);
                iNetworkResponse.OnError(errorMessage);
            }
        }
        if (volleyError instanceof TimeoutError) {
            iNetworkResponse.OnError("Time Out");
            Log.e("error_TimeOut_Volley:", "Time Out");
        }

    }

    @Override
    public void onResponse(String response) {
        iNetworkResponse.OnSuccess(response);
    }
}
