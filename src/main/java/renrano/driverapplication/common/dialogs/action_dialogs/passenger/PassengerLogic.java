/*
 * Static helpers that fill a passenger action dialog from a Passenger's payment and state fields
 * and the Station's direction. They set visibility, icons and text on the views passed in.
 * initPaymentDetails is the entry point for payment. It calls InitPaymentType when no
 * ThisPaymentType has been chosen and UpdatePaymentType when one has, then runs ValidatePaid, so
 * the paid marker and text colour are applied last. Payment codes are numeric strings: 0 cash, 1
 * credit card, 3 direct bill and 6 voucher; any other code matches no case and leaves the views as
 * they were. No state is kept between calls.
 */
package renrano.driverapplication.common.dialogs.action_dialogs.passenger;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.entities.PaymentMethod;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.entities.legacy_entities.PassengerState;
import renrano.driverapplication.common.entities.legacy_entities.Station;
import renrano.driverapplication.common.entities.legacy_entities.StationState;
import renrano.driverapplication.enums.PaymentType;

public class PassengerLogic {
    /**
     * Matched exactly and case-sensitively by the String switch in initFullDeposit; an item equal
     * to neither constant is left out of the result.
     */
    private static final String DEPOSIT = "Deposit";
    private static final String FULL = "Full";

    /**
     * True makes the view VISIBLE and false makes it GONE, which removes it from the layout rather
     * than only hiding it.
     */
    public static void initPaymentView(View view, boolean deactivatedPayment) {
        view.setVisibility(deactivatedPayment ? View.VISIBLE : View.GONE);

    }

    public static void initPaymentDetails(Context context,
                                          View paymentTypeLayout,
                                          TextView txtPaymentType,
                                          View paymentIcon, View btnChangePayment,
                                          View btnVoucherPayment,
                                          View txtViewReadyPaidTrip, Passenger passenger, Station station) {

        // A null or empty PaymentType skips all payment setup and touches no view. Otherwise the
        // helpers parse it with Integer.valueOf, so it must be a numeric string.
        if (passenger.PaymentType != null && !passenger.PaymentType.equals("")) {
            boolean update = false;
            // Any non-null ThisPaymentType, an empty one included, counts as a chosen payment and
            // sends control to UpdatePaymentType.
            if (passenger.ThisPaymentType != null) {
                update = true;

            }

            if (!update) {
                InitPaymentType(passenger, station,
                        context,
                        btnChangePayment, paymentTypeLayout,
                        paymentIcon,
                        txtPaymentType,
                        btnVoucherPayment);
            } else {
                UpdatePaymentType(passenger,
                        context,
                        btnChangePayment,
                        paymentTypeLayout,
                        paymentIcon,
                        txtPaymentType,
                        btnVoucherPayment,
                        txtViewReadyPaidTrip);
            }
            // This runs after either branch, so the visibility and colour it sets override what
            // the branch set.
            ValidatePaid(passenger,
                    txtViewReadyPaidTrip,
                    paymentTypeLayout,
                    txtPaymentType);
        }
    }

