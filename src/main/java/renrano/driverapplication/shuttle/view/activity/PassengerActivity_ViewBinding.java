/*
 * Binds each @BindView field of a PassengerActivity to its view by id and clears those fields on
 * unbind. Utils.findRequiredViewAsType looks each id up under the source view and casts it to the
 * field's type. The quoted field name goes into the error raised when a required view is missing.
 * The one-argument constructor uses the activity window's decor view as the source. unbind works
 * only once, because it clears the target.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

public class PassengerActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterward, which marks the bindings as cleared.
     */
    private PassengerActivity target;

    @UiThread
    public PassengerActivity_ViewBinding(PassengerActivity target) {
        // Searches the whole window, so every id must exist somewhere in the activity's content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PassengerActivity_ViewBinding(PassengerActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, so a layout
        // change shows up when the screen opens.
        target.collapsingToolbarLayout = Utils
                .findRequiredViewAsType(source, R.id.collapsingToolbarLayout,
                        "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils
                .findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imagePassenger = Utils
                .findRequiredViewAsType(source, R.id.image_passenger, "field 'imagePassenger'",
                        ImageView.class);
        target.passengerName = Utils
                .findRequiredViewAsType(source, R.id.passengerName, "field 'passengerName'",
                        TextView.class);
        target.passengerPhone = Utils
                .findRequiredViewAsType(source, R.id.passengerPhone, "field 'passengerPhone'",
                        TextView.class);
        target.passengerResId = Utils
                .findRequiredViewAsType(source, R.id.passengerResId, "field 'passengerResId'",
                        TextView.class);
        target.passengerAirLine = Utils
                .findRequiredViewAsType(source, R.id.passengerAirLine, "field 'passengerAirLine'",
                        TextView.class);
        target.passengerTerminal = Utils
                .findRequiredViewAsType(source, R.id.passengerTerminal, "field 'passengerTerminal'",
                        TextView.class);
        target.passengerRequestTime = Utils
                .findRequiredViewAsType(source, R.id.passengerRequestTime,
                        "field 'passengerRequestTime'", TextView.class);
        target.passengerMessage = Utils
                .findRequiredViewAsType(source, R.id.passengerMessage, "field 'passengerMessage'",
                        TextView.class);
        // These two containers are the drop-off blocks that the activity shows or hides by ride
        // direction.
        target.contentLocation = Utils.findRequiredViewAsType(source,
                R.id.activity_passenger_details_content_dropLocation, "field 'contentLocation'",
                RelativeLayout.class);
        target.contentAddress = Utils.findRequiredViewAsType(source,
                R.id.activity_passenger_details_content_dropAddress, "field 'contentAddress'",
                RelativeLayout.class);
        target.dropLocation = Utils
                .findRequiredViewAsType(source, R.id.activity_passenger_details_text_dropLocation,
                        "field 'dropLocation'", TextView.class);
        target.dropAddress = Utils
                .findRequiredViewAsType(source, R.id.activity_passenger_details_text_dropAddress,
                        "field 'dropAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PassengerActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views; using any of them
        // after this gives null.
        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.imagePassenger = null;
        target.passengerName = null;
        target.passengerPhone = null;
        target.passengerResId = null;
        target.passengerAirLine = null;
        target.passengerTerminal = null;
        target.passengerRequestTime = null;
        target.passengerMessage = null;
        target.contentLocation = null;
        target.contentAddress = null;
        target.dropLocation = null;
        target.dropAddress = null;
    }
}
