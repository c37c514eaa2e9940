/*
 * Connects the views of one ride row to the fields of a RidesAdapter.RideAdapterViewHolder, wires
 * five clickable views to its handler methods, and undoes both in unbind. The constructor finds
 * each required view under source by id, casts it and stores it on target. The four buttons and
 * the card view each get a debouncing listener that forwards to the matching OnClick method. Those
 * five views are also kept in private fields so unbind can detach their listeners. unbind may run
 * only once per binding.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

public class RidesAdapter$RideAdapterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RidesAdapter.RideAdapterViewHolder target;

  /**
   * Each of these view fields keeps a clicked view only so that unbind can remove its listener
   * later.
   */
  private View view2131362332;

  private View view2131362330;

  private View view2131362334;

  private View view2131362341;

  private View view2131362346;

  @UiThread
  public RidesAdapter$RideAdapterViewHolder_ViewBinding(final RidesAdapter.RideAdapterViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.rideDate = Utils.findRequiredViewAsType(source, R.id.ride_date, "field 'rideDate'", TextView.class);
    target.rvStations = Utils.findRequiredViewAsType(source, R.id.item_ride_RvStation, "field 'rvStations'", RecyclerView.class);
    // Looked up as a plain View first because the same view is needed twice, for the field and for
    // the listener. A missing id throws, with the quoted text in the message.
    view = Utils.findRequiredView(source, R.id.item_ride_gotIt, "field 'gotIt' and method 'OnClickGotRide'");
    target.gotIt = Utils.castView(view, R.id.item_ride_gotIt, "field 'gotIt'", Button.class);
    view2131362341 = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread re-enables
    // it, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickGotRide();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ride_startRide, "field 'startRide' and method 'OnClickStartRide'");
    target.startRide = Utils.castView(view, R.id.item_ride_startRide, "field 'startRide'", Button.class);
    view2131362346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickStartRide();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ride_backToTrip, "field 'backTrip' and method 'OnClickBackTrip'");
    target.backTrip = Utils.castView(view, R.id.item_ride_backToTrip, "field 'backTrip'", Button.class);
    view2131362330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBackTrip();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ride_endTrip, "field 'endTrip' and method 'OnClickEndRide'");
    target.endTrip = Utils.castView(view, R.id.item_ride_endTrip, "field 'endTrip'", Button.class);
    view2131362334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEndRide();
      }
    });
    target.itemRideFrom = Utils.findRequiredViewAsType(source, R.id.item_ride_from_title, "field 'itemRideFrom'", TextView.class);
    target.itemRideTo = Utils.findRequiredViewAsType(source, R.id.item_ride_to_title, "field 'itemRideTo'", TextView.class);
    target.itemridefromsubtitle = Utils.findRequiredViewAsType(source, R.id.item_ride_from_subtitle, "field 'itemridefromsubtitle'", TextView.class);
    target.itemridetosubtitle = Utils.findRequiredViewAsType(source, R.id.item_ride_to_subtitle, "field 'itemridetosubtitle'", TextView.class);
    target.itemRidePax = Utils.findRequiredViewAsType(source, R.id.item_ride_pax, "field 'itemRidePax'", TextView.class);
    target.itemRideStops = Utils.findRequiredViewAsType(source, R.id.item_ride_stops, "field 'itemRideStops'", TextView.class);
    // The card view has no holder field, so view2131362332 is the only reference kept to it, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.item_ride_cardView, "method 'OnClickOpenRide'");
    view2131362332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickOpenRide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RidesAdapter.RideAdapterViewHolder target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first. The local copy is used for the rest of the teardown.
    this.target = null;

    target.rideDate = null;
    target.rvStations = null;
    target.gotIt = null;
    target.startRide = null;
    target.backTrip = null;
    target.endTrip = null;
    target.itemRideFrom = null;
    target.itemRideTo = null;
    target.itemridefromsubtitle = null;
    target.itemridetosubtitle = null;
    target.itemRidePax = null;
    target.itemRideStops = null;

    // Removing each listener drops the anonymous listener's reference to target, which would
    // otherwise stay reachable from the row views.
    view2131362341.setOnClickListener(null);
    view2131362341 = null;
    view2131362346.setOnClickListener(null);
    view2131362346 = null;
    view2131362330.setOnClickListener(null);
    view2131362330 = null;
    view2131362334.setOnClickListener(null);
    view2131362334 = null;
    view2131362332.setOnClickListener(null);
    view2131362332 = null;
  }
}
