/*
 * Lists the inbox messages passed in through the arguments and lets the user mark one as read,
 * saving that change to the local Realm store. newInstance serialises the list and onCreate reads
 * it back and opens the store. onCreateView inflates the list view, and onActivityCreated wires
 * the adapter using the host activity captured in onAttach. updateAdapter forwards a message to
 * the adapter's updateList and needs the adapter that onActivityCreated builds.
 */
package renrano.driverapplication.shuttle.view.fragment.messages;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.io.Serializable;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.database.realm_actions.MessagesAction;
import renrano.driverapplication.common.database.realm_modules.RealmMessages;
import renrano.driverapplication.shuttle.model.Messages;
import renrano.driverapplication.shuttle.view.activity.MessagesActivity;
import renrano.driverapplication.shuttle.view.adapter.InboxMessagesAdapter;

public class InboxFragment extends Fragment {

    public static final String MESSAGES = "messages";
    private List<Messages> messagesList;

    private RecyclerView fragmentInboxRv;
    private MessagesActivity messagesActivity;
    InboxMessagesAdapter adapter;
    private MessagesAction messagesAction;

    public static InboxFragment newInstance(List<Messages> messagesList) {
        InboxFragment fragment = new InboxFragment();
        Bundle args = new Bundle();
        // At runtime the list must be Serializable, such as an ArrayList, or this cast throws.
        args.putSerializable(MESSAGES, (Serializable) messagesList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle mArgs = getArguments();
            // With empty arguments, messagesList stays null and the adapter is built over null.
            if (!mArgs.isEmpty()) {
                messagesList = (List<Messages>) mArgs.getSerializable(MESSAGES);
            }
        }

        RealmDb dbRealm = new RealmDb();
        Realm realm = dbRealm.getRealm();
        // One Realm handle per fragment instance, used by the read-click handler below.
        messagesAction = new MessagesAction(realm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        fragmentInboxRv = view.findViewById(R.id.fragment_inbox_rv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onAttach, so messagesActivity is set; the adapter and layout manager take its
        // application context rather than the activity itself.
        adapter = new InboxMessagesAdapter(messagesList, messagesActivity.getApplicationContext());
        fragmentInboxRv.setLayoutManager(new LinearLayoutManager(messagesActivity.getApplicationContext()));
        fragmentInboxRv.setHasFixedSize(false);
        fragmentInboxRv.setAdapter(adapter);
        // A click marks the message read in memory, converts it to its Realm form and writes it,
        // then redraws the whole list.
        adapter.setOnClickMessageRead((m) -> {
            m.setRead(true);
            RealmMessages messages = m.convertTo();
            messagesAction.update(messages);
            adapter.notifyDataSetChanged();
        });

    }

    public void updateAdapter(Messages msg) {
        // Fails with a null adapter if called before onActivityCreated.
        adapter.updateList(msg);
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
}
