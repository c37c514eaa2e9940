/*
 * Lets the driver pick one of a fixed set of message texts and send it to the company's server.
 * onCreate loads the texts from a stored feature record and the company record from Realm, so both
 * exist before onCreateView builds the list and the send button. Picking a row only records the
 * text; the button sends it as an HTTP GET with the driver id and server token, and a
 * non-cancelable progress dialog shows until the reply arrives. Depending on the reply, the driver
 * is logged out when the token has expired, or a toast confirms success.
 */
package renrano.driverapplication.shuttle.view.fragment.messages;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.renrano.core.cache.CacheManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.activity.AuthorizationActivity;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_actions.FeatureAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.database.realm_modules.RealmFeature;
import renrano.driverapplication.common.dialogs.progress_dialogs.ProgressDialog;
import renrano.driverapplication.common.entities.features.FeatureParser;
import renrano.driverapplication.common.entities.features.ParseValues;
import renrano.driverapplication.common.managers.network_manager.HttpGetMethod;
import renrano.driverapplication.common.utils.LegacyAction;
import renrano.driverapplication.shuttle.utils.AuthorizationGuard;
import renrano.driverapplication.shuttle.view.activity.MessagesActivity;
import renrano.driverapplication.shuttle.view.adapter.SentMessageAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class SentFragment extends Fragment {

    private List<String> messageList = new ArrayList<>();
    private String selectedMessage = "";
    private MessagesActivity messagesActivity;
    private RealmCompany company;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;


    public static SentFragment newInstance() {
        SentFragment fragment = new SentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Must run before onCreateView, which hands messageList to the adapter.
        initMessageList();
        initProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_sent, container, false);
        recyclerView = view.findViewById(R.id.fragment_sent_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(false);
        Button btnSend = view.findViewById(R.id.fragment_sent_btn_send);
        // Nothing is sent until a row has been clicked, because selectedMessage starts empty.
        btnSend.setOnClickListener((v) -> {
            if (!selectedMessage.isEmpty()) {
                sendMessage(selectedMessage);
            } else {
                Toast.makeText(getContext(), "Select Message", Toast.LENGTH_SHORT).show();
            }
        });
        SentMessageAdapter adapter = new SentMessageAdapter(getContext(), messageList);
        // Clicking a row only remembers its text; a later click on another row replaces it.
        adapter.setOnClickListener((view1, message) -> {
            selectedMessage = message;
        });
        recyclerView.setAdapter(adapter);

        return view;
    }

    private void initMessageList() {
        RealmDb dbRealm = new RealmDb();
        Realm realm = dbRealm.getRealm();
        // The feature record whose Id equals the R.integer.messages resource holds the selectable
        // texts, which FeatureParser extracts from its values as a string list.
        RealmFeature messages = (RealmFeature) new FeatureAction(realm)
                .findObject(getResources().getInteger(R.integer.messages), RealmFeature.class, "Id");
        messageList = FeatureParser.getStringList(messages.getFeatureValues(), ParseValues.MESSAGES);
        realm = new RealmDb().getRealm();
        CompanyAction companyAction = new CompanyAction(realm);
        // The company record supplies the server URL that sendMessage calls.
        company = (RealmCompany) companyAction.read(RealmCompany.class);
    }


    private void sendMessage(String message) {

        progressDialogShow();
        HttpGetMethod method = new HttpGetMethod((data) -> {
            // The dialog is closed first, so it also closes when the reply cannot be parsed.
            progressDialogHide();

            JSONObject jsonObject = null;
            boolean isSuccess = false;
            try {
                jsonObject = new JSONObject(data);
                // A missing or non-boolean success field reads as false through optBoolean.
                isSuccess = jsonObject.optBoolean("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Skips all UI work when the reply was not JSON or the fragment is no longer attached,
            // since getContext and getString need an attached fragment.
            if (jsonObject != null && isAdded()) {
                // The error text is read only on failure. AuthorizationGuard decides from the flag
                // and that text whether the token expired, and if so logs out with
                // AuthorizationActivity passed as the target.
                if (AuthorizationGuard.validateTokenExpired(isSuccess, (isSuccess ? "" : jsonObject.optString("error")))) {
                    AuthorizationGuard.logOut(messagesActivity, AuthorizationActivity.class, getContext());
                } else if (isSuccess) {
                    Toast.makeText(getContext(), getString(R.string.text_sending_message_to_system), Toast.LENGTH_LONG).show();

                }
            }
        });
        method.setURL(company.getUrl());
        HashMap<String, String> params = new HashMap<>();
        // The driver id and token come from the cache and are sent with the chosen text to the
        // addmessage action of driver2.asp on the company URL.
        params.put(LegacyAction.driverId, CacheManager.getLoggedUserId());
        params.put("token", CacheManager.getLegacyServerToken());
        params.put("message", message);
        method.setParams("driver2.asp", "addmessage", params);
        method.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        messagesActivity = (MessagesActivity) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        messagesActivity = null;
    }


    //region ProgressDialog
    private void initProgressDialog() {

        progressDialog = ProgressDialog.newInstance();
        progressDialog.setCancelable(false);

    }

    private void progressDialogShow() {
        // Prevents showing the same dialog fragment twice when send is tapped again before the
        // reply.
        if (!progressDialog.isAdded()) {
            progressDialog.show(messagesActivity.getFragmentManager(), "");
        }
    }

    private void progressDialogHide() {
        if (progressDialog.getDialog() != null) {
            // Dismisses only once the dialog has been created; allowing state loss lets the reply
            // close it even after the activity has saved its state.
            progressDialog.dismissAllowingStateLoss();
        }
    }
    //endregion

}
