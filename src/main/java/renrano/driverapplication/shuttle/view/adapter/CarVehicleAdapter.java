/*
 * Shows a list of Vehicle entries as rows, each with a title and a radio button whose checked
 * state comes from the vehicle's checked flag. The adapter never changes that flag itself. A tap
 * on a row reports the position to the listener, and the caller updates the vehicles and passes
 * them back through UpdateList, which rebinds every row.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.Vehicle;

public class CarVehicleAdapter extends RecyclerView.Adapter<CarVehicleAdapter.ViewHolder>{

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnClickListener {
        void onClickListener(int position);
    }

    private OnClickListener onClickListener;
    private Context context;
    private List<Vehicle> titleList;

    public CarVehicleAdapter(Context context, List<Vehicle> titleList) {
        this.context = context;
        this.titleList = titleList;
    }

    public void setOnClickListener (OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_vehicle,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both title and checked state are read from the model on every bind, so a recycled row
        // never keeps the previous vehicle's radio state.
        holder.title.setText(titleList.get(position).vehicle);
        holder.radioButton.setChecked(titleList.get(position).checked);
    }

    /**
     * Replaces the list reference rather than copying it. A null list shows zero rows, and
     * notifyDataSetChanged redraws all rows so changed checked flags take effect.
     */
    public void UpdateList (List<Vehicle> titleList) {
        this.titleList = titleList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (titleList != null)
         return  titleList.size();

        return  0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
       private TextView title;
       private RadioButton radioButton;
       private LinearLayout click;

        public ViewHolder(View itemView) {
            super(itemView);
            click = itemView.findViewById(R.id.item_select_vehicle_click);
            title = itemView.findViewById(R.id.item_select_vehicle_title);
            radioButton = itemView.findViewById(R.id.item_select_vehicle_radioButton);

            // Clicks are taken on the row's outer layout, so tapping anywhere in the row counts.
            click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_select_vehicle_click:
                    // Taps are ignored until a listener has been set.
                    if (onClickListener != null) onClickListener.onClickListener(getAdapterPosition());
            }
        }
    }

}
