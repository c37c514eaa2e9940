/*
 * Lists the logged-in driver's upcoming rides and opens a chosen ride on a map or simplified
 * screen. The orders request is built from the stored company record, and its reply comes back
 * through GetResponse. GetResponse parses the reply, marks the cached in-ride order and rebinds
 * the list. A tap on a row fetches that order's course plan first and starts the ride screen only
 * after that reply parses. orderList is shared state: click positions index into it, so it is
 * replaced whenever a new adapter is bound.
 */
package renrano.driverapplication.corporate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renrano.core.cache.CacheManager;
import com.renrano.core.network.parse.ParseManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.animation.AnimationManager;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.entities.features.FeatureManager;
import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.entities.legacy_entities.ResultOrders;
import renrano.driverapplication.common.entities.legacy_entities.ResultPlan;
import renrano.driverapplication.common.entities.legacy_entities.Station;
import renrano.driverapplication.common.entities.legacy_entities.StationState;
import renrano.driverapplication.common.entities.legacy_entities.StationWrap;
import renrano.driverapplication.common.interfaces.OnGetMethodResponse;
import renrano.driverapplication.common.managers.ExceptionManager;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.utils.ApiUtil;
import renrano.driverapplication.common.utils.Constant;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.common.utils.DetectDeviceUtils;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.common.utils.OrdersLogic;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.corporate.RideMapActivity;
import renrano.driverapplication.corporate.adapter.MyRides_Adapter;
import renrano.driverapplication.corporate.features_activity.SimpleModeActivity;
import renrano.driverapplication.enums.ORDERACTION;

public class Fragment_MyRides extends Fragment implements MyRides_Adapter.OnButtonDetailRidesListener, OnGetMethodResponse
{
    //region Members
    private Fragment_MyRides fragment_myRides;
    /**
     * Recreated for every orders request, with this fragment as the response listener.
     */
    private HttpGetMethod getMethod;
    private View mainView;
    private RecyclerView recyclerView;
    private MyRides_Adapter rideAdapter;
    private LinearLayout noRidesMessage;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MainActivity activity;
    /**
     * Set on the first swipe refresh and never set back to false, so every later successful load
     * also animates the list.
     */
    private boolean ANIMATION_FLAG = false;
    private ProgressDialog progressDialog;
    private String CLASSNAME = Fragment_MyRides.class.getSimpleName();
    private ExceptionManager exception_manager;
    private RealmCompany company;
    private String URL = "";
    /**
     * Reused across requests: each load overwrites the same five keys instead of building a new
     * map.
     */
    private HashMap<String, String> params = new HashMap<>();
    private CompanyAction companyAction;
    private FeatureAction featureAction;
    private List<Order> orderList = new ArrayList<>();//collection of all the rides which loaded
    /**
     * Reset on each ride opening and then filled from the course-plan reply before it is put in
     * the bundle.
     */
    private int PassengerCount = 0;
    private boolean InRideMode = false;
    //endregion

    //region Constructors
    public Fragment_MyRides()
    {
    }

