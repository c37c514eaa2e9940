/*
 * Binds the view fields of a HistoryStationsAdapter.ViewHolder to the children of one inflated
 * row, looking each up by resource id, and routes taps on the photo button to the holder's
 * OnTakePhotoDialog. The constructor fills every field and attaches the click listener. unbind
 * reverses this by nulling the fields and detaching the listener. Each lookup fails with an
 * exception naming the field if the id is absent from the layout or the view has a different type,
 * so the layout and the holder's field types must stay in step.
 */
package renrano.driverapplication.shuttle.view.adapter.history_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

public class HistoryStationsAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Target whose fields are filled; null after unbind, which is how a second unbind is detected.
     */
    private HistoryStationsAdapter.ViewHolder target;

    /**
     * Remembers the photo button so unbind can remove the click listener set on it.
     */
    private View view2131362296;

    @UiThread
    public HistoryStationsAdapter$ViewHolder_ViewBinding(final HistoryStationsAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.cardViewReservation = Utils.findRequiredViewAsType(source, R.id.cardViewReservation, "field 'cardViewReservation'", CardView.class);
        target.reservationName = Utils.findRequiredViewAsType(source, R.id.item_history_reservation_name, "field 'reservationName'", TextView.class);
        target.reservationPax = Utils.findRequiredViewAsType(source, R.id.item_history_reservation_pax, "field 'reservationPax'", TextView.class);
        target.reservationBags = Utils.findRequiredViewAsType(source, R.id.item_history_station_reservation_bags, "field 'reservationBags'", TextView.class);
        target.reservationNumber = Utils.findRequiredViewAsType(source, R.id.item_history_reservation_number, "field 'reservationNumber'", TextView.class);
        target.reservationPaidBy = Utils.findRequiredViewAsType(source, R.id.item_history_paid_by, "field 'reservationPaidBy'", TextView.class);
        target.reservationPaid = Utils.findRequiredViewAsType(source, R.id.item_history_status_paid, "field 'reservationPaid'", TextView.class);
        // The view is fetched untyped first because it serves both as the field, cast below, and
        // as the click source; the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.item_history_station_btn_photo, "field 'reservetionTakeImage' and method 'OnTakePhotoDialog'");
        target.reservetionTakeImage = Utils.castView(view, R.id.item_history_station_btn_photo, "field 'reservetionTakeImage'", LinearLayout.class);
        view2131362296 = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps opens the photo
        // dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnTakePhotoDialog();
            }
        });
        target.textNoShow = Utils.findRequiredViewAsType(source, R.id.item_history_details_reservation_textNoShow, "field 'textNoShow'", TextView.class);
        target.countVouchers = Utils.findRequiredViewAsType(source, R.id.item_history_details_reservation_count_vouchers, "field 'countVouchers'", TextView.class);
        target.vouchersDetails = Utils.findRequiredViewAsType(source, R.id.item_history_details_reservation_voucher_details, "field 'vouchersDetails'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryStationsAdapter.ViewHolder target = this.target;
        // unbind may run only once per binding; the second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardViewReservation = null;
        target.reservationName = null;
        target.reservationPax = null;
        target.reservationBags = null;
        target.reservationNumber = null;
        target.reservationPaidBy = null;
        target.reservationPaid = null;
        target.reservetionTakeImage = null;
        target.textNoShow = null;
        target.countVouchers = null;
        target.vouchersDetails = null;

        // Detaching the listener releases the anonymous class's reference to the holder, which
        // would otherwise outlive the binding through the view.
        view2131362296.setOnClickListener(null);
        view2131362296 = null;
    }
}
