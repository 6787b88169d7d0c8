/*
 * Checks DataManager's report builders and WeekCalculator directly, feeding them replies parsed
 * from JSON with Gson instead of going through the screens, plus one check on what sign-in leaves
 * in ProviderSession. The fare rows and the earnings report both need DataManager's shared
 * instance initialised with the application first, which fareRows and the earnings test do each
 * time. Rows are flattened into pipe-joined strings so that each expectation reads as one string.
 */
package com.lansavo.driver.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.data.model.CityType;
import com.lansavo.driver.data.model.SummaryItem;
import com.lansavo.driver.data.model.TextTriple;
import com.lansavo.driver.data.model.FareItem;
import com.lansavo.driver.data.model.TripFare;
import com.lansavo.driver.data.model.WeekItem;
import com.lansavo.driver.model.response.EarningsResponse;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.utils.WeekCalculator;

import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules under the trips screens: the invoice's fare rows, the earnings report, and the weeks
 * of the week picker; and the provider's record that DataManager keeps from the settings reply.
 */
@RunWith(LansavoTestRunner.class)
public class TripsRulesTest {

    private static final Gson GSON = new Gson();
    /**
     * These city prices are shared by the fare tests. Their base price gives the €3.00/km row, and
     * their tax of 5 gives the 5.00% label.
     */
    private static final CityType PRICES = GSON.fromJson("{\"base_price\":3,\"base_price_distance\":1,\"price_per_unit_distance\":1.2,"
            + "\"price_for_total_time\":0.3,\"tax\":5}", CityType.class);

    private static List<String> fareRows(String fareJson) {
        DataManager dataManager = DataManager.getInstance();
        dataManager.init(RuntimeEnvironment.getApplication());
        // Formats US style with the euro as the currency, so amounts come out as €12.00, with two
        // decimals.
        NumberFormat euros = NumberFormat.getCurrencyInstance(Locale.US);
        euros.setCurrency(java.util.Currency.getInstance("EUR"));
        List<String> rows = new ArrayList<>();
        for (FareItem row : dataManager.buildFareBreakdown(RuntimeEnvironment.getApplication(),
                GSON.fromJson(fareJson, TripFare.class), PRICES, euros)) {
            // String concatenation prints a missing middle column as null, which the expected rows
            // spell out.
            rows.add(row.getFirst() + "|" + row.getSecond() + "|" + row.getThird());
        }
        return rows;
    }

    /**
     * Each case is one fare reply, and its rows come back in display order as label, detail and
     * amount. In the first case, €0.60 is the reply's own tax_fee, while the 5.00% beside it comes
     * from the city prices. In the second case, €30.00 is the trip type's amount and the Card row
     * carries card_payment.
     */
    @Test
    public void fareRowsFollowTheTripTypeTheFixedPriceAndThePayment() {
        // A fixed price: no base price row; paid by card with some of it still due.
        assertEquals(List.of("Fixed rate|null|€12.00", "Tax|5.00%|€0.60", "Remaining|null|€4.60"),
                fareRows("{\"unit\":1,\"is_fixed_fare\":true,\"fixed_price\":12,\"tax_fee\":0.6,\"payment_mode\":0,\"remaining_payment\":4.6}"));
        // An airport trip: its own amount, a surge with its multiplier; paid by card.
        assertEquals(List.of("Fixed rate|null|€30.00", "Base price|€3.00/km|€3.00", "Surge price|x1.50|€15.00", "Card|null|€45.00"),
                fareRows("{\"unit\":1,\"trip_type\":11,\"trip_type_amount\":30,\"surge_fee\":15,\"surge_multiplier\":1.5,"
                        + "\"payment_mode\":0,\"card_payment\":45}"));
        // A null fare yields an empty list rather than an error.
        assertTrue(DataManager.getInstance().buildFareBreakdown(RuntimeEnvironment.getApplication(), null, PRICES,
                NumberFormat.getInstance()).isEmpty());
    }

