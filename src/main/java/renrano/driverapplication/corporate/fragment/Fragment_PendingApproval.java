/*
 * Shows the driver's rides that are waiting for approval in a swipe-to-refresh list, loaded from
 * the company server whose base URL is read from a Realm record. The list is requested when the
 * view is created, on every resume and on each pull, and every response replaces the adapter with
 * the parsed orders. Accept and deny taps store the chosen order in a shared field and open a
 * confirm dialog, and the dialog result sends an "approved" or "rejected" status. An approved ride
 * is moved into the rides fragment on pager tab 0. Orders pushed through a broadcast receiver,
 * which is registered only between onResume and onPause, are either merged into that accepted list
 * or reported as "received" and added here. Tab badges and the empty-list message are kept in
 * step, and tapping a ride fetches its course plan before opening the map screen.
 */
package renrano.driverapplication.corporate.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.dialogs.alert_dialogs.AcceptRideDialog;
import renrano.driverapplication.common.dialogs.factory_dialogs.DialogFactory;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.entities.legacy_entities.Order;
import renrano.driverapplication.common.entities.legacy_entities.ResultOrders;
import renrano.driverapplication.common.entities.legacy_entities.ResultPlan;
import renrano.driverapplication.common.entities.legacy_entities.Station;
import renrano.driverapplication.common.entities.legacy_entities.StationWrap;
import renrano.driverapplication.common.interfaces.OnActionDialogListener;
import renrano.driverapplication.common.interfaces.OnClickDialogListener;
import renrano.driverapplication.common.interfaces.OnGetMethodResponse;
import renrano.driverapplication.common.interfaces.OnReceiveOrderListener;
import renrano.driverapplication.common.managers.ExceptionManager;
import renrano.driverapplication.common.managers.NotificationCustomManager;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.receivers.PendingOrderReceiver;
import renrano.driverapplication.common.utils.Constant;
import renrano.driverapplication.common.utils.DetectDeviceUtils;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.common.utils.OrdersLogic;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.corporate.RideMapActivity;
import renrano.driverapplication.corporate.adapter.MyRides_Adapter;
import renrano.driverapplication.corporate.adapter.PendingApproval_Adapter;
import renrano.driverapplication.enums.ORDERACTION;

/**
 * One object serves as the adapter's three click listeners, the confirm dialog's listener, the
 * broadcast receiver's listener and the HTTP callback for the list request, which arrives in
 * GetResponse at the bottom.
 */
