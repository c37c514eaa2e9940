/*
 * Asks the driver to pick a vehicle and start a shift, or to put it off with "not yet", and
 * reports the choice through the nested OnClickListener. newInstance packs the vehicle list and a
 * message into arguments, and onCreate unpacks them. onCreateView greets the cached user's first
 * name, shows the message and lists the vehicles in a RecyclerView. With several vehicles, a row
 * tap clears every checked flag, checks the tapped one and records its vehicle string in
 * currentVehicle; with exactly one, it is preselected and the list is hidden. The start button
 * forwards currentVehicle only once it is set; otherwise a toast asks for a selection.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renrano.core.cache.CacheManager;

import java.io.Serializable;
import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.Vehicle;
import renrano.driverapplication.shuttle.view.adapter.CarVehicleAdapter;

public class StartShiftDialog extends DialogFragment
{
    /**
     * Argument keys shared by newInstance and onCreate; the two must match for the values to
     * round-trip.
     */
    public static final String KEY_VEHICLES = "key_vehicles";
    public static final String KEY_CONTENT = "key_content";
    private List<Vehicle> vehicleList;
    private TextView title;
    private RecyclerView recyclerView;
    private Context context;
    private OnClickListener onClickListener;
    private Button btn_start;
    /**
     * Holds the selected vehicle string. It stays null until a row is tapped or the only vehicle
     * is preselected, and the start button checks it.
     */
    private String currentVehicle;
    private String textContent;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context=context;
    }

    public static StartShiftDialog newInstance(List<Vehicle> vehicles, String textContent)
    {
        Bundle args = new Bundle();
        // The concrete List passed in must implement Serializable, or this cast throws.
        args.putSerializable(KEY_VEHICLES, (Serializable) vehicles);
        args.putString(KEY_CONTENT, textContent);
        StartShiftDialog fragment = new StartShiftDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            // textContent is read only when a vehicle list is present; without one, both fields
            // stay null.
            if (getArguments().getSerializable(KEY_VEHICLES) != null)
            {
                vehicleList = (List<Vehicle>) getArguments().getSerializable(KEY_VEHICLES);
                textContent = getArguments().getString(KEY_CONTENT);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_accept_ride);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_start_shift, container, false);
        // A touch outside does not dismiss the dialog, so the two buttons are the way out.
        getDialog().setCanceledOnTouchOutside(false);

        title = view.findViewById(R.id.dialog_start_shift_title);
        String titleContent = "Hello " + CacheManager.getUserFirstName();
        title.setText(titleContent);
        TextView textContent = view.findViewById(R.id.dialog_start_shift_textContent);
        textContent.setText(this.textContent);

        recyclerView = view.findViewById(R.id.dialog_start_shift_list_vehicle);
        btn_start = view.findViewById(R.id.dialog_start_shift_btn_start_shift);
        view.findViewById(R.id.dialog_start_shift_btn_start_shift).setOnClickListener(v -> {
            if (currentVehicle != null)
            {
                if (onClickListener != null)
                    onClickListener.StartShift(currentVehicle);
            }
            else
            {
                Toast.makeText(getContext(), "Please select vehicle", Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.dialog_start_shift_btn_not_yet).setOnClickListener(v ->
        {
            if (onClickListener != null)
                onClickListener.NotYet();
        });

        final CarVehicleAdapter carVehicleAdapter = new CarVehicleAdapter(getActivity(), vehicleList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(carVehicleAdapter);

        // Selection handling is attached only for more than one vehicle. An empty list takes
        // neither branch and leaves currentVehicle null, so the start button only shows the toast.
        if (vehicleList.size() > 1)
        {
            carVehicleAdapter.setOnClickListener(position ->
            {
                // Clears every flag first, so at most one vehicle is checked after a tap.
                for (int i = 0; i < vehicleList.size(); i++)
                {
                    vehicleList.get(i).checked = false;
                }

                // Skips -1 and any position at or past the list size. For example, position 2 in a
                // size-2 list is skipped, which leaves all flags cleared and currentVehicle
                // unchanged.
                if (position != -1 && vehicleList.size() > position)
                {
                    try
                    {
                        vehicleList.get(position).checked = true;
                        btn_start.setEnabled(true);
                        // Pushes the updated flags to the adapter so the rows redraw with only the
                        // tapped one marked.
                        carVehicleAdapter.UpdateList(vehicleList);
                        currentVehicle = vehicleList.get(position).vehicle;
                    }
                    catch (ArrayIndexOutOfBoundsException e)
                    {
                        Log.i("StartShiftDialog", "index: " + position + ",Exception = " + e.getMessage());
                    }
                }
            });
        }
        else if (vehicleList.size() == 1)
        {
            // With one vehicle there is nothing to choose, so it is checked, recorded and the list
            // is hidden; start can be pressed straight away.
            vehicleList.get(0).checked = true;
            btn_start.setEnabled(true);
            currentVehicle = vehicleList.get(0).vehicle;
            recyclerView.setVisibility(View.GONE);
        }
        return view;
    }

    public void setOnClickListener(OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks for the two buttons. Neither handler dismisses the dialog itself, so the host
     * decides when to close it.
     */
    public interface OnClickListener
    {
        void StartShift(String vehicle);

        void NotYet();
    }
}
