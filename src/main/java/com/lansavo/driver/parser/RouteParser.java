/*
 * Converts a directions JSON response into point lists for drawing routes. parseRoutes walks every
 * route, leg and step, and decodes each step's encoded polyline through decodePolyline. All points
 * of one route are flattened into a single list of lat/lng string maps.
 */
package com.lansavo.driver.parser;

import com.lansavo.driver.utils.ErrorLogger;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteParser {

    /**
     * A JSONException is logged and any other exception is ignored. Either way, the routes
     * finished before the failure are returned, and the route in progress is lost because it is
     * added only after all its legs.
     */
    public List<List<HashMap<String, String>>> parseRoutes(JSONObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;
        try {
            jRoutes = jObject.getJSONArray("routes");
            /** Traversing all routes */
            for (int i = 0, rSize = jRoutes.length(); i < rSize; i++) {
                jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                // Each map added here holds "lat" and "lng" as decimal strings.
                List path = new ArrayList<>();

                /** Traversing all legs */
                for (int j = 0, lSize = jLegs.length(); j < lSize; j++) {
                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps */
                    for (int k = 0, sSize = jSteps.length(); k < sSize; k++) {
                        String polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePolyline(polyline);
                        /** Traversing all points */
                        for (int l = 0, lSize2 = list.size(); l < lSize2; l++) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString((list.get(l)).latitude));
                            hm.put("lng", Double.toString((list.get(l)).longitude));
                            path.add(hm);
                        }
                    }
                }
                routes.add(path);
            }

        } catch (JSONException e) {
            ErrorLogger.logException("ParserPathJSON",e);
        } catch (Exception ignored) {

        }
        return routes;
    }

    /**
     * Decodes the encoded polyline format. Each value is a run of 5-bit chunks, each taken from a
     * character's code minus 63, and bit 0x20 marks that another chunk follows. For example, 'A'
     * (65) gives b=2 with no continuation, so the result is 2.
     */
    private List<LatLng> decodePolyline( String encoded) {

        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit carries the sign, so an odd result is negative: result 3 gives ~1 =
            // -2, and result 2 gives +1.
            int dLat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dLat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dLng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dLng;

            // Values are deltas added to the running totals in units of 1e-5 degrees, so a total
            // of 1 becomes 0.00001 degrees.
            double x = lat, y = lng;
            x /= 1E5;
            y /= 1E5;
            LatLng p = new LatLng(x, y);
            poly.add(p);
        }

        return poly;
    }
}
