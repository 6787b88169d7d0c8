package com.lansavo.driver.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.TripHistoryDetailActivity_Driver;
import com.lansavo.server.Provider;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Trip history: the provider's trips newest first under date headers, a row opening the trip's
 * detail, the from/to filter with its toasts, and the empty text.
 */
@RunWith(LansavoTestRunner.class)
public class TripHistoryTest {

    private static final DateTimeFormatter HEADER = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsTripsNewestFirstUnderDateHeadersAndOpensATrip() throws Exception {
        Provider provider = TripsTestSupport.signIn();
        LocalDate today = LocalDate.now();
        TripsTestSupport.trip(provider, "Ann", today.minusDays(3).atTime(10, 0), 4, 12);
        TripsTestSupport.trip(provider, "Bob", today.atTime(0, 30), 6, 15);
        String caraId = TripsTestSupport.trip(provider, "Cara", today.atTime(0, 45), 2, 7).getString("_id");

        TripHistoryActivity_Driver activity = Robolectric.buildActivity(TripHistoryActivity_Driver.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.history_recycler_view);
        Await.until("trips listed", () -> rows(list) == 5, TripsTestSupport.WAIT_MS);
        Await.idleFor(100);

        assertEquals(Arrays.asList(HEADER.format(today), "Cara Doe", "Trip #3", "€6.62", "12:45 AM", "Bob Doe", "Trip #2", "€14.18", "12:30 AM",
                HEADER.format(today.minusDays(3)), "Ann Doe", "Trip #1", "€10.71", "10:00 AM"), Screen.texts(list));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripHistoryDetailActivity_Driver.class.getName(), detail.getComponent().getClassName());
        assertEquals(caraId, detail.getStringExtra("trip_id"));
        assertEquals(1, detail.getIntExtra("unit", 0));
    }

    @Test
    public void filtersBetweenThePickedDatesAndShowsTheEmptyText() throws Exception {
        Provider provider = TripsTestSupport.signIn();
        LocalDate today = LocalDate.now();
        TripsTestSupport.trip(provider, "Ann", today.minusDays(10).atTime(9, 0), 4, 12);
        TripsTestSupport.trip(provider, "Bob", today.minusDays(2).atTime(9, 0), 6, 15);
        TripHistoryActivity_Driver activity = Robolectric.buildActivity(TripHistoryActivity_Driver.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.history_recycler_view);
        View search = activity.findViewById(R.id.ivSearchHistory);
        Await.until("trips listed", () -> rows(list) == 4, TripsTestSupport.WAIT_MS);

        search.performClick();
        assertEquals("Please select the from and to dates.", Screen.latestToast());
        LocalDate from = today.minusDays(3);
        LocalDate to = today.minusDays(1);
        activity.findViewById(R.id.rlFromDate).performClick();
        TripsTestSupport.pickDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        search.performClick();
        assertEquals("Please select the to date.", Screen.latestToast());
        activity.findViewById(R.id.rlToDate).performClick();
        TripsTestSupport.pickDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        search.performClick();
        Await.until("one trip listed", () -> rows(list) == 2, TripsTestSupport.WAIT_MS);
        Await.idleFor(100);
        assertEquals("Bob Doe", Screen.texts(list).get(1));

        // The from-date picker stays capped at the picked to-date after a from-date is picked.
        activity.findViewById(R.id.rlFromDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(to.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), picker.getDatePicker().getMaxDate());
        TripsTestSupport.pickDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        search.performClick();
        Await.until("no trip listed", () -> rows(list) == 0, TripsTestSupport.WAIT_MS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoItemHistory).getVisibility());
        assertFalse(list.isShown());
    }
}
