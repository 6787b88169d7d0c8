// Stand-in for the app's server: a provider's trips, given by addTrip (no rider or dispatcher here),
// and what is computed from them: history, detail, rating, current trip, invoice page, earnings.
package com.lansavo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

public final class TripArea implements StubServer.Area {

    private static final int TRIP_NOT_FOUND = 70;
    private static final int INVALID_RATING = 71;
    private static final int ALREADY_RATED = 72;
    private static final int INVALID_DATE = 73;

    /** The admin's share of a trip's service price (base, distance, time and waiting). */
    static final double ADMIN_COMMISSION = 0.20;

    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The app's filter dates: year-month-day, not zero-padded. */
    private static final DateTimeFormatter FILTER_DATE = DateTimeFormatter.ofPattern("y-M-d");

    /** The trips of all providers, in the order they were given. */
    static final class State {
        final List<JsonObject> trips = new ArrayList<>();
    }

    @Override
    public void register(StubServer server) {
        server.post("providerhistory", this::history);
        server.post("providertripdetail", this::detail);
        server.post("providergiverating", this::rate);
        server.post("providergettripstatus", this::status);
        server.get("invoice/*", this::invoice);
        server.post("get_provider_daily_earning_detail", request -> earnings(request, false));
        server.post("get_provider_weekly_earning_detail", request -> earnings(request, true));
    }

    /** The trips of all providers (live list). */
    static List<JsonObject> trips() {
        return Store.get().state(State.class, State::new).trips;
    }

    /**
     * Gives the provider a trip and returns it as stored. Keys of the given object (all optional):
     * user_first_name, user_last_name, user_picture, source_address, destination_address,
     * source_location and destination_location ([lat, lng]), route ([[lat, lng], ...]; default the
     * two ends), created_at (ISO UTC; default now), total_distance, total_time (minutes),
     * waiting_time (minutes), unit (1 km, else miles), currency, payment_mode (1 cash, 0 card),
     * surge_multiplier, tip_amount, toll_amount, promo_payment, wallet_payment, referral_payment,
     * trip_type, is_fixed_fare + fixed_price, trip_type_amount, is_trip_completed (default 1; 0: in
     * progress), is_trip_cancelled, is_provider_rated, city_type (the prices: base_price,
     * base_price_distance, base_price_time, price_per_unit_distance, price_for_total_time,
     * waiting_time_price, tax, user_tax, provider_tax, min_fare). The fare, the payments, the
     * provider's income and the invoice number are computed. The trip is given and returned as
     * JSON text (callers in the app's sandbox have their own Gson classes).
     */
    public static String addTrip(Provider provider, String json) {
        JsonObject trip = JsonParser.parseString(json).getAsJsonObject();
        synchronized (Store.get()) {
            int uniqueId = trips().size() + 1;
            trip.addProperty("_id", String.format("trip%06d", uniqueId));
            trip.addProperty("unique_id", uniqueId);
            trip.addProperty("invoice_number", String.format("INV%06d", uniqueId));
            trip.addProperty("provider_id", provider.id);
            Instant created = trip.has("created_at") ? Instant.parse(trip.get("created_at").getAsString()) : Instant.now();
            trip.addProperty("created_at", StubServer.ISO_UTC.format(created));
            trip.addProperty("trip_date", LOCAL.format(LocalDateTime.ofInstant(created, ZoneId.systemDefault())));
            setDefault(trip, "user_first_name", "Rider");
            setDefault(trip, "user_last_name", String.valueOf(uniqueId));
            setDefault(trip, "source_address", "Pickup " + uniqueId);
            setDefault(trip, "destination_address", "Drop " + uniqueId);
            setDefault(trip, "currency", provider.walletCurrencyCode);
            if (!trip.has("source_location")) {
                trip.add("source_location", point(48.8566, 2.3522));
            }
            if (!trip.has("destination_location")) {
                trip.add("destination_location", point(48.8738, 2.2950));
            }
            if (!trip.has("route")) {
                JsonArray route = new JsonArray();
                route.add(trip.get("source_location"));
                route.add(trip.get("destination_location"));
                trip.add("route", route);
            }
            trip.addProperty("unit", (int) number(trip, "unit", 1));
            trip.addProperty("is_trip_cancelled", (int) number(trip, "is_trip_cancelled", 0));
            trip.addProperty("is_trip_completed", trip.get("is_trip_cancelled").getAsInt() == 1 ? 0 : (int) number(trip, "is_trip_completed", 1));
            trip.addProperty("is_provider_rated", (int) number(trip, "is_provider_rated", 0));
            trip.add("city_type", cityType(trip.has("city_type") ? trip.getAsJsonObject("city_type") : new JsonObject()));
            computeFare(trip);
            trips().add(trip);
            return Request.GSON.toJson(trip);
        }
    }

