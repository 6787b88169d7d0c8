// Stand-in for the maps web service that ProviderApi asks (Google's directions path): computes a
// route between the points sent.
package com.lansavo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

final class MapArea implements StubServer.Area {

    /** Mean speed of the computed routes, metres per second (36 km/h). */
    private static final double SPEED = 10.0;
    private static final double EARTH_RADIUS = 6371000.0;

    @Override
    public void register(StubServer server) {
        server.get("api/directions/json", this::directions);
    }

    /**
     * Query: origin and destination as "lat,lng", key. Reply: one route of one leg, the straight
     * line between the points cut into steps of about a kilometre (at most 10), each with its
     * Google-encoded polyline, distance and duration; or a status without routes.
     */
    private Object directions(Request request) {
        JsonObject reply = new JsonObject();
        JsonArray routes = new JsonArray();
        reply.add("routes", routes);
        String origin = request.text("origin");
        String destination = request.text("destination");
        if (origin == null || destination == null) {
            reply.addProperty("status", "INVALID_REQUEST");
            return reply;
        }
        String key = request.text("key");
        // Any non-empty key passes here; Google's service answers REQUEST_DENIED also for a key it
        // does not accept.
        if (key == null || key.isEmpty()) {
            reply.addProperty("status", "REQUEST_DENIED");
            return reply;
        }
        double[] from = point(origin);
        double[] to = point(destination);
        // Only "lat,lng" text is taken, so every address gives NOT_FOUND, whereas Google's service
        // geocodes addresses and place names.
        if (from == null || to == null) {
            reply.addProperty("status", "NOT_FOUND");
            return reply;
        }
        double length = distance(from, to);
        // The route is the straight line between the points, not a road path as Google returns, so
        // this never answers ZERO_RESULTS.
        int count = (int) Math.max(1, Math.min(10, Math.ceil(length / 1000.0)));
        JsonArray steps = new JsonArray();
        for (int i = 0; i < count; i++) {
            double[] start = along(from, to, (double) i / count);
            double[] end = along(from, to, (double) (i + 1) / count);
            JsonObject step = span(start, end, length / count);
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encode(start, end));
            step.add("polyline", polyline);
            steps.add(step);
        }
        JsonObject leg = span(from, to, length);
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        JsonObject overview = new JsonObject();
        overview.addProperty("points", encode(from, to));
        route.add("overview_polyline", overview);
        routes.add(route);
        reply.addProperty("status", "OK");
        return reply;
    }

    /** "lat,lng" in degrees, or null when it is not a point on Earth. */
    private static double[] point(String text) {
        String[] parts = text.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] along(double[] from, double[] to, double fraction) {
        return new double[]{from[0] + (to[0] - from[0]) * fraction, from[1] + (to[1] - from[1]) * fraction};
    }

    /** Great-circle distance in metres between two [lat, lng] points. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    /** Start, end, distance and duration of a leg or a step. */
    private static JsonObject span(double[] start, double[] end, double metres) {
        JsonObject span = new JsonObject();
        span.add("start_location", location(start));
        span.add("end_location", location(end));
        JsonObject distance = new JsonObject();
        distance.addProperty("value", Math.round(metres));
        distance.addProperty("text", metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.US, "%.1f km", metres / 1000));
        span.add("distance", distance);
        // Duration comes from a fixed speed rather than road speeds or traffic, and its text never
        // uses hours, unlike Google's "1 hour 5 mins".
        long seconds = Math.round(metres / SPEED);
        JsonObject duration = new JsonObject();
        duration.addProperty("value", seconds);
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        duration.addProperty("text", minutes + (minutes == 1 ? " min" : " mins"));
        span.add("duration", duration);
        return span;
    }

    private static JsonObject location(double[] point) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", point[0]);
        location.addProperty("lng", point[1]);
        return location;
    }

    /** Google's encoded polyline: each value in 1e-5 degrees, as a delta from the one before. */
    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
