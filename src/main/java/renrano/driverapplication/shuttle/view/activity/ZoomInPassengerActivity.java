/*
 * Shows one passenger's name, taken from the launching intent, in a zoomed-in screen and closes
 * itself when the close image is tapped. onCreate sets the layout before any findViewById call
 * because those lookups search that layout; it then fills the name and registers this activity as
 * the click listener.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import renrano.driverapplication.R;

public class ZoomInPassengerActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtViewPassengerName;
    private ImageView btnClose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_in_passengers_activity);

        txtViewPassengerName = (TextView) findViewById(R.id.txtViewPassengerName);
        btnClose = (ImageView) findViewById(R.id.btn_close_zoom_in_mode);

        Intent extras = getIntent();

        //PASSENGER NAME
         if (extras.hasExtra("passenger_name")) {
             // If the intent has no passenger_name extra, this is skipped and the name view keeps
             // the layout's own text.
             String passengerName = extras.getStringExtra("passenger_name");
             txtViewPassengerName.setText(passengerName);
         }
         //CLICK LISTENER CLOSE ZOOM IN MODE
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the close image is registered with this listener in the shown code; any other id
        // falls through the switch and does nothing.
        switch (view.getId()){
            case R.id.btn_close_zoom_in_mode:
                this.finish();
                break;
        }
    }
}
