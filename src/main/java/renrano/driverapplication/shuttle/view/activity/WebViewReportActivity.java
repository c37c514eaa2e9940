/*
 * Loads a report URL, passed in the launching intent's bundle, into a WebView and titles the
 * action bar with that bundle's "date" value. A horizontal progress bar follows the page load, and
 * the up arrow closes the screen.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import renrano.driverapplication.R;

/**
 * Shows the driver's daily report page, with its loading progress.
 */
public class WebViewReportActivity extends AppCompatActivity {

    /**
     * Callers must put their bundle under this key, because onCreate reads both "date" and
     * URL_REPORT from it.
     */
    public static final String BUNDLE_DATA = "bundle_data";
    public static final String URL_REPORT = "url_report";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_report);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_DATA);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.text_activity_driver_report_title_bar) + " " + bundle.getString("date"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBarHorizontal.setProgress(progress);
                // The bar tracks the load and hides once progress reaches 100. For example, 60
                // shows the bar at 60%, and 100 hides it. A later navigation that reports a lower
                // value shows it again.
                progressBarHorizontal.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(bundle.getString(URL_REPORT));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
