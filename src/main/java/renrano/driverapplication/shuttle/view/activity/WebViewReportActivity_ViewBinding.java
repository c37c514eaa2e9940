/*
 * Looks up the report activity's web view and horizontal progress bar by id under a root view and
 * stores them in its fields. unbind clears both fields and works only once per binding.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

public class WebViewReportActivity_ViewBinding implements Unbinder {
  private WebViewReportActivity target;

  @UiThread
  public WebViewReportActivity_ViewBinding(WebViewReportActivity target) {
    // With only the activity given, the lookups start at the window's decor view, so the whole
    // window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewReportActivity_ViewBinding(WebViewReportActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewReportActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBarHorizontal = null;
  }
}
