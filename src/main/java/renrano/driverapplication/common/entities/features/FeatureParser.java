/*
 * Turns JSON response text into feature objects or plain strings. Gson handles typed objects and
 * arrays, and org.json handles single keys. init must be called first so the shared Gson instance
 * exists.
 */
package renrano.driverapplication.common.entities.features;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.common.entities.features.entity.FeatureObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureParser {
    private static Gson gson;
    public static void init(){
        gson = new Gson();
    }

    public static <E extends FeatureObject> FeatureObject getObject(String response,Class<E> tClass){
        return gson.fromJson(response,tClass);
    }

    /**
     * Expects the whole response to be a JSON array, and each element becomes one tClass instance
     * in order. When Gson yields null for the input, the list is empty; malformed JSON is not
     * caught here.
     */
    public static <E extends FeatureObject> List<E> getObjects(String response,Class<E> tClass){
        JsonArray jsonArray = gson.fromJson(response, JsonArray.class);
        List<E> list = new ArrayList<>();
        if (jsonArray != null) {
            for (JsonElement element : jsonArray) {
                list.add(gson.fromJson(element, tClass));
            }
        }
        return list;
    }

    //get array string from json
    public static List<String> getStringList(String response, String parseName){
        // A missing key or a non-array value leaves the list empty. Invalid JSON prints the trace
        // and returns whatever was collected so far.
        List<String> listString = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray(parseName);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    listString.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listString;
    }

    /**
     * A missing key gives "" through optString, and unparseable input also returns "", so callers
     * cannot tell the two cases apart. Example: {"phone":"123"} with "phone" returns "123".
     */
    public static String getString(String response,String parseName){
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            value = jsonObject.optString(parseName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
