/*
 * Builds a Google Directions request from an origin, a destination and optional waypoints, signs
 * it, and sends it as a GET through a Volley queue shared by every instance. getNavigation
 * assembles the query, appends the client id, passes path and query to UrlSigner, and sends the
 * host plus the signer's result. The reply is parsed into the GoogleNavigation given to the
 * five-argument constructor, then passed to the route callbacks that are set.
 */
package renrano.driverapplication.common.navigation;

import renrano.driverapplication.application.MainApplication;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnRequestNavigation;
import renrano.driverapplication.common.interfaces.OnShowRoute;
import renrano.driverapplication.common.interfaces.OnZeroResultResponse;
import renrano.driverapplication.common.utils.DetectLanguage;
import renrano.driverapplication.common.utils.UrlSigner;

import org.json.JSONException;

public class Navigation {


    /**
     * Latest request sent; replaced on each getNavigation call and null before the first.
     */
    private VolleyRequest request;

    /**
     * Static, so every Navigation instance and its requests add to the same queue.
     */
    private static RequestQueue sharedQueue;

    private Context context;
    //Google API Request

    public static String TAG="NAVIGATION_REQUEST";

    /**
     * Ends in '?', so the query parameters are appended straight after it.
     */
    private String google_Url = MainApplication.pointAtServer("https://maps.googleapis.com/maps/api/directions/json?");

    /**
     * Host prefix; the signer's result is appended to it to form the final URL.
     */
    private String googleMapsApiURL = MainApplication.pointAtServer("https://maps.googleapis.com");
    private String ORIGIN  = "origin=";
    private String AND  = "&";
    private String SEPERETOR  = "|";
    private String DESTINATION  = "destination=";
    private String WAYPOINTS  = "waypoints=";

    private String LANGUAGE  = "language=he";
    private String TRAFFICMODEL  = "traffic_model=best_guess";
    private String TRANSIT_MODE  = "transit_mode=driving";
    private String DEPARTURE_TIME = "departure_time=";
    private String CLIENT = "client=";
    private String KEY = "key=";
    private String UNITS = "units=";

    private long TimeNow;

    private GoogleNavigation googleNavigation;

    private OnRequestNavigation requestNavigation;
    private OnShowRoute showRoute;
    private OnZeroResultResponse zeroResultResponse;

    private String delayUrl="";

    public Navigation(Context context){this.context=context;}

    public Navigation(final Context context, GoogleNavigation googleNavigation, @Nullable OnRequestNavigation requestNavigation, @Nullable OnShowRoute showRoute, @Nullable OnZeroResultResponse zeroResultResponse) {

        this.context = context;this.googleNavigation = googleNavigation;
        this.requestNavigation = requestNavigation;this.showRoute=showRoute;
        this.zeroResultResponse=zeroResultResponse;
    }

    /**
     * Clears the navigation callback, so later replies reach only the show-route callback.
     */
    public void setRequestNavigation()
    {
        this.requestNavigation=null;
    }

    public void setTimeNow(long TimeNow) { this.TimeNow = TimeNow; }

    //Make the google request

    public void getNavigation(LatLng Origin,LatLng Destination,List<LatLng> Waypoints)
    {

        String url=google_Url;

        // A null waypoint list and an empty one both yield only origin and destination.
        if(Waypoints!=null) {

                if(Waypoints.size()>0) {
                    url += ORIGIN + GetLocation(Origin) + AND + DESTINATION + GetLocation(Destination) + AND + WAYPOINTS;
                    // Joins waypoints with '|' and no trailing separator, e.g. (32.1,34.8) and
                    // (31.7,35.2) give waypoints=32.1,34.8|31.7,35.2.
                    for (int i = 0; i < Waypoints.size(); i++) {
                        if (i == Waypoints.size() - 1) {
                            url += GetLocation(Waypoints.get(i));
                        } else {
                            url += GetLocation(Waypoints.get(i)) + SEPERETOR;
                        }
                    }
                    // language=he is added only when the device language is not "en", since
                    // IsHebrewRequest returns true for "en".
                    if (!IsHebrewRequest()) {url+=AND+LANGUAGE;}
                }
                else{
                    url+=ORIGIN + GetLocation(Origin) + AND + DESTINATION + GetLocation(Destination);
                    if (!IsHebrewRequest()) {url+=AND+LANGUAGE;}
                }
        }
        else
        {
            url+=ORIGIN+GetLocation(Origin)+AND+DESTINATION+ GetLocation(Destination);
            if (!IsHebrewRequest()) {url+=AND+LANGUAGE;}
        }


        // Added before signing so the client id is part of the signed query.
        String  cliant=AND+CLIENT+context.getString(R.string.CLIENT_ID);
        url+=cliant;
        String signature="";

        UrlSigner urlSigner = new UrlSigner(context.getString(R.string.GOOGLE_CRYPTO_KEY));

        // If the URL fails to parse, signature stays empty and the request goes to the bare host.
        try {
            URL MyUrl = new URL(url);
            signature =urlSigner.signRequest(MyUrl.getPath(), MyUrl.getQuery());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        url =googleMapsApiURL+signature;

        request = new VolleyRequest(url,context);
        request.Send();

    }

    public VolleyRequest getRequest()
    {
        return request;
    }

    //Detect if the request in hebrow or other language
    private boolean IsHebrewRequest()
    {
        boolean success=false;
        String language=DetectLanguage.DetectDeviceLanguage();
        // True only for "en"; any other code, Hebrew included, returns false.
        if(language.equals("en"))success=true;

        return success;

    }


    private String GetLocation(LatLng point)
    {
        // Formats as lat,lng using Java's default double text, e.g. 32.0853,34.7818.
        return String.valueOf(point.latitude)+","+String.valueOf(point.longitude);
    }

    //Volley request class
    public class VolleyRequest implements Response.Listener<String>, Response.ErrorListener {



        private StringRequest request;
        private String url;
        private RequestQueue queue;
        private int method;



        public VolleyRequest(String url,Context context)
        {
            // Always sets GET; nothing here changes the method later.
            this.url=url;this.method=Request.Method.GET;
            // All VolleyRequests share one queue, created on first use.
            if(sharedQueue==null){sharedQueue=Volley.newRequestQueue(context.getApplicationContext());}
            queue=sharedQueue;
        }


        public void Send(){


            // This object is both success and error listener, so Volley calls back into onResponse
            // or onErrorResponse.
            StringRequest request = new StringRequest(method,this.url,this,this);
            // The tag matches TAG, so all navigation requests can be cancelled together with the
            // queue's cancelAll.
            request.setTag("NAVIGATION_REQUEST");

            // An enqueue failure is only logged; no callback follows.
            try {queue.add(request);}catch (Exception e){ Log.e("Volley Fail",e.toString());}


        }

        public RequestQueue getQueue(){return queue;}



        @Override
        public void onResponse(String response) {

            try {
                // Parsing runs first so the callbacks receive a navigation already filled from
                // this reply.
                googleNavigation.InitGoogleNavigation(response);
                // The navigation callback runs before the show-route callback.
                if(requestNavigation!=null){requestNavigation.RequestNavigation(googleNavigation);}
                if(showRoute!=null){showRoute.ShowRoute(googleNavigation);}
                 }
            catch (JSONException e)
            {
                // A reply without routes or legs, such as a ZERO_RESULTS one, lands here and
                // neither callback runs.
                e.printStackTrace();
            }

        }

        /**
         * Network errors stop here with no callback to the caller.
         */
        @Override
        public void onErrorResponse(VolleyError error) {


        }

    }





}