    @Test
    public void earningsReportHasThreeGroupsOfTheAskedPeriod() {
        DataManager dataManager = DataManager.getInstance();
        dataManager.init(RuntimeEnvironment.getApplication());
        // One reply carries both the day and the week sections. The last argument of
        // buildEarningsReport picks which one the report reads, with true for the day.
        EarningsResponse reply = GSON.fromJson("{\"success\":true,"
                + "\"provider_day_earning\":{\"total_service_fees\":10,\"total_provider_have_cash\":4,\"total_earning\":10,\"total_pay_to_provider\":6},"
                + "\"provider_week_earning\":{\"total_service_fees\":70,\"total_earning\":70},"
                + "\"provider_daily_analytic\":{\"total_online_time\":3900,\"total_requests\":4,\"completed_requests\":3,\"completed_ratio\":75},"
                + "\"provider_weekly_analytic\":{\"total_online_time\":7200,\"total_requests\":9}}", EarningsResponse.class);
        ArrayList<ArrayList<TextTriple>> groups = new ArrayList<>();
        ArrayList<SummaryItem> statistics = new ArrayList<>();
        // The report is written into the two lists passed in rather than returned.
        dataManager.buildEarningsReport(reply, groups, statistics, true);

        assertEquals(3, groups.size());
        // The groups hold 5, 3 and 4 rows. Each row reads as group title, label and amount, with
        // two decimals and no currency sign.
        assertEquals(List.of(5, 3, 4), List.of(groups.get(0).size(), groups.get(1).size(), groups.get(2).size()));
        assertEquals("Trip earning|Service price|10.00", row(groups.get(0).get(0)));
        assertEquals("Provider transactions|Cash in hand|4.00", row(groups.get(1).get(0)));
        // The fourth row of the third group carries total_pay_to_provider.
        assertEquals("Payment|Pay to provider|6.00", row(groups.get(2).get(3)));
        // An online time of 3900 seconds is 65 minutes, shown as 1 h 05 min with the minutes
        // padded to two digits. The completed ratio of 75 comes back as 75.0%, at index 5.
        assertEquals("1 h 05 min", statistics.get(0).getValue());
        assertEquals("75.0%", statistics.get(5).getValue());

        // The lists are emptied first so that the week report lands at the same indexes the day
        // report used.
        groups.clear();
        statistics.clear();
        dataManager.buildEarningsReport(reply, groups, statistics, false);
        // These values come from the week section: its service fees of 70 and, at statistics index
        // 1, its 9 requests.
        assertEquals("Trip earning|Service price|70.00", row(groups.get(0).get(0)));
        assertEquals("9", statistics.get(1).getValue());
    }

    /** Sign-in stores the settings reply's provider record: the phone as the server holds it. */
    @Test
    public void theProvidersPhoneIsKeptAsSent() {
        TestApp.signIn();
        assertEquals("612345678", ProviderSession.getInstance().getPhone());
    }

    /**
     * Uses the same pipe-joined form as fareRows, here for an earnings row.
     */
    private static String row(TextTriple triple) {
        return triple.getPrimary() + "|" + triple.getSecondary() + "|" + triple.getTertiary();
    }

    /**
     * Uses the system zone, the same one Calendar.getInstance fills in, so a midnight Date turns
     * back into the same calendar day.
     */
    private static LocalDate local(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    @Test
    public void weeksRunMondayToSundayAndBelongToTheYearOfTheirMonday() {
        WeekCalculator calculator = new WeekCalculator();
        Calendar sunday = Calendar.getInstance();
        // clear() also resets the time fields, so the date becomes midnight of 7 January rather
        // than that day at the current time.
        sunday.clear();
        sunday.set(2024, Calendar.JANUARY, 7);
        // A week's dates are its Monday at index 0 and its Sunday at index 1. Sunday 7 January
        // 2024 belongs to the week that starts Monday 1 January.
        WeekItem week = calculator.getWeekOf(sunday.getTime());
        assertEquals(LocalDate.of(2024, 1, 1), local(week.getWeekDates().get(0)));
        assertEquals(LocalDate.of(2024, 1, 7), local(week.getWeekDates().get(1)));

        // 2024 is a leap year that begins on a Monday: 53 Mondays, 1 January to 30 December.
        ArrayList<WeekItem> weeks2024 = calculator.getWeeks(2024);
        assertEquals(53, weeks2024.size());
        // The weeks come newest first. Index 0 is the year's last Monday, 30 December, whose week
        // runs into 5 January 2025 yet still counts for 2024. Index 52 is the year's first week.
        assertEquals(LocalDate.of(2024, 12, 30), local(weeks2024.get(0).getWeekDates().get(0)));
        assertEquals(LocalDate.of(2025, 1, 5), local(weeks2024.get(0).getWeekDates().get(1)));
        assertEquals(LocalDate.of(2024, 1, 1), local(weeks2024.get(52).getWeekDates().get(0)));
        // 2023 begins on a Sunday, which belongs to the last week of 2022.
        assertEquals(LocalDate.of(2023, 1, 2), local(calculator.getWeeks(2023).get(51).getWeekDates().get(0)));
        // This year's list ends with the week under way.
        ArrayList<WeekItem> thisYear = calculator.getWeeks(LocalDate.now().getYear());
        // Since the list is newest first, the week under way sits at index 0. It is compared with
        // the week that getWeekOf gives for the current moment.
        assertEquals(local(calculator.getWeekOf(new Date()).getWeekDates().get(0)), local(thisYear.get(0).getWeekDates().get(0)));
    }
}
