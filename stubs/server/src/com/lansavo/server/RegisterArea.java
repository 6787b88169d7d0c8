// Stand-in for the app's server: sign-up (countries and cities served, vehicle types of a place,
// providerregister) and a new password by phone. The countries, cities and types are its state.
package com.lansavo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RegisterArea implements StubServer.Area {

    /** No city of the country serves the place sent (type list). */
    private static final int NO_SERVICE_HERE = 30;
    /** No provider has the phone number sent (new password). */
    private static final int UNKNOWN_PHONE = 31;
    /** A provider already signed up with that social account (register). */
    private static final int SOCIAL_ACCOUNT_TAKEN = 32;

    /** A vehicle type of a city, with its prices (the app's CityType). */
    public static final class VehicleType {
        public String id;
        public String name;
        public double basePrice;
        public double pricePerUnitDistance;
        public double pricePerUnitTime;
        public double waitingTimePrice;
        public double tax;

        public VehicleType(String id, String name, double basePrice, double pricePerUnitDistance, double pricePerUnitTime) {
            this.id = id;
            this.name = name;
            this.basePrice = basePrice;
            this.pricePerUnitDistance = pricePerUnitDistance;
            this.pricePerUnitTime = pricePerUnitTime;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("_id", id);
            json.addProperty("typename", name);
            json.addProperty("base_price", basePrice);
            json.addProperty("price_per_unit_distance", pricePerUnitDistance);
            json.addProperty("price_for_total_time", pricePerUnitTime);
            json.addProperty("waiting_time_price", waitingTimePrice);
            json.addProperty("tax", tax);
            return json;
        }
    }

    /** A city the service runs in: the places within radiusKm of its centre. */
    public static final class City {
        public String id;
        public String name;
        public String code;
        public double latitude;
        public double longitude;
        public double radiusKm = 50;
        public final List<VehicleType> types = new ArrayList<>();

        public City(String id, String name, String code, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("_id", id);
            json.addProperty("cityname", name);
            json.addProperty("citycode", code);
            return json;
        }
    }

    /** A country the service runs in, with its phone code and number lengths (the app's Country). */
    public static final class Country {
        public String id;
        public String name;
        public String phoneCode;
        public int phoneLength;
        public int phoneMinLength;
        public final List<City> cities = new ArrayList<>();

        public Country(String id, String name, String phoneCode, int phoneMinLength, int phoneLength) {
            this.id = id;
            this.name = name;
            this.phoneCode = phoneCode;
            this.phoneMinLength = phoneMinLength;
            this.phoneLength = phoneLength;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("_id", id);
            json.addProperty("countryname", name);
            json.addProperty("countryphonecode", phoneCode);
            json.addProperty("phone_number_length", phoneLength);
            json.addProperty("phone_number_min_length", phoneMinLength);
            JsonArray cities = new JsonArray();
            for (City city : this.cities) {
                cities.add(city.json());
            }
            json.add("city_list", cities);
            return json;
        }
    }

    /** This area's state: the countries served, and each registration's text parts by provider id. */
    public static final class State {
        public final List<Country> countries = new ArrayList<>();
        public final Map<Integer, Map<String, String>> registrations = new LinkedHashMap<>();

        State() {
            Country france = new Country("1", "France", "+33", 9, 9);
            france.cities.add(city("11", "Paris", "PAR", 48.8566, 2.3522));
            france.cities.add(city("12", "Lyon", "LYS", 45.7640, 4.8357));
            france.cities.add(city("13", "Marseille", "MRS", 43.2965, 5.3698));
            Country belgium = new Country("2", "Belgium", "+32", 8, 9);
            belgium.cities.add(city("21", "Brussels", "BRU", 50.8503, 4.3517));
            Country morocco = new Country("3", "Morocco", "+212", 9, 9);
            morocco.cities.add(city("31", "Casablanca", "CMN", 33.5731, -7.5898));
            Country unitedStates = new Country("4", "United States", "+1", 10, 10);
            unitedStates.cities.add(city("41", "New York", "NYC", 40.7128, -74.0060));
            countries.add(france);
            countries.add(belgium);
            countries.add(morocco);
            countries.add(unitedStates);
        }

        private static City city(String id, String name, String code, double latitude, double longitude) {
            City city = new City(id, name, code, latitude, longitude);
            city.types.add(new VehicleType(id + "1", "Berline", 5, 1.2, 0.3));
            city.types.add(new VehicleType(id + "2", "Van", 8, 1.6, 0.4));
            return city;
        }
    }

    public static State state() {
        return Store.get().state(State.class, State::new);
    }

    @Override
    public void register(StubServer server) {
        server.post("get_country_city_list", this::countries);
        server.post("typelistwithoutlogin_selectedcountrycity", this::typeList);
        server.post("providerregister", this::register);
        server.post("provider_update_password", this::updatePassword);
    }

    private Object countries(Request request) {
        JsonArray countries = new JsonArray();
        for (Country country : state().countries) {
            countries.add(country.json());
        }
        JsonObject reply = StubServer.ok();
        reply.add("countries", countries);
        return reply;
    }

    /** The vehicle types of the country's city nearest the place, if the place is within its radius. */
    private Object typeList(Request request) {
        String countryName = request.required("country");
        double latitude = coordinate(request, "latitude");
        double longitude = coordinate(request, "longitude");
        City nearest = null;
        double nearestKm = Double.MAX_VALUE;
        for (Country country : state().countries) {
            if (!country.name.equalsIgnoreCase(countryName)) {
                continue;
            }
            for (City city : country.cities) {
                double km = MapArea.distance(new double[]{latitude, longitude}, new double[]{city.latitude, city.longitude}) / 1000;
                if (km <= city.radiusKm && km < nearestKm) {
                    nearest = city;
                    nearestKm = km;
                }
            }
        }
        if (nearest == null) {
            throw new StubServer.Fail(NO_SERVICE_HERE, "no city of " + countryName + " serves " + latitude + "," + longitude);
        }
        JsonArray cities = new JsonArray();
        cities.add(nearest.json());
        JsonArray types = new JsonArray();
        for (VehicleType type : nearest.types) {
            types.add(type.json());
        }
        JsonObject reply = StubServer.ok();
        reply.add("city_list", cities);
        reply.add("citytypes", types);
        return reply;
    }

    /**
     * The multipart sign-up: the provider and its picture are stored, its documents and vehicle go to
     * DocsArea, and the provider is signed in; the reply is a sign-in's.
     */
    private Object register(Request request) {
        Store store = Store.get();
        String email = request.required("email");
        request.required("first_name");
        request.required("last_name");
        request.required("phone");
        request.required("country_phone_code");
        String loginBy = request.text("login_by");
        if (loginBy == null || loginBy.isEmpty() || loginBy.equals("manual")) {
            request.required("password");
        } else if (store.providerBySocialId(request.required("social_unique_id")) != null) {
            throw new StubServer.Fail(SOCIAL_ACCOUNT_TAKEN, loginBy + " account already signed up: " + request.text("social_unique_id"));
        }
        if (store.providerByEmail(email) != null) {
            throw new StubServer.Fail(Errors.EMAIL_TAKEN, "e-mail already signed up: " + email);
        }
        Provider provider = store.addProvider(email, request.text("password"), request.text("first_name"), request.text("last_name"));
        provider.apply(request.fields());
        Request.Upload picture = request.files().get("pictureData");
        if (picture != null && picture.bytes.length > 0) {
            provider.picture = store.saveFile(picture);
        }

        Map<String, String> sent = new LinkedHashMap<>();
        for (String key : request.fields().keySet()) {
            sent.put(key, request.text(key));
        }
        state().registrations.put(provider.id, sent);
        DocsArea.storeRegistration(provider, request);

        store.signIn(provider);
        JsonObject reply = StubServer.ok("Welcome, " + provider.firstName + ". Your account is registered.");
        reply.add("user", provider.userJson());
        return reply;
    }

    /** Sets the password of the provider with this phone number and country code. */
    private Object updatePassword(Request request) {
        String phone = request.required("phone");
        String countryPhoneCode = request.required("country_phone_code");
        String password = request.required("password");
        Provider provider = Store.get().providerByPhone(countryPhoneCode, phone);
        if (provider == null) {
            throw new StubServer.Fail(UNKNOWN_PHONE, "no provider with phone " + countryPhoneCode + " " + phone);
        }
        provider.password = password;
        return StubServer.ok("Your password has been changed.");
    }

    private static double coordinate(Request request, String key) {
        try {
            return Double.parseDouble(request.required(key));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(Errors.MISSING_DETAILS, key + " is not a number");
        }
    }
}
