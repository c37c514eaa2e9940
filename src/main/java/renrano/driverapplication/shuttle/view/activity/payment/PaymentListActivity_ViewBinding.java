/*
 * Finds the payment-list activity's views by id under a root view, stores them in the activity's
 * fields, and attaches click listeners that call its handler methods. Each clickable view is also
 * kept in a private field so that unbind can detach its listener later. Every lookup is required
 * and throws when the id is missing from the layout, so binding must follow setContentView. unbind
 * may run only once, and it clears both the activity's view fields and the listeners.
 */
package renrano.driverapplication.shuttle.view.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

/**
 * Butter Knife binding, in the form of the generated ones: fills the activity's view fields, wires
 * its click methods, and clears both in unbind.
 */
public class PaymentListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, and that null is how a second unbind
   * is detected.
   */
  private PaymentListActivity target;

  /**
   * Views that received click listeners. They are held so unbind can remove the listeners after
   * the activity's fields are cleared.
   */
  private View viewCcCard;
  private View viewCashCard;
  private View viewSspCard;
  private View viewVoucherCard;
  private View viewCcDepPaymentBtn;
  private View viewCashDepPaymentBtn;
  private View viewCcFullPaymentBtn;
  private View viewCashFullPaymentBtn;

  @UiThread
  public PaymentListActivity_ViewBinding(PaymentListActivity target) {
    // Uses the window's decor view as the search root, so this constructor must be called after
    // the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentListActivity_ViewBinding(final PaymentListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.cc_card, "field 'ccCardView' and method 'creditCardExpand'");
    target.ccCardView = Utils.castView(view, R.id.cc_card, "field 'ccCardView'", CardView.class);
    viewCcCard = view;
    // DebouncingOnClickListener drops any click, on any bound view, that arrives before the
    // previous click's re-enable is posted back to the main thread. A fast double tap therefore
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creditCardExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_card, "field 'cashCardView' and method 'cashExpand'");
    target.cashCardView = Utils.castView(view, R.id.cash_card, "field 'cashCardView'", CardView.class);
    viewCashCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.ssp_card, "field 'sspCardView' and method 'OnClickSSP'");
    target.sspCardView = Utils.castView(view, R.id.ssp_card, "field 'sspCardView'", CardView.class);
    viewSspCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSSP();
      }
    });
    view = Utils.findRequiredView(source, R.id.voucher_card, "field 'voucherCardView' and method 'OnClickVoucher'");
    target.voucherCardView = Utils.castView(view, R.id.voucher_card, "field 'voucherCardView'", CardView.class);
    viewVoucherCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickVoucher();
      }
    });
    // The expand icons and the two payment-type layouts get fields but no listeners, so unbind
    // does not need to track them.
    target.ccExpand = Utils.findRequiredViewAsType(source, R.id.ccExpandImg, "field 'ccExpand'", ImageView.class);
    target.cashExpand = Utils.findRequiredViewAsType(source, R.id.cashExpandImg, "field 'cashExpand'", ImageView.class);
    target.ccPaymentTypeLinearLayout = Utils.findRequiredViewAsType(source, R.id.paymentTypeCC, "field 'ccPaymentTypeLinearLayout'", LinearLayout.class);
    target.cashPaymentTypeLinearLayout = Utils.findRequiredViewAsType(source, R.id.paymentTypeCash, "field 'cashPaymentTypeLinearLayout'", LinearLayout.class);
    // The card and cash deposit and full-payment buttons each call their own handler on the
    // activity.
    view = Utils.findRequiredView(source, R.id.cc_DepPaymentBtn, "field 'ccDepPayment' and method 'CcDepositPrice'");
    target.ccDepPayment = Utils.castView(view, R.id.cc_DepPaymentBtn, "field 'ccDepPayment'", Button.class);
    viewCcDepPaymentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CcDepositPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_DepPaymentBtn, "field 'cashDepPayment' and method 'CashDepPrice'");
    target.cashDepPayment = Utils.castView(view, R.id.cash_DepPaymentBtn, "field 'cashDepPayment'", Button.class);
    viewCashDepPaymentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CashDepPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.cc_fullPaymentBtn, "field 'ccfullPayment' and method 'CcFullPrice'");
    target.ccfullPayment = Utils.castView(view, R.id.cc_fullPaymentBtn, "field 'ccfullPayment'", Button.class);
    viewCcFullPaymentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CcFullPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_fullPaymentBtn, "field 'cashfullPayment' and method 'CashFullPrice'");
    target.cashfullPayment = Utils.castView(view, R.id.cash_fullPaymentBtn, "field 'cashfullPayment'", Button.class);
    viewCashFullPaymentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CashFullPrice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentListActivity target = this.target;
    // A second call throws here because target is already null. The field is nulled first, and the
    // rest of the method works from the local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, so the activity holds no views after
    // unbinding.
    target.ccCardView = null;
    target.cashCardView = null;
    target.sspCardView = null;
    target.voucherCardView = null;
    target.ccExpand = null;
    target.cashExpand = null;
    target.ccPaymentTypeLinearLayout = null;
    target.cashPaymentTypeLinearLayout = null;
    target.ccDepPayment = null;
    target.cashDepPayment = null;
    target.ccfullPayment = null;
    target.cashfullPayment = null;

    // Removing the listeners detaches the anonymous click handlers, which reference the activity,
    // from the views.
    viewCcCard.setOnClickListener(null);
    viewCcCard = null;
    viewCashCard.setOnClickListener(null);
    viewCashCard = null;
    viewSspCard.setOnClickListener(null);
    viewSspCard = null;
    viewVoucherCard.setOnClickListener(null);
    viewVoucherCard = null;
    viewCcDepPaymentBtn.setOnClickListener(null);
    viewCcDepPaymentBtn = null;
    viewCashDepPaymentBtn.setOnClickListener(null);
    viewCashDepPaymentBtn = null;
    viewCcFullPaymentBtn.setOnClickListener(null);
    viewCcFullPaymentBtn = null;
    viewCashFullPaymentBtn.setOnClickListener(null);
    viewCashFullPaymentBtn = null;
  }
}
