/*
 * JobIntentService that unpacks a current LatLng and a list of next LatLng values from a Bundle
 * extra, logging before and after. enqueueWork submits an Intent under this class and its fixed
 * job id, and JobIntentService then runs onHandleWork on its own background thread, one work item
 * at a time.
 */
package renrano.driverapplication.shuttle.jobs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class InfoJobIntentService extends JobIntentService {

    public static final String ACTION_COMPLETE = "com.info.job.intent.action.COMPLETE";

    /**
     * JobIntentService groups work by this id, so every enqueue for this class must use the same
     * value, which the helper below always does.
     */
    static final int JOB_ID = 1234;
    public static final String LOCATION_DATA = "current_location_data";
    public static final String NEXT_LOCATION_DATA = "next_location_data";
    public static final String EXTRA_DATA = "extra_data";

    /**
     * Package-private, so only code in this package can enqueue work through it.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, InfoJobIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.i("InfoJobIntentService", "Executing work: " + intent);

        // The Intent must carry a Bundle under EXTRA_DATA. getBundleExtra returns null when the
        // Bundle is missing, and the next line then throws NullPointerException.
        Bundle args = intent.getBundleExtra(EXTRA_DATA);
        LatLng curretLocationData = (LatLng) args.getParcelable(LOCATION_DATA);
        ArrayList<LatLng> nextLocationData = args.getParcelableArrayList(NEXT_LOCATION_DATA);

        Log.i("InfoJobIntentService", "Completed service @ " + SystemClock.elapsedRealtime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
