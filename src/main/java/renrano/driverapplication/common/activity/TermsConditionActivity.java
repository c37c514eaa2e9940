/*
 * Shows a web page in a WebView. The page address and the toolbar title come from a bundle placed
 * in the starting intent under BUNDLE_DATA.
 */
package renrano.driverapplication.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import renrano.driverapplication.R;

public class TermsConditionActivity extends AppCompatActivity {

    @BindView(R.id.termsCondAndPP)
    WebView webView;
    public static final  String BUNDLE_DATA ="bundle_data";
    public static final  String URL ="url_data";
    public static final String TITLE_STR="title";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsandcondition);
        ButterKnife.bind(this);
        // The intent must carry this bundle with URL set; if the bundle is missing, the next line
        // throws.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_DATA);
        String url = bundle.getString(URL);
        InitToolbar(bundle);
        // Both overrides only call the default behaviour, so links that are tapped load inside
        // this WebView instead of another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
        webView.loadUrl(url);
    }

    private void InitToolbar(Bundle bundle) {
        String title = bundle.getString(TITLE_STR);
        // The title and back arrow are set only when the theme supplies an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow plays the slide transition and finishes the activity, and the call still
        // passes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
