package renrano.driverapplication.common.navigation;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Navigation info
public class GoogleNavigation {

    private JSONObject GeoGoogleDirecation;
    private JSONArray routes,legs,steps;
    private JSONObject bounds,overview_polyline,distance,duration,location;
    private String html_instructions,maneuver;

    private final String
            STATUS = "status",
            ZERO_RESULTS = "ZERO_RESULTS",
            STATUS_OK = "OK",
            ROUTES= "routes",
            BOUNDS = "bounds",
            LEGS = "legs",
            STEPS = "steps",
            OVERVIEW_POLYLINE = "overview_polyline",
            DISTANCE = "distance",
            DURATION = "duration",
            DURATION_IN_TRAFFIC = "duration_in_traffic",
            END_ADDRESS="end_address",
            START_ADDRESS="start_address",
            END_LOCATION="end_location",
            START_LOCATION="start_location",
            HTML_INSTRUCTIONS="html_instructions",
            MANEUVER="maneuver",

    POINTS="points";

    private static final String LATITUDE="lat",LONGTITUDE="lng",TEXT="text",VALUE="value";
    private int INDEX = 0;
    private String UNIT = "";


    /**
     * Reads only the first route and its first leg, since INDEX is 0. A JSONException from parsing
     * or from a missing overview_polyline reaches the caller. A missing routes or legs array
     * clears the route fields and is reported to the caller as a JSONException.
     */
    public void InitGoogleNavigation(String GoogleDirection) throws JSONException
      {
          try {
              GeoGoogleDirecation = new JSONObject(GoogleDirection);
              routes = GeoGoogleDirecation.optJSONArray(ROUTES);
              bounds = routes.optJSONObject(INDEX).optJSONObject(BOUNDS);
              legs = routes.optJSONObject(INDEX).optJSONArray(LEGS);
              steps = legs.optJSONObject(INDEX).optJSONArray(STEPS);
              // Unlike the other lookups, getJSONObject throws when the key is missing instead of
              // returning null.
              overview_polyline = routes.optJSONObject(INDEX).getJSONObject(OVERVIEW_POLYLINE);
          }catch (NullPointerException ex)
          {
              routes = null;
              bounds = null;
              legs = null;
              steps = null;
              overview_polyline = null;
              throw new JSONException("No route or leg in directions reply");
          }
      }

      //Returns the status of the google request
    public int ResultStatus(String Result)
    {
        int status = 0;
        String Status="";
        try {
             Status =new JSONObject(Result).optString(STATUS);
             switch (Status)
             {
                 case ZERO_RESULTS:status=0;break;
                 case STATUS_OK:status=1;break;

             }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;

    }

     //Get Routes
    public JSONArray getRoutes() {
        return routes;
    }

    //Get Bounds
    public JSONObject getBounds() {
        return bounds;
    }


    //Get Legs
    public JSONArray getLegs() {
        return legs;
    }

    //Get Steps
    public JSONArray getSteps() {
        return steps;
    }

    //Get Step
    public JSONObject getStep(int step) {
        // Returns null when the index is outside the steps array.
        return steps.optJSONObject(step);
    }


    //Get Step Distance Object
    public JSONObject getStepDistance(JSONObject step)
    {
        return step.optJSONObject(DISTANCE);
    }

      //Get Step Duration Object
    public JSONObject getStepDuration(JSONObject step)
    {
        return step.optJSONObject(DURATION);
    }

      //Get Leg Distance Object
    public JSONObject getLegDistance(JSONObject leg)
    {
        return leg.optJSONObject(DISTANCE);
    }

       //Get Leg Duration Object
    public JSONObject getLegDuration(JSONObject leg)
    {
        return leg.optJSONObject(DURATION);
    }

    //Get Step Start Location
    public JSONObject getStepStartLocation(JSONObject step)
    {
        return step.optJSONObject(START_LOCATION);
    }

    //Get Step End Location
    public JSONObject getStepEndLocation(JSONObject step)
    {
        return step.optJSONObject(END_LOCATION);
    }

    //Get Leg Start Location
    public JSONObject getLegStartLocation(JSONObject leg)
    {
        return leg.optJSONObject(START_LOCATION);
    }

    //Get Leg End Location
    public JSONObject getLegEndLocation(JSONObject leg)
    {
        return leg.optJSONObject(END_LOCATION);
    }

    //Get Leg Start Address
    public String getLegStartAddress(JSONObject leg) {
        return leg.optString(START_ADDRESS);
    }

    //Get Leg End Address
    public String getLegEndAddress(JSONObject leg) {
        return leg.optString(END_ADDRESS);
    }

    //Get Step Instruction
    public String getInstructions(JSONObject Step)
    {

        return Step.optString(HTML_INSTRUCTIONS);
    }

    //Get Step Maneuver
    public String getManeuver(JSONObject Step)
    {
        return Step.optString(MANEUVER);
    }


    //Get Overview Polyline
    public String getOverview_polyline() {
        // Returns "" when no polyline was read.
        return ( overview_polyline!=null)? overview_polyline.optString(POINTS):"";
    }


    //Get Leg Text of Distance
    public String getDistanceLegText(JSONObject Leg)
     {
        UNIT=Leg.optJSONObject(DISTANCE).optString(TEXT).split(" ")[1];
        return Leg.optJSONObject(DISTANCE).optString(TEXT);
     }

    //Get the distance unit taken from the last leg distance text
    public String getUNIT(){return UNIT;}


     //Get Leg Text of Duration
    public String getDurationLegText(JSONObject Leg)
    {
        return Leg.optJSONObject(DURATION).optString(TEXT);
    }

    //Get Step Text of Distance
    public String getDistanceStepText(JSONObject Step)
    {
        return Step.optJSONObject(DISTANCE).optString(TEXT);
    }

    //Get Step Text of Duration
    public String getDurationStepText(JSONObject Step)
    {
        return Step.optJSONObject(DURATION).optString(TEXT);
    }

    //Get Leg Text of DurationInTraffic
    public String getDurationInTrafficText(JSONObject Leg)
    {
        return Leg.optJSONObject(DURATION_IN_TRAFFIC).optString(TEXT);
    }

    //Get Leg Value of DurationInTraffic
    public int getDurationInTrafficValue(JSONObject Leg)
    {
        return Leg.optJSONObject(DURATION_IN_TRAFFIC).optInt(VALUE);
    }

     //Get Leg Value of Distance
    public int getDistanceLegValue(JSONObject Leg)
    {
        return Leg.optJSONObject(DISTANCE).optInt(VALUE);
    }

     //Get Leg Value of Duration
    public int getDurationLegValue(JSONObject Leg)
    {
        return Leg.optJSONObject(DURATION).optInt(VALUE);
    }

     //Get Step value of Distance
    public int getDistanceStepValue(JSONObject Step)
    {
        return Step.optJSONObject(DISTANCE).optInt(VALUE);
    }

    //Get Step value  of Duration
    public int getDurationStepValue(JSONObject Step)
    {
        return Step.optJSONObject(DURATION).optInt(VALUE);
    }

    //Get Latitued and Longitude from Object
    public LatLng getLocation(JSONObject Location)
    {
        // A missing lat or lng becomes NaN.
        return  new LatLng(Location.optDouble(LATITUDE),Location.optDouble(LONGTITUDE));

    }

}