    public static Fragment_MyRides newInstance()
    {
        return new Fragment_MyRides();
    }
    //endregion

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be a MainActivity or this cast throws. The activity is used for toasts,
        // the fragment manager and the tab badge.
        this.activity = (MainActivity) context;
    }

    //region Controller
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        mainView = inflater.inflate(R.layout.fragment_my_rides, container, false);
        // Created before any try block below, because every catch reports through it.
        exception_manager = new ExceptionManager(activity.getApplicationContext());
        // Kept so the request built later can pass this fragment as its OnGetMethodResponse
        // listener.
        fragment_myRides = this;

        //region Init views and actions
        progressDialog = ProgressDialog.newInstance();
        // Cancelable so the user can dismiss it. Otherwise it stays up until progressDialogHide
        // runs at the end of GetResponse.
        progressDialog.setCancelable(true);
        FindViews();
        progressDialogShow();
        // An empty adapter is bound first so the tab count reads 0 and the list has an adapter
        // until the server replies.
        orderList = new ArrayList<>();
        // Must run before requestToLoadRideList, which does nothing while companyAction is null.
        InitRealmActions();
        try
        {
            setRideAdapter(orderList);
        }
        catch (Exception e)
        {
            exception_manager.CatchException(e, CLASSNAME, "onCreateView", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }

        requestToLoadRideList();
        //endregion

        //region Swipe menu
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Uses the count of the rides already loaded. The reply then rebinds the list and
            // stops the refresh indicator.
            OrdersLogic.setNoRidesMessage(orderList.size(), noRidesMessage);
            ANIMATION_FLAG = true;
            requestToLoadRideList();
        });
        //endregion
        return mainView;
    }
    //endregion

    //region Methods
    private void InitRealmActions()
    {
        RealmDb realmDb = new RealmDb();
        companyAction = new CompanyAction(realmDb.getRealm());
        featureAction = new FeatureAction(realmDb.getRealm());
        // Reads the single stored company record. It may be null if none is stored, which
        // requestToLoadRideList checks before use.
        company = (RealmCompany) companyAction.read(RealmCompany.class);
    }

    /**
     * Find views
     */
    private void FindViews()
    {
        noRidesMessage = mainView.findViewById(R.id.linearlayout_fragment_my_rides_no_rides);
        recyclerView = mainView.findViewById(R.id.recyclerview_frament_my_rides_rides);
        swipeRefreshLayout = mainView.findViewById(R.id.fragment_my_rides_swipe_reset_rides);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The item count can still change; only the RecyclerView's own size stays fixed when items
        // change.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Load and get data from server
     */
    public void requestToLoadRideList()
    {
        if (companyAction != null)
        {
            // Re-read on every call so the request goes to the URL of the company stored now.
            company = (RealmCompany) companyAction.read(RealmCompany.class);
            if (company != null)
            {
                URL = company.getUrl();
                getMethod = new HttpGetMethod(fragment_myRides);

                params.put("token", CacheManager.getLegacyServerToken());
                params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
                // The allowed statuses depend on the company id; see generateStatutes.
                String statuses = generateStatutes(company.getId());
                params.put("statuses", statuses);
                // The range runs from today, formatted day/month/year, to a fixed far-off end
                // date, so past rides are excluded.
                String date = DateTimeConverter.DateNow("dd/MM/yyyy");
                params.put("d1", date);
                params.put("d2", "1/1/2050");

                getMethod.setParams(ApiUtil.API_PAGE, ApiUtil.API_METHOD_GETORDERS, params);
                getMethod.setURL(URL);
                getMethod.execute();
            }
            else
                Toast.makeText(activity, "Something went wrong, Try again Login", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Updates the badge on tab 0 only while the fragment is added and that tab has a custom view.
     * The no-rides message is updated whenever the activity is set.
     */
    public void SetFragmentCount(int count)
    {
        if (activity != null)
        {
            if (isAdded())
                if (activity.getTab(0) != null)
                {
                    View tagView = activity.getTab(0).getCustomView();
                    if (tagView != null)
                        activity.adapter.setCountToTab(count, tagView);
                }
            OrdersLogic.setNoRidesMessage(count, noRidesMessage);
        }
    }

    public MyRides_Adapter getRideAdapter()
    {
        return rideAdapter;
    }
    //endregion

    //region Adapter(recycler view) interface callback
    @Override
    public void onClickDetailsRideListener(View view, final int position)
    {
        // With the simple_mode feature on, the ride opens in SimpleModeActivity; otherwise it
        // opens in RideMapActivity. Both get the same bundle.
        if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.simple_mode)))
            EnterToRideMode(position, new Intent(getContext(), SimpleModeActivity.class));
        else
            EnterToRideMode(position, new Intent(getContext(), RideMapActivity.class));
    }

    /**
     * Fills a bundle from the order at position, fetches that order's course plan, and starts
     * rideIntent only if the plan parses. position must be a valid index into orderList, which is
     * why orderList is replaced together with each adapter.
     */
    private void EnterToRideMode(int position, Intent rideIntent)
    {
        final Bundle bundle = new Bundle();
        PassengerCount = 0;

        bundle.putSerializable("FROMADDRESS", orderList.get(position).FromAddress());
        bundle.putSerializable("TOADDRESS", orderList.get(position).ToAddress());
        bundle.putString("ORDERDATE", orderList.get(position).Date);
        bundle.putString("ORDERID", orderList.get(position).Id);
        bundle.putSerializable("order_obj", (Order) orderList.get(position));
        bundle.putString("DIRECTION", orderList.get(position).Direction);
        bundle.putString(Constant.COMPANYURL, orderList.get(position).urlCompany);
        bundle.putString("car", orderList.get(position).Car);

        // An order whose server status is "In Route" is flagged on the order itself and in the
        // bundle.
        if (orderList.get(position).SystemOrderStatus != null && orderList.get(position).SystemOrderStatus.equals("In Route"))
        {
            InRideMode = true;
            orderList.get(position).OrderStatus = true;
            bundle.putBoolean("orderstatus", true);
        }

        // Both flags are set only when the cached in-ride id matches this order's id.
        if (CacheManager.getInRideMode().equalsIgnoreCase(orderList.get(position).Id))
        {
            bundle.putBoolean("orderstatus", true);
            bundle.putBoolean("in_ride_mode", true);
        }
        else
        {
            // Keeps a true already set by the "In Route" check and otherwise writes false. For
            // example, an "In Route" order that is not the cached one gets orderstatus true and
            // in_ride_mode false.
            bundle.putBoolean("orderstatus", bundle.getBoolean("orderstatus", false));
            bundle.putBoolean("in_ride_mode", false);
        }

        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("orderid", orderList.get(position).Id);
        jsonParams.put("token", CacheManager.getLegacyServerToken());
        jsonParams.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        // A local dialog separate from the field, so the list's loading dialog state is not
        // touched.
        final ProgressDialog progressDialog = ProgressDialog.newInstance();
        if (!progressDialog.isAdded())
            progressDialog.show(activity.getFragmentManager(), "");
        HttpGetMethod httpGetMethod = new HttpGetMethod(result ->
        {
            if (progressDialog.getDialog() != null)
                progressDialog.dismissAllowingStateLoss();

            // If the reply fails to parse, resultPlan stays null: the dialog is already gone and
            // nothing is started, so the driver stays on the list.
            ResultPlan resultPlan = null;
            try
            {
                resultPlan = (ResultPlan) ParseManager.deserialize(result, ResultPlan.class);
            }
            catch (Exception e)
            {
                exception_manager.CatchException(e, CLASSNAME, "onClickDetailsRideListener", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
            }
            if (resultPlan != null)
            {
                List<Station> stations = resultPlan.stations;
                //get all passenger from all up station to get the Passenger count
                StationWrap stationWrap = OrdersLogic.generateNewStation(stations, resultPlan.passengersStations, orderList.get(position).Passengers);
                // The rebuilt stations, merged with the order's passengers, go into STATIONS; the
                // raw plan stations become WAYPOINTS below.
                List<Station> newStationList = stationWrap.getList();
                PassengerCount = stationWrap.getPassengersCount();
                final int TOTALTIMERIDE = OrdersLogic.getTotalTimeRide(stations);
                // Falls back to the order's own passengers when the stations yield none. For
                // example, a count of 0 from the stations with 3 passengers on the order sends
                // "3".
                if (PassengerCount == 0)
                    PassengerCount = orderList.get(position).Passengers.size();
                bundle.putSerializable("WAYPOINTS", (Serializable) OrdersLogic.getStations(stations));
                bundle.putSerializable("STATIONS", (Serializable) newStationList);
                // Null unless simple mode is on, so the passengers_list extra is null for the map
                // screen.
                List<Passenger> passengerListPickUpPassengers = GenerateStationForAccessibilityNeeds(newStationList);
                bundle.putString("PASSENGERSCOUNT", String.valueOf(PassengerCount));
                bundle.putSerializable("passengers_list", (Serializable) passengerListPickUpPassengers);
                bundle.putInt("TOTALTIMERIDE", TOTALTIMERIDE);
                rideIntent.putExtra("MAP_DATA", bundle);
                rideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(rideIntent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // Uses the stored company's URL, not the order's urlCompany; company must already have
        // been read by InitRealmActions.
        httpGetMethod.setURL(company.getUrl());
        httpGetMethod.setParams("driver.asp", "getcourseplan", jsonParams);
        httpGetMethod.execute();
    }

    /**
     * Collects the passengers of every pick-up (UP) station in station order. It returns null when
     * simple mode is off, and an empty list when no station is UP.
     */
    private List<Passenger> GenerateStationForAccessibilityNeeds(List<Station> Stations)
    {
        List<Passenger> passengerList = null;
        if (FeatureManager.IsFeatureOn(getResources().getInteger(R.integer.simple_mode)))
        {
            passengerList = new ArrayList<>();
            for (Station station : Stations)
                if (station.stationState == StationState.UP)
                    passengerList.addAll(station.getPassengers());
        }
        return passengerList;
    }
    //endregion

    //region API callback
    public void AddOrder(Order order)
    {
        // The no-rides message is sized from the adapter's list, not from orderList.
        orderList.add(order);
        rideAdapter.UpdateList(order, ORDERACTION.ADD);
        OrdersLogic.setNoRidesMessage(rideAdapter.getList().size(), noRidesMessage);
    }

    /**
     * Has three outcomes: a timeout, a reply containing "E No orders found", or anything else,
     * which is parsed as orders. The progress dialog is hidden at the end in all three cases.
     */
    @Override
    public void GetResponse(String result)
    {
        // "timeout" is a sentinel string, not a server payload. On timeout the list is left as it
        // is, the refresh indicator is stopped and the progress dialog is hidden.
        if (result.equals("timeout"))
        {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.text_error_time_out), Toast.LENGTH_LONG).show();
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
        }
        else if (!result.contains("E No orders found"))
        {
            try
            {
                ResultOrders resultOrders = (ResultOrders) ParseManager.deserialize(result, ResultOrders.class);
                if (resultOrders != null)
                {
                    // The parsed list replaces orderList before sorting, and each order is then
                    // checked against the cached in-ride id.
                    orderList = resultOrders.orders;
                    orderList = InitOrderInRide(orderList);
                    // With the pending_rides feature on, an empty parsed list shows the no-rides
                    // message at once, before the adapter is bound.
                    if (FeatureManager.IsFeatureOn(mainView.getContext().getResources().getInteger(R.integer.pending_rides)))
                        if (orderList.size() == 0)
                            OrdersLogic.setNoRidesMessage(orderList.size(), noRidesMessage);
                    // The list is sorted before binding so the adapter shows it in
                    // Order.sortOrders order.
                    setRideAdapter(Order.sortOrders(orderList));
                }
                else
                {
                    // A null parse result is treated as an empty list, and the user is asked to
                    // retry.
                    orderList = new ArrayList<>();
                    setRideAdapter(orderList);
                    Toast.makeText(activity.getApplicationContext(), "Try again to load orders", Toast.LENGTH_LONG).show();
                }
                // Runs only after the first swipe refresh has set the flag.
                if (ANIMATION_FLAG)
                    AnimationManager.setAnimationObject(recyclerView);

                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
            catch (Exception e)
            {
                // A parse or binding failure leaves the previous list on screen and stops the
                // refresh indicator.
                exception_manager.CatchException(e, CLASSNAME, "GetResponse GetOrder", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(activity.getApplicationContext(), "Try again to load orders", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            //empty
            orderList = new ArrayList<>();
            try
            {
                // No orders means no order can be in ride, so the cached in-ride id is cleared.
                // Otherwise a stale id could mark a later-loaded order as in ride.
                CacheManager.setInRideMode("");
                setRideAdapter(orderList);
                OrdersLogic.setNoRidesMessage(orderList.size(), noRidesMessage);
            }
            catch (Exception e)
            {
                exception_manager.CatchException(e, CLASSNAME, "GetResponse GetOrder", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
            }
        }
        progressDialogHide();
    }

    /**
     * Changes the given orders in place and returns the same list. The id match ignores case, and
     * it only ever sets OrderStatus to true, never clears it.
     */
    private List<Order> InitOrderInRide(List<Order> orders)
    {
        for (Order order : orders)
            if (CacheManager.getInRideMode().equalsIgnoreCase(order.Id))
                order.OrderStatus = true;
        return orders;
    }
    //endregion

    public void setNewAdapter(Order order)
    {
        // Only this single order is shown, and orderList now holds it, so click positions index
        // the displayed list.
        List<Order> orders = new ArrayList<>();
        orders.add(order);
        // A new adapter is bound for this single order, so orderList must be replaced to keep
        // click positions valid.
        orderList = orders;
        try
        {
            setRideAdapter(orders);
        }
        catch (Exception e)
        {
            exception_manager.CatchException(e, CLASSNAME, "setNewAdapter", DetectDeviceUtils.getDeviceName(), DetectDeviceUtils.getDeviceRealse());
        }
    }

    //region UI and helper methods
    private void setRideAdapter(List<Order> orders) throws Exception
    {
        // Builds a fresh adapter on every call instead of updating the old one, and updates the
        // tab count first. Any failure is rethrown as a plain Exception carrying only the message,
        // so every caller wraps this call in try/catch.
        try
        {
            SetFragmentCount(orders.size());
            rideAdapter = new MyRides_Adapter(this, orders);
            rideAdapter.setOnClickDetailsRideListener(this);
            recyclerView.setAdapter(rideAdapter);
            swipeRefreshLayout.setRefreshing(false);
        }
        catch (Exception e)
        {
            throw new Exception(e.getMessage());
        }
    }

    private void progressDialogShow()
    {
        // Shows the dialog only when none is showing, so repeated calls do not stack dialogs.
        if (progressDialog.getDialog() == null)
            progressDialog.show(activity.getFragmentManager(), "");
    }

    private void progressDialogHide()
    {
        // Dismisses allowing state loss because replies can arrive after the activity state is
        // saved.
        if (progressDialog.getDialog() != null)
            progressDialog.dismissAllowingStateLoss();
    }
    //endregion

    @Override
    public void onResume()
    {
        // Rebuilds the realm actions and reloads the list, so returning from a ride screen shows
        // current orders and statuses.
        super.onResume();
        InitRealmActions();
        requestToLoadRideList();
    }

    /**
     * Maps a company id to the statuses sent with the orders request. For example, id 1 or 2 gives
     * "approved,In Route", while id 7 falls to the default and gets the longer list.
     */
    private String generateStatutes(int id)
    {
        String statuses;
        switch (id)
        {
            case 1:
            case 2:
            {
                statuses = "approved,In Route";
                break;
            }
            default:
            {
                statuses = "sent,approved,In Route,received,approved";
                break;
            }
        }
        return statuses;
    }
}
