/*
 * Drives the trip history screen through TestApp for a signed-in provider whose finished trips are
 * seeded first. It then reads the list's texts and row count with Await, which keeps polling until
 * the screen matches. The first test checks the order, the grouping under date headers and the
 * intent a row starts. The second walks the search button through its two toasts, filters to a
 * range and then to a single empty day. Each test seeds its own trips after signIn, so the trip
 * numbers shown count from 1 in creation order.
 */
package com.lansavo.driver.trips;

import static com.lansavo.driver.TestApp.finishedTrip;
import static com.lansavo.driver.TestApp.pickDate;
import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.TripHistoryActivity_Driver;
import com.lansavo.driver.TripHistoryDetailActivity_Driver;
import com.lansavo.server.Provider;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Trip history: the provider's trips newest first under date headers, a row opening the trip's
 * detail, the from/to filter with its toasts, and the empty text.
 */
@RunWith(LansavoTestRunner.class)
public class TripHistoryTest {

    /**
     * Header dates must match the screen's, for example 07 Jan 2024. The fixed US locale keeps the
     * month abbreviation in English whatever the machine's default locale is.
     */
    private static final DateTimeFormatter HEADER = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    /**
     * Gives -1 while the list has no adapter yet, a value that no awaited count matches, so a wait
     * for 0 rows cannot pass before the list is filled in.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsTripsNewestFirstUnderDateHeadersAndOpensATrip() {
        Provider provider = TestApp.signIn();
        LocalDate today = LocalDate.now();
        // Ann's trip lies three days back, while Bob's and Cara's fall on today's date minutes
        // apart, so today's header holds two rows and the older header one.
        finishedTrip(provider, "Ann", today.minusDays(3).atTime(10, 0), 4, 12);
        finishedTrip(provider, "Bob", today.atTime(0, 30), 6, 15);
        String caraId = finishedTrip(provider, "Cara", today.atTime(0, 45), 2, 7);

        TripHistoryActivity_Driver screen = TestApp.start(TripHistoryActivity_Driver.class);
        RecyclerView list = screen.findViewById(R.id.history_recycler_view);
        // Newest first puts Cara's 00:45 trip before Bob's 00:30 one. Each date header is an
        // adapter item of its own, so the positions run header, Cara, Bob, header, Ann.
        Await.equal(List.of(HEADER.format(today), "Cara Doe", "Trip #3", "€6.62", "12:45 AM", "Bob Doe", "Trip #2", "€14.18", "12:30 AM",
                HEADER.format(today.minusDays(3)), "Ann Doe", "Trip #1", "€10.71", "10:00 AM"), () -> Screen.texts(list));

        // Position 1 is Cara's row, so the detail screen must receive Cara's trip id.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = TestApp.opened(TripHistoryDetailActivity_Driver.class);
        assertEquals(caraId, detail.getStringExtra("trip_id"));
        assertEquals(1, detail.getIntExtra("unit", 0));
    }

    @Test
    public void filtersBetweenThePickedDatesAndShowsTheEmptyText() {
        Provider provider = TestApp.signIn();
        LocalDate today = LocalDate.now();
        // The two trips fall on different dates, so the unfiltered list holds two headers and two
        // rows, the 4 awaited below.
        finishedTrip(provider, "Ann", today.minusDays(10).atTime(9, 0), 4, 12);
        finishedTrip(provider, "Bob", today.minusDays(2).atTime(9, 0), 6, 15);
        TripHistoryActivity_Driver screen = TestApp.start(TripHistoryActivity_Driver.class);
        RecyclerView list = screen.findViewById(R.id.history_recycler_view);
        Await.equal(4, () -> rows(list));

        // Searching with neither date picked is refused with the first toast; with only a
        // from-date picked, it is refused with the second.
        tap(screen, R.id.ivSearchHistory);
        assertEquals("Please select the from and to dates.", Screen.latestToast());
        LocalDate from = today.minusDays(3);
        LocalDate to = today.minusDays(1);
        tap(screen, R.id.rlFromDate);
        // Months go in zero-based, as DatePicker numbers them, hence the minus one.
        pickDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        tap(screen, R.id.ivSearchHistory);
        assertEquals("Please select the to date.", Screen.latestToast());
        tap(screen, R.id.rlToDate);
        pickDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        tap(screen, R.id.ivSearchHistory);
        // The range from three days back to yesterday holds only Bob's trip, two days back, so the
        // list shows one header and one row.
        Await.equal(2, () -> rows(list));
        Await.until("Bob's trip listed", () -> Screen.texts(list).contains("Bob Doe"));

        // The from-date picker stays capped at the picked to-date after a from-date is picked.
        tap(screen, R.id.rlFromDate);
        DatePickerDialog picker = (DatePickerDialog) Screen.dialog();
        // The cap is the to-date's midnight in the device's zone, expressed in epoch milliseconds.
        assertEquals(to.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), picker.getDatePicker().getMaxDate());
        // Picking yesterday as the from-date as well narrows the range to one day with no trip.
        // The list then empties, the empty text shows and the list is hidden.
        pickDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        tap(screen, R.id.ivSearchHistory);
        Await.equal(0, () -> rows(list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoItemHistory).getVisibility());
        assertFalse(list.isShown());
    }
}
