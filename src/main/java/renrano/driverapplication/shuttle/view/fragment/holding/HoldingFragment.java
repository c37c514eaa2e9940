/*
 * Shows a swipe-refreshable list of queue entries for one airport or for all of them, chosen by
 * FragmentState. newInstance writes the state to both the field and the arguments, so onAttach can
 * restore it after the system recreates the fragment. Callers pass data in through setQueueList,
 * which filters it by state and hands the result to the adapter, or keeps it if the view is not
 * built yet. A swipe asks the host activity to reload through the Refresh callback.
 */
package renrano.driverapplication.shuttle.view.fragment.holding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.AirPortCode;
import renrano.driverapplication.shuttle.model.Queue;
import renrano.driverapplication.shuttle.view.activity.HoldingActivity;
import renrano.driverapplication.shuttle.view.adapter.QueueListAdapter;

public class HoldingFragment extends Fragment
{
    //region Vars
    public enum FragmentState
    {
        ALL,
        JFK,
        LGA,
        EWR
    }

    public FragmentState state;
    private List<Queue> queueList = new ArrayList<>();
    public QueueListAdapter queueList_adapter;

    /**
     * onAttach installs the host activity as this listener. Refresh receives this fragment's
     * state, so the host knows which tab asked.
     */
    public interface OnClickListener
    {
        void Refresh(FragmentState state);
    }

    public OnClickListener onClickListener;
    public HoldingActivity activity;
    public SwipeRefreshLayout swipeRevealLayout;

    //endregion


    //region Life Cycle

    public static HoldingFragment newInstance(FragmentState state) {
        HoldingFragment frag = new HoldingFragment();
        frag.queueList = new ArrayList<>();
        frag.state = state;
        Bundle args = new Bundle();
        args.putSerializable("state", state);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be a HoldingActivity, or this cast fails. The activity also replaces any
        // listener set earlier through setOnClickListener.
        activity = (HoldingActivity) context;
        onClickListener = activity;
        // A fragment recreated by the system through its empty constructor has a null state, so
        // the state is read back from the arguments written in newInstance.
        if (state == null && getArguments() != null)
        {
            state = (FragmentState) getArguments().getSerializable("state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_holding, container, false);
        getArguments().isEmpty();

        InitRecycleView(v);
        InitSwipeRevealLayout(v);

        return v;
    }

    //endregion


    //region Initialization
    private void InitRecycleView(View view)
    {
        RecyclerView recyclerView = view.findViewById(R.id.fragment_holding_list_airports);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Built over whatever queueList holds at this point, so entries passed to setQueueList
        // before the view existed show at once.
        queueList_adapter = new QueueListAdapter(queueList, getContext());

        recyclerView.setAdapter(queueList_adapter);
    }

    private void InitSwipeRevealLayout(View view)
    {
        swipeRevealLayout = view.findViewById(R.id.swipeLayoutlistqueue);
        swipeRevealLayout.setRefreshing(false);
        swipeRevealLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                onClickListener.Refresh(state);
                swipeRevealLayout.setRefreshing(false);
            }
        });
    }
    //endregion


    //region Fragment Communication
    public void setOnClickListener(OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }

    public void setQueueList(List<Queue> queueList)
    {
        // Stays null only when state is null, because the switch covers all four values; in that
        // case the call changes nothing.
        List<Queue> list = null;

        if (state != null)
        {
            switch (state)
            {
                case ALL:
                    list = filterList(queueList, AirPortCode.SELECTALL);
                    break;
                case JFK:
                    list = filterList(queueList, AirPortCode.JFKAirport);
                    break;
                case EWR:
                    list = filterList(queueList, AirPortCode.EWRAirport);
                    break;
                case LGA:
                    list = filterList(queueList, AirPortCode.LGAAirport);
                    break;
            }
        }

        if (list != null)
        {
            this.queueList = list;

            // Before onCreateView the adapter is null; the list is kept and picked up when
            // InitRecycleView runs.
            if (queueList_adapter != null)
            {
                queueList_adapter.setQueueList(list);
            }
        }
    }

    public void clearList()
    {
        // Empties the list object in place; with state ALL, that is the same object the caller
        // passed to setQueueList.
        if(queueList!= null) {
            queueList.clear();
        }
        if(queueList_adapter != null)
        queueList_adapter.notifyDataSetChanged();
    }

    private List<Queue> filterList(List<Queue> list, AirPortCode code)
    {
        List<Queue> filteredList = new ArrayList<>();

        // For SELECTALL the given list itself is returned, not a copy. Otherwise, entries tagged
        // JFK, LGA, JFK filtered by JFKAirport give a new list of the two JFK entries in their
        // original order.
        if (code == AirPortCode.SELECTALL)
        {
            return list;
        }

        for (int i = 0; i < list.size(); i++)
        {
            AirPortCode airportCode = list.get(i).AirPortCode;
            if (airportCode == code)
            {
                filteredList.add(list.get(i));
            }
        }
        return filteredList;
    }
    //endregion
}