    /** The stored trip with that _id as JSON text, or null. */
    public static String trip(String id) {
        synchronized (Store.get()) {
            for (JsonObject trip : trips()) {
                if (trip.get("_id").getAsString().equals(id)) {
                    return Request.GSON.toJson(trip);
                }
            }
            return null;
        }
    }

    private static JsonObject cityType(JsonObject prices) {
        setDefault(prices, "base_price", 3.0);
        setDefault(prices, "base_price_distance", 1.0);
        setDefault(prices, "base_price_time", 0.0);
        setDefault(prices, "price_per_unit_distance", 1.2);
        setDefault(prices, "price_for_total_time", 0.3);
        setDefault(prices, "waiting_time_price", 0.2);
        setDefault(prices, "tax", 5.0);
        setDefault(prices, "user_tax", 0.0);
        setDefault(prices, "provider_tax", 0.0);
        setDefault(prices, "min_fare", 5.0);
        return prices;
    }

    /**
     * The fare from the distance, the time and the prices: the service price (base or fixed price,
     * distance, time, waiting time; at least the minimum fare), then surge, tax, tip and toll; less
     * promo, wallet and referral, the rest paid in cash or by card. The provider gets the service
     * price less the admin's commission, plus surge, tip and toll, less the provider tax.
     */
    private static void computeFare(JsonObject trip) {
        JsonObject prices = trip.getAsJsonObject("city_type");
        double distance = round(number(trip, "total_distance", 0));
        double minutes = round(number(trip, "total_time", 0));
        trip.addProperty("total_distance", distance);
        trip.addProperty("total_time", minutes);
        boolean fixed = trip.has("is_fixed_fare") && trip.get("is_fixed_fare").getAsBoolean();
        trip.addProperty("is_fixed_fare", fixed);
        int tripType = (int) number(trip, "trip_type", 0);
        trip.addProperty("trip_type", tripType);
        double distanceCost = 0;
        double timeCost = 0;
        double waitingCost = 0;
        double service;
        if (tripType != 0) {
            service = number(trip, "trip_type_amount", 0);
        } else if (fixed) {
            service = number(trip, "fixed_price", 0);
        } else {
            distanceCost = round(Math.max(0, distance - number(prices, "base_price_distance", 0)) * number(prices, "price_per_unit_distance", 0));
            timeCost = round(Math.max(0, minutes - number(prices, "base_price_time", 0)) * number(prices, "price_for_total_time", 0));
            waitingCost = round(number(trip, "waiting_time", 0) * number(prices, "waiting_time_price", 0));
            service = number(prices, "base_price", 0) + distanceCost + timeCost + waitingCost;
        }
        boolean minFare = tripType == 0 && !fixed && service < number(prices, "min_fare", 0);
        if (minFare) {
            service = number(prices, "min_fare", 0);
        }
        service = round(service);
        double multiplier = number(trip, "surge_multiplier", 1);
        double surge = round(multiplier > 1 ? service * (multiplier - 1) : 0);
        double tax = round((service + surge) * number(prices, "tax", 0) / 100);
        double userTax = round((service + surge) * number(prices, "user_tax", 0) / 100);
        double providerTax = round((service + surge) * number(prices, "provider_tax", 0) / 100);
        double tip = round(number(trip, "tip_amount", 0));
        double toll = round(number(trip, "toll_amount", 0));
        double total = round(service + surge + tax + userTax + tip + toll);
        double promo = round(Math.min(total, number(trip, "promo_payment", 0)));
        double referral = round(Math.min(total - promo, number(trip, "referral_payment", 0)));
        double wallet = round(Math.min(total - promo - referral, number(trip, "wallet_payment", 0)));
        double rest = round(total - promo - referral - wallet);
        int paymentMode = (int) number(trip, "payment_mode", 1);
        double income = round(service * (1 - ADMIN_COMMISSION) + surge + tip + toll - providerTax);

        trip.addProperty("distance_cost", distanceCost);
        trip.addProperty("time_cost", timeCost);
        trip.addProperty("waiting_time_cost", waitingCost);
        trip.addProperty("is_min_fare_used", minFare ? 1 : 0);
        trip.addProperty("surge_multiplier", multiplier);
        trip.addProperty("surge_fee", surge);
        trip.addProperty("tax_fee", tax);
        trip.addProperty("user_tax_fee", userTax);
        trip.addProperty("provider_tax_fee", providerTax);
        trip.addProperty("tip_amount", tip);
        trip.addProperty("toll_amount", toll);
        trip.addProperty("total", total);
        trip.addProperty("promo_payment", promo);
        trip.addProperty("referral_payment", referral);
        trip.addProperty("wallet_payment", wallet);
        trip.addProperty("payment_mode", paymentMode);
        trip.addProperty("cash_payment", paymentMode == 1 ? rest : 0);
        trip.addProperty("card_payment", paymentMode == 1 ? 0 : rest);
        trip.addProperty("remaining_payment", 0);
        trip.addProperty("service_price", service);
        trip.addProperty("provider_service_fees", round(service * (1 - ADMIN_COMMISSION)));
        trip.addProperty("provider_income", income);
    }

