/*
 * Draws one row per time slot, showing its time, its passenger count and a bar scaled against the
 * largest count in the current list. setDataList replaces the list and redraws every row.
 */
package renrano.driverapplication.shuttle.view.adapter.dashboard_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.dashboard_model.DashDateFilter;

/**
 * One bar a time slot: its passengers against the busiest slot of the list.
 */
public class DashBoardChartAdapter extends RecyclerView.Adapter<DashBoardChartAdapter.ViewHolder> {

    private List<DashDateFilter> dataList;
    private final Context context;

    public DashBoardChartAdapter(List<DashDateFilter> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void setDataList(List<DashDateFilter> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Null or non-numeric passenger text counts as 0 for the bar, while the row still prints the
     * raw text.
     */
    private static int pax(DashDateFilter filter) {
        try {
            return Integer.parseInt(filter.getPax());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dashboard_chart, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Starting at 1 keeps the bar's maximum above zero when every slot has 0 or unreadable
        // passengers. For example, slots of 3, 8 and 5 give a maximum of 8, so the row with 5
        // fills 5/8 of its bar.
        int max = 1;
        // The maximum is recomputed on every bind, so each bound row makes one pass over the whole
        // list.
        for (DashDateFilter filter : dataList) {
            max = Math.max(max, pax(filter));
        }
        DashDateFilter filter = dataList.get(position);
        holder.time.setText(filter.getFormattedTime());
        holder.pax.setText(filter.getPax());
        holder.bar.setMax(max);
        holder.bar.setProgress(pax(filter));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView pax;
        final ProgressBar bar;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.item_dashboard_chart_time);
            pax = itemView.findViewById(R.id.item_dashboard_chart_pax);
            bar = itemView.findViewById(R.id.item_dashboard_chart_bar);
        }
    }
}
