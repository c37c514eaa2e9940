/*
 * Lists traffic names as selectable chips and keeps one selected position. The selected chip is
 * drawn in the primary colour with white text, and the rest are white with primary text. A tap
 * moves the selection, redraws every row and reports the new position through OnFilterData.
 * setmSelectedItem changes the selection without a callback or a redraw.
 */
package renrano.driverapplication.shuttle.view.adapter.dashboard_adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.dashboard_model.DashTraffics;

/**
 * The traffic names (airports) the dashboard chart can be filtered by; one is selected.
 */
public class DashBoardFilterAdapter extends RecyclerView.Adapter<DashBoardFilterAdapter.ViewHolder> {

    /**
     * Receives the tapped position, which indexes the list returned by getDashTraffics.
     */
    public interface OnFilterData {
        void onFilter(int position);
    }

    private List<DashTraffics> dashTraffics;
    private final Context context;
    /**
     * Starts at 0, so the first entry appears selected until set otherwise. It is kept as is when
     * setDashTraffics replaces the list.
     */
    private int mSelectedItem;
    private OnFilterData onFilterData;

    public DashBoardFilterAdapter(List<DashTraffics> dashTraffics, Context context) {
        this.dashTraffics = dashTraffics;
        this.context = context;
    }

    public void setOnFilterData(OnFilterData onFilterData) {
        this.onFilterData = onFilterData;
    }

    public List<DashTraffics> getDashTraffics() {
        return dashTraffics;
    }

    public void setDashTraffics(List<DashTraffics> dashTraffics) {
        this.dashTraffics = dashTraffics;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so rows already bound keep their old colours until the next redraw.
     */
    public void setmSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dashboard_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean selected = position == mSelectedItem;
        holder.name.setText(dashTraffics.get(position).getName());
        holder.name.setTextColor(ContextCompat.getColor(context, selected ? R.color.colorWhite : R.color.colorTextPrimary));
        holder.name.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.colorPrimary : R.color.colorWhite));
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at tap time rather than the bind-time position, which
            // could be stale after the list changed.
            mSelectedItem = holder.getAdapterPosition();
            // A full redraw is needed because the previously selected row must also lose its
            // highlight.
            notifyDataSetChanged();
            if (onFilterData != null) {
                onFilterData.onFilter(mSelectedItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dashTraffics == null ? 0 : dashTraffics.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_dashboard_filter_name);
        }
    }
}
