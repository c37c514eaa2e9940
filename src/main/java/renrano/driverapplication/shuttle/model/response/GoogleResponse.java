/*
 * Wraps a single org.json JSONObject in a public field and carries no Gson annotations.
 */
package renrano.driverapplication.shuttle.model.response;

import org.json.JSONObject;

public class GoogleResponse {
    public JSONObject object;
}
