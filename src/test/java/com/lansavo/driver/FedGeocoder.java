/*
 * Robolectric shadow of Geocoder whose state is static, so places a test adds are seen by every
 * Geocoder the app creates. Name lookups match exactly, reverse lookups return the nearest known
 * place, setOffline makes both throw, and Robolectric calls reset between tests.
 */
package com.lansavo.driver;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's geocoder as a test feeds it (Robolectric's own keeps what it is fed per Geocoder, and
 * the app makes a new one for each lookup): places by name, and the place of any location.
 */
@Implements(Geocoder.class)
public class FedGeocoder {

    /**
     * Insertion order is kept, so among places at equal distance the earliest added wins; adding a
     * name again replaces its place.
     */
    private static final Map<String, Address> PLACES = new LinkedHashMap<>();
    private static boolean offline;

    /** A place the geocoder knows: its name, country and coordinates. */
    public static void place(String name, String country, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setLocality(name);
        address.setCountryName(country);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        PLACES.put(name, address);
    }

    /** Whether the geocoder's service can't be reached (its lookups throw IOException). */
    public static void setOffline(boolean isOffline) {
        offline = isOffline;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        check();
        List<Address> found = new ArrayList<>();
        // Exact, case-sensitive match; maxResults is ignored and at most one address comes back.
        if (PLACES.containsKey(locationName)) {
            found.add(PLACES.get(locationName));
        }
        return found;
    }

    /** The known place nearest the location. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        check();
        List<Address> found = new ArrayList<>();
        Address nearest = null;
        for (Address place : PLACES.values()) {
            // The strict < keeps the first of equally near places; with no places the list comes
            // back empty.
            if (nearest == null || distance(place, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = place;
            }
        }
        if (nearest != null) {
            found.add(nearest);
        }
        return found;
    }

    private static void check() throws IOException {
        if (offline) {
            throw new IOException("The geocoder service can't be reached");
        }
    }

    private static double distance(Address place, double latitude, double longitude) {
        // Plain distance in degrees, not along the earth: the point (1, 1) is about 1.414 from (0,
        // 0). Enough to tell apart places far from each other.
        return Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude);
    }

    @Resetter
    public static void reset() {
        // Marked @Resetter, so Robolectric runs it between tests and places or the offline state
        // of one test don't carry over.
        PLACES.clear();
        offline = false;
    }
}