    /** The provider's finished and cancelled trips, between start_date and end_date when both are given. */
    private Object history(Request request) {
        Provider provider = request.provider();
        String start = request.text("start_date");
        String end = request.text("end_date");
        LocalDate from = isEmpty(start) || isEmpty(end) ? null : filterDate(start);
        LocalDate to = from == null ? null : filterDate(end);
        JsonArray list = new JsonArray();
        for (JsonObject trip : trips()) {
            if (trip.get("provider_id").getAsInt() != provider.id || inProgress(trip)) {
                continue;
            }
            LocalDate day = localDate(trip);
            if (from == null || (!day.isBefore(from) && !day.isAfter(to))) {
                list.add(publicJson(trip));
            }
        }
        JsonObject reply = StubServer.ok();
        reply.add("trips", list);
        return reply;
    }

    private Object detail(Request request) {
        JsonObject trip = providerTrip(request);
        JsonObject user = new JsonObject();
        user.add("first_name", trip.get("user_first_name"));
        user.add("last_name", trip.get("user_last_name"));
        user.add("picture", trip.get("user_picture"));
        JsonObject reply = StubServer.ok();
        reply.add("trip", publicJson(trip));
        reply.add("route", trip.get("route"));
        reply.add("city_type", trip.get("city_type"));
        reply.add("user", user);
        return reply;
    }

    /** A rating of 1 to 5 stars for a finished trip not yet rated; marks the trip rated. */
    private Object rate(Request request) {
        JsonObject trip = providerTrip(request);
        double rating = Double.parseDouble(request.required("rating"));
        if (rating < 1 || rating > 5) {
            throw new StubServer.Fail(INVALID_RATING, "rating " + rating);
        }
        if (trip.get("is_trip_completed").getAsInt() != 1 || trip.get("is_provider_rated").getAsInt() == 1) {
            throw new StubServer.Fail(ALREADY_RATED, "trip " + trip.get("_id").getAsString() + " can't be rated");
        }
        trip.addProperty("is_provider_rated", 1);
        trip.addProperty("provider_rating", rating);
        trip.addProperty("provider_review", request.text("review"));
        return StubServer.ok("Trip " + trip.get("unique_id").getAsInt() + " rated " + rating + ".");
    }

    /** The trip in progress, else the last finished one not yet rated; no "trip" when there is none. */
    private Object status(Request request) {
        Provider provider = request.provider();
        JsonObject current = null;
        for (JsonObject trip : trips()) {
            if (trip.get("provider_id").getAsInt() != provider.id) {
                continue;
            }
            if (inProgress(trip)) {
                current = trip;
                break;
            }
            if (trip.get("is_trip_completed").getAsInt() == 1 && trip.get("is_provider_rated").getAsInt() == 0
                    && (current == null || localDateTime(trip).isAfter(localDateTime(current)))) {
                current = trip;
            }
        }
        JsonObject reply = StubServer.ok();
        if (current != null) {
            reply.add("trip", publicJson(current));
        }
        return reply;
    }

