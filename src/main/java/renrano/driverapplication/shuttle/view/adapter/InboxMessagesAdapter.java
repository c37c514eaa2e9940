/*
 * Shows Messages as cards with sender, content and date/time, and each message's read state sets
 * the card color and a read icon. updateList either overwrites a matching message in place or
 * inserts a new one at the top. A tap on a card passes that message to the OnClickMessageRead
 * listener and then hides the read icon on that card.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.Messages;

public class InboxMessagesAdapter extends RecyclerView.Adapter {

    public static final int MESSAGE = 1;

    private List<Messages> list;
    public OnClickMessageRead onClickMessageRead;
    private Context context;

    public InboxMessagesAdapter (List<Messages> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface OnClickMessageRead {
        void onRead (Messages message);
    }

    public void setOnClickMessageRead (OnClickMessageRead onClick) {
        this.onClickMessageRead = onClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox_messages, parent, false);
        return new SystemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a SystemViewHolder.
        SystemViewHolder holder1 = (SystemViewHolder) holder;

        holder1.itemContent.setText(list.get(position).getMessageContent());
        holder1.itemTitle.setText(list.get(position).getFromMessage());
        holder1.itemDateTime.setText(list.get(position).getDateTime());

        // A read message gets a white card with the icon shown. An unread message gets
        // color_message_item with the icon gone.
        int color = ContextCompat.getColor(context, list.get(position).isRead() ? R.color.colorWhite : R.color.color_message_item);
        int itemImageRead = (list.get(position).isRead()) ? View.VISIBLE : View.GONE;

        holder1.itemImageRead.setVisibility(itemImageRead);
        holder1.itemCard.setCardBackgroundColor(color);
    }

    /**
     * Finds the message by list.indexOf, which relies on Messages.equals. A match is overwritten
     * at the same index, and anything else is inserted at index 0. All rows are then rebound.
     */
    public void updateList (Messages messages) {
        if (list.indexOf(messages) != -1) {
            list.set(list.indexOf(messages),messages);
        } else list.add(0,messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SystemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private CardView itemCard;
        private TextView itemTitle;
        private TextView itemContent;
        private TextView itemDateTime;
        private ImageView itemImageRead;

        public SystemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemCard = itemView.findViewById(R.id.itemCardInbox);
            itemTitle = itemView.findViewById(R.id.item_inbox_title);
            itemContent = itemView.findViewById(R.id.item_inbox_content);
            itemDateTime = itemView.findViewById(R.id.item_inbox_date_time);
            itemImageRead = itemView.findViewById(R.id.item_read_messages);

            itemCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.itemCardInbox:
                    if (onClickMessageRead != null) {
                        onClickMessageRead.onRead(list.get(getAdapterPosition()));
                        // The icon is hidden only on the view, and isRead is not changed here. A
                        // later rebind therefore shows whatever read state the listener left in
                        // the Messages object.
                        itemImageRead.setVisibility(View.GONE);
                    }
            }
        }
    }

}
