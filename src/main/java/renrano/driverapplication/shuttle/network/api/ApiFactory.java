package renrano.driverapplication.shuttle.network.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of a server (Gson replies, Call or RxJava2 Observable results).
 */
public class ApiFactory {

    public ApiFactory() {
    }

    /** The base URL may come without its trailing "/", as the company URLs do. */
    public static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
