/*
 * Tests what the drawer home does with the provider's trip from the test server. A finished,
 * unrated trip brings up the rating panel, whose done button is tried with no stars, half a star,
 * and four stars with a review; each result is read back from the server's trip. A trip with
 * is_trip_completed 0 shows the chat button instead and stores the trip id as the chat room.
 */
package com.lansavo.driver.drawer;

import static com.lansavo.driver.TestApp.follow;
import static com.lansavo.driver.TestApp.signIn;
import static com.lansavo.driver.TestApp.start;
import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lansavo.driver.Await;
import com.lansavo.driver.ChatActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.MainDrawerActivity;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.Provider;
import com.lansavo.server.TripArea;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The home asks for the provider's trip: a finished one not yet rated is rated (rider's picture shown, stars and review),
 * a trip in progress offers the chat with its rider.
 */
@RunWith(LansavoTestRunner.class)
public class RatingTest {

    @Test
    public void finishedTripIsRatedThenTheHomeReturns() throws Exception {
        Provider provider = signIn();
        // The trip id is taken from the server's JSON reply so that trip's rating fields can be
        // read later.
        String tripId = new JSONObject(TripArea.addTrip(provider,
                "{user_first_name: 'Lea', user_last_name: 'Martin', total_time: 18, total_distance: 7.5, unit: 1, user_picture: '"
                        + TestApp.storedPicture("lea.png", 8, 8) + "'}"))
                .getString("_id");
        MainDrawerActivity home = start(MainDrawerActivity.class);

        // The panel shows the rider's full name, the time as decimal minutes, and the distance in
        // km for unit 1.
        Await.until("the rating asked", () -> Screen.texts(home).contains("Lea Martin"));
        assertTrue(Screen.texts(home).contains("18.0 mins"));
        assertTrue(Screen.texts(home).contains("7.5 km"));
        Await.until("the rider's picture", () -> Screen.showsPicture(home, R.id.ivDriverImage));
        View done = home.findViewById(R.id.btnFeedBackDone);
        RatingBar stars = home.findViewById(R.id.ratingBar);

        // No stars: refused here, nothing sent.
        tap(done);
        // With no stars, the screen refuses locally with its own toast and sends nothing.
        assertEquals(home.getString(R.string.msg_give_ratting), Screen.latestToast());
        // Half a star: the server refuses it and the screen stays for another try.
        stars.setRating(0.5f);
        tap(done);
        // Half a star reaches the server, whose refusal is shown as the error_code_71 text, and
        // the trip stays unrated.
        Await.equal(home.getString(R.string.error_code_71), Screen::latestToast);
        assertEquals(0, new JSONObject(TripArea.trip(tripId)).getInt("is_provider_rated"));

        stars.setRating(4);
        ((EditText) home.findViewById(R.id.etComment)).setText("Polite rider");
        tap(done);
        // Success closes the rating fragment and shows the home layout again.
        Await.until("the home back", () -> home.findViewById(R.id.llHome).getVisibility() == View.VISIBLE
                && home.getSupportFragmentManager().findFragmentById(R.id.contain_frame) == null);
        JSONObject rated = new JSONObject(TripArea.trip(tripId));
        assertEquals(1, rated.getInt("is_provider_rated"));
        assertEquals(4.0, rated.getDouble("provider_rating"), 0);
        assertEquals("Polite rider", rated.getString("provider_review"));
        // After the rating is sent, the provider session's first name is cleared.
        assertNull(ProviderSession.getInstance().getFirstName());
    }

    @Test
    public void tripInProgressOffersTheChat() throws Exception {
        Provider provider = signIn();
        // is_trip_completed 0 marks the trip as still running.
        String tripId = new JSONObject(TripArea.addTrip(provider,
                "{user_first_name: 'Lea', user_last_name: 'Martin', is_trip_completed: 0}")).getString("_id");
        MainDrawerActivity home = start(MainDrawerActivity.class);

        Await.until("the chat offered", () -> home.findViewById(R.id.btnChat).getVisibility() == View.VISIBLE);
        assertTrue(Screen.texts(home).contains(home.getString(R.string.text_trip_in_progress, "Lea Martin")));
        // A running trip opens no rating fragment.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.contain_frame));
        // The trip id becomes the chat room that the chat screen opens.
        assertEquals(tripId, SessionManager.getInstance(home).getChatRoomId());

        tap(home, R.id.btnChat);
        ChatActivity_Driver chat = follow(ChatActivity_Driver.class);
        // The chat title is the chat-to-user text, a space, and the rider's name.
        assertEquals(chat.getString(R.string.text_chat_to_user) + " Lea Martin", chat.titleText.getText().toString());
    }
}
