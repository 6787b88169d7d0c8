/*
 * Turns server responses and map-service JSON into stored preferences, session fields and display
 * lists. One shared instance holds ready-made date and number formatters, plus the Context and
 * SessionManager that init sets. init must therefore run before any method that reads prefs, shows
 * a toast or loads a resource. Login, provider and settings responses are written to
 * SessionManager, and provider details also go to ProviderSession. Earnings and fare data become
 * label/value rows built from the app's string resources. The two JSON parsers return flat string
 * maps, or null when the reply is not OK or lacks an expected field.
 */
package com.lansavo.driver.parser;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lansavo.driver.R;
import com.lansavo.driver.data.model.AppSettings;
import com.lansavo.driver.data.model.CityType;
import com.lansavo.driver.data.model.Country;
import com.lansavo.driver.data.model.EarningsBreakdown;
import com.lansavo.driver.data.model.ProviderProfile;
import com.lansavo.driver.data.model.ProviderStatistics;
import com.lansavo.driver.data.model.SummaryItem;
import com.lansavo.driver.data.model.TextTriple;
import com.lansavo.driver.data.model.FareItem;
import com.lansavo.driver.data.model.TripFare;
import com.lansavo.driver.data.model.UserProfile;
import com.lansavo.driver.model.response.AdminInfoResponse;
import com.lansavo.driver.model.response.EarningsResponse;
import com.lansavo.driver.model.response.ProviderResponse;
import com.lansavo.driver.model.response.RegionResponse;
import com.lansavo.driver.model.response.UserResponse;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.utils.AppHelper;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.lansavo.driver.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DataManager {

    /**
     * Created when the class loads, so getInstance never returns null, but the Context and prefs
     * stay unset until init is called.
     */
    private static DataManager instance = new DataManager();
    public static DataManager getInstance() { return instance; }
    /**
     * timeFormat and shortTimeFormat use French locale symbols and the rest use US symbols. Every
     * formatter except isoUtcFormat works in the device's default time zone.
     */
    public SimpleDateFormat dateTimeFormat, timeFormat, shortTimeFormat, dateFormat, monthYearFormat, dayFormat, dayMonthYearFormat,isoLocalFormat;
    /**
     * priceFormat always prints two decimals, so 7.5 becomes "7.50" and 3.456 becomes "3.46";
     * wholeNumberFormat prints no fraction digits.
     */
    public DecimalFormat priceFormat,integerFormat, wholeNumberFormat;
    /**
     * Uses the same pattern as isoLocalFormat, where the trailing Z is only a quoted literal. The
     * UTC zone set below makes this text UTC, while isoLocalFormat writes local time behind the
     * same Z.
     */
    public SimpleDateFormat isoUtcFormat;
    /**
     * Static and assigned only in init; every save method relies on it being set.
     */
    private static SessionManager prefs;

    private Context context;

    /**
     * Private, so the eager instance above is the only one.
     */
    private DataManager(){
        this.isoUtcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        this.isoUtcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        this.timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.FRANCE);
        this.shortTimeFormat = new SimpleDateFormat("h:mm a", Locale.FRANCE);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.priceFormat = new DecimalFormat("0.00");
        this.integerFormat = new DecimalFormat("#");
        this.monthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);
        this.dayFormat = new SimpleDateFormat("d", Locale.US);
        this.dayMonthYearFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        this.wholeNumberFormat = new DecimalFormat("0");
        this.isoLocalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        this.isoLocalFormat.setTimeZone(TimeZone.getDefault());

    }

    /**
     * Stores the Context used for resources, toasts and getString; calling this again replaces
     * both the Context and the SessionManager.
     */
    public void init(Context context) {
        prefs = SessionManager.getInstance(context);

        this.context = context;
    }

    /**
     * Reads the raw countrycodes resource one byte at a time into memory, then lets Gson map the
     * JSON array onto a list of Country. If reading throws, the stack trace is printed and the
     * bytes read so far are still passed to Gson.
     */
    public ArrayList<Country> loadCountryCodes() {
        InputStream is = context.getResources().openRawResource(R.raw.countrycodes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i;
        try {
            i = is.read();
            while (i != -1) {
                out.write(i);
                i = is.read();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<Country> type, which a plain
        // class literal would lose to erasure.
        Type type = new TypeToken<List<Country>>() {}.getType();
        return gson.fromJson(out.toString(), type);
    }

    /**
     * On success it shows the server message, copies the profile into SessionManager and returns
     * true. On failure it shows an error toast for the error code, stores nothing and returns
     * false.
     */
    public boolean saveUserResponse(UserResponse msg, boolean generalItemsOnly) {
        if (msg.isSuccess()) {
            UserProfile userProfile = msg.getUser();
            AppUtils.showToast(msg.getMessage(),context);
            prefs.setUserId(userProfile.getUserId());
            prefs.setSessionToken(userProfile.getToken());
            prefs.setFirstName(userProfile.getFirstName());
            prefs.setLastName(userProfile.getLastName());
            prefs.setEmail(userProfile.getEmail());
            prefs.setContactNumber(userProfile.getPhone());
            // The stored picture is an absolute URL: the lansavo.server.url system property, or
            // the built-in default when the property is not set, followed by the profile's
            // relative path.
            prefs.setProfilePicture(System.getProperty("lansavo.server.url", "https://www.app-server.example/") + userProfile.getPicture());
            prefs.setCountryPhoneCode(userProfile.getCountryPhoneCode());
            prefs.setCountryName(userProfile.getCountry());
            prefs.setAddress(userProfile.getAddress());
            prefs.setBio(userProfile.getBio());
            prefs.setZipCode(userProfile.getZipCode());
            prefs.setProviderApproved(userProfile.getIsApproved());
            System.out.println("wallet::::::"+userProfile.getWallet());
            prefs.setWalletAmount(userProfile.getWallet());
            prefs.setRating(userProfile.getRate());
            // When the flag is true, referral, wallet currency, payment type, credit, document,
            // activity, partner approval and card fields are also written. When it is false, those
            // stored values are left as they were.
            if (generalItemsOnly) {

                prefs.setReferralCode(userProfile.getReferralCode());
                prefs.setWalletCurrencyCode(userProfile.getWalletCurrencyCode());
                prefs.setSelectedPaymentType(userProfile.getSelectedPaymentType());
                prefs.setReferralCredit(userProfile.getReferralCredit());
                prefs.setIsDocumentUploaded(userProfile.getIsDocumentUploaded());
                prefs.setProviderActive(userProfile.getIsActive());
                prefs.setIsPartnerApprovedByAdmin(userProfile.getIsPartnerApprovedByAdmin());
                prefs.setIsCardAdded(userProfile.getIsCardAdded());
                // Card digits and type are stored only when the card flag is exactly 1, so any
                // other value leaves earlier card details in place.
                if (userProfile.getIsCardAdded() == 1) {
                    prefs.setLastFourDigits(userProfile.getLastFourDigits());
                    prefs.setCardType(userProfile.getCardType());
                }

            }
            return true;
        } else {
            AppUtils.showErrorToast(msg.getErrorCode(),context);
            return false;
        }
    }
    /**
     * Returns true only for a successful response whose city list is non-null and non-empty.
     */
    public boolean processStatusResponse(RegionResponse msg) {
        if(msg.isSuccess()) {
            if(msg.getCityList()!=null&&!msg.getCityList().isEmpty()) {
                msg.getCityTypes();

                return true;
            }
        }
        return false;
    }

    /**
     * Copies the provider profile into ProviderSession, overwriting each field, and stores the
     * token. The provider id comes from the response envelope rather than the profile. An
     * unsuccessful response clears the stored token to an empty string.
     */
    public boolean saveProviderResponse(ProviderResponse msg) {
        if (msg.isSuccess()) {
            ProviderProfile profile = msg.getProvider();
            ProviderSession session = ProviderSession.getInstance();
            session.setName(profile.getName());
            session.setAddress(profile.getAddress());
            session.setPhone(profile.getPhone());
            session.setEmail(profile.getEmail());
            session.setStatus(profile.getStatus());
            session.setProviderId(msg.getProviderId());
            session.setVehicleId(profile.getVehicleId());
            session.setLanguages(profile.getLanguages());
            prefs.setProviderToken(msg.getToken());
            return true;
        } else {
            prefs.setProviderToken("");
            return false;
        }
    }

    /**
     * Stores the admin settings first, then the user details and provider data when present. A
     * null or empty terms or support URL falls back to a built-in default, because
     * TextUtils.isEmpty treats null and "" alike.
     */
    public void saveSettingsResponse(AdminInfoResponse msg) {
        AppSettings settings = msg.getSettings();
        prefs.setAdminEmail(settings.getContactEmail());
        prefs.setAdminPhone(settings.getAdminPhone());
        prefs.setMapKey(settings.getMapKey());
        prefs.setIsEmailVerification(settings.getIsEmailVerification());
        prefs.setDefaultPaymentMethod(settings.getDefaultPaymentMethod());
        prefs.setStripeKey(settings.getStripeKey());
        prefs.setCredits(settings.getCredits());
        prefs.setIsPhoneVerification(settings.getIsPhoneVerification());
        prefs.setMinimumWallet(settings.getMinimumWallet());
        String terms, support;
        terms = TextUtils.isEmpty(settings.getTermsUrl()) ? "https://www.app-server.example/terms" : settings.getTermsUrl();
        support = TextUtils.isEmpty(settings.getSupportUrl()) ? "https://www.app-server.example/support" : settings.getSupportUrl();
        prefs.setTermsUrl(terms);
        prefs.setPrivacyUrl(support);

        // The token is blanked before the provider block below. When provider data is present,
        // saveProviderResponse writes the new token; otherwise the token stays empty.
        prefs.setProviderToken("");

        prefs.setFirebaseKey(settings.getFirebaseKey());
        if (msg.getUser() != null) {
            UserProfile profile = msg.getUser();
            prefs.setIsDocumentUploaded(profile.getIsDocumentUploaded());
            // A missing referral code does not overwrite a stored one; a present one is written
            // both to prefs and through AppHelper.
            if(!TextUtils.isEmpty(profile.getReferralCode())) {
                prefs.setReferralCode(profile.getReferralCode());
                AppHelper.getInstance(context).saveReferralCode(profile.getReferralCode());
            }
        }
        ProviderResponse providerResponse = msg.getProviderData();
        if (providerResponse != null) {
            // Forced to success so saveProviderResponse copies the nested data instead of taking
            // its failure branch, which would only clear the token.
            providerResponse.setSuccess(true);
            saveProviderResponse(providerResponse);
        }
    }

    //parse the distance matrix and return the result as a hashmap with a destination address, distance and duration, or null on failure
    public HashMap<String, String> parseDistanceMatrix(String data) {
        // Reads only the first destination and the first element of the first row, so any further
        // origins or destinations are ignored. Distance and duration are the raw "value" fields
        // kept as strings, such as "5230" and "612", not the display text.
        HashMap<String, String> map = new HashMap<>();
        try {
            ErrorLogger.logInfo("DISTANCE_MATRIX",data);
            JSONObject jsonObj = new JSONObject(data);
            if (jsonObj.getString("status").equals("OK")) {
                JSONArray destinationAddresses = jsonObj.getJSONArray("destination_addresses");
                String address = destinationAddresses.getString(0);
                JSONArray array = jsonObj.getJSONArray("rows");
                JSONArray array2 = array.getJSONObject(0).getJSONArray("elements");
                JSONObject routeNetwrk = array2.getJSONObject(0);
                String distance = routeNetwrk.getJSONObject("distance").getString("value");
                String time = routeNetwrk.getJSONObject("duration").getString("value");
                map.put("destination_addresses", address);
                map.put("distance", distance);
                map.put("duration", time);
            } else {
                // optString returns an empty string when error_message is absent, so the toast
                // then shows empty text instead of failing; the method returns null either way.
                String errorMsg = "" + jsonObj.optString("error_message");
                AppUtils.showToast(errorMsg,context);
                return null;
            }
        } catch (JSONException e) {
            // Missing keys, empty arrays or a malformed body all land here and give null, the same
            // result as a non-OK status.
            ErrorLogger.logException("ParseContent", e);
            return null;
        }
        return map;
    }

    //parses geocode response
    //return result as map containing following keys:
    //lat, lng, locality, administrative_area_level_2
    //administrative_area_level_1, country, country_code
    //will return null if no result is available
    //will not contain keys that are not available in the response given
    public HashMap<String, String> parseGeocode(String jsonData) {
        ErrorLogger.logInfo("ParseContent",jsonData);
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            // Any status other than OK, including a reply with no results, returns null before any
            // parsing.
            if (!jsonObj.getString("status").equals("OK")) return null;
            // Only the first result is used.
            JSONObject obj = jsonObj.getJSONArray("results").getJSONObject(0);

            JSONArray listAdress = obj.getJSONArray("address_components");
            JSONObject geo = obj.getJSONObject("geometry");
            JSONObject latlng = geo.getJSONObject("location");
            // Coordinates are stored as strings, so callers must parse them back to numbers.
            map.put("lat",latlng.getString("lat"));
            map.put("lng",latlng.getString("lng"));

            // Each component is classified by its first type only. A component whose first type is
            // none of the four is skipped, and a later component with the same first type
            // overwrites an earlier one.
            for (int i = 0; i < listAdress.length(); i++) {
                JSONObject objectTmp = listAdress.getJSONObject(i);
                JSONArray typeAdress = objectTmp.getJSONArray("types");
                if(typeAdress.length() > 0) {
                    if ("locality".equals(typeAdress.get(0).toString())) {
                        map.put("locality", objectTmp.getString("long_name"));
                    } else if ("administrative_area_level_2".equals(typeAdress.get(0).toString())) {
                        map.put("administrative_area_level_2", objectTmp.getString("long_name"));
                    } else if ("administrative_area_level_1".equals(typeAdress.get(0).toString())) {
                        map.put("administrative_area_level_1", objectTmp.getString("long_name"));
                    } else if ("country".equals(typeAdress.get(0).toString())) {
                        map.put("country", objectTmp.getString("long_name"));
                        map.put("country_code", objectTmp.getString("short_name"));
                    }
                }
            }
        } catch (JSONException e) {
            ErrorLogger.logException("ParseContent", e);
            return null;
        }
        return map;
    }

    /**
     * Appends three groups of earning rows and ten statistics rows to the caller's lists without
     * clearing them first, so a second call adds duplicates. isToday selects the day figures;
     * otherwise the week figures are used.
     */
    public void buildEarningsReport(EarningsResponse msg, ArrayList<ArrayList<TextTriple>> earningsList, ArrayList<SummaryItem> statisticsList, boolean isToday) {
        EarningsBreakdown breakdown;
        if (isToday) breakdown = msg.getDayEarnings();
        else breakdown = msg.getWeekEarnings();

        // A missing breakdown is replaced by a new EarningsBreakdown, so the rows still appear
        // with that object's default amounts.
        if (breakdown == null) breakdown = new EarningsBreakdown();

        Resources res = context.getResources();
        String tripEarningKey = res.getString(R.string.text_trip_earning);
        String transactionKey = res.getString(R.string.text_provider_transactions);
        String teamEarningsKey = res.getString(R.string.text_payment);
        ArrayList<TextTriple> list;

        list = new ArrayList<>();
        // Each row carries its group heading as primary text. Only the surge row gets a "+"
        // prefix, so a surge of 4.0 shows as "+4.00".
        list.add(createEarningItem(tripEarningKey, res.getString(R.string.text_service_price), "", breakdown.getServicePrice()));
        list.add(createEarningItem(tripEarningKey, res.getString(R.string.text_surge_price), "+", breakdown.getSurgePrice()));
        list.add(createEarningItem(tripEarningKey, res.getString(R.string.text_miscellaneous_fees), "", breakdown.getMiscellaneousFees()));
        list.add(createEarningItem(tripEarningKey, res.getString(R.string.text_toll), "", breakdown.getToll()));
        list.add(createEarningItem(tripEarningKey, res.getString(R.string.text_tip_amount), "", breakdown.getTip()));

        // The order of additions sets the section order: trip earnings, then provider
        // transactions, then payment totals.
        earningsList.add(list);

        list = new ArrayList<>();
        list.add(createEarningItem(transactionKey, res.getString(R.string.text_provider_have_cash), "", breakdown.getProviderHaveCash()));
        list.add(createEarningItem(transactionKey, res.getString(R.string.text_deduct_wallet_amount), "", breakdown.getDeductWalletAmount()));
        list.add(createEarningItem(transactionKey, res.getString(R.string.text_added_wallet_amount), "", breakdown.getAddedWalletAmount()));
        earningsList.add(list);


        ArrayList<TextTriple> list2 = new ArrayList<>();
        list2.add(createEarningItem(teamEarningsKey, res.getString(R.string.text_total_earning), "", breakdown.getTotalEarning()));
        list2.add(createEarningItem(teamEarningsKey, res.getString(R.string.text_paid_in_wallet), "", breakdown.getPaidInWallet()));
        list2.add(createEarningItem(teamEarningsKey, res.getString(R.string.text_admin_paid), "", breakdown.getAdminPaid()));
        list2.add(createEarningItem(teamEarningsKey, res.getString(R.string.text_pay_to_provider), "", breakdown.getPayToProvider()));
        earningsList.add(list2);

        // Statistics come from the same period as the breakdown. Online time is cast to long
        // before it is formatted as a duration, so any fraction is dropped.
        ProviderStatistics statistics = isToday ? msg.getDayStatistics() : msg.getWeekStatistics();
        statisticsList.add(createSummaryItem(res.getString(R.string.text_time_online), AppUtils.formatDuration((long) statistics.getTotalOnlineTime())));
        statisticsList.add(createSummaryItem(res.getString(R.string.text_received_request), String.valueOf(statistics.getReceivedRequests())));
        statisticsList.add(createSummaryItem(res.getString(R.string.text_accepted_order), String.valueOf(statistics.getAcceptedRequests())));
        // Ratios are joined to a percent sign exactly as returned, with no rounding here.
        statisticsList.add(createSummaryItem(res.getString(R.string.text_accepted_ratio), statistics.getAcceptedRatio() + "%"));
        statisticsList.add(createSummaryItem(res.getString(R.string.text_completed_order), String.valueOf(statistics.getCompletedRequests())));
        statisticsList.add(createSummaryItem(res.getString(R.string.text_complete_ratio), statistics.getCompletedRatio() + "%"));
        statisticsList.add(createSummaryItem(res.getString(R.string.text_rejected_order), String.valueOf(statistics.getRejectedRequests())));
        statisticsList.add(createSummaryItem(res.getString(R.string.text_rejected_ratio), statistics.getRejectedRatio() + "%"));
        statisticsList.add(createSummaryItem(res.getString(R.string.text_canceled_order), String.valueOf(statistics.getCancelledRequests())));
        statisticsList.add(createSummaryItem(res.getString(R.string.text_canceled_ratio), statistics.getCancelledRatio() + "%"));
    }

    /**
     * Builds one earnings row with the heading as primary text, the label as secondary text, and
     * the operator followed by the two-decimal amount as tertiary text.
     */
    private TextTriple createEarningItem(String header, String secondary, String arithOperator, double value) {
        TextTriple item =new TextTriple();
        item.setSecondary(secondary);
        item.setPrimary(header);
        item.setTertiary(arithOperator + getInstance().priceFormat.format(value));
        return item;
    }

    private SummaryItem createSummaryItem(String key, String value) {
        SummaryItem item = new SummaryItem();
        item.setTitle(key);
        item.setValue(value);
        return item;
    }

    /**
     * Accepts a Retrofit response only when its HTTP code is 2xx and a body was parsed. Otherwise
     * it shows an error toast for the HTTP code, hides any progress dialog and returns false, so
     * callers can simply return.
     */
    public boolean checkResponse(Response<?> msg) {
        if (msg.isSuccessful() && msg.body() != null) {
            return true;
        } else {
            AppUtils.showErrorToast(msg.code(),context);
            AppUtils.hideProgressDialog();
            return false;
        }
    }

    /**
     * Builds ordered fare lines: an optional fixed-rate line and a base-price line, then one line
     * per fee, bonus or payment above zero, and finally the settlement line. Returns an empty list
     * when fare or cityType is null. Amounts use the caller's mainFormat, while percentages and
     * multipliers use priceFormat.
     */
    public ArrayList<FareItem> buildFareBreakdown(Context context, TripFare fare, CityType cityType, NumberFormat mainFormat) {
        ArrayList<FareItem> metaList = new ArrayList<>();
        if (fare != null && cityType != null) {
            String symbol = AppUtils.getDistanceUnit(context,fare.getUnit());
            // Trip type 0 shows a fixed rate only for a fixed fare with a positive price; any
            // other trip type shows its trip type amount when that is positive.
            if (fare.getTripType() == 0){
                if (fare.isFixedFare()){
                    if (fare.getFixedPrice() > 0)
                        metaList.add(createSimpleFareItem(getString(R.string.text_fixed_rate), mainFormat.format(fare.getFixedPrice())));
                }
            }else{
                if (fare.getTripTypeAmount() > 0)
                    metaList.add(createSimpleFareItem(getString(R.string.text_fixed_rate), mainFormat.format(fare.getTripTypeAmount())));
            }

            // A non-empty car rental id takes precedence, and the base line's subtitle then shows
            // the base time and distance, such as "60.00", the minutes unit, " & ", "10.00" and
            // the distance unit. Otherwise a base line appears only for a positive base price on a
            // fare that is not fixed.
            if (!TextUtils.isEmpty(fare.getCarRentalId())) {
                String subtitle = DataManager.getInstance().priceFormat.format(cityType.getBasePriceTime()) + context.getResources().getString(R.string.text_unit_mins) + " & " + DataManager.getInstance().priceFormat.format(cityType.getBasePriceDistance()) + AppUtils.getDistanceUnit(context,fare.getUnit());
                metaList.add(createFareItem(getString(R.string.text_base_price), mainFormat.format(cityType.getBasePrice()), subtitle));
            }else if (cityType.getBasePrice() > 0 && !fare.isFixedFare()) {
                // The subtitle is the base price followed by formatPerUnit. A base distance of 2.0
                // with symbol "km" adds "/2.0km", while 1 or less adds just "/km".
                metaList.add(createFareItem(getString(R.string.text_base_price), mainFormat.format(cityType.getBasePrice()), mainFormat.format(cityType.getBasePrice()) + formatPerUnit(cityType.getBasePriceDistance(), symbol)));
            }

            if (fare.getDistanceCost() > 0) {
                // Passing 0.0 makes formatPerUnit return "/" plus the unit, so the subtitle reads
                // as the price per single unit.
                metaList.add(createFareItem(getString(R.string.text_distance_cost), mainFormat.format(fare.getDistanceCost()), mainFormat.format(cityType.getPricePerUnitDistance()) + formatPerUnit(0.0, symbol)));
            }

            if (fare.getTimeCost() > 0) {
                // Time and waiting costs show their per-unit rate followed by the per-time unit
                // text.
                metaList.add(createFareItem(getString(R.string.text_time_cost), mainFormat.format(fare.getTimeCost()), mainFormat.format(cityType.getPricePerUnitTime()) + getString(R.string.text_unit_per_time)));
            }

            if (fare.getWaitingTimeCost() > 0) {
                metaList.add(createFareItem(getString(R.string.text_wait_time_cost), mainFormat.format(fare.getWaitingTimeCost()), mainFormat.format(cityType.getWaitingTimePrice()) + getString(R.string.text_unit_per_time)));
            }

            //tax
            if (fare.getTaxFee() > 0) {
                // The percentage shown is the city type's tax rate, while the amount is the fare's
                // computed fee; user and provider city tax below pair their values the same way.
                metaList.add(createFareItem(getString(R.string.text_tax), mainFormat.format(fare.getTaxFee()), DataManager.getInstance().priceFormat.format(cityType.getTax()) + "%"));
            }

            //surge
            if (fare.getSurgeFee() > 0) {
                // The surge subtitle shows the multiplier, so 1.5 appears as "x1.50".
                metaList.add(createFareItem(getString(R.string.text_surge_price), mainFormat.format(fare.getSurgeFee()), "x" + DataManager.getInstance().priceFormat.format(fare.getSurgeMultiplier())));
            }

            //tips
            if (fare.getTipAmount() > 0){
                metaList.add(createSimpleFareItem(getString(R.string.text_tip), mainFormat.format(fare.getTipAmount())));
            }

            if (fare.getTollAmount() > 0){
                metaList.add(createSimpleFareItem(getString(R.string.text_toll), mainFormat.format(fare.getTollAmount())));
            }

            if (fare.getUserMiscellaneousFee() > 0){
                metaList.add(createSimpleFareItem(getString(R.string.text_user_miscellaneous_fee), mainFormat.format(fare.getUserMiscellaneousFee())));
            }

            if (fare.getUserTaxFee() > 0){
                metaList.add(createFareItem(getString(R.string.text_user_city_tax), mainFormat.format(fare.getUserTaxFee()), DataManager.getInstance().priceFormat.format(cityType.getUserTax()) + "%"));
            }

            if (fare.getProviderMiscellaneousFee() > 0){
                metaList.add(createSimpleFareItem(getString(R.string.text_provider_miscellaneous_fee), mainFormat.format(fare.getProviderMiscellaneousFee())));
            }

            if (fare.getProviderTaxFee() > 0){
                metaList.add(createFareItem(getString(R.string.text_provider_city_tax), mainFormat.format(fare.getProviderTaxFee()), DataManager.getInstance().priceFormat.format(cityType.getProviderTax()) + "%"));
            }

            if (fare.getReferralPayment() > 0){
                metaList.add(createSimpleFareItem(getString(R.string.text_referral_bonus), mainFormat.format(fare.getReferralPayment())));
            }

            if (fare.getPromoPayment() > 0){
                metaList.add(createSimpleFareItem(getString(R.string.text_promo_bonus), mainFormat.format(fare.getPromoPayment())));
            }

            //wallet use
            if (fare.getWalletPayment() > 0){
                metaList.add(createSimpleFareItem(getString(R.string.text_wallet), mainFormat.format(fare.getWalletPayment())));
            }

            //total
            if (fare.getPaymentMode() == 0){
                // Payment mode 0 shows the remaining amount when some is still owed and the card
                // payment otherwise; every other mode shows the cash payment. One of these lines
                // is always added when fare and cityType are set.
                if (fare.getRemainingPayment() > 0)
                    metaList.add(createSimpleFareItem(getString(R.string.text_remain), mainFormat.format(fare.getRemainingPayment())));
                else
                    metaList.add(createSimpleFareItem(getString(R.string.text_card), mainFormat.format(fare.getCardPayment())));
            }else{
                metaList.add(createSimpleFareItem(getString(R.string.text_cash), mainFormat.format(fare.getCashPayment())));
            }
        }
        return metaList;
    }

    /**
     * first holds the label, second the calculation text and third the formatted amount;
     * createSimpleFareItem leaves second unset.
     */
    private FareItem createFareItem(String label, String amount, String calculation){
        FareItem item = new FareItem();
        item.setThird(amount);
        item.setSecond(calculation);
        item.setFirst(label);
        return item;
    }

    private FareItem createSimpleFareItem(String label, String amount){
        FareItem item = new FareItem();
        item.setThird(amount);
        item.setFirst(label);
        return item;
    }

    /**
     * Values of 1 or less are left out of the text, so 1.0 gives "/km" and 2.5 gives "/2.5km". The
     * number uses Double's own string form, not priceFormat.
     */
    private String formatPerUnit(Double min, String unit) {
        if (min <= 1) return ("/" + unit);
        return ("/" + min + unit);
    }

    /**
     * Uses the Context stored by init, not the one passed to buildFareBreakdown.
     */
    private String getString(int resId) {
        return context.getResources().getString(resId);
    }



}
