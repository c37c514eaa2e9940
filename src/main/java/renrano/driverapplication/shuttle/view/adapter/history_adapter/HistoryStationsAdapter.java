/*
 * Shows reservations in a RecyclerView, one card per reservation, with name, seats, bags,
 * reservation number, payment method, a no-show label and a voucher count. The caller passes in
 * the list and a Context and registers an OnClickListener. That listener receives photo-button
 * taps through onGetImage, and taps on the paid label through ShowDetails, which are wired only
 * for cash and credit-card rows that have no ThisPaymentType. setReservation swaps updated entries
 * into the same list and redraws. Because holders are recycled, onBindViewHolder first resets the
 * color, listener and visibility that earlier rows may have changed, then applies the current
 * row's values.
 */
package renrano.driverapplication.shuttle.view.adapter.history_adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.Reservation;

public class HistoryStationsAdapter extends RecyclerView.Adapter<HistoryStationsAdapter.ViewHolder> {

    /**
     * Kept as given, so setReservation writes into the caller's list rather than a copy.
     */
    private List<Reservation> reservationList;
    /**
     * Used only to resolve the highlight color for the paid label.
     */
    private Context context;
    /**
     * Must be set before a photo or paid-label tap arrives, since both handlers call it without a
     * check.
     */
    public OnClickListener onClickListener;

    public HistoryStationsAdapter(Context context, List<Reservation> reservationList) {
        this.context = context;
        this.reservationList = reservationList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Scans the whole list and replaces every entry with a matching Id, then redraws all rows;
     * with no match the list is unchanged but the redraw still happens.
     */
    public void setReservation(Reservation reservation) {
        for (int i = 0; i < reservationList.size(); i++) {
            if (reservationList.get(i).Id == reservation.Id) {
                reservationList.set(i, reservation);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_details_reservation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Reservation reservation = reservationList.get(position);


        holder.reservationName.setText(reservation.FullName);
        holder.reservationPax.setText(String.valueOf(reservation.Seates));
        holder.reservationBags.setText(String.valueOf(reservation.Bag));
        // A non-empty WResID wins; for example, WResID "" falls back to HudsonId. WResID must not
        // be null here.
        if (!reservation.WResID.equalsIgnoreCase(""))
            holder.reservationNumber.setText(reservation.WResID);
        else
            holder.reservationNumber.setText(reservation.HudsonId);

        // Restores the label's original colors and clears any listener left by the row this holder
        // showed before.
        holder.reservationPaid.setTextColor(holder.paidDefaultColors);
        holder.reservationPaid.setOnClickListener(null);
        // ThisPaymentType takes precedence over PaymentType, with the same codes: "0" Cash, "1"
        // Credit Card, "3" Direct Bill, "6" Voucher. In this branch the paid label never gets a
        // click listener.
        if (reservation.ThisPaymentType != null) {
            switch (reservation.ThisPaymentType) {
                case "0":
                    // For cash, the photo button is shown only when GroupAlias is "Deposit" in any
                    // letter case; both cash paths highlight the paid label.
                    if (reservation.GroupAlias.equalsIgnoreCase("Deposit")) {
                        holder.reservetionTakeImage.setVisibility(View.VISIBLE);
                        holder.reservationPaidBy.setText("Cash");
                        holder.reservationPaid.setTextColor(ContextCompat.getColor(context, R.color.color_action));
                    }
                    else {
                        holder.reservationPaidBy.setText("Cash");
                        holder.reservetionTakeImage.setVisibility(View.GONE);
                        holder.reservationPaid.setTextColor(ContextCompat.getColor(context, R.color.color_action));
                    }

                    break;
                case "1":
                    holder.reservationPaidBy.setText("Credit Card");
                    holder.reservetionTakeImage.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.reservationPaidBy.setText("Direct Bill");
                    holder.reservetionTakeImage.setVisibility(View.GONE);
                    break;
                case "6":

                    holder.reservationPaidBy.setText("Voucher");
                    holder.reservetionTakeImage.setVisibility(View.VISIBLE);
                    holder.reservationPaid.setTextColor(ContextCompat.getColor(context, R.color.color_action));
                    break;
            }
        } else {
            // PaymentType must be non-null here, because switching on a null String throws
            // NullPointerException.
            switch (reservation.PaymentType) {
                case "0":

                    holder.reservationPaidBy.setText("Cash");
                    holder.reservetionTakeImage.setVisibility(View.GONE);
                    // The listener captures this row's final reservation, and rebinding the holder
                    // replaces or clears it at the top of this method.
                    holder.reservationPaid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.ShowDetails(reservation);
                        }
                    });

                    break;
                case "1":
                    holder.reservationPaidBy.setText("Credit Card");
                    holder.reservetionTakeImage.setVisibility(View.GONE);

                    holder.reservationPaid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.ShowDetails(reservation);
                        }
                    });

