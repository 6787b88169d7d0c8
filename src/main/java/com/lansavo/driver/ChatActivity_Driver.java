/*
 * Shows and sends chat messages kept under one room node in Firebase Realtime Database. onCreate
 * first reads the room id from the session and the root reference, then builds a FirebaseUI
 * ChatAdapter over that room's children. The adapter listens only between onResume and onPause.
 * sendMessage writes each message under a fresh push key, the new child comes back through the
 * same query, and the data observer scrolls to it when the user was already at the bottom.
 */
package com.lansavo.driver;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lansavo.driver.adapter.ChatAdapter;
import com.lansavo.driver.data.model.ChatMessage;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotParser;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ChatActivity_Driver extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {
    private RecyclerView recyclerView;
    private Button sendButton;
    private EditText messageEditText;
    private SimpleDateFormat dateFormat;
    private ChatAdapter chatAdapter;
    /**
     * Placeholder room name, replaced by the session's room id in initFirebaseAndDateFormat before
     * any query is built.
     */
    private String chatRoomId = "Demo";
    private DatabaseReference firebaseRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_driver);
        initToolbar();
        showTitle(getResources().getString(R.string.text_chat_to_user) + " " + ProviderSession.getInstance().getFirstName() + " " + ProviderSession.getInstance().getLastName());

        // Must run before setupRecyclerView, which reads firebaseRef and chatRoomId.
        initFirebaseAndDateFormat();
        recyclerView = (RecyclerView) findViewById(R.id.rcvChat);
        sendButton = (Button) findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
        // The button starts disabled and half transparent; the watcher below enables it only while
        // the text contains a non-whitespace character.
        sendButton.setEnabled(false);
        sendButton.setAlpha(0.5f);
        messageEditText = (EditText) findViewById(R.id.messageEditText);

        messageEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setAlpha(1f);

                } else {
                    sendButton.setEnabled(false);
                    sendButton.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        setupRecyclerView();
    }

    @Override
    public void onPause() {
        if (chatAdapter != null) {
            // Pauses the adapter's database listening while the screen is in the background;
            // onResume restarts it.
            chatAdapter.stopListening();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatAdapter != null) {
            chatAdapter.startListening();
        }
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                sendMessage();
                break;
        }
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom of the screen.
        layoutManager.setStackFromEnd(true);
        SnapshotParser<ChatMessage> parser = new SnapshotParser<ChatMessage>() {
            @Override
            public ChatMessage parseSnapshot(DataSnapshot snapshot) {
                // Each child of the room node is mapped to a ChatMessage by field name.
                return snapshot.getValue(ChatMessage.class);
            }
        };
        DatabaseReference reference = firebaseRef.child(chatRoomId);
        FirebaseRecyclerOptions<ChatMessage> options = new FirebaseRecyclerOptions.Builder<ChatMessage>().setQuery(reference, parser).build();
        chatAdapter = new ChatAdapter(this, options);
        chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                int messageCount = chatAdapter.getItemCount();
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // If the recycler view is initially being loaded or the
                // user is at the bottom of the list, scroll to the bottom
                // of the list to show the newly added message.
                boolean lastVisible = lastVisiblePosition == -1 || (positionStart >= (--messageCount) && lastVisiblePosition == (positionStart - 1));
                if (lastVisible) {
                    recyclerView.scrollToPosition(positionStart);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
    }

    private void initFirebaseAndDateFormat() {
        // Timestamps are formatted in UTC with millisecond precision, and the trailing Z is a
        // literal, which matches the UTC zone set next.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        firebaseRef = FirebaseDatabase.getInstance().getReference();
        chatRoomId = sessionManager.getChatRoomId();
    }

    @Override
    protected boolean isInputValid() {
        // This screen has no form to validate, so this always returns false.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onNetworkChanged(boolean networkStatus) {

    }

    @Override
    public void onGpsChanged(boolean isGpsEnabled) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        AppUtils.showToast("Google Connection Failed", this);
    }

    @Override
    public void onProviderApproved() {

    }

    @Override
    public void onProviderDeclined() {

    }

    public void markMessageAsRead(String key) {
        // Sets is_read to true on one message node of the current room, addressed by its push key.
        firebaseRef.child(chatRoomId).child(key).child("is_read").setValue(true);
    }


    private void sendMessage() {
        if (firebaseRef != null) {
            // push() creates a unique, time-ordered key on the client without a round trip; an
            // empty key skips the send.
            String key = firebaseRef.child(chatRoomId).push().getKey();
            if (!TextUtils.isEmpty(key)) {
                ChatMessage message = new ChatMessage(key, messageEditText.getText().toString().trim(),
                        dateFormat.format(new Date()), 11, false);
                ErrorLogger.logInfo(ChatActivity_Driver.class.getSimpleName(), message + "");
                firebaseRef.child(chatRoomId).child(key).setValue(message);
                // The box is cleared right after the write is issued, without waiting for the
                // database; the watcher then disables the button again.
                messageEditText.setText("");
            }
        }


    }
}