public class Fragment_PendingApproval extends Fragment implements
        PendingApproval_Adapter.OnAcceptRideListener,
        PendingApproval_Adapter.OnDenyRideListener, OnClickDialogListener,
        PendingApproval_Adapter.OnClickRideListener,
        OnReceiveOrderListener, OnGetMethodResponse {


    /**
     * The Messenger is stored under "message_handler". InitMessenger reads it back in
     * onCreateView, and OnClickRide forwards it to the map screen under the same key.
     */
    public static Fragment_PendingApproval newInstance(Messenger handler) {
        Bundle b = new Bundle();
        b.putParcelable("message_handler", handler);
        Fragment_PendingApproval frag = new Fragment_PendingApproval();
        frag.setArguments(b);
        return frag;
    }

    private Messenger MessageCallback;
    private ExceptionManager exception_manager;
    private View mainView;
    /**
     * Stays empty until InitRealmActions runs. Every request in this class uses it as its base, so
     * onCreateView and onResume both load it right before requesting the list.
     */
    private String URL = "";
    private LinearLayout noRidesMessage;
    private MainActivity activity;
    private ProgressDialog progressDialog;
    private HttpGetMethod getMethod;
    private RecyclerView recyclerView;
    private PendingApproval_Adapter rideAdapter;

    /**
     * Holds the list last given to setRideAdapter. OnClickRide, AddOrder, RemoveOrder, GetOrder
     * and GetOrderIndex all work on this reference, and OnClickRide indexes it by adapter
     * position.
     */
    public List<Order> orderList = new ArrayList<>();
    private PendingOrderReceiver pendingOrderReceiver;
    private SwipeRefreshLayout refreshLayoutPendingRides;
    /**
     * Reused by every requestToLoadRideList call. The same three keys are overwritten each time,
     * so the map never grows.
     */
    private final HashMap<String, String> params = new HashMap<>();
    private int PassengerCount;
    /**
     * The order last picked by accept or deny, or last pushed by the receiver. OnClickDialog's
     * response callbacks, UpdateOrderStatus and OnRideReceivedDialog read this field when they
     * run, so it must not be replaced between a selection and the confirm.
     */
    private Order order;
    private String ClassName;
    /**
     * A self-reference set in onCreateView so the refresh lambda can call requestToLoadRideList.
     */
    private Fragment_PendingApproval pendingApprovalfrag;

    public Fragment_PendingApproval() {
        // Used as the log tag and as the class name passed to every exception report.
        ClassName = Fragment_PendingApproval.class.getSimpleName();
    }

    //Load the company url from realm db
    private void InitRealmActions() {
        // A company record must already be stored. The cast and getUrl() call assume read()
        // returns one.
        RealmDb realmdb = new RealmDb();
        CompanyAction companyAction = new CompanyAction(realmdb.getRealm());
        RealmCompany company = (RealmCompany) companyAction.read(RealmCompany.class);
        URL = company.getUrl();
    }

    // get main activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity. Its viewPager, adapter and getTab are
        // used throughout this class.
        activity = (MainActivity) context;
    }

    // init dialogs,views and exception manager
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_pending_approval, container,
                false);
        // Captured here, before the refresh listener is set below, because that lambda calls back
        // through it.
        pendingApprovalfrag = this;

        recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerview_fragment_pending_approval_rides);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells RecyclerView that item changes do not alter the view's own size,
        // so it can skip relayout of the container.
        recyclerView.setHasFixedSize(true);

        noRidesMessage = (LinearLayout) mainView.findViewById(R.id.linearlayout_fragment_pending_rides_no_rides);

        // Must be created before progressDialogShow runs, because that method calls getDialog()
        // without a null check.
        progressDialog = ProgressDialog.newInstance();

        refreshLayoutPendingRides = (SwipeRefreshLayout) mainView.findViewById(R.id.SwipeRides);

        //Init realm
        InitRealmActions();
        // request to load rides
        requestToLoadRideList();
        // show progress
        progressDialogShow();
        // init adapter!!!
        setRideAdapter(new ArrayList<Order>());
        // init messenger
        InitMessenger();
        //Init exception manager
        exception_manager = new ExceptionManager(activity.getApplicationContext());
        //Init broadcast
        pendingOrderReceiver = new PendingOrderReceiver(this);

        // A pull starts a new list request. GetResponse later stops the spinner on every outcome,
        // including a timeout.
        if (refreshLayoutPendingRides != null) {
            refreshLayoutPendingRides.setOnRefreshListener(() -> {

                pendingApprovalfrag.requestToLoadRideList();
            });
        }
        return mainView;
    }

    //get messenger handler from fragment arguments
    private void InitMessenger() {
        // With no arguments, MessageCallback stays null and a null Messenger is forwarded to the
        // map screen.
        if (getArguments() == null || getArguments().isEmpty())
            return;
        this.MessageCallback = (Messenger) getArguments().getParcelable("message_handler");
    }

    //Request from server to loading all trips that got from other company and that waiting for acception!!!
    public void requestToLoadRideList() {
        // This fragment is the callback, so the result goes to GetResponse, which rebuilds the
        // adapter.
        getMethod = new HttpGetMethod(this);
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        // Both states are requested because orders pushed to the device are reported as
        // "received", and they must still appear here after a reload.
        params.put("statuses", "sent,received");
        params.put("token", CacheManager.getLegacyServerToken());

        getMethod.setParams("driver.asp",
                "nextordersjson", params);

        // Depends on InitRealmActions having set URL. An empty URL means the company record was
        // not read yet.
        getMethod.setURL(URL);

        getMethod.execute();
    }

    // unregister receiver
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here balances the registration in onResume. The receiver is therefore live
        // only while the fragment is resumed.
        if (pendingOrderReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(pendingOrderReceiver);
        }
    }

    // register receiver again, reload the company url and make request to server
    @Override
    public void onResume() {
        super.onResume();
        if (pendingOrderReceiver != null && getActivity() != null) {
            // Only broadcasts with the action "RideReceiver" reach PendingOrderReceiver, which
            // hands orders to OnReceiverOrder.
            getActivity().registerReceiver(pendingOrderReceiver, new IntentFilter("RideReceiver"));
        }
        // The URL is read again on each resume so a changed company record is used, and then the
        // list is reloaded.
        InitRealmActions();
        requestToLoadRideList();
    }


    //accept ride from server
    @Override
    public void OnAcceptRide(View mainView, View btn_accept, int position) {
        try {
            // The adapter's list is tried first, and orderList is used only when that list is
            // empty. A position past the end, e.g. 3 on a two-item list, throws, is reported, and
            // no dialog is shown.
            if (rideAdapter.list.size() > 0) {
                order = rideAdapter.list.get(position);
            } else if (orderList.size() > 0) {
                order = orderList.get(position);
            }
            // Passing true marks this dialog as the accept variant. The choice returns through
            // OnClickDialog because this fragment is passed as the listener.
            AcceptRideDialog accept = AcceptRideDialog.newInstance(true,
                    getString(R.string.text_dialog_accept_title));
            accept.showDialog(activity.getFragmentManager(), this);
        } catch (IndexOutOfBoundsException ex) {
            exception_manager.CatchException(ex, ClassName,
                    "OnAcceptRideItem",
                    DetectDeviceUtils.getDeviceName(),
                    DetectDeviceUtils.getDeviceRealse());
        }
    }

    // reject ride from server
    @Override
    public void OnDenyRide(View mainview, View btnDeny, int position) {
        try {
            // Picks the order the same way as OnAcceptRide. An out-of-range position is reported,
            // and the dialog is skipped.
            if (rideAdapter.list.size() > 0) {
                order = rideAdapter.list.get(position);
            } else if (orderList.size() > 0) {
                order = orderList.get(position);
            }
            // showing dialog
            AcceptRideDialog acceptRideDialog =
                    AcceptRideDialog.newInstance(false,
                            getString(R.string.text_dialog_deny_title));
            // The dialog returns its result to OnClickDialog, where 0 means approve and any other
            // value means reject.
            acceptRideDialog.showDialog(activity.getFragmentManager(), this);

        } catch (IndexOutOfBoundsException ex) {
            exception_manager.CatchException(ex, ClassName,
                    "OnDenyRideItem",
                    DetectDeviceUtils.getDeviceName(),
                    DetectDeviceUtils.getDeviceRealse());
        }
    }

    // send approved or rejected status of the selected order to server
    @Override
    public void OnClickDialog(int res) {
        // Only 0 approves. Any other value, not only a dedicated deny code, takes the default
        // branch and rejects.
        switch (res) {
            case 0:
                // send request to server approved
                progressDialogShow();

                HttpGetMethod method = new HttpGetMethod(new OnGetMethodResponse() {
                    @Override
                    public void GetResponse(String result) {
                        try {

                            // The spinner is hidden first, so it closes even when a later step
                            // throws into the catch below.
                            progressDialogHide();
                            // Success is detected by an "OK" substring anywhere in the response. A
                            // null result throws and is reported by the catch.
                            if (result.contains("OK")) {

                                //Check if got result
                                //Get MyRides Fragment and add ride to it.
                                Fragment_MyRides myFrag = (Fragment_MyRides) activity.adapter.getItem(0);
                                // Pager item 0 is cast to Fragment_MyRides, so tab 0 must host
                                // that fragment.
                                if (myFrag != null) {

                                    // If the rides fragment has no adapter yet, setNewAdapter
                                    // receives the order instead of the list update below.
                                    if (myFrag.getRideAdapter() != null) {

                                        MyRides_Adapter ridea = myFrag.getRideAdapter();
                                        //Add order to Acception frag!!!
                                        ridea.UpdateList(order, ORDERACTION.ADD);
                                        //Get index
                                        int index = rideAdapter.list.indexOf(order);
                                        //Remove order from pending list
                                        rideAdapter.list.remove(order);
                                        //get the pending list count
                                        SetFragmentCount(rideAdapter.getItemCount());
                                        //get the accepted list count
                                        myFrag.SetFragmentCount(ridea.getItemCount());

                                        // The index was read before the removal, because
                                        // afterwards indexOf would no longer find the order. Both
                                        // tab badges are already refreshed at this point.
                                        rideAdapter.notifyItemRemoved(index);


                                        // Moves to tab 0 so the driver sees the ride that was just
                                        // accepted.
                                        activity.viewPager.setCurrentItem(0);
                                        Toast.makeText(activity.getApplicationContext(),
                                                getString(R.string.text_fragment_pending_rides_message_accept_trip),
                                                Toast.LENGTH_LONG).show();

                                        // The order id must parse as an integer. A non-numeric id
                                        // throws and is reported, although the move to tab 0 has
                                        // already happened.
                                        NotificationCustomManager.CancelNotification(Integer.valueOf(order.Id), activity.getApplicationContext());


                                    } else {
                                        myFrag.setNewAdapter(order);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            exception_manager.CatchException(ex, ClassName,
                                    "OnAcceptRide",
                                    DetectDeviceUtils.getDeviceName(),
                                    DetectDeviceUtils.getDeviceRealse());
                        }
                    }
                });
                // A local map shadows the params field, so the list request's parameters are left
                // untouched.
                HashMap<String, String> params = new HashMap<>();
                // order.Id is read when the request is built, while the response callback reads
                // the order field again when it runs.
                params.put("id", order.Id);
                params.put("status", "approved");
                params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
                params.put("token", CacheManager.getLegacyServerToken());
                method.setParams("driver.asp",
                        "driverappstatus", params);

                method.setURL(URL);

                method.execute();
                break;

            default:
                // Every non-zero dialog result reaches this branch and sends "rejected".
                progressDialogShow();

                HttpGetMethod rejectRide = new HttpGetMethod(new OnGetMethodResponse() {

                    @Override
                    public void GetResponse(String result) {
                        // Hidden outside the try, so the spinner closes even if the toast or list
                        // update throws.
                        progressDialogHide();
                        try {
                            // On success the order is dropped from the adapter's list and from
                            // orderList. Because the removed index is not tracked here, the whole
                            // list is redrawn.
                            if (result.contains("OK")) {
                                Toast.makeText(
                                        activity.getApplicationContext(),
                                        R.string.text_fragment_pending_rides_message_reject_trip,
                                        Toast.LENGTH_LONG).show();

                                // remove and notify
                                rideAdapter.list.remove(order);
                                orderList.remove(order);
                                rideAdapter.notifyDataSetChanged();
                                // update pending fragment and no rides
                                SetFragmentCount(rideAdapter.getItemCount());
                                // With the last order gone, a count of 0 shows the no-rides
                                // message.
                                OrdersLogic.setNoRidesMessage(rideAdapter.list.size(), noRidesMessage);
                            }
                        } catch (Exception ex) {
                            exception_manager.CatchException(ex, ClassName,
                                    "OnRejectRide",
                                    DetectDeviceUtils.getDeviceName(),
                                    DetectDeviceUtils.getDeviceRealse());
                        }
                    }
                });

                HashMap<String, String> reject = new HashMap<>();
                reject.put("id", order.Id);
                reject.put("status", "rejected");
                reject.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
                reject.put("token", CacheManager.getLegacyServerToken());

                rejectRide.setParams("driver.asp",
                        "driverappstatus", reject);

                rejectRide.setURL(URL);

                rejectRide.execute();

                break;
        }
    }


    //Set the adapter
    private void setRideAdapter(List<Order> list) {
        // orderList and the new adapter are built on the same list reference passed in here.
        orderList = list;
        try {
            // A fresh adapter is made on every load and wired to this fragment for ride, accept
            // and reject taps before being attached.
            rideAdapter = new PendingApproval_Adapter(getContext(), list);
            // set ride adapter listener
            rideAdapter.setRideListener(this);

            // set accept ride listener
            rideAdapter.setOnAcceptRide(this);

            // set reject listener
            rideAdapter.setOnRejectRide(this);
            // set adapter
            recyclerView.setAdapter(rideAdapter);
        } catch (Exception e) {
            // Any failure, such as a null RecyclerView, is reported, printed and logged, and the
            // previous adapter stays attached.
            exception_manager.CatchException(e, ClassName,
                    "setRideAdapter",
                    DetectDeviceUtils.getDeviceName(),
                    DetectDeviceUtils.getDeviceRealse());
            e.printStackTrace();
            Log.e(ClassName, e.toString());
        }
    }

    // open new ride and send to map!!!
    @Override
    public void OnClickRide(View v, int position) {
        // get bundle data
        // get ride address
        final Intent intent = new Intent(getContext(), RideMapActivity.class);
        // Filled partly now and finished in the station callback, then nested into the intent
        // under "MAP_DATA".
        final Bundle bd = new Bundle();
        // Reset on each tap so a previous ride's count does not leak into this one.
        PassengerCount = 0;
        try {

            // An empty or null list makes the tap do nothing.
            if (orderList != null && orderList.size() > 0) {

                // position indexes orderList, so it must match the adapter's ordering for the
                // right ride to open.
                bd.putSerializable("FROMADDRESS", orderList.get(position).FromAddress());

                bd.putSerializable("TOADDRESS", orderList.get(position).ToAddress());

                bd.putString("ORDERDATE", orderList.get(position).Date);

                bd.putString("ORDERID", orderList.get(position).Id);

                bd.putString("DIRECTION", orderList.get(position).Direction);
                // order object
                bd.putSerializable("order_obj", (orderList.get(position)));
                bd.putString("car", orderList.get(position).Car);

                bd.putBoolean("pending_ride", true);

                // The bundle carries the order's own company URL, while the plan request below
                // uses this fragment's URL field.
                bd.putString(Constant.COMPANYURL, orderList.get(position).urlCompany);

                // Forwards the Messenger received in the fragment arguments, which may be null.
                bd.putParcelable("message_handler", this.MessageCallback);

                // get stations from server
                HashMap<String, String> params = new HashMap<>();
                params.put("orderid", orderList.get(position).Id);
                params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
                params.put("token", CacheManager.getLegacyServerToken());

                // show dialog progress
                final ProgressDialog dialog = ProgressDialog.newInstance();
                if (!dialog.isAdded()) {
                    // A local dialog is used, so the list's own progressDialog field is not shown
                    // or dismissed here.
                    dialog.show(activity.getFragmentManager(), "");
                }

                HttpGetMethod httpGetDynamicStation =
                        new HttpGetMethod(new OnGetMethodResponse() {
                            @Override
                            public void GetResponse(String result) {
                                // getDialog() returns null if the dialog is no longer showing, so
                                // dismissal is skipped in that case.
                                if (dialog.getDialog() != null) {
                                    dialog.dismissAllowingStateLoss();
                                }
                                // If the plan cannot be parsed into a ResultPlan, the dialog
                                // closes but no map opens and no message is shown.
                                ResultPlan res = (ResultPlan) ParseManager.deserialize(result, ResultPlan.class);
                                //get result
                                if (res != null) {
                                    // The order's passenger list is passed with the stations and
                                    // passenger stations to build the station list and passenger
                                    // count for the map.
                                    List<Station> stations = res.stations;
                                    // generate new station list
                                    StationWrap stationWrap = OrdersLogic.generateNewStation(
                                            stations,
                                            res.passengersStations, orderList.get(position).Passengers);

                                    List<Station> newList = stationWrap.getList();

                                    // The count comes from the generated station wrap. The
                                    // fallback below applies only when it is 0.
                                    PassengerCount = stationWrap.getPassengersCount();
                                    //get total ride
                                    int TotalTime = OrdersLogic.getTotalTimeRide(stations);

                                    // When the plan yields no passengers, the order's own list is
                                    // counted instead: e.g. 0 from the wrap and 3 passengers on
                                    // the order gives "3".
                                    if (PassengerCount == 0) {
                                        PassengerCount = orderList.get(position).Passengers.size();
                                    }

                                    //Put all the data
                                    bd.putSerializable("WAYPOINTS", (Serializable) OrdersLogic.getStations(stations));
                                    // Both the raw waypoints, from OrdersLogic.getStations, and
                                    // the rebuilt station list are handed to the map screen.
                                    bd.putSerializable("STATIONS", (Serializable) newList);
                                    // The passenger count is stored as a String rather than an
                                    // int.
                                    bd.putString("PASSENGERSCOUNT", String.valueOf(PassengerCount));
                                    bd.putInt("TOTALTIMERIDE", TotalTime);
                                    // The map data travels as one nested Bundle extra under
                                    // "MAP_DATA".
                                    intent.putExtra("MAP_DATA", bd);

                                    //Start intent
                                    startActivity(intent);
                                }
                            }
                        });


                httpGetDynamicStation.setURL(URL);
                // "getcourseplan" on driver.asp returns the station plan for the order id in
                // params.
                httpGetDynamicStation.setParams("driver.asp", "getcourseplan", params);

                httpGetDynamicStation.execute();

            }
        } catch (Exception e) {
            // Catches failures raised while building the request, such as an out-of-range
            // position, and asks the driver to reload.
            Log.e(ClassName, e.toString());
            Toast.makeText(getContext(), "Something went wrong,try to load orders again", Toast.LENGTH_LONG).show();
        }
    }


    // Add order to list
    public void AddOrder(Order order) {
        // Only appends to orderList. The adapter is not notified, and the badge is not updated.
        orderList.add(order);
    }

    // Remove order from list
    public void RemoveOrder(String orderid) {
        // GetOrderIndex returns -1 when no order has this id, and then nothing changes.
        int index = GetOrderIndex(orderid);
        if (index != -1) {
            // orderList is the adapter's list, so one remove takes the order out of both.
            orderList.remove(index);
            // The removal is animated at the old index, and the badge and empty message then
            // follow the new size.
            rideAdapter.notifyItemRemoved(index);
            SetFragmentCount(orderList.size());
            OrdersLogic.setNoRidesMessage(orderList.size(), noRidesMessage);
        }
    }

    // get order index from list
    private int GetOrderIndex(String orderid) {
        // The loop does not stop at a match, so with duplicate ids the index of the last matching
        // element is what indexOf reports.
        int index = -1;
        for (Order ord : orderList) {
            if (ord.Id.equals(orderid)) {
                index = orderList.indexOf(ord);
            }
        }
        return index;
    }

    // get ride order from list
    public Order GetOrder(String orderid) {
        // Returns null when no order has the id, and the last match when several do.
        Order order = null;
        for (Order ord : orderList) {
            if (ord.Id.equals(orderid)) {
                order = ord;
            }
        }
        return order;
    }

    //got order from the receiver
    @Override
    public void OnReceiverOrder(Order order) {
        try {
            // The order is applied whether or not the fragment is attached. Only the detached case
            // logs the isAdded value.
            if (isAdded()) {
                setOrderToAdapter(order);
            } else {
                setOrderToAdapter(order);
                Log.i(ClassName, String.valueOf(this.isAdded()));
            }
        } catch (Exception ex) {
            exception_manager.CatchException(ex, ClassName, "OnReceiverOrder",
                    DetectDeviceUtils.getDeviceName(),
                    DetectDeviceUtils.getDeviceRealse());
        }
    }

    //after order recieved send result to server, status "received"
    private void UpdateOrderStatus() {
        //set status to order Received!!!
        HttpGetMethod updateStatus = new HttpGetMethod(new OnGetMethodResponse() {
            @Override
            public void GetResponse(String result) {
                // Reached only for orders routed to the pending list. Those orders also get a
                // "received" request from UpdatePendingRides, which adds them to the list, while
                // this one only shows the dialog.
                if (result.contains("OK")) {
                    OnRideReceivedDialog();
                }
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Reads the order field at call time, which setOrderToAdapter set just before.
        params.put("id", order.Id);
        params.put("status", "received");
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("token", CacheManager.getLegacyServerToken());

        updateStatus.setParams("driver.asp",
                "driverappstatus", params);

        updateStatus.setURL(URL);

        updateStatus.execute();
    }

    //got result new ride on dialog!!!
    private void OnRideReceivedDialog() {
        // getString and getResources need the fragment to be attached to an activity.
        final String notification_title = getString(R.string.new_order_notification_title);
        final String notification = getResources().getString(R.string.new_order_notification);
        final String action = getResources().getString(R.string.text_dialog_factory_action);
        // The id must parse as an integer. It is captured here so the dialog's action cancels this
        // order's notification even if the order field changes later.
        final int orderId = Integer.valueOf(order.Id);

        //Show small dialog
        final DialogFactory dialogFactory = DialogFactory.newInstance(notification_title, notification, action, false);
        // Confirming the dialog cancels the order's notification and then closes the dialog.
        dialogFactory.setAction(new OnActionDialogListener() {
            @Override
            public void OnAction() {
                NotificationCustomManager.CancelNotification(orderId, activity.getApplicationContext());
                dialogFactory.dismissDialog();
            }
        });
        dialogFactory.showDialog(activity.getFragmentManager());
    }

    //Got order and set it to adapter if not exist!!!
    private void setOrderToAdapter(Order order) {
        // Stored for UpdateOrderStatus and OnRideReceivedDialog, which read the field later.
        this.order = order;
        // Cleared only when the order is already among the accepted rides. In every other path the
        // "received" status is sent.
        boolean sendOrderStatus = true;

        // The current tab is captured before any change, or 0 when there is no activity or pager.
        // switchTab then moves only if the tab is still the same.
        int count = activity != null && activity.viewPager != null ? activity.viewPager.getCurrentItem() : 0;
        if (rideAdapter != null) {
            if (rideAdapter.list != null) {
                List<Order> list = GetAcceptedOrders();
                if (list != null) {
                    // A non-negative index means the order is already accepted, so it is refreshed
                    // in the rides list on tab 0 instead of being added here.
                    int index = OrdersLogic.CheckIfOrderIsContains(list, order);
                    if (index != -1) {
                        UpdateMyRides(order);
                        switchTab(0, count);
                        sendOrderStatus = false;
                    } else {
                        switchTab(1, count);
                        UpdatePendingRides(order);
                    }
                } else {
                    switchTab(1, count);
                    UpdatePendingRides(order);
                }
            } else {
                switchTab(1, count);
                UpdatePendingRides(order);
            }
        } else {
            switchTab(0, count);
            // This adapter exists only so UpdateOrderOnPendingFrag has a list to write into. It is
            // not set on the RecyclerView here.
            rideAdapter = new PendingApproval_Adapter(getContext(), new ArrayList<Order>());
            UpdatePendingRides(order);
        }
        // update status
        if (sendOrderStatus) {
            UpdateOrderStatus();
        }

    }

    //switch the current tab
    private void switchTab(int newIndex, int prevIndex) {
        // switch only if the tab was not changed in the meantime
        if (activity.viewPager.getCurrentItem() == prevIndex) {
            // Example: the tab was 1 when captured and is still 1, so it moves to newIndex. If the
            // tab is now 2, it stays put.
            activity.viewPager.setCurrentItem(newIndex);
        }
    }

    // get accepted list from rides fragment
    private List<Order> GetAcceptedOrders() {
        // Pager item 0 must be the Fragment_MyRides instance, as in OnClickDialog.
        Fragment_MyRides myFrag = (Fragment_MyRides) activity.adapter.getItem(0);
        if (myFrag != null) {
            if (myFrag.getRideAdapter() != null) {
                MyRides_Adapter rideAdapter = myFrag.getRideAdapter();
                // An empty list is treated like a missing one and returns null.
                if (rideAdapter.getList() != null && rideAdapter.getList().size() > 0) {
                    return rideAdapter.getList();
                }
            }
        }
        return null;
    }

    // send "received" status to server and add the order to the pending list
    private void UpdatePendingRides(final Order order) {
        HttpGetMethod myrides = new HttpGetMethod(new OnGetMethodResponse() {
            @Override
            public void GetResponse(String result) {
                // The order joins the pending list only after the server accepts the "received"
                // status.
                if (result.contains("OK")) {
                    // add order to the pending list and update it!!!!
                    UpdateOrderOnPendingFrag(order);
                }
            }
        });
        // A separate local map, so neither the list request's field nor other calls share these
        // values.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", order.Id);
        params.put("status", "received");
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("token", CacheManager.getLegacyServerToken());

        myrides.setParams("driver.asp",
                "driverappstatus", params);

        myrides.setURL(URL);

        myrides.execute();
    }

    // add order to list on the pending fragment, or update it if it exists
    private void UpdateOrderOnPendingFrag(Order order) {
        // -1 means the order is new here. Otherwise the existing entry at that index is replaced.
        int index = OrdersLogic.CheckIfOrderIsContains(rideAdapter.list, order);
        if (index == -1) {
            // New orders go to the top, and the badge and empty message are updated before the
            // redraw.
            rideAdapter.list.add(0, order);
            SetFragmentCount(rideAdapter.list.size());
            OrdersLogic.setNoRidesMessage(rideAdapter.list.size(), noRidesMessage);
            rideAdapter.notifyDataSetChanged();
        } else {
            // An order that is already pending is replaced in place, redrawn alone, and the driver
            // is notified of the change.
            rideAdapter.list.set(index, order);
            rideAdapter.notifyItemChanged(index);
            NotificationCustomManager.CreateNotificationOnUpdateRide(String.format(getResources().getString(R.string.update_order_notification), order.Id), Integer.valueOf(order.Id), activity);
        }
    }

    //updating to my rides fragment
    private void UpdateMyRides(Order order) {
        Fragment_MyRides myFrag = (Fragment_MyRides) activity.adapter.getItem(0);
        if (myFrag != null) {
            // Without a rides adapter nothing happens, so the pushed update is not applied
            // anywhere.
            if (myFrag.getRideAdapter() != null) {
                MyRides_Adapter rideapter = myFrag.getRideAdapter();
                rideapter.UpdateList(order, ORDERACTION.ADD);
                // The rides tab badge is set from the list size after the ADD update.
                myFrag.SetFragmentCount(rideapter.getList().size());
                final String message = String.format(getResources().getString(R.string.update_order_notification), order.Id);
                final DialogFactory dialogFactory =
                        DialogFactory.newInstance(getString(R.string.update_order_notification_title),
                                message,
                                getString(R.string.text_dialog_factory_action), false);
                dialogFactory.setAction(new OnActionDialogListener() {
                    @Override
                    public void OnAction() {
                        dialogFactory.dismissDialog();
                    }
                });
                dialogFactory.showDialog(activity.getFragmentManager());

                // The same message is shown in the dialog and posted as a notification keyed by
                // the numeric order id.
                NotificationCustomManager.CreateNotificationOnUpdateRide(message, Integer.valueOf(order.Id), activity);
            }
        }
    }

    //set pending fragment count
    private void SetFragmentCount(int count) {
        // getActivity() is used here, not the cached field, so a detached fragment skips the
        // badge. Tab 1 holds this list's badge.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && isAdded() && activity.getTab(1) != null) {
            View customView = activity.getTab(1).getCustomView();
            if (customView != null) {
                activity.adapter.setCountToTab(count, customView);
            }
        }

        // Only a zero count updates the empty message. Callers with a non-zero count call
        // setNoRidesMessage themselves.
        if (count == 0) {
            OrdersLogic.setNoRidesMessage(count, noRidesMessage);
        }
    }

    //get all the list!!!
    @Override
    public void GetResponse(String result) {
        // Every response first clears the spinner and the pull-to-refresh indicator, whatever the
        // outcome.
        progressDialogHide();
        // stop refresh
        if (refreshLayoutPendingRides != null) {
            refreshLayoutPendingRides.setRefreshing(false);
        }
        // The literal "timeout" result shows a toast and leaves the current list as it is.
        if (result.equals("timeout")) {
            Toast.makeText(mainView.getContext(), mainView.getContext().getString(R.string.text_error_time_out), Toast.LENGTH_LONG).show();
        } else {

            // The "E No orders found" marker is handled as an empty list rather than as a parse
            // failure.
            if (!result.contains("E No orders found")) {
                try {
                    ResultOrders orderResult = (ResultOrders) ParseManager.deserialize(result, ResultOrders.class);
                    if (orderResult != null) {
                        // Both orderList and the adapter are switched to the freshly parsed
                        // orders, and the badge follows their count.
                        orderList = orderResult.orders;
                        setRideAdapter(orderResult.orders);
                        SetFragmentCount(orderList.size());
                        OrdersLogic.setNoRidesMessage(orderList.size(), noRidesMessage);
                    } else {
                        // A null parse sets the badge and message to zero but keeps the current
                        // adapter contents.
                        OrdersLogic.setNoRidesMessage(0, noRidesMessage);
                        SetFragmentCount(0);
                    }

                } catch (Exception ex) {
                    // exception_manager is assigned in onCreateView after the first request has
                    // started, so a fast failure could arrive before it exists.
                    if (exception_manager != null) {
                        exception_manager.CatchException(ex, ClassName,
                                "GetResponse",
                                DetectDeviceUtils.getDeviceName(),
                                DetectDeviceUtils.getDeviceRealse());
                    }
                }
            } else {
                // An empty adapter replaces the old one, so rides that are no longer pending
                // disappear.
                setRideAdapter(new ArrayList<Order>());
                SetFragmentCount(0);
                OrdersLogic.setNoRidesMessage(0, noRidesMessage);
            }
        }
    }

    // show progress dialog
    private void progressDialogShow() {

        // Shown only when no dialog is currently displayed, so repeated calls do not stack
        // dialogs.
        if (progressDialog.getDialog() == null) {
            progressDialog.show(activity.getFragmentManager(), "");
        }

    }

    //hide progress dialog
    private void progressDialogHide() {

        if (progressDialog != null && progressDialog.getDialog() != null) {
            // dismissAllowingStateLoss lets the dismissal proceed even after the activity has
            // saved its state, where a plain dismiss would throw.
            progressDialog.dismissAllowingStateLoss();
        }
    }

}
