/*
 * Shows a list of message texts, each with a radio button, and lets one be sent. Tapping a row's
 * send area passes its message to the host's OnClickListener, records that row as selected, and
 * rebinds every row so only the tapped row's radio button is checked. The host must call
 * setOnClickListener before the first tap.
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

import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.R;

public class SentMessageAdapter extends RecyclerView.Adapter<SentMessageAdapter.ViewHolder> {

    private Context context;
    List<String> messagesList= new ArrayList<>();
    public OnClickListener onClickListener;
    /**
     * -1 means no row is checked yet.
     */
    private int lastSelectedPosition = -1;

    public SentMessageAdapter(Context context, List<String> messagesList) {
        this.context = context;
        // The given list replaces the initial empty ArrayList and is held by reference. It must
        // not be null, because getItemCount calls size on it.
        this.messagesList = messagesList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sent_messages, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textMessage.setText(messagesList.get(position));
        // Set on every bind because holders are reused, and a checked state left over from another
        // row would otherwise show.
        holder.radioButton.setChecked(lastSelectedPosition == position);

    }

    @Override
    public int getItemCount() {
        return messagesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textMessage;
        RadioButton radioButton;
        LinearLayout sentMessage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textMessage = itemView.findViewById(R.id.item_sent_messages_text);
            this.radioButton=itemView.findViewById(R.id.item_set_messages_radioButton);
            this.sentMessage = itemView.findViewById(R.id.item_sent_messages_btn_sent);

            sentMessage.setOnClickListener(v ->  {
                int position = this.getAdapterPosition();
                // Ignores taps on a row that is being removed or is waiting for layout.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                    // The listener is called before the selection changes, so if it throws, the
                    // radio buttons stay as they were.
                    this.getOuterAdapter().onClickListener.sentMessage(v , getOuterAdapter().messagesList.get(position));
                getOuterAdapter().lastSelectedPosition = position;
                // Rebinding all rows unchecks the previously selected one.
                getOuterAdapter().notifyDataSetChanged();

            });


        }

        /**
         * Returns the enclosing adapter, whose fields the click lambda reads and updates.
         */
        private SentMessageAdapter getOuterAdapter() {
            return SentMessageAdapter.this;
        }
    }

    public interface OnClickListener {
        void sentMessage(View view, String message);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
