/*
 * Relays a Feature carried inside a broadcast to the OnFeatureChangeListener given at
 * construction, by reading the FEATURE_OBJ extra and casting it back to Feature.
 */
package renrano.driverapplication.common.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renrano.driverapplication.common.entities.Feature;
import renrano.driverapplication.common.interfaces.OnFeatureChangeListener;

public class FeatureMessageReceiver extends BroadcastReceiver {
    /**
     * Senders must put a Serializable Feature under this key; onReceive reads no other extra.
     */
    public static final String FEATURE_OBJ = "feature_obj";
    private OnFeatureChangeListener onFeatureChangeListener;

    public FeatureMessageReceiver(){

    }
    public FeatureMessageReceiver(OnFeatureChangeListener onFeatureChangeListener) {
        this.onFeatureChangeListener = onFeatureChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The extra is cast without a type check, so another Serializable under this key raises
        // ClassCastException here, while an absent extra reaches the listener as null.
        onFeatureChangeListener.OnFeatureChange((Feature) intent.getSerializableExtra(FEATURE_OBJ));
    }
}