    /** The invoice as a web page, from the trip's stored fare. */
    private Object invoice(Request request) {
        String number = request.path.substring("invoice/".length());
        JsonObject trip = null;
        for (JsonObject t : trips()) {
            if (t.get("invoice_number").getAsString().equals(number)) {
                trip = t;
            }
        }
        if (trip == null) {
            return new StubServer.Raw(404, "text/html; charset=utf-8", page("Invoice", "<p>No invoice " + html(number) + ".</p>"));
        }
        String currency = trip.get("currency").getAsString();
        StringBuilder rows = new StringBuilder();
        String[][] lines = {{"Service price", "service_price"}, {"Surge", "surge_fee"}, {"Tax", "tax_fee"}, {"City tax", "user_tax_fee"},
                {"Tip", "tip_amount"}, {"Toll", "toll_amount"}};
        for (String[] line : lines) {
            if (number(trip, line[1], 0) > 0) {
                rows.append(row(line[0], MoneyArea.money(number(trip, line[1], 0), currency)));
            }
        }
        String body = "<h1>Invoice " + html(number) + "</h1>"
                + "<p>Trip " + trip.get("unique_id").getAsInt() + ", " + html(trip.get("trip_date").getAsString()) + "</p>"
                + "<p>Rider: " + html(trip.get("user_first_name").getAsString() + " " + trip.get("user_last_name").getAsString()) + "</p>"
                + "<p>From: " + html(trip.get("source_address").getAsString()) + "<br>To: " + html(trip.get("destination_address").getAsString()) + "</p>"
                + "<table>" + row("Distance", trip.get("total_distance").getAsDouble() + (trip.get("unit").getAsInt() == 1 ? " km" : " mi"))
                + row("Time", trip.get("total_time").getAsDouble() + " min") + rows
                + row("<b>Total</b>", "<b>" + MoneyArea.money(number(trip, "total", 0), currency) + "</b>")
                + paid(trip, "Promo", "promo_payment", currency) + paid(trip, "Referral", "referral_payment", currency)
                + paid(trip, "Wallet", "wallet_payment", currency) + paid(trip, "Cash", "cash_payment", currency)
                + paid(trip, "Card", "card_payment", currency) + "</table>";
        return new StubServer.Raw(200, "text/html; charset=utf-8", page("Invoice " + number, body));
    }

