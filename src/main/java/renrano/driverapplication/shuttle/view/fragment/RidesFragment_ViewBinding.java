/*
 * Binds RidesFragment's rides RecyclerView, its swipe-to-refresh layout and the no-rides
 * placeholder to views by id, failing with an exception if any id is absent or of a different
 * type. unbind nulls the three fields so the fragment no longer holds the views.
 */
package renrano.driverapplication.shuttle.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

public class RidesFragment_ViewBinding implements Unbinder {

    private RidesFragment target;

    @UiThread
    public RidesFragment_ViewBinding(RidesFragment target, View source) {
        this.target = target;

        target.ridesRecyclerView = Utils.findRequiredViewAsType(source, R.id.ridesRv, "field 'ridesRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_rides_swipe_reset_rides, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.linearLayoutNoRides = Utils.findRequiredViewAsType(source, R.id.linearlayout_fragment_rides_no_rides, "field 'linearLayoutNoRides'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RidesFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ridesRecyclerView = null;
        target.refreshLayout = null;
        target.linearLayoutNoRides = null;
    }
}
