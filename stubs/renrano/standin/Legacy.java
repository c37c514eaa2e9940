/*
 * The legacy driver pages of the stand-in server (see StandInServer.java): each action the app
 * sends to driver.asp / driver2.asp, done on the seeded data.
 */
package renrano.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Legacy {

    private static final Gson GSON = new Gson();

    private Legacy() {
    }

    /** A success reply; the legacy pages also say "OK", which some of the app's readers look for. */
    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "OK");
        return reply;
    }

    /** Corporate companies keep orders, shuttle companies rides; both under "id". */
    private static JsonObject trip(StandInServer server, JsonObject company, String id) {
        for (JsonElement row : server.rows(server.isShuttle(company) ? "rides" : "orders")) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static String act(StandInServer server, JsonObject company, JsonObject driver, String action, Map<String, String> q) {
        String driverId = driver.get("driverid").getAsString();
        JsonObject reply = ok();
        if (q.containsKey("voucherimage") || q.containsKey("depositimage")) {
            return image(server, q);
        }
        switch (action) {
            case "getdriverdetails":
                for (String key : new String[]{"firstName", "lastName", "phoneNumber", "email"}) {
                    reply.add(key, driver.get(key));
                }
                return GSON.toJson(reply);
            case "getorders":
            case "nextordersjson": {
                List<String> statuses = Arrays.asList(q.getOrDefault("statuses", "").split(","));
                boolean bidding = q.containsKey("bidding");
                JsonArray found = new JsonArray();
                for (JsonElement row : server.rows(server.isShuttle(company) ? "rides" : "orders")) {
                    JsonObject trip = row.getAsJsonObject();
                    String owner = trip.get("driverId").getAsString();
                    boolean mine = bidding ? owner.equals("0") : owner.equals(driverId);
                    if (mine && statuses.contains(trip.get("status").getAsString())) {
                        JsonObject shown = trip.deepCopy();
                        shown.remove("plan");
                        found.add(shown);
                    }
                }
                reply.add("orders", found);
                return GSON.toJson(reply);
            }
            case "getcourseplan": {
                JsonObject order = trip(server, company, q.get("orderid"));
                return order == null ? server.failure("unknown order") : GSON.toJson(order.get("plan"));
            }
            case "driverappstatus":
            case "beginride":
            case "endride":
            case "claim":
            case "seen": {
                String id = q.containsKey("orderid") ? q.get("orderid") : q.get("id");
                JsonObject trip = trip(server, company, id);
                if (trip == null) {
                    return server.failure("unknown order");
                }
                if (action.equals("claim")) {
                    if (!trip.get("driverId").getAsString().equals("0")) {
                        return server.failure("already claimed");
                    }
                    trip.addProperty("driverId", Integer.parseInt(driverId));
                    trip.addProperty("status", "approved");
                } else if (action.equals("beginride")) {
                    trip.addProperty("status", "In Route");
                } else if (action.equals("endride")) {
                    trip.addProperty("status", "completed");
                } else if (action.equals("driverappstatus")) {
                    String status = q.get("status");
                    trip.addProperty("status", "endride".equals(status) ? "completed" : status);
                } else {
                    trip.addProperty("seen", true);
                }
                return GSON.toJson(reply);
            }
            case "picked":
            case "noshow":
            case "completed":
                return passengerState(server, company, action, q);
            case "mylocation":
                driver.addProperty("lat", Double.parseDouble(q.get("lat")));
                driver.addProperty("lon", Double.parseDouble(q.get("lon")));
                return GSON.toJson(reply);
            case "absent":
            case "addmessage":
            case "distress":
            case "sendmessage": {
                JsonObject message = new JsonObject();
                message.addProperty("action", action);
                for (Map.Entry<String, String> entry : q.entrySet()) {
                    if (!entry.getKey().equals("token")) {
                        message.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                server.rows("sentMessages").add(message);
                if (action.equals("sendmessage")) {
                    reply.add("messages", server.rows("messages"));
                }
                return GSON.toJson(reply);
            }
            case "messages":
                reply.add("messages", server.rows("messages"));
                return GSON.toJson(reply);
            case "inserttransaction": {
                JsonObject transaction = new JsonObject();
                for (Map.Entry<String, String> entry : q.entrySet()) {
                    if (!entry.getKey().equals("token")) {
                        transaction.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                JsonArray transactions = server.rows("transactions");
                transaction.addProperty("PaymentID", String.valueOf(9000 + transactions.size()));
                transaction.addProperty("AuthCode", "L" + (9000 + transactions.size()));
                transactions.add(transaction);
                // The reservation shows how it was paid (the history reads it).
                for (JsonObject r : reservations(server, q.getOrDefault("resid", ""))) {
                    r.addProperty("ThisPaymentType", q.get("ThisPaymentType"));
                    r.addProperty("GroupAlias", q.getOrDefault("GroupAlias", ""));
                }
                reply.add("PaymentID", transaction.get("PaymentID"));
                reply.add("AuthCode", transaction.get("AuthCode"));
                return GSON.toJson(reply);
            }
            case "imactive":
                driver.addProperty("active", Integer.parseInt(q.get("v")));
                return GSON.toJson(reply);
            case "amiactive":
                reply.add("driverid", driver.get("driverid"));
                reply.add("active", driver.get("active"));
                reply.add("vehicle", driver.get("vehicle"));
                return GSON.toJson(reply);
            case "mycars":
                reply.add("cars", driver.get("vehicles"));
                return GSON.toJson(reply);
            case "switchcar":
                if (!contains(driver.getAsJsonArray("vehicles"), q.get("car"))) {
                    return server.failure("unknown vehicle");
                }
                driver.addProperty("vehicle", q.get("car"));
                return GSON.toJson(reply);
            case "dashboard": {
                JsonObject dashboard = server.data().getAsJsonObject("dashboard").deepCopy();
                dashboard.addProperty("success", true);
                return GSON.toJson(dashboard);
            }
            case "reportdrivers":
                reply.addProperty("url", server.url() + "/report/" + driverId + "?date=" + q.get("date"));
                return GSON.toJson(reply);
            case "getholding":
                reply.add("holding", server.rows("holding"));
                return GSON.toJson(reply);
            case "joinholding":
            case "leaveholding": {
                JsonArray holding = server.rows("holding");
                for (int i = holding.size() - 1; i >= 0; i--) {
                    if (holding.get(i).getAsJsonObject().get("driverid").getAsString().equals(driverId)) {
                        holding.remove(i);
                    }
                }
                if (action.equals("joinholding")) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("driverid", driverId);
                    entry.addProperty("driver", driver.get("firstName").getAsString());
                    entry.addProperty("status", "waiting");
                    entry.addProperty("airport", q.get("airport"));
                    entry.addProperty("since", q.getOrDefault("since", ""));
                    entry.add("car", driver.get("vehicle"));
                    holding.add(entry);
                }
                return GSON.toJson(reply);
            }
            default:
                return server.failure("unknown action " + action);
        }
    }

    /**
     * A voucher or deposit photo already stored (S3) is filed under its reservation, at the
     * 1-based index the app gives.
     */
    private static String image(StandInServer server, Map<String, String> q) {
        boolean voucher = q.containsKey("voucherimage");
        String url = voucher ? q.get("voucherimage") : q.get("depositimage");
        String reservationId = voucher ? q.get("id") : q.get("resid");
        int index = Integer.parseInt(q.getOrDefault("index", "1")) - 1;
        List<JsonObject> found = reservations(server, reservationId);
        for (JsonObject r : found) {
            JsonArray images = r.getAsJsonArray(voucher ? "vouchers" : "deposits");
            if (index < images.size()) {
                images.set(index, new com.google.gson.JsonPrimitive(url));
            } else {
                images.add(url);
            }
        }
        if (found.isEmpty()) {
            return server.failure("unknown reservation");
        }
        JsonObject reply = ok();
        reply.addProperty("ImageUrl", url);
        return GSON.toJson(reply);
    }

    /** A shuttle reservation as it stands at each of its stations (pick-up and drop-off). */
    private static List<JsonObject> reservations(StandInServer server, String reservationId) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement ride : server.rows("rides")) {
            for (JsonElement station : ride.getAsJsonObject().getAsJsonArray("stations")) {
                for (String list : new String[]{"pickpassengers", "droppassengers"}) {
                    for (JsonElement reservation : station.getAsJsonObject().getAsJsonArray(list)) {
                        JsonObject r = reservation.getAsJsonObject();
                        if (r.has("moovexresid") && r.get("moovexresid").getAsString().equals(reservationId)) {
                            found.add(r);
                        }
                    }
                }
            }
        }
        return found;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A corporate passenger takes the PassengerState name (PICKUP, NOSHOW, DROP); a shuttle
     * reservation keeps the action itself (picked, noshow, completed).
     */
    private static String passengerState(StandInServer server, JsonObject company, String action, Map<String, String> q) {
        JsonObject trip = trip(server, company, q.get("orderid"));
        if (trip == null) {
            return server.failure("unknown order");
        }
        // A drop-off at the last stop names every passenger in one comma-separated list.
        List<String> passengerIds = Arrays.asList(q.get("workerid").split(","));
        boolean found = false;
        if (server.isShuttle(company)) {
            for (JsonElement station : trip.getAsJsonArray("stations")) {
                for (String list : new String[]{"pickpassengers", "droppassengers"}) {
                    for (JsonElement reservation : station.getAsJsonObject().getAsJsonArray(list)) {
                        if (passengerIds.contains(reservation.getAsJsonObject().get("id").getAsString())) {
                            reservation.getAsJsonObject().addProperty("status", action);
                            if (q.containsKey("reason")) {
                                reservation.getAsJsonObject().addProperty("reason", q.get("reason"));
                            }
                            found = true;
                        }
                    }
                }
            }
        } else {
            String state = action.equals("picked") ? "PICKUP" : action.equals("noshow") ? "NOSHOW" : "DROP";
            for (JsonElement passenger : trip.getAsJsonArray("passengers")) {
                if (passengerIds.contains(passenger.getAsJsonObject().get("id").getAsString())) {
                    passenger.getAsJsonObject().addProperty("status", state);
                    if (q.containsKey("reason")) {
                        passenger.getAsJsonObject().addProperty("reason", q.get("reason"));
                    }
                    found = true;
                }
            }
        }
        if (!found) {
            return server.failure("unknown passenger");
        }
        JsonObject reply = ok();
        reply.add("results", new JsonArray());
        return GSON.toJson(reply);
    }
}
