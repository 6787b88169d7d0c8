package com.lansavo.driver.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansavo.driver.Await;
import com.lansavo.driver.EarningActivity_Driver;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.components.WeekSelectDialog;
import com.lansavo.server.Provider;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Earnings: the day tab with today's report and a picked day's, and the week tab with a week picked
 * in the week picker.
 */
@RunWith(LansavoTestRunner.class)
public class EarningsTest {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    /** The root view of the tab's fragment: 0 the day, 1 the week. */
    private static View tab(EarningActivity_Driver activity, int index) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            boolean weekly = fragment.getArguments() != null && fragment.getArguments().getBoolean("weekly");
            if (weekly == (index == 1)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + index);
    }

    private static String total(View tab) {
        return ((TextView) tab.findViewById(R.id.tvTripTotal)).getText().toString();
    }

    private static void awaitTotal(View tab, String total) {
        Await.until("total " + total, () -> total.equals(total(tab)), TripsTestSupport.WAIT_MS);
        Await.idleFor(100);
    }

    private static EarningActivity_Driver seedAndOpen() throws Exception {
        Provider provider = TripsTestSupport.signIn();
        LocalDate today = LocalDate.now();
        // Income 12.48 (cash 16.38) and 5.04 (cash 6.62) today; 8.16 (cash 10.71) a week ago.
        TripsTestSupport.trip(provider, "Ann", today.atTime(0, 30), 7.5, 16);
        TripsTestSupport.trip(provider, "Bob", today.atTime(0, 45), 2, 7);
        TripsTestSupport.trip(provider, "Cara", today.minusDays(7).atTime(9, 0), 4, 12);
        return Robolectric.buildActivity(EarningActivity_Driver.class).setup().get();
    }

    @Test
    public void showsTodaysReportAndReloadsForAPickedDay() throws Exception {
        EarningActivity_Driver activity = seedAndOpen();
        View day = tab(activity, 0);
        awaitTotal(day, "€17.52");

        List<String> groups = TripsTestSupport.decimalPoints(Screen.texts(day.findViewById(R.id.rcvOrderEarning)));
        assertEquals(Arrays.asList("Trip earning", "Service price", "17.52", "Surge price", "+0.00", "Miscellaneous fees", "0.00",
                "Toll", "0.00", "Tip amount", "0.00",
                "Provider transactions", "Cash in hand", "23.00", "Deducted from wallet", "5.48", "Added to wallet", "0.00",
                "Payment", "Total earning", "17.52", "Paid in wallet", "0.00", "Paid by admin", "0.00", "Pay to provider", "-5.48"), groups);
        List<String> statistics = Screen.texts(day.findViewById(R.id.rcvProviderAnalytic));
        assertEquals(Arrays.asList("0 h 23 min", "Time online", "2", "Received requests", "2", "Accepted", "100.0%", "Acceptance ratio"),
                statistics.subList(0, 8));
        assertEquals(Arrays.asList("Trip #2", "€5.04", "Trip #1", "€12.48"), rowsWithoutDates(day));

        LocalDate weekAgo = LocalDate.now().minusDays(7);
        day.findViewById(R.id.tvTripDate).performClick();
        TripsTestSupport.pickDate(weekAgo.getYear(), weekAgo.getMonthValue() - 1, weekAgo.getDayOfMonth());
        awaitTotal(day, "€8.16");
        assertEquals(Arrays.asList("Trip #3", "€8.16"), rowsWithoutDates(day));
        // Each load keeps one divider per list.
        assertEquals(1, ((RecyclerView) day.findViewById(R.id.rcvProviderAnalytic)).getItemDecorationCount());
        assertEquals(1, ((RecyclerView) day.findViewById(R.id.rcvOrders)).getItemDecorationCount());
    }

    @Test
    public void weekTabShowsThisWeekAndAWeekPicked() throws Exception {
        EarningActivity_Driver activity = seedAndOpen();
        View week = tab(activity, 1);
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        awaitTotal(week, "€17.52");
        TextView header = week.findViewById(R.id.tvTripDate);
        assertEquals(DAY.format(monday) + " - " + DAY.format(monday.plusDays(6)), header.getText().toString());

        LocalDate lastMonday = monday.minusDays(7);
        header.performClick();
        WeekSelectDialog picker = (WeekSelectDialog) ShadowDialog.getLatestDialog();
        if (lastMonday.getYear() != monday.getYear()) {
            picker.findViewById(R.id.ivPreviousYear).performClick();
        }
        RecyclerView weeks = picker.findViewById(R.id.rcvDialogWeeks);
        Await.idleFor(100);
        View row = null;
        for (int i = 0; i < weeks.getChildCount(); i++) {
            if (Screen.texts(weeks.getChildAt(i)).contains(DAY.format(lastMonday))) {
                row = weeks.getChildAt(i);
            }
        }
        row.performClick();
        picker.findViewById(R.id.btnWeekOk).performClick();
        assertTrue(!picker.isShowing());
        awaitTotal(week, "€8.16");
        assertEquals(DAY.format(lastMonday) + " - " + DAY.format(lastMonday.plusDays(6)), header.getText().toString());
        assertEquals(Arrays.asList("Trip #3", "€8.16"), rowsWithoutDates(week));
    }

    /** The texts of the orders list, less each row's date. */
    private static List<String> rowsWithoutDates(View tab) {
        List<String> texts = Screen.texts(tab.findViewById(R.id.rcvOrders));
        texts.removeIf(text -> text.matches("\\d{4}-\\d{2}-\\d{2} .*"));
        return texts;
    }
}
