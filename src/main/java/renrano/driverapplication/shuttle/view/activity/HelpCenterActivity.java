package renrano.driverapplication.shuttle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.TermsConditionActivity;
import renrano.driverapplication.shuttle.view.activity.video.VideoPlayerActivity;

public class HelpCenterActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // Must run after setContentView, because findViewById only finds views in the inflated
        // layout.
        InitView();
        InitToolbar();
    }

    private void InitView() {
        findViewById(R.id.activity_help_center_privacy_policy).setOnClickListener(this);
        findViewById(R.id.activity_help_center_terms_and_cond).setOnClickListener(this);
        findViewById(R.id.activity_help_center_trainingCenter).setOnClickListener(this);
        findViewById(R.id.activity_help_center_contactUs).setOnClickListener(this);

        // The year from the device clock is appended with no separator, so any space before it
        // must be in the resource text.
        String rightReservedString = getResources().getString(R.string.text_activity_authorization_power_by_renrano) + Calendar.getInstance().get(Calendar.YEAR);
        TextView text = (TextView) findViewById(R.id.helpActivityCopyright);
        text.setText(rightReservedString);
    }

    private void InitToolbar()
    {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar gives null when the theme has no action bar, and the title and up
        // arrow are then skipped.
        if(null != actionBar) {
            actionBar.setTitle(getString(R.string.help_center));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // This case has no break or return, so control still reaches the superclass call,
                // whose result is returned.
                this.finish();
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View view) {
        // The intent and bundle are built on every click but sent only by the terms and privacy
        // cases. Both fill the same "title" and "url_data" keys.
        Intent browserIntent = new Intent(getApplicationContext(), TermsConditionActivity.class);
        Bundle bundle = new Bundle();
        switch(view.getId())
        {
            case R.id.activity_help_center_terms_and_cond:
                bundle.putString("title", getString(R.string.terms_and_cond_title));
                bundle.putString("url_data", getString(R.string.terms_and_cond_url));
                browserIntent.putExtra("bundle_data", bundle);
                startActivity(browserIntent);
                break;
            case R.id.activity_help_center_privacy_policy:
                bundle.putString("title", getString(R.string.privacy_policy_title));
                bundle.putString("url_data", getString(R.string.privacy_policy_url));
                browserIntent.putExtra("bundle_data", bundle);
                startActivity(browserIntent);
                break;
            case R.id.activity_help_center_trainingCenter:
                // The training and contact screens get no extras.
                startActivity(new Intent(this, VideoPlayerActivity.class));
                break;

            case R.id.activity_help_center_contactUs:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
        }
    }
}