                    break;
                case "3":
                    holder.reservationPaidBy.setText("Direct Bill");
                    holder.reservetionTakeImage.setVisibility(View.GONE);
                    break;
                case "6":
                    holder.reservationPaidBy.setText("Voucher");
                    holder.reservetionTakeImage.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Shown again on every bind, so a recycled holder from a no-show row doesn't keep these
        // views hidden.
        holder.reservationPaid.setVisibility(View.VISIBLE);
        holder.reservationPaidBy.setVisibility(View.VISIBLE);
        holder.textNoShow.setVisibility(View.GONE);
        // Only a state equal to "noshow", ignoring case, changes the display: it hides the photo
        // button, paid and paid-by views and shows the no-show label. Null, empty and other states
        // keep the payment views set above.
        if (reservation.PassengerState != null && !reservation.PassengerState.isEmpty()) {
            if (!reservation.PassengerState.equalsIgnoreCase("picked")) {
                if (reservation.PassengerState.equalsIgnoreCase("noshow")) {
                    holder.reservetionTakeImage.setVisibility(View.GONE);
                    holder.reservationPaid.setVisibility(View.GONE);
                    holder.reservationPaidBy.setVisibility(View.GONE);
                    holder.textNoShow.setVisibility(View.VISIBLE);
                } else if (reservation.PassengerState.equalsIgnoreCase("completed")) {

                }
            }
        }

        // The voucher section appears only for a non-empty URL list, with the count in
        // parentheses; for example, two URLs show "(2)".
        if (reservation.PassengerVoucherUrl != null && reservation.PassengerVoucherUrl.size() > 0) {
            holder.vouchersDetails.setVisibility(View.VISIBLE);
            holder.countVouchers.setText("(" + reservation.PassengerVoucherUrl.size() + ")");
        } else {
            holder.vouchersDetails.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        if (reservationList != null) {
            return reservationList.size();
        }
        return 0;
    }

    /**
     * Declared as an inner class so the click handler can reach the adapter's list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_history_reservation_name)
        TextView reservationName;
        @BindView(R.id.item_history_reservation_pax)
        TextView reservationPax;
        @BindView(R.id.item_history_station_reservation_bags)
        TextView reservationBags;
        @BindView(R.id.item_history_reservation_number)
        TextView reservationNumber;
        @BindView(R.id.item_history_paid_by)
        TextView reservationPaidBy;
        @BindView(R.id.item_history_status_paid)
        TextView reservationPaid;
        @BindView(R.id.item_history_station_btn_photo)
        LinearLayout reservetionTakeImage;
        @BindView(R.id.cardViewReservation)
        CardView cardViewReservation;
        @BindView(R.id.item_history_details_reservation_textNoShow)
        TextView textNoShow;
        @BindView(R.id.item_history_details_reservation_count_vouchers)
        TextView countVouchers;
        @BindView(R.id.item_history_details_reservation_voucher_details)
        LinearLayout vouchersDetails;
        /**
         * The paid label's colors as inflated, captured once so each bind can undo the highlight
         * color.
         */
        ColorStateList paidDefaultColors;

        /**
         * Looks up the reservation by the holder's position at tap time, so it reflects the row
         * currently bound.
         */
        @OnClick(R.id.item_history_station_btn_photo)
        public void OnTakePhotoDialog() {
            onClickListener.onGetImage(reservationList.get(getPosition()));
        }

        public ViewHolder(View view) {
            super(view);
            // Binding must come first, because reservationPaid stays null until ButterKnife fills
            // it.
            ButterKnife.bind(this, view);
            paidDefaultColors = reservationPaid.getTextColors();
        }
    }

    /**
     * Callbacks for row taps; both receive the tapped row's Reservation.
     */
    public interface OnClickListener {
        void onGetImage(final Reservation reservation);

        void ShowDetails(Reservation reservation);
    }
}