    /**
     * Shows the passenger's original payment type. For cash and voucher, the label asks the driver
     * to choose a method instead of naming the type. For credit card and direct bill, the change
     * button is hidden and the enum name is shown. Direct bill reuses the credit card icon.
     */
    private static void InitPaymentType(Passenger passenger, Station station, Context context,
                                        View btnChangePayment, View paymentTypeLayout,
                                        View paymentIcon, TextView txtPaymentType, View btnVoucherPayment) {
        switch (Integer.valueOf(passenger.PaymentType)) {
            case 0: // cash
                // Buttons become visible only when the voucher_report feature is on and the
                // station is UP. In any other case this branch never hides them and they keep
                // their earlier visibility.
                if (FeatureManager.IsFeatureOn(context.getResources().getInteger(R.integer.voucher_report))
                        && station.stationState == StationState.UP) {

                    btnChangePayment.setVisibility(View.VISIBLE);
                    paymentTypeLayout.setVisibility(View.VISIBLE);
                    btnVoucherPayment.setVisibility(View.VISIBLE);
                }
                    paymentIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_outline_cash));
                    txtPaymentType.setText(context.getString(R.string.text_dialog_passenger_choose_pay_method));
                break;
            case 1: // cc
                btnChangePayment.setVisibility(View.GONE);
                paymentTypeLayout.setVisibility(View.VISIBLE);
                paymentIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_outline_creditcard));
                // The label is the enum constant's name, so the text is "CC" rather than a string
                // resource.
                txtPaymentType.setText(PaymentType.CC.name());
                break;

            case 3: // direct
                btnChangePayment.setVisibility(View.GONE);
                paymentTypeLayout.setVisibility(View.VISIBLE);
                paymentIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_outline_creditcard));
                txtPaymentType.setText(PaymentType.DirectBill.name());
                break;
            case 6: // voucher
                if (FeatureManager.IsFeatureOn(context.getResources().getInteger(R.integer.voucher_report))
                        && station.stationState == StationState.UP) {
                    paymentTypeLayout.setVisibility(View.VISIBLE);
                    btnChangePayment.setVisibility(View.VISIBLE);
                    btnVoucherPayment.setVisibility(View.VISIBLE);
                }
                paymentIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_outline_voucher));
                txtPaymentType.setText(context.getString(R.string.text_dialog_passenger_choose_pay_method));
                break;
        }
    }

    /**
     * Shows the type chosen for this trip (ThisPaymentType) by its enum name. It then always shows
     * the change button, the layout and the view the caller passed as btnVoucherPayment. The paid
     * marker is only ever shown here, when isPaid() is true, and never hidden.
     */
    private static void UpdatePaymentType(Passenger passenger, Context context,
                                          View btnChangePayment, View paymentTypeLayout, View paymentIcon,
                                          TextView txtPaymentType, View voucherPaidIcon,
                                          View txtViewReadyPaidTrip) {
        switch (Integer.valueOf(passenger.ThisPaymentType)) {
            case 0: // cash
                paymentIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_outline_cash));
                txtPaymentType.setText(PaymentType.Cash.name());
                break;
            case 1: // cc
                paymentIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_outline_creditcard));
                txtPaymentType.setText(PaymentType.CC.name());
                break;

            case 3: // direct
                paymentIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_outline_creditcard));
                txtPaymentType.setText(PaymentType.DirectBill.name());
                break;
            case 6: // voucher
                paymentIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_outline_voucher));
                txtPaymentType.setText(PaymentType.Voucher.name());
                break;
        }

        btnChangePayment.setVisibility(View.VISIBLE);
        voucherPaidIcon.setVisibility(View.VISIBLE);
        paymentTypeLayout.setVisibility(View.VISIBLE);

        if (passenger.isPaid()) {
            txtViewReadyPaidTrip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keys off the original PaymentType. Direct bill always shows the paid marker. Credit card
     * shows it only when variance parses to exactly zero: "0" or "0.00" shows it, while "2.5"
     * leaves it as it was. A non-numeric variance makes Double.valueOf throw
     * NumberFormatException.
     */
    private static void ValidatePaid(Passenger passenger, View txtViewReadyPaidTrip, View paymentTypeLayout, TextView txtPaymentType) {
        switch (Integer.valueOf(passenger.PaymentType)) {
            case 1: // cc
                if (passenger.variance != null
                        && !passenger.variance.equals("")
                        && Double.valueOf(passenger.variance) == 0) {
                    txtViewReadyPaidTrip.setVisibility(View.VISIBLE);
                }
                break;
            case 3: // direct
                txtViewReadyPaidTrip.setVisibility(View.VISIBLE);
                break;
        }

        // Both PaymentID and AuthCode must be non-null and at least one must be non-empty;
        // PaymentID "" with AuthCode "A7" passes. A cash, card or direct bill choice then greys
        // the label, while a voucher choice shows the paid marker whether or not isPaid() holds.
        if (passenger.PaymentID != null && passenger.AuthCode != null &&
                (!passenger.PaymentID.equals("") || !passenger.AuthCode.equals(""))) {
            if (passenger.isPaid()) {
                txtViewReadyPaidTrip.setVisibility(View.VISIBLE);
            }

            if (passenger.ThisPaymentType != null && !passenger.ThisPaymentType.equals("")) {
                switch (Integer.valueOf(passenger.ThisPaymentType)) {
                    case 0: // cash
                        txtPaymentType.setTextColor(Color.GRAY);
                        break;
                    case 1: // cc
                        txtPaymentType.setTextColor(Color.GRAY);
                        break;

                    case 3: // direct
                        txtPaymentType.setTextColor(Color.GRAY);
                        break;
                    case 6: // voucher
                        txtViewReadyPaidTrip.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Always returns exactly three entries, ordered card, cash, voucher, each with the same total.
     * They take their names from the first three items of payments, and any later items are
     * ignored. A list shorter than three makes get throw IndexOutOfBoundsException.
     */
    @NonNull
    public static List<PaymentMethod> getPaymentList(List<String> payments, double totalPayment) {
        List<PaymentMethod> paymentList = new ArrayList<>();
        paymentList.add(new PaymentMethod(payments.get(0), totalPayment, R.drawable.ic_outline_creditcard));
        paymentList.add(new PaymentMethod(payments.get(1), totalPayment, R.drawable.ic_outline_cash));
        paymentList.add(new PaymentMethod(payments.get(2), totalPayment, R.drawable.ic_outline_voucher));
        return paymentList;
    }

    /**
     * PICKUP, NOSHOW and DROP each get their own string whatever the station is. Any other
     * passenger state falls back to the station direction: UP gives notPickUp and DOWN gives
     * notDropOff. Any other station state returns the empty string.
     */
    public static String SetState(PassengerState passengerState, StationState stationState, Context context) {
        String reportState = "";
        switch (passengerState) {
            case PICKUP:
                reportState = context.getResources().getString(R.string.text_dialog_report_passenger_PICKUP);
                break;
            case NOSHOW:
                reportState = context.getResources().getString(R.string.text_dialog_report_passenger_NOTCOME);
                break;
            case DROP:
                reportState = context.getResources().getString(R.string.text_dialog_report_passenger_DROPOFF);
                break;
            default:
                switch (stationState) {
                    case UP:
                        reportState = context.getResources().getString(R.string.text_dialog_report_passenger_notPickUp);
                        break;
                    case DOWN:
                        reportState = context.getResources().getString(R.string.text_dialog_report_passenger_notDropOff);
                        break;
                }
                break;
        }
        return reportState;
    }

    /**
     * Only ever hides. When deactivatedPayment is true, both layouts keep whatever visibility they
     * had.
     */
    public static void InitPassengerReportStatus(boolean deactivatedPayment, View reportLayout,
                                                 View PassengerActionsLayout) {
        if (!deactivatedPayment) {
            reportLayout.setVisibility(View.GONE);
            PassengerActionsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Returns one line per DEPOSIT or FULL item, in input order. The deposit is Seates times price
     * with at most two fraction digits: 3 seats at 12.5 gives "Deposit   37.5". The default
     * DecimalFormat also adds locale grouping, so 1234.567 becomes "1,234.57" in an English
     * locale. The Fare is appended as it stands.
     */
    public static List<String> initFullDeposit(List<String> itemsText, Passenger passenger, double price) {
        List<String> fullDepositList = new ArrayList<>();

        for (int i = 0; i < itemsText.size(); i++) {
            switch (itemsText.get(i)) {
                case DEPOSIT:
                    double deposit = passenger.Seates * price;
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setMaximumFractionDigits(2);
                    fullDepositList.add(itemsText.get(i) + "   " + decimalFormat.format(deposit));
                    break;
                case FULL:
                    fullDepositList.add(itemsText.get(i) + "   " + passenger.Fare);
                    break;
            }
        }

        return fullDepositList;
    }

    /**
     * For an UP station, only the actions layout is hidden and navigation is left alone. For a
     * DOWN station, the result depends on the passenger state. PICKUP hides navigation and shows
     * actions only when deactivePaymentType is true. NOSHOW and DEFAULT hide both layouts, and
     * DROP shows actions. Any other station state changes nothing.
     */
    public static void initActionDialogLayouts(Passenger passenger, Station station, View layoutActions, View layoutNavigation, boolean deactivePaymentType) {
        switch (station.stationState) {
            case UP:
                layoutActions.setVisibility(View.GONE);
                break;
            case DOWN:
                switch (passenger.getPassengerStateEnum()) {
                    case PICKUP:
                        layoutNavigation.setVisibility(View.GONE);
                        if (!deactivePaymentType) {
                            layoutActions.setVisibility(View.GONE);
                            return;
                        }
                        layoutActions.setVisibility(View.VISIBLE);
                        break;
                    case NOSHOW:
                        layoutActions.setVisibility(View.GONE);
                        layoutNavigation.setVisibility(View.GONE);
                        break;
                    case DROP:
                        layoutNavigation.setVisibility(View.GONE);
                        layoutActions.setVisibility(View.VISIBLE);
                        break;
                    case DEFAULT:
                        layoutActions.setVisibility(View.GONE);
                        layoutNavigation.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }

}
