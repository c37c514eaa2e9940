/*
 * Fetches the logged-in driver's completed rides from the company's server and lists every pick-up
 * reservation across all of their stations. The server URL comes from the company record stored in
 * Realm, and the token and user id come from CacheManager. showReservations flattens the response
 * into one list, which drives both the adapter and the empty-state view. The adapter calls back
 * into onGetImage, which opens the first voucher image full screen, and ShowDetails, which toasts
 * the passenger's name and amount.
 */
package renrano.driverapplication.shuttle.view.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.renrano.core.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.shuttle.model.Reservation;
import renrano.driverapplication.shuttle.model.Ride;
import renrano.driverapplication.shuttle.model.Station;
import renrano.driverapplication.shuttle.model.response.RideResponse;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.RideService;
import renrano.driverapplication.shuttle.utils.APIPrefix;
import renrano.driverapplication.shuttle.view.activity.FullScreenImageActivity;
import renrano.driverapplication.shuttle.view.adapter.history_adapter.HistoryStationsAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The passengers the driver picked up in the last month, with what they paid; a voucher photo
 * opens full screen.
 */
public class HistoryActivity extends AppCompatActivity implements HistoryStationsAdapter.OnClickListener {

    /**
     * Thirty days in hours (30 × 24 = 720). It is passed to DateTimeConverter.hoursDate to build
     * the yyyy-MM-dd date sent with the ride query.
     */
    private static final int HISTORY_HOURS = 30 * 24;

    private RecyclerView list;
    private View noHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        list = findViewById(R.id.activity_history_list);
        noHistory = findViewById(R.id.activity_history_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A company record must already be stored, because its URL is read directly to build the
        // ride service.
        RealmCompany company = (RealmCompany) new CompanyAction(new RealmDb().getRealm()).read(RealmCompany.class);
        // The "completed" status filter limits the query to finished rides. enqueue runs the
        // request off the main thread, and Retrofit delivers the callbacks back on the main
        // thread, so they can touch views.
        ApiFactory.create(company.getUrl(), RideService.class)
                .loadRides(APIPrefix.loadRides, CacheManager.getLegacyServerToken(), CacheManager.getLoggedUserId(),
                        "completed", DateTimeConverter.hoursDate("yyyy-MM-dd", HISTORY_HOURS), APIPrefix.toDate)
                .enqueue(new Callback<RideResponse>() {
                    @Override
                    public void onResponse(Call<RideResponse> call, Response<RideResponse> response) {
                        // A response without a body, such as an HTTP error status, is shown as an
                        // empty history rather than an error. Only transport failures reach
                        // onFailure and its toast.
                        showReservations(response.body() == null ? new ArrayList<>() : response.body().getRideList());
                    }

                    @Override
                    public void onFailure(Call<RideResponse> call, Throwable t) {
                        Toast.makeText(HistoryActivity.this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Flattens rides, then stations, then pick-up reservations, in list order. For example, two
     * rides whose stations hold 2, 0 and 3 pick-ups give 5 rows.
     */
    private void showReservations(List<Ride> rides) {
        List<Reservation> reservations = new ArrayList<>();
        for (Ride ride : rides) {
            for (Station station : ride.Stations) {
                reservations.addAll(station.PickReservationList);
            }
        }
        // The empty-state view shows only when no station has any pick-up reservation, even if
        // rides came back.
        noHistory.setVisibility(reservations.isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter is built for each response, with this activity as its click listener.
        HistoryStationsAdapter adapter = new HistoryStationsAdapter(this, reservations);
        adapter.setOnClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void onGetImage(Reservation reservation) {
        // Only the first voucher URL is opened. A null or empty voucher list makes the tap do
        // nothing.
        if (reservation.PassengerVoucherUrl != null && !reservation.PassengerVoucherUrl.isEmpty()) {
            startActivity(new Intent(this, FullScreenImageActivity.class)
                    .putExtra(FullScreenImageActivity.IMAGE_KEY, reservation.PassengerVoucherUrl.get(0)));
        }
    }

    @Override
    public void ShowDetails(Reservation reservation) {
        // Shows the passenger's name followed by the amount as a long toast.
        Toast.makeText(this, reservation.FullName + " " + reservation.Amount, Toast.LENGTH_LONG).show();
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
