/*
 * Shows a two-tab pager with inbox and sent messages, and takes the first inbox list from the
 * launching intent. onCreate sets up the views, toolbar, pager and tabs in that order. It then
 * reads the stored company from Realm and builds a messages service against that company's URL.
 * While the activity is resumed, a NotificationReceiver listens for "new_message" broadcasts and
 * calls receiveMessage. That method stores the message through MessagesAction, adds it to the
 * inbox fragment and shows a dialog that must be dismissed with its button.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import io.realm.Realm;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.CompanyAction;
import renrano.driverapplication.common.database.realm_actions.MessagesAction;
import renrano.driverapplication.common.database.realm_modules.RealmCompany;
import renrano.driverapplication.common.database.realm_modules.RealmMessages;
import renrano.driverapplication.common.dialogs.factory_dialogs.DialogFactory;
import renrano.driverapplication.common.entities.legacy_entities.ResultMessage;
import renrano.driverapplication.common.interfaces.OnReceiveNewMessage;
import renrano.driverapplication.common.receivers.NotificationReceiver;
import renrano.driverapplication.shuttle.model.Messages;
import renrano.driverapplication.shuttle.network.api.ApiFactory;
import renrano.driverapplication.shuttle.network.services.MessagesService;
import renrano.driverapplication.shuttle.view.adapter.MessagesPagerAdapter;
import renrano.driverapplication.shuttle.view.fragment.messages.InboxFragment;
import renrano.driverapplication.shuttle.view.fragment.messages.SentFragment;

import org.joda.time.DateTime;

/**
 * Implements OnReceiveNewMessage so the broadcast receiver can pass incoming messages back to this
 * screen.
 */
public class MessagesActivity extends AppCompatActivity implements OnReceiveNewMessage {

    private MessagesPagerAdapter messagesPagerAdapter;
    private ViewPager pager;
    private TabLayout tabs;
    private List<Messages> listOfMessages;
    private NotificationReceiver notificationReceiver;
    MessagesService service;
    private RealmCompany company;
    /**
     * Set only inside initRealm, so receiveMessage depends on onCreate having run first.
     */
    private MessagesAction messagesAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        // The intent must carry a "bundle_data" bundle, and its "messages" entry is cast to a list
        // of Messages without a check.
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        listOfMessages = (List<Messages>) bundle.getSerializable("messages");
        // findViews must run before initPagerAdapter and initTabsLayout, because both use the
        // pager and tabs it looks up.
        findViews();
        initToolbar();
        initPagerAdapter();
        initTabsLayout();
        notificationReceiver = new NotificationReceiver();
        // onResume registers it, so a pushed message arrives once.
        notificationReceiver.setOnReceiveNewMessage(this);

        // initRealm also fills messagesAction on the same Realm, and the service needs the
        // company's URL, so this runs before any message can be stored.
        company = initRealm();
        service = ApiFactory.create(company.getUrl(), MessagesService.class);
    }

    /**
     * Opens a Realm through RealmDb and uses it for two helpers: one reads the company record by
     * class, and the other is kept for writing messages later.
     */
    private RealmCompany initRealm() {
        RealmDb db = new RealmDb();
        Realm realm = db.getRealm();
        CompanyAction companyAction = new CompanyAction(realm);
        messagesAction = new MessagesAction(realm);

        company = (RealmCompany) companyAction.read(RealmCompany.class);
        return company;
    }

    private void findViews() {
        pager = (ViewPager) findViewById(R.id.activity_messages_pager);
        tabs = (TabLayout) findViewById(R.id.activity_messages_tabs);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_messages_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(
                    getResources().getString(R.string.text_activity_messages_activity));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void receiveMessage(ResultMessage message) {
        // "HH" is the 24-hour hour, so 14:05 is shown as "14:05".
        String date = DateTime.now().toString("yyyy-MM-dd HH:mm");
        // The stored record starts with false for its last argument and is stamped with the
        // current time as a Date, separate from the formatted string.
        RealmMessages realmMessage = new RealmMessages(message.from,
                message.message, DateTime.now().toDate(), false);
        // The shown message keeps the stored one's id, so marking it read updates that record.
        Messages messages = new Messages(realmMessage.getId(), date, message.from,
                message.token, message.message, 1, false);

        // The message is written to Realm before the inbox shows it, so the list entry always has
        // a stored record behind it.
        messagesAction.write(realmMessage);

        updateInbox(messages);

        // The dialog title is the new-message string, and its body is the message text itself.
        DialogFactory factory = DialogFactory
                .newInstance(getResources().getString(R.string.new_message_notification),
                        message.message, getString(R.string.text_dialog_factory_action), false);
        // The button only dismisses the dialog, and setCancelable(false) means back or an outside
        // tap cannot close it.
        factory.setAction(factory::dismiss);
        factory.setCancelable(false);
        factory.showDialog(getFragmentManager());
    }

    private void updateInbox(Messages messages) {
        // Position 0 is the inbox because initPagerAdapter adds it first; if it is null, the
        // message is stored but not shown.
        InboxFragment inbox = (InboxFragment) messagesPagerAdapter.getItem(0);
        if (inbox != null) {
            inbox.updateAdapter(messages);
        }
    }

    /**
     * The adapter is attached to the pager before it gets its fragments.
     */
    private void initPagerAdapter() {
        messagesPagerAdapter = new MessagesPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(messagesPagerAdapter);
        InboxFragment inboxFragment = InboxFragment.newInstance(listOfMessages);
        SentFragment sentFragment = SentFragment.newInstance();
        // The call order sets the tab order: inbox at position 0, which updateInbox depends on,
        // and sent at position 1.
        messagesPagerAdapter.setFragment(inboxFragment);
        messagesPagerAdapter.setFragment(sentFragment);
    }

    private void initTabsLayout() {
        // Runs after the adapter is set, so the tabs are built from the adapter's pages.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, then plays a left-to-right slide as the screen closes.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen with the same animation as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (notificationReceiver != null) {
            // Registered on resume and removed in onPause, so new-message broadcasts reach this
            // screen only while it is in the foreground.
            registerReceiver(notificationReceiver, new IntentFilter("new_message"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
    }
}
