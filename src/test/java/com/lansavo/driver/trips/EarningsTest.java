/*
 * Checks the earnings screen's day tab and week tab against three finished trips, two from today
 * and one from seven days earlier. The tab helper tells the two fragments apart by their "weekly"
 * argument. The orders helper drops each row's timestamp, so the results do not depend on the
 * clock. The day test reloads by picking a date. The week test picks a week in WeekSelectDialog,
 * which rebuilds its week list each time it moves to another year.
 */
package com.lansavo.driver.trips;

import static com.lansavo.driver.TestApp.finishedTrip;
import static com.lansavo.driver.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansavo.driver.Await;
import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.components.WeekSelectDialog;
import com.lansavo.driver.utils.WeekCalculator;
import com.lansavo.server.Provider;
import com.lansavo.server.Store;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Earnings: the day tab with today's report and a picked day's, and the week tab with a week picked
 * in the week picker, which lists the weeks of the year it moves to.
 */
@RunWith(LansavoTestRunner.class)
public class EarningsTest {

    /**
     * Locale.US fixes the month names, so the expected date ranges do not depend on the device
     * locale.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    /** The root view of the tab's fragment: the day's or the week's. */
    private static View tab(EarningActivity_Driver screen, boolean weekly) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A fragment with no arguments counts as the day tab.
            if (weekly == (fragment.getArguments() != null && fragment.getArguments().getBoolean("weekly"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab");
    }

    /** Income 12.48 (cash 16.38) and 5.04 (cash 6.62) today; 8.16 (cash 10.71) a week ago. */
    private static EarningActivity_Driver seedAndOpen() {
        Provider provider = TestApp.signIn();
        LocalDate today = LocalDate.now();
        // Trips at 00:30 and 00:45 fall on today whatever the hour the test runs, and so also fall
        // in the current Monday-to-Sunday week.
        finishedTrip(provider, "Ann", today.atTime(0, 30), 7.5, 16);
        finishedTrip(provider, "Bob", today.atTime(0, 45), 2, 7);
        finishedTrip(provider, "Cara", today.minusDays(7).atTime(9, 0), 4, 12);
        return TestApp.start(EarningActivity_Driver.class);
    }

    /** The texts of the orders list, less each row's date. */
    private static List<String> orders(View tab) {
        List<String> texts = Screen.texts(tab.findViewById(R.id.rcvOrders));
        // Removes rows that start with a yyyy-mm-dd date, since those change from run to run.
        texts.removeIf(text -> text.matches("\\d{4}-\\d{2}-\\d{2} .*"));
        return texts;
    }

    @Test
    public void showsTodaysReportAndReloadsForAPickedDay() {
        View day = tab(seedAndOpen(), false);
        // Today's incomes are 12.48 + 5.04 = 17.52. The newer trip, #2, comes first.
        Await.equal(List.of("Trip #2", "€5.04", "Trip #1", "€12.48"), () -> orders(day));
        assertEquals("€17.52", Screen.text(day, R.id.tvTripTotal));
        // Cash in hand is 16.38 + 6.62 = 23.00. The 5.48 deducted from the wallet is 23.00 −
        // 17.52, which is also why Pay to provider is −5.48.
        assertEquals(List.of("Trip earning", "Service price", "17.52", "Surge price", "+0.00", "Miscellaneous fees", "0.00",
                "Toll", "0.00", "Tip amount", "0.00",
                "Provider transactions", "Cash in hand", "23.00", "Deducted from wallet", "5.48", "Added to wallet", "0.00",
                "Payment", "Total earning", "17.52", "Paid in wallet", "0.00", "Paid by admin", "0.00", "Pay to provider", "-5.48"),
                Screen.texts(day.findViewById(R.id.rcvOrderEarning)));
        // Two requests, both accepted, give a ratio of 100.0%.
        assertEquals(List.of("0 h 23 min", "Time online", "2", "Received requests", "2", "Accepted", "100.0%", "Acceptance ratio"),
                Screen.texts(day.findViewById(R.id.rcvProviderAnalytic)).subList(0, 8));

        LocalDate weekAgo = LocalDate.now().minusDays(7);
        tap(day.findViewById(R.id.tvTripDate));
        // The date picker takes a zero-based month, so one is subtracted from getMonthValue.
        TestApp.pickDate(weekAgo.getYear(), weekAgo.getMonthValue() - 1, weekAgo.getDayOfMonth());
        Await.equal(List.of("Trip #3", "€8.16"), () -> orders(day));
        assertEquals("€8.16", Screen.text(day, R.id.tvTripTotal));
        // Each load keeps one divider per list.
        assertEquals(1, ((RecyclerView) day.findViewById(R.id.rcvProviderAnalytic)).getItemDecorationCount());
        assertEquals(1, ((RecyclerView) day.findViewById(R.id.rcvOrders)).getItemDecorationCount());
    }

    /** The server answers an error: its wait closes and the error shows. */
    @Test
    public void aRefusedLoadClosesItsWait() {
        Store.get().fail("get_provider_daily_earning_detail", 500);
        Store.get().fail("get_provider_weekly_earning_detail", 500);
        seedAndOpen();
        Await.until("the wait closed", () -> Screen.showingDialogs().isEmpty());
        assertNotNull(Screen.latestToast());
    }

    @Test
    public void weekTabShowsThisWeekAndAWeekPicked() {
        View week = tab(seedAndOpen(), true);
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // The weekly total is just today's two trips, because the trip seven days ago falls in the
        // week before.
        Await.equal("€17.52", () -> Screen.text(week, R.id.tvTripTotal));
        // The week runs from Monday to the Sunday six days later.
        assertEquals(DAY.format(monday) + " - " + DAY.format(monday.plusDays(6)), Screen.text(week, R.id.tvTripDate));

        LocalDate lastMonday = monday.minusDays(7);
        tap(week.findViewById(R.id.tvTripDate));
        WeekSelectDialog picker = (WeekSelectDialog) Screen.dialog();
        RecyclerView weeks = picker.findViewById(R.id.rcvDialogWeeks);
        // Each year the picker moves to lists its own weeks.
        tap(picker, R.id.ivPreviousYear);
        assertEquals(String.valueOf(monday.getYear() - 1), Screen.text(picker.getWindow().getDecorView(), R.id.tvDialogYear));
        assertEquals(new WeekCalculator().getWeeks(monday.getYear() - 1).size(), weeks.getAdapter().getItemCount());
        // Moving back a year and then forward again shows that the list follows the year. When
        // last Monday falls in the previous year, the picker stays there instead.
        if (lastMonday.getYear() == monday.getYear()) {
            tap(picker, R.id.ivNextYear);
            assertEquals(new WeekCalculator().getWeeks(monday.getYear()).size(), weeks.getAdapter().getItemCount());
        }
        // Waits for the row that holds last Monday, because the list may fill in after the year
        // changes.
        Await.until("last week listed", () -> Screen.rows(weeks).stream().anyMatch(row -> row.contains(DAY.format(lastMonday))));
        for (int i = 0; i < weeks.getChildCount(); i++) {
            if (Screen.texts(weeks.getChildAt(i)).contains(DAY.format(lastMonday))) {
                tap(weeks.getChildAt(i));
            }
        }
        tap(picker, R.id.btnWeekOk);
        // OK closes the picker and reloads the tab for the chosen week, which holds only trip #3.
        assertFalse(picker.isShowing());
        Await.equal(List.of("Trip #3", "€8.16"), () -> orders(week));
        assertEquals("€8.16", Screen.text(week, R.id.tvTripTotal));
        assertEquals(DAY.format(lastMonday) + " - " + DAY.format(lastMonday.plusDays(6)), Screen.text(week, R.id.tvTripDate));
    }
}
