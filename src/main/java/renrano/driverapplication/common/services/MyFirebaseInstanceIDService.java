/*
 * Handles Firebase instance-ID token refreshes by logging the new token under the "fcm" tag and
 * saving it through CacheManager, from which other code can read the current token.
 */
package renrano.driverapplication.common.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.renrano.core.cache.CacheManager;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TOKEN = "fcm";

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.i(TOKEN, token);
        CacheManager.setFcmToken(token);
    }
}
