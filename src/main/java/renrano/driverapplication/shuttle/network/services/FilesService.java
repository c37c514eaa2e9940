/*
 * Retrofit definition that fetches a VideoResponse for a booking reference from
 * dev/app/getfile/{id}, adding caller-supplied headers.
 */
package renrano.driverapplication.shuttle.network.services;

import io.reactivex.Observable;

import java.util.HashMap;

import renrano.driverapplication.shuttle.model.response.VideoResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

public interface FilesService {

    /**
     * bookingRef is URL-encoded into the path, so a slash becomes %2F; Retrofit rejects a null
     * map, key or value.
     */
    @GET("dev/app/getfile/{id}")
    Observable<Response<VideoResponse>> getVideosContent(@Path("id") String bookingRef,
                                                         @HeaderMap HashMap<String, String> map);
}
