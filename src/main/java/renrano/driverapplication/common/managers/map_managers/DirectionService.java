package renrano.driverapplication.common.managers.map_managers;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.DirectionsApi;
import com.google.maps.GeoApiContext;
import com.google.maps.errors.ApiException;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.TravelMode;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Wraps Directions API calls. The calls share one context, each blocks until the reply arrives,
 * and returns null instead of throwing when the request fails.
 */
@SuppressWarnings("all")
public class DirectionService {
    private String ClientId;
    private String SecretKey;
    private String ApiKey;
    private GeoApiContext geoApiContext;

    public DirectionService(String clientId, String secretKey) {
        ClientId = clientId;
        SecretKey = secretKey;
    }

    public DirectionService(String apiKey) {
        ApiKey = apiKey;
    }

    /**
     * Build the Geo API context used for direction requests
     * @return context
     */
    private GeoApiContext getGeoApiContext() {
        // The context, with its HTTP client and threads, is built on the first request and kept
        // for the next ones. It gets the API key, or the client id and secret key when those were
        // given. The one-second connect, read and write timeouts cap how long await() can block.
        // The rate limit allows 3 queries per second.
        if (geoApiContext == null) {
            geoApiContext = new GeoApiContext()
                    .setQueryRateLimit(3)
                    .setApiKey(ApiKey)
                    .setConnectTimeout(1, TimeUnit.SECONDS)
                    .setReadTimeout(1, TimeUnit.SECONDS)
                    .setWriteTimeout(1, TimeUnit.SECONDS);
            if (ClientId != null)
                geoApiContext.setEnterpriseCredentials(ClientId, SecretKey);
        }
        return geoApiContext;
    }

    /**
     * Create Direction request from origin point to end destination
     * @param origin
     * @param destination
     * @return result
     */
    public DirectionsResult directionsResult(LatLng origin , LatLng destination) {
        DateTime now = new DateTime();

        com.google.maps.model.LatLng Origin = new com.google.maps.model.LatLng(origin.latitude, origin.longitude);
        com.google.maps.model.LatLng Destination = new com.google.maps.model.LatLng(destination.latitude, destination.longitude);

        try {
            // await() is synchronous, so on Android this has to run off the main thread.
            return DirectionsApi.newRequest(getGeoApiContext())
                        .mode(TravelMode.DRIVING)
                        .origin(Origin)
                        .destination(Destination)
                        .await();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // API, interrupt and I/O failures all end here, so callers must check for null.
        return null;
    }

    /**
     * Create Direction request from origin point to end destination for waypoints
     * @param origin
     * @param destination
     * @param stations
     * @return result
     */
    public DirectionsResult directionsResult(LatLng origin , LatLng destination, List<LatLng> stations) {
        com.google.maps.model.LatLng Origin = new com.google.maps.model.LatLng(origin.latitude, origin.longitude);
        com.google.maps.model.LatLng Destination = new com.google.maps.model.LatLng(destination.latitude, destination.longitude);
        // This is null when stations is null or empty.
        com.google.maps.model.LatLng[] Stations = convert(stations);
        try {
            // Stations are sent as waypoints in list order.
            return DirectionsApi.newRequest(getGeoApiContext())
                        .origin(Origin)
                        .destination(Destination)
                        .waypoints(Stations)
                        .await();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Convert data
     * @param stations
     * @return
     */
    private com.google.maps.model.LatLng[] convert(List<LatLng> stations){
        // For a null or empty list this stays null, so the request carries no waypoints.
        com.google.maps.model.LatLng[] latLngs = null;

        if(stations != null && stations.size() > 0){

            latLngs = new com.google.maps.model.LatLng[stations.size()];
            int i = 0;
            for (LatLng stop :
                    stations) {
                latLngs[i] = new com.google.maps.model.LatLng(stop.latitude, stop.longitude);
                i++;
            }
        }
        return latLngs;
    }
}
