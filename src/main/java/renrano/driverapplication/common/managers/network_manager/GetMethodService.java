/*
 * Sends HTTP GET requests through Volley and passes each outcome to an INetworkResponse callback.
 * The constructor fixes a base address and the listener, setHeaders optionally supplies headers,
 * and execute appends a suffix and enqueues the request. All instances share one RequestQueue
 * built on the application context, so requests from every instance go through the same queue. The
 * object is both the success and the error listener, so the callback gets either the body text or
 * an error text.
 */
package renrano.driverapplication.common.managers.network_manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import renrano.driverapplication.common.managers.network_manager.network_interface.INetworkResponse;

public class GetMethodService implements Response.Listener<String>, Response.ErrorListener {

    private String Url;
    private final RequestQueue queue ;
    private INetworkResponse iNetworkResponse;
    private Map<String,String> headers;
    private static RequestQueue sharedQueue;

    /**
     * The queue is created lazily on first use. Synchronized so two threads cannot build two
     * queues; using the application context keeps the queue from holding on to an activity.
     */
    private static synchronized RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null)
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        return sharedQueue;
    }

    public GetMethodService(Context context, String mUrl, INetworkResponse mINetworkResponse) {
        this.Url=mUrl;
        queue = getSharedQueue(context);
        iNetworkResponse = mINetworkResponse;
    }

    public void setHeaders(Map<String,String> headers){ this.headers = headers; }

    /**
     * At least one argument is needed and only the first is used. It is appended as is, without
     * encoding, so a base ending in "/items" with "?id=5" requests ".../items?id=5".
     */
    public void execute(String... queryParams){
        String param = queryParams[0];
        Url = Url + param;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET,Url, this, this)
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An unset or empty map falls back to Volley's default headers rather than sending
                // an empty set.
                if(headers == null || headers.size() == 0)
                    return super.getHeaders();
                return headers;
            }
        };
        queue.add(mStringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Response data means the server answered, so its status code, such as "404", is reported;
        // otherwise the error's class name is. A TimeoutError without a response is therefore
        // reported twice, first as "TimeoutError" and then as "Time Out" below.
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
