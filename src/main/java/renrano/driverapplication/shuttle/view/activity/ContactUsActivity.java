/*
 * Looks up one feature record in Realm, parses its values into a Phone and shows either the number
 * with a tap-to-call action or a fallback text; the toolbar's up arrow closes the screen.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.entities.features.FeatureParser;
import renrano.driverapplication.common.entities.features.entity.Phone;
import renrano.driverapplication.common.utils.PhoneUtils;

/**
 * The dispatch phone number (the phone-call feature's value); tapping it dials it.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // A theme without an action bar makes getSupportActionBar null, so the up arrow is enabled
        // only when a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView phoneView = findViewById(R.id.activity_contact_us_phone);
        // The feature is matched on its Id field against the phone_call resource integer; no match
        // gives null.
        RealmFeature feature = (RealmFeature) new FeatureAction(new RealmDb().getRealm())
                .findObject(getResources().getInteger(R.integer.phone_call), RealmFeature.class, "Id");
        // A null feature skips parsing and is treated as having no phone.
        Phone phone = feature == null ? null : (Phone) FeatureParser.getObject(feature.getFeatureValues(), Phone.class);
        // A missing feature, a null parse result or a null number all fall back to the no-phone
        // text, with no tap handler attached.
        if (phone != null && phone.phone != null) {
            phoneView.setText(phone.phone);
            // The listener dials the same number that is shown.
            phoneView.setOnClickListener(v -> new PhoneUtils(this).Call(phone.phone));
        } else {
            phoneView.setText(R.string.contact_us_no_phone);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports the android.R.id.home item; closing the activity returns to the
        // screen that started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
