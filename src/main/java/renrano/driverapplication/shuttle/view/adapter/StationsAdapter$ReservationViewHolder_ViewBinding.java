/*
 * Fills the five TextView fields of a StationsAdapter.ReservationViewHolder from its item view and
 * routes clicks on the station-name layout to OnClickRide. unbind clears those fields and the
 * click listener, and may run only once.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

public class StationsAdapter$ReservationViewHolder_ViewBinding implements Unbinder {
  private StationsAdapter.ReservationViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View stationNameLayout;

  @UiThread
  public StationsAdapter$ReservationViewHolder_ViewBinding(
      final StationsAdapter.ReservationViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view is not
    // a TextView, so layout mismatches show up at bind time.
    target.stationName = Utils.findRequiredViewAsType(source, R.id.item_res_stationName, "field 'stationName'", TextView.class);
    target.stationAddress = Utils.findRequiredViewAsType(source, R.id.item_res_stationAddress, "field 'stationAddress'", TextView.class);
    target.stationTime = Utils.findRequiredViewAsType(source, R.id.item_res_time, "field 'stationTime'", TextView.class);
    target.stationPax = Utils.findRequiredViewAsType(source, R.id.item_res_pax, "field 'stationPax'", TextView.class);
    target.stationIndicator = Utils.findRequiredViewAsType(source, R.id.item_res_indicator, "field 'stationIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.constraintLayout_stationName, "method 'OnClickRide'");
    stationNameLayout = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call OnClickRide twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationsAdapter.ReservationViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationName = null;
    target.stationAddress = null;
    target.stationTime = null;
    target.stationPax = null;
    target.stationIndicator = null;

    stationNameLayout.setOnClickListener(null);
    stationNameLayout = null;
  }
}
