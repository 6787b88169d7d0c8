/*
 * Checks RouteDrawer, which asks the maps web service for a route and hands the callback a
 * PolylineOptions, a tag and a path id. Every callback call is recorded in the drawn list, so the
 * tests can check how many lines came back and what each one holds. They also check PathTask on a
 * reply that is not JSON, and RouteParser on a route split into two legs.
 */
package com.lansavo.driver.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.TestApp;
import com.lansavo.driver.parser.RouteParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Route drawing: the maps web service's route (the stand-in computes it) handed to the callback as a line. */
@RunWith(LansavoTestRunner.class)
public class RouteDrawerTest {

    /**
     * Each row is one callback call: the line (null when none was built), the tag, and the path
     * id.
     */
    private final List<Object[]> drawn = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, drawer and
     * empty record.
     */
    private final RouteDrawer drawer = new RouteDrawer(TestApp.start(Activity.class),
            (line, tag, pathId) -> drawn.add(new Object[] {line, tag, pathId}));

    /** Without the tag or a point nothing is asked; with both points, one line from start to end. */
    @Test
    public void drawsTheRouteTheMapsServiceComputes() {
        // With the flag false, nothing is requested. The next call has a null start, so it is
        // skipped too.
        drawer.drawRoute(new LatLng(4.05, 9.76), new LatLng(4.08, 9.72), false);
        drawer.drawRoute(null, new LatLng(4.08, 9.72), true);
        drawer.drawRoute(new LatLng(4.0511, 9.7679), new LatLng(4.0800, 9.7200), true);
        Await.until("route drawn", () -> !drawn.isEmpty());

        assertEquals(1, drawn.size());
        PolylineOptions line = (PolylineOptions) drawn.get(0)[0];
        // The path id this call hands to the callback is 7.
        assertEquals(7, drawn.get(0)[2]);
        List<LatLng> points = line.getPoints();
        assertEquals(4.0511, points.get(0).latitude, 1e-5);
        assertEquals(9.7679, points.get(0).longitude, 1e-5);
        assertEquals(4.0800, points.get(points.size() - 1).latitude, 1e-5);
        assertEquals(9.7200, points.get(points.size() - 1).longitude, 1e-5);
        // The endpoints are roughly 3.2 km apart north-south and 5.3 km east-west, about 6.2 km in
        // all. At about two points per kilometre step, that gives at least 12 points.
        assertTrue("one point pair per step of ~1 km: " + points.size(), points.size() >= 12);
        assertEquals(15.0F, line.getWidth(), 0);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.color_app_path), line.getColor());
    }

    @Test
    public void aReplyThatIsNotJsonGivesNoLine() {
        // PathTask is run directly on a non-JSON body. It still calls the callback, but with no
        // line.
        drawer.new PathTask(7).execute("<html>busy</html>");
        Await.until("callback", () -> !drawn.isEmpty());
        assertNull(drawn.get(0)[0]);
    }

    @Test
    public void aRouteOfTwoLegsIsOneRoute() throws Exception {
        JSONObject reply = new JSONObject("{\"routes\":[{\"legs\":["
                + "{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"}}]},"
                + "{\"steps\":[{\"polyline\":{\"points\":\"_flwFn`faV_mqNvxq`@\"}}]}]}]}");
        List<?> routes = new RouteParser().parseRoutes(reply);
        assertEquals(1, routes.size());
        // Both legs' steps are joined into a single route, and the test expects 4 points from the
        // two steps together.
        assertEquals(4, ((List<?>) routes.get(0)).size());
    }
}