    /** The earnings of the day "date" (yyyy-MM-dd), or of the week (Monday to Sunday) that holds it. */
    private Object earnings(Request request, boolean weekly) {
        Provider provider = request.provider();
        LocalDate date;
        try {
            date = LocalDate.parse(request.required("date"));
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(INVALID_DATE, "date " + request.text("date"));
        }
        LocalDate first = weekly ? date.minusDays(date.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()) : date;
        LocalDate last = weekly ? first.plusDays(6) : date;
        List<JsonObject> done = new ArrayList<>();
        int cancelled = 0;
        for (JsonObject trip : trips()) {
            LocalDate day = localDate(trip);
            if (trip.get("provider_id").getAsInt() != provider.id || day.isBefore(first) || day.isAfter(last)) {
                continue;
            }
            if (trip.get("is_trip_cancelled").getAsInt() == 1) {
                cancelled++;
            } else if (trip.get("is_trip_completed").getAsInt() == 1) {
                done.add(trip);
            }
        }
        done.sort((a, b) -> localDateTime(b).compareTo(localDateTime(a)));
        JsonObject totals = new JsonObject();
        String[][] sums = {{"total_service_fees", "provider_service_fees"}, {"total_provider_surge_fees", "surge_fee"},
                {"total_provider_miscellaneous_fee", "provider_miscellaneous_fee"}, {"total_toll_amount", "toll_amount"},
                {"total_tip_amount", "tip_amount"}, {"total_provider_have_cash", "cash_payment"}, {"total_earning", "provider_income"}};
        JsonArray list = new JsonArray();
        for (String[] sum : sums) {
            double value = 0;
            for (JsonObject trip : done) {
                value += number(trip, sum[1], 0);
            }
            totals.addProperty(sum[0], round(value));
        }
        for (JsonObject trip : done) {
            list.add(publicJson(trip));
        }
        // The provider keeps the cash taken; the rest of the income goes to the wallet, and cash
        // beyond the income is taken from it. Nothing is transferred to a bank here.
        double net = round(totals.get("total_earning").getAsDouble() - totals.get("total_provider_have_cash").getAsDouble());
        totals.addProperty("total_added_wallet_amount", Math.max(0, net));
        totals.addProperty("total_deduct_wallet_amount", Math.max(0, -net));
        totals.addProperty("total_paid_in_wallet_payment", Math.max(0, net));
        totals.addProperty("total_transferred_amount", 0);
        totals.addProperty("total_pay_to_provider", net);

        int requests = done.size() + cancelled;
        double minutes = 0;
        for (JsonObject trip : done) {
            minutes += number(trip, "total_time", 0);
        }
        JsonObject analytic = new JsonObject();
        analytic.addProperty("total_online_time", Math.round(minutes * 60));
        analytic.addProperty("total_requests", requests);
        analytic.addProperty("accepted_requests", requests);
        analytic.addProperty("acception_ratio", requests == 0 ? 0 : 100);
        analytic.addProperty("completed_requests", done.size());
        analytic.addProperty("completed_ratio", requests == 0 ? 0 : round(100.0 * done.size() / requests));
        analytic.addProperty("rejected_requests", 0);
        analytic.addProperty("rejection_ratio", 0);
        analytic.addProperty("cancelled_requests", cancelled);
        analytic.addProperty("cancellation_ratio", requests == 0 ? 0 : round(100.0 * cancelled / requests));

        JsonObject reply = StubServer.ok();
        reply.add(weekly ? "provider_week_earning" : "provider_day_earning", totals);
        reply.add(weekly ? "provider_weekly_analytic" : "provider_daily_analytic", analytic);
        reply.add("trips", list);
        return reply;
    }

    /** The trip named by trip_id, which must be the signed-in provider's. */
    private static JsonObject providerTrip(Request request) {
        Provider provider = request.provider();
        String id = request.text("trip_id");
        for (JsonObject trip : trips()) {
            if (trip.get("_id").getAsString().equals(id) && trip.get("provider_id").getAsInt() == provider.id) {
                return trip;
            }
        }
        throw new StubServer.Fail(TRIP_NOT_FOUND, "no trip " + id + " of provider " + provider.id);
    }

    /** The trip without the keys the replies send apart (route, prices). */
    private static JsonObject publicJson(JsonObject trip) {
        JsonObject copy = trip.deepCopy();
        copy.remove("route");
        copy.remove("city_type");
        return copy;
    }

    private static boolean inProgress(JsonObject trip) {
        return trip.get("is_trip_completed").getAsInt() == 0 && trip.get("is_trip_cancelled").getAsInt() == 0;
    }

    private static LocalDateTime localDateTime(JsonObject trip) {
        return LocalDateTime.parse(trip.get("trip_date").getAsString(), LOCAL);
    }

    private static LocalDate localDate(JsonObject trip) {
        return localDateTime(trip).toLocalDate();
    }

    private static LocalDate filterDate(String text) {
        try {
            return LocalDate.parse(text.trim(), FILTER_DATE);
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(INVALID_DATE, "date " + text);
        }
    }

    private static JsonArray point(double lat, double lng) {
        JsonArray point = new JsonArray();
        point.add(lat);
        point.add(lng);
        return point;
    }

    private static void setDefault(JsonObject json, String key, String value) {
        if (!json.has(key) || json.get(key).isJsonNull()) {
            json.addProperty(key, value);
        }
    }

    private static void setDefault(JsonObject json, String key, double value) {
        if (!json.has(key) || json.get(key).isJsonNull()) {
            json.addProperty(key, value);
        }
    }

    private static double number(JsonObject json, String key, double fallback) {
        JsonElement value = json.get(key);
        try {
            return value == null || value.isJsonNull() ? fallback : Double.parseDouble(value.getAsString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String paid(JsonObject trip, String label, String key, String currency) {
        return number(trip, key, 0) > 0 ? row("Paid: " + label, MoneyArea.money(number(trip, key, 0), currency)) : "";
    }

    private static String row(String label, String value) {
        return "<tr><td>" + label + "</td><td>" + value + "</td></tr>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
