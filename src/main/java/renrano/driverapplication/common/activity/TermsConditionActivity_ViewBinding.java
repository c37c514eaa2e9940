/*
 * Binds and clears the WebView field of TermsConditionActivity, finding it by the termsCondAndPP
 * id in the given view.
 */
package renrano.driverapplication.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

public class TermsConditionActivity_ViewBinding implements Unbinder {
  private TermsConditionActivity target;

  @UiThread
  public TermsConditionActivity_ViewBinding(TermsConditionActivity target) {
    // With no source view, the search covers the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsConditionActivity_ViewBinding(TermsConditionActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.termsCondAndPP, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsConditionActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
