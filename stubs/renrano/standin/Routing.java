/*
 * The routing server of the stand-in server (see StandInServer.java): a Directions reply for the
 * points it is sent, straight legs between them at city speed.
 */
package renrano.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Routing {

    private static final double EARTH_RADIUS_M = 6371000;
    private static final double SPEED_M_PER_S = 40000 / 3600.0;

    private Routing() {
    }

    static String directions(Map<String, String> query) {
        List<double[]> points = new ArrayList<>();
        points.add(point(query.get("origin")));
        String waypoints = query.get("waypoints");
        if (waypoints != null && !waypoints.isEmpty()) {
            for (String waypoint : waypoints.split("\\|")) {
                // An optimize:true entry is skipped and waypoints keep their order; the Directions
                // API may reorder them and reports waypoint_order.
                if (!waypoint.startsWith("optimize")) {
                    // A via: point ends a leg here, while the Directions API passes through via:
                    // points without splitting legs.
                    points.add(point(waypoint.replace("via:", "")));
                }
            }
        }
        points.add(point(query.get("destination")));

        JsonObject route = new JsonObject();
        JsonArray legs = new JsonArray();
        double south = 90, north = -90, west = 180, east = -180;
        for (int i = 0; i + 1 < points.size(); i++) {
            double[] from = points.get(i);
            double[] to = points.get(i + 1);
            long meters = Math.round(distance(from, to));
            JsonObject leg = new JsonObject();
            leg.add("distance", value(meters, String.format(Locale.US, "%.1f km", meters / 1000.0)));
            long seconds = Math.round(meters / SPEED_M_PER_S);
            leg.add("duration", value(seconds, (seconds / 60) + " mins"));
            // Always equal to duration here; the Directions API gives this only when a departure
            // time is sent, and estimates it from traffic.
            leg.add("duration_in_traffic", value(seconds, (seconds / 60) + " mins"));
            leg.add("start_location", location(from));
            leg.add("end_location", location(to));
            leg.addProperty("start_address", format(from));
            leg.addProperty("end_address", format(to));
            JsonObject step = new JsonObject();
            step.addProperty("html_instructions", "Drive to <b>" + format(to) + "</b>");
            step.addProperty("maneuver", "straight");
            step.add("distance", leg.get("distance"));
            step.add("duration", leg.get("duration"));
            step.add("start_location", location(from));
            step.add("end_location", location(to));
            JsonArray steps = new JsonArray();
            steps.add(step);
            leg.add("steps", steps);
            legs.add(leg);
        }
        for (double[] p : points) {
            south = Math.min(south, p[0]);
            north = Math.max(north, p[0]);
            west = Math.min(west, p[1]);
            east = Math.max(east, p[1]);
        }
        JsonObject bounds = new JsonObject();
        bounds.add("southwest", location(new double[]{south, west}));
        bounds.add("northeast", location(new double[]{north, east}));
        route.add("bounds", bounds);
        route.add("legs", legs);
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(points));
        route.add("overview_polyline", polyline);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject reply = new JsonObject();
        reply.add("routes", routes);
        reply.addProperty("status", "OK");
        return new Gson().toJson(reply);
    }

    /** A route-server reply (OSRM form) for "lon,lat;lon,lat;...": one leg a pair, one step a leg. */
    static String drivingRoute(String coordinates) {
        List<double[]> points = new ArrayList<>();
        for (String pair : coordinates.split(";")) {
            String[] lonLat = pair.split(",");
            points.add(new double[]{Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0])});
        }
        JsonArray legs = new JsonArray();
        for (int i = 0; i + 1 < points.size(); i++) {
            // One straight two-point step per leg, with no distance or duration; OSRM also gives
            // leg and route totals and a waypoints list.
            JsonObject step = new JsonObject();
            step.addProperty("geometry", encode(points.subList(i, i + 2)));
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject leg = new JsonObject();
            leg.add("steps", steps);
            legs.add(leg);
        }
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "Ok");
        reply.add("routes", routes);
        return new Gson().toJson(reply);
    }

    private static double[] point(String text) {
        String[] parts = text.split(",");
        // Only "lat,lng" text is read; the Directions API also accepts addresses and place names.
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static String format(double[] p) {
        return String.format(Locale.US, "%.5f,%.5f", p[0], p[1]);
    }

    private static JsonObject value(long value, String text) {
        JsonObject object = new JsonObject();
        object.addProperty("value", value);
        object.addProperty("text", text);
        return object;
    }

    private static JsonObject location(double[] p) {
        JsonObject object = new JsonObject();
        object.addProperty("lat", p[0]);
        object.addProperty("lng", p[1]);
        return object;
    }

    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    /** The encoded polyline format of the Directions API. */
    private static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append(Character.toChars((int) ((0x20 | (v & 0x1f)) + 63)));
            v >>= 5;
        }
        out.append(Character.toChars((int) (v + 63)));
    }
}
