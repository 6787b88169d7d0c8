/*
 * Fetches a route between two points from a directions web service and turns it into a map
 * polyline. drawRoute sends the request through Retrofit asynchronously. A successful body goes to
 * PathTask, which parses the JSON with RouteParser on a background thread and builds
 * PolylineOptions on the main thread before passing them to the RouteCallback. The base URL comes
 * from the system property lansavo.maps.url, with the Google Maps endpoint as the default. Failed
 * or unsuccessful responses end without the callback being called.
 */
package com.lansavo.driver.route;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.content.res.ResourcesCompat;

import com.lansavo.driver.R;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.parser.RouteParser;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.SessionManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteDrawer {

    private String routeTag;
    /**
     * Replaced by a new RouteParser on every background parse.
     */
    private RouteParser parser;

    private Activity activity;
    private SessionManager sessionManager;

    /**
     * Receives the built polyline, this drawer's routeTag and the pathId given to PathTask.
     */
    public interface RouteCallback {

        void onRouteDrawn(PolylineOptions polyLineRoute, String routeTag, int pathId);

    }

    private RouteCallback callback;

    public RouteDrawer(Activity activity, RouteCallback callback) {

        this.callback = callback;
        this.activity = activity;
        this.sessionManager = SessionManager.getInstance(activity);

    }

    public void drawRoute(LatLng senderLocation, LatLng recipientLocation, boolean shouldDraw) {

        // Sends a request only when shouldDraw is true and both points are non-null. Otherwise nothing is
        // sent and the callback never runs.
        if (shouldDraw & (recipientLocation != null & senderLocation != null)) {

            // Coordinates become "lat,lng" strings, e.g. 12.97 and 77.59 give "12.97,77.59".
            String origin = senderLocation.latitude + "," + senderLocation.longitude;
            String destination = recipientLocation.latitude + "," + recipientLocation.longitude;

            HashMap<String, String> routeOptions = new HashMap<>();
            routeOptions.put("origin", origin);
            routeOptions.put("destination", destination);
            routeOptions.put("key", "YOUR_GOOGLE_MAPS_API_KEY");

            ApiClient client = new ApiClient();
            client.getRetrofit(System.getProperty("lansavo.maps.url", "https://maps.googleapis.com/maps/")).create(ProviderApi.class).getDirections(routeOptions).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // A non-2xx response is dropped without logging; only transport failures reach
                    // onFailure below.
                    if (response.isSuccessful()) {
                        try {

                            // Reading the body can throw IOException, which is printed and ends
                            // the flow with no callback.
                            new PathTask(7).execute(response.body().string());

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ErrorLogger.logThrowable(RouteDrawer.class.getSimpleName(), t);
                }
            });

        }
    }

    public class PathTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        int pathId;

        public PathTask(int pathId) {
            this.pathId = pathId;
        }

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            // Stays null if the JSON is malformed or parsing throws, and onPostExecute then skips
            // its loop.
            List<List<HashMap<String, String>>> routes = null;
            try {
                JSONObject jObject = new JSONObject(jsonData[0]);
                parser = new RouteParser();
                routes = parser.parseRoutes(jObject);

            } catch (Exception e) {
                ErrorLogger.logException("PathDrawOnMap", e);
            }

            return routes;
        }


        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {

            super.onPostExecute(result);


            ArrayList<LatLng> points = null;
            PolylineOptions lineOptions = null;

            ErrorLogger.logInfo("ROUTE", "" + result);

            // Each route gets a fresh PolylineOptions, so after the loop only the last route's
            // line is kept. With a null or empty result, lineOptions stays null and the callback
            // receives null.
            for (int i = 0; result != null && i < result.size(); i++) {
                points = new ArrayList<>();
                lineOptions = new PolylineOptions();

                List<HashMap<String, String>> path = result.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    // Each point map must hold numeric strings under "lat" and "lng"; a missing or
                    // non-numeric value makes parseDouble throw on the main thread.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }


                lineOptions.addAll(points);
                // The width is in screen pixels, and the colour comes from the app's path colour
                // resource.
                lineOptions.width(15.0F);
                lineOptions.color(ResourcesCompat.getColor(activity.getResources(), R.color.color_app_path, null));

            }


            // Runs on the main thread, since onPostExecute is called there.
            callback.onRouteDrawn(lineOptions, routeTag, pathId);
        }

    }


}
