/*
 * Shows queue entries as one colored row each, with van number, airport name and the minutes
 * computed from the entry's time. Row and text colors depend on the entry's airport code.
 * setQueueList swaps in a new list and redraws every row.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.utils.DateTimeConverter;
import renrano.driverapplication.shuttle.model.Queue;

public class QueueListAdapter extends RecyclerView.Adapter<QueueListAdapter.ViewHolder> {

    private List<Queue> queueList;
    private Context mContext;

    public QueueListAdapter (List<Queue> queueList, Context context) {
        this.queueList = queueList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_list_item, parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Queue item = queueList.get(position);

        // LGA and EWR rows get their own background color with white text, and JFK rows get black
        // text on the JFK color. Any other code sets no colors, so the row keeps the colors its
        // recycled view last had.
        switch (item.AirPortCode) {
            case LGAAirport:
                holder.layoutLinear.setBackgroundColor(ContextCompat.getColor(mContext, R.color.LGA));
                setColor(holder, ContextCompat.getColor(mContext, android.R.color.white));
                break;
            case EWRAirport:
                holder.layoutLinear.setBackgroundColor(ContextCompat.getColor(mContext, R.color.EWR));
                setColor(holder, ContextCompat.getColor(mContext, android.R.color.white));
                break;
            case JFKAirport:
                holder.layoutLinear.setBackgroundColor(ContextCompat.getColor(mContext, R.color.JFK));
                setColor(holder, ContextCompat.getColor(mContext, android.R.color.black));
                break;
        }

        holder.airportCode.setText(item.AirPort);
        holder.vanNumber.setText(item.VanNumber);

        // Minutes are computed only when a row is bound, so the shown value changes only when the
        // row is rebound, for example after setQueueList.
        String minutes = DateTimeConverter.CalculateMinutes(item.Time);

        holder.time.setText(minutes);
    }

    /**
     * Replaces the list reference; a null list shows zero rows.
     */
    public void setQueueList(List<Queue> queueList) {
        this.queueList = queueList;
        notifyDataSetChanged();
    }

    /**
     * Applies one text color to the van number, airport and time fields so they stay readable on
     * the row background.
     */
    private void setColor(ViewHolder holder, int color) {
        holder.vanNumber.setTextColor(color);
        holder.airportCode.setTextColor(color);
        holder.time.setTextColor(color);
    }

    @Override
    public int getItemCount() {

        // Gives zero for a null or empty list and the list size otherwise.
        return (queueList != null && queueList.size() > 0) ? queueList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutLinear;
        private TextView vanNumber;
        private TextView airportCode;
        private TextView time;

        public ViewHolder(View itemView) {
            super(itemView);

            layoutLinear = itemView.findViewById(R.id.queue_list_item_holdingListItem);
            vanNumber = itemView.findViewById(R.id.queue_list_item_text_holdingVeh);
            airportCode = itemView.findViewById(R.id.queue_list_item_text_AirportCode);
            time = itemView.findViewById(R.id.queue_list_item_text_time);
        }
    }
}
