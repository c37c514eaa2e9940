/*
 * Shows the details of one passenger reservation. The reservation comes from the intent's
 * BUNDLE_DATA bundle under PASSENGER, and the ride direction under RIDE_DIRECTION. ButterKnife
 * binds the views in onCreate, and fillData copies each non-empty reservation field into its text
 * view, so empty fields keep the layout's text. The drop-off location and address blocks are
 * hidden for direction "A", shown for "B", and left as laid out for any other value. The menu's
 * zoom action opens ZoomInPassengerActivity with the passenger's full name.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import renrano.driverapplication.R;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.shuttle.model.Reservation;

public class PassengerActivity extends AppCompatActivity {

    /**
     * These keys are public so callers can build the bundle with the same names this activity
     * reads.
     */
    public static String BUNDLE_DATA = "bundle_data";
    public static String PASSENGER = "passenger_obj";
    public static String RIDE_DIRECTION = "ride_direction";
    /**
     * Null when there is no bundle or it has no RIDE_DIRECTION entry, and then the switch below is
     * skipped.
     */
    private String rideDirection;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_passenger)
    ImageView imagePassenger;
    @BindView(R.id.passengerName)
    TextView passengerName;
    @BindView(R.id.passengerPhone)
    TextView passengerPhone;
    @BindView(R.id.passengerResId)
    TextView passengerResId;
    @BindView(R.id.passengerAirLine)
    TextView passengerAirLine;
    @BindView(R.id.passengerTerminal)
    TextView passengerTerminal;
    @BindView(R.id.passengerRequestTime)
    TextView passengerRequestTime;
    @BindView(R.id.passengerMessage)
    TextView passengerMessage;

    @BindView(R.id.activity_passenger_details_content_dropLocation)
    RelativeLayout contentLocation;
    @BindView(R.id.activity_passenger_details_content_dropAddress)
    RelativeLayout contentAddress;

    @BindView(R.id.activity_passenger_details_text_dropLocation)
    TextView dropLocation;
    @BindView(R.id.activity_passenger_details_text_dropAddress)
    TextView dropAddress;

    public Reservation reservation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger);
        // Binding must happen before setSupportActionBar, because the toolbar field stays null
        // until then.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up button shows a close icon instead of the usual arrow.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(BUNDLE_DATA);

        // If the bundle is missing or empty, reservation stays null and every later step that
        // needs it is skipped.
        if (bundle != null && !bundle.isEmpty()) {
            reservation = (Reservation) bundle.getSerializable(PASSENGER);
            rideDirection = bundle.getString(RIDE_DIRECTION);

            if (reservation != null) {
                fillData(reservation);
            }
        }

        // The drop-off texts are filled even for direction "A", where the switch below then hides
        // their containers.
        if (reservation != null && reservation.DropOffLocation != null) {
            dropLocation.setText(reservation.DropOffLocation);
        }
        if (reservation != null && reservation.DropOffAddress != null) {
            dropAddress.setText(reservation.DropOffAddress);
        }

        if (rideDirection != null) {
            // Direction "A" hides both drop-off blocks and "B" shows them; any other value leaves
            // the layout's visibility.
            switch (rideDirection) {
                case "A":
                    contentLocation.setVisibility(View.GONE);
                    contentAddress.setVisibility(View.GONE);
                    break;
                case "B":
                    contentLocation.setVisibility(View.VISIBLE);
                    contentAddress.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * The toolbar title is set from FullName with no check. Every other field is written only when
     * it is non-null and non-empty, so blank values never replace the layout's placeholder text.
     */
    private void fillData(Reservation reservation) {
        collapsingToolbarLayout.setTitle(reservation.FullName);

        if (reservation.MobileNumber != null && !reservation.MobileNumber.equals("")) {
            passengerPhone.setText(reservation.MobileNumber);
        }
        if (reservation.Airline != null && !reservation.Airline.equals("")) {
            // The airline and flight number share one line with a space between them; only Airline
            // is checked.
            String air = reservation.Airline + " " + reservation.FlightNumber;
            passengerAirLine.setText(air);
        }
        if (reservation.Terminal != null && !reservation.Terminal.equals("")) {
            passengerTerminal.setText(reservation.Terminal);
        }
        if (reservation.Note != null && !reservation.Note.equals("")) {
            passengerMessage.setText(reservation.Note);
        }
        if (reservation.ReservationHour != null && !reservation.ReservationHour.equals("")) {
            passengerRequestTime
                    .setText(DateTimeConverter.SplitTimeDate(reservation.ReservationHour, 1));
        }
        // The id line shows HudsonId alone, or "HudsonId (WResID)" when both are present; for
        // HudsonId "H1" and WResID "W2" it reads "H1 (W2)". A WResID without a HudsonId is not
        // shown.
        if (reservation.HudsonId != null && !reservation.HudsonId.equals("")) {
            passengerResId.setText(reservation.HudsonId);

            if (reservation.WResID != null && !reservation.WResID.equals("")) {
                String resIdWresId = String
                        .format("%s (%s)", reservation.HudsonId,
                                reservation.WResID);
                passengerResId.setText(resIdWresId);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Zoom does nothing until a reservation has been loaded.
            case R.id.zoomIn:
                if (reservation != null) {
                    Intent intent = new Intent(this, ZoomInPassengerActivity.class);
                    intent.putExtra("passenger_name", reservation.FullName);
                    startActivity(intent);
                }
                break;
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
        // super is called for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.passenger_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
}
