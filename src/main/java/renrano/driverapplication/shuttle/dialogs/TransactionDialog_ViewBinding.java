/*
 * Binds the TransactionDialog's title, content, layout and OK-button fields to views found in a
 * source view, and wires three debounced click listeners that forward taps to the dialog's
 * OnCloseDialog and OnTakePhoto handlers. The constructor must run before the dialog touches those
 * fields. unbind reverses the binding by nulling the fields and detaching every listener, and it
 * may be called only once.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

public class TransactionDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; null here marks the bindings as already cleared.
   */
  private TransactionDialog target;

  /**
   * The raw views are kept only so unbind can detach their click listeners.
   */
  private View viewOkBtn;
  private View viewLaterBtn;
  private View viewTakePhotoBtn;

  @UiThread
  public TransactionDialog_ViewBinding(final TransactionDialog target, View source) {
    this.target = target;

    target.txtViewTitle = Utils.findRequiredViewAsType(source, R.id.transaction_dialog_title, "field 'txtViewTitle'", TextView.class);
    target.txtViewContent = Utils.findRequiredViewAsType(source, R.id.transaction_dialog_content, "field 'txtViewContent'", TextView.class);
    target.transactionLayout = Utils.findRequiredViewAsType(source, R.id.transaction_dialog_layout, "field 'transactionLayout'", LinearLayout.class);
    // The OK button is both stored in btn_ok and kept as viewOkBtn; each required lookup fails
    // with an exception quoting its description string if the id is absent from source.
    target.btn_ok = Utils.castView(viewOkBtn = Utils.findRequiredView(source, R.id.transaction_dialog_ok_btn, "field 'btn_ok' and method 'OnCloseDialog'"), R.id.transaction_dialog_ok_btn, "field 'btn_ok'", Button.class);
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap triggers OnCloseDialog once.
    viewOkBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCloseDialog();
      }
    });
    (viewLaterBtn = Utils.findRequiredView(source, R.id.transaction_dialog_later_btn, "method 'OnCloseDialog'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCloseDialog();
      }
    });
    (viewTakePhotoBtn = Utils.findRequiredView(source, R.id.transaction_dialog_take_photo_btn, "method 'OnTakePhoto'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTakePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDialog target = this.target;
    // A second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call is rejected.
    this.target = null;

    target.txtViewTitle = null;
    target.txtViewContent = null;
    target.transactionLayout = null;
    target.btn_ok = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referring to the dialog.
    viewOkBtn.setOnClickListener(null);
    viewOkBtn = null;
    viewLaterBtn.setOnClickListener(null);
    viewLaterBtn = null;
    viewTakePhotoBtn.setOnClickListener(null);
    viewTakePhotoBtn = null;
  }
}
