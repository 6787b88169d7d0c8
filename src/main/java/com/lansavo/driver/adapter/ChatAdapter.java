/*
 * Renders chat messages from a Firebase database query as a RecyclerView list, where every row
 * carries both a sent and a received bubble and binding shows one while hiding the other. Stored
 * times are ISO-8601 UTC strings and are shown again as day-month-year with hours and minutes.
 * When a received message that is still unread is bound, the adapter calls back into the owning
 * chat activity to mark it read. A message therefore counts as read only once its row has actually
 * been displayed.
 */
package com.lansavo.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansavo.driver.ChatActivity_Driver;
import com.lansavo.driver.R;
import com.lansavo.driver.data.model.ChatMessage;
import com.lansavo.driver.parser.DataManager;
import com.firebase.ui.database.FirebaseRecyclerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ChatAdapter extends FirebaseRecyclerAdapter<ChatMessage, ChatAdapter.MessageViewHolder> {

    private Context context;
    /**
     * The trailing Z in the pattern is matched as literal text, so the UTC zone set in the
     * constructor is what supplies the offset when parsing.
     */
    private SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    private SimpleDateFormat displayFormat;
    private DataManager appManager;

    private ChatActivity_Driver activity;

    public ChatAdapter(ChatActivity_Driver activity, com.firebase.ui.database.FirebaseRecyclerOptions<ChatMessage> options) {
        super(options);
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // No zone is set on this formatter, so it uses the device default and the shown clock time
        // is local rather than UTC.
        displayFormat = new SimpleDateFormat("dd-MM-yyyy, HH:mm", Locale.US);
        appManager = DataManager.getInstance();
        this.activity = activity;
    }


    @Override
    protected void onBindViewHolder(MessageViewHolder viewHolder, int position, ChatMessage chatMessage) {
        bindMessage(viewHolder, position, chatMessage);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    /**
     * Rows are recycled, so both layouts get their visibility set on every bind; if either call
     * were skipped, a bubble from an earlier message could stay visible.
     */
    protected void bindMessage(MessageViewHolder holder, int position, ChatMessage message) {

        // Type 11 marks a message sent from this side.
        if (message.getType() == 11) {

            holder.sentLayout.setVisibility(View.VISIBLE);
            holder.receiveLayout.setVisibility(View.GONE);

            holder.sentMessageView.setText(message.getMessage());

            // A time that fails to parse is only logged, and the time view keeps whatever text the
            // recycled row last held.
            try {
                Date time = isoFormat.parse(message.getTime());
                holder.sentTimeView.setText(displayFormat.format(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (message.isIs_read()) {
                holder.readView.setText("");
            } else {
                holder.readView.setText("");
            }

        } else {

            holder.sentLayout.setVisibility(View.GONE);
            holder.receiveLayout.setVisibility(View.VISIBLE);

            holder.receiveMessageView.setText(message.getMessage());

            try {
                // Received times are parsed with the formatter shared through DataManager, not
                // with this adapter's own isoFormat.
                Date time = appManager.isoUtcFormat.parse(message.getTime());
                holder.receiveTimeView.setText(displayFormat.format(time));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // This runs on every bind of an unread row, so scrolling back over it before the read
            // flag comes back from the database calls markMessageAsRead again with the same id.
            if (!message.isIs_read()) {
                activity.markMessageAsRead(message.getId());
            }
        }
    }


    /**
     * Every row inflates the same item_message layout and viewType is ignored, because bindMessage
     * decides which side of the row to show.
     */
    public MessageViewHolder createMessageHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }


    /**
     * Looks up each row's views once per inflation, so binding only sets text and visibility.
     */
    protected class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView receiveMessageView;
        TextView sentMessageView;
        TextView readView;
        TextView receiveTimeView;
        TextView sentTimeView;

        LinearLayout receiveLayout;
        LinearLayout sentLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            receiveMessageView = (TextView) itemView.findViewById(R.id.tvReceiveMessage);
            sentMessageView = (TextView) itemView.findViewById(R.id.tvSentMessage);
            readView = (TextView) itemView.findViewById(R.id.tvRead);
            receiveTimeView = (TextView) itemView.findViewById(R.id.tvReceiveTime);
            sentTimeView = (TextView) itemView.findViewById(R.id.tvSentTime);

            receiveLayout = (LinearLayout) itemView.findViewById(R.id.llReceive);
            sentLayout = (LinearLayout) itemView.findViewById(R.id.llSent);
        }

    }

}
