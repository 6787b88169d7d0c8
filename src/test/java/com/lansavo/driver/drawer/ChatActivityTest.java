/*
 * Exercises the chat screen against a Firebase Realtime Database room whose id is placed in the
 * session before the screen starts. The first test mirrors the room into a map through a child
 * listener, to see what the screen writes and what it later rewrites as read. The second seeds the
 * room with 31 messages to check where the list stays when a new one arrives. Room names include
 * System.nanoTime, so each run gets a fresh node.
 */
package com.lansavo.driver.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lansavo.driver.Await;
import com.lansavo.driver.ChatActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.data.model.ChatMessage;
import com.lansavo.driver.utils.SessionManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The chat: messages typed are stored in the trip's room and listed; received ones are marked read. */
@RunWith(LansavoTestRunner.class)
public class ChatActivityTest {

    @Test
    public void sentMessagesAreStoredAndReceivedOnesMarkedRead() {
        String room = "trip-chat-" + System.nanoTime();
        // Set before start, so the screen opens this room.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setChatRoomId(room);
        DatabaseReference roomRef = FirebaseDatabase.getInstance().getReference().child(room);
        // Insertion-ordered, so the first value is the first message written.
        final Map<String, ChatMessage> stored = new LinkedHashMap<>();
        // Mirrors the room: adds and changes overwrite by key and removals drop the key, so stored
        // holds each message's latest state.
        roomRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                stored.put(snapshot.getKey(), snapshot.getValue(ChatMessage.class));
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                stored.put(snapshot.getKey(), snapshot.getValue(ChatMessage.class));
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                stored.remove(snapshot.getKey());
            }
        });
        ChatActivity_Driver chat = TestApp.start(ChatActivity_Driver.class);
        EditText input = chat.findViewById(R.id.messageEditText);

        // A message of only spaces keeps the send button disabled.
        input.setText("   ");
        assertFalse(chat.findViewById(R.id.btnSend).isEnabled());
        // The surrounding spaces are trimmed before storing, as the message assert below shows.
        input.setText(" Hello from the driver ");
        TestApp.tap(chat, R.id.btnSend);
        Await.until("the message stored", () -> stored.size() == 1);
        ChatMessage sent = stored.values().iterator().next();
        assertEquals("Hello from the driver", sent.getMessage());
        // Sent messages carry type 11 and start unread; the received message written below uses
        // type 10.
        assertEquals(11, sent.getType());
        assertFalse(sent.isIs_read());
        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());
        Await.until("the message listed", () -> Screen.texts(chat).contains("Hello from the driver"));

        // Written straight into the room, unread and with type 10, this plays a message received
        // from the rider.
        roomRef.child("-rider1").setValue(new ChatMessage("-rider1", "On my way", "2026-01-05T10:15:00.000Z", 10, false));
        Await.until("the received message listed", () -> Screen.texts(chat).contains("On my way"));
        // The screen rewrites the received message with is_read true, which reaches stored through
        // onChildChanged.
        Await.until("the received message read", () -> stored.get("-rider1").isIs_read());
        // Only received messages are marked read.
        assertFalse(stored.get(sent.getId()).isIs_read());
    }

    /** A message that comes while the driver reads older ones leaves the list where it was. */
    @Test
    public void aNewMessageLeavesTheOlderOnesBeingRead() {
        // A fresh room again, so the row count below holds only this test's messages.
        String room = "trip-chat-" + System.nanoTime();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setChatRoomId(room);
        DatabaseReference roomRef = FirebaseDatabase.getInstance().getReference().child(room);
        // Seeds 31 read messages with keys -rider10 to -rider40 before the screen starts, so the
        // newest one sits at adapter position 30.
        for (int i = 10; i <= 40; i++) {
            roomRef.child("-rider" + i).setValue(new ChatMessage("-rider" + i, "Message " + i, "2026-01-05T10:" + i + ":00.000Z", 10, true));
        }
        ChatActivity_Driver chat = TestApp.start(ChatActivity_Driver.class);
        RecyclerView list = chat.findViewById(R.id.rcvChat);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        Await.until("the latest message shown", () -> rows.findLastVisibleItemPosition() == 30);

        // Scrolling to the top puts the reader on the oldest message.
        list.scrollToPosition(0);
        Await.until("the first message shown", () -> rows.findFirstVisibleItemPosition() == 0);
        roomRef.child("-rider41").setValue(new ChatMessage("-rider41", "Message 41", "2026-01-05T10:41:00.000Z", 10, true));
        // The 31 seeded messages plus the new one give 32 rows.
        Await.until("the new message listed", () -> list.getAdapter().getItemCount() == 32);
        // Leaves time for any scroll the new row might trigger before the position is checked.
        Await.idleFor(300);
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }
}
