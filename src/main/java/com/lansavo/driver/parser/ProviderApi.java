package com.lansavo.driver.parser;

import b.b.f;
import b.b.k;
import b.b.l;
import b.b.o;
import b.b.q;
import b.b.r;

import com.lansavo.driver.data.model.Document;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.model.response.EarningsResponse;
import com.lansavo.driver.model.response.FareEstimateResponse;
import com.lansavo.driver.model.response.GoogleMapPathResponse;
import com.lansavo.driver.model.response.HeatMapResponse;
import com.lansavo.driver.model.response.InvoiceResponse;
import com.lansavo.driver.model.response.SpeakingLanguageResponse;
import com.lansavo.driver.model.response.TripDetailResponse;
import com.lansavo.driver.model.response.TripHistoryResponse;
import com.lansavo.driver.model.response.TripStatusResponse;
import com.lansavo.driver.model.response.TypeListResponse;
import com.lansavo.driver.model.response.VehicleDetailResponse;
import com.lansavo.driver.model.response.VehiclesResponse;
import com.lansavo.driver.model.response.VerificationResponse;
import com.lansavo.driver.model.response.WalletHistoryResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Paths here are relative and carry no host. Methods with the JSON content type string take one
 * RequestBody, such as one from ApiClient.createJsonBody, so the caller's JSONObject alone decides
 * the fields sent. The multipart methods take file parts from createFilePart and a map of text
 * parts from createTextBody, keyed by form field name.
 */
public interface ProviderApi {
    
    // providerregister
    @l
    @o(a = "providerregister")
    b.b_2<com.lansavo.driver.model.response.ProviderDataResponse> registerProvider(@q MultipartBody.Part[] file, @r Map<String, RequestBody> textPart);
    
    /**
     * Login, registration and providerupdatedetail all reply with ProviderDataResponse, so one
     * model parses all three.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providerslogin")
    b.b_2<com.lansavo.driver.model.response.ProviderDataResponse> loginProvider(@b.b.a_2 RequestBody params);
    
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "forgotpassword")
    b.b_2<ApiResponse> forgotPassword(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_update_password")
    b.b_2<ApiResponse> updatePassword(@b.b.a_2 RequestBody params);

    /**
     * Setting and reading trip status share TripStatusResponse.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "settripstatus")
    b.b_2<TripStatusResponse> setTripStatus(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providerhistory")
    b.b_2<TripHistoryResponse> getTripHistory(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providertripdetail")
    b.b_2<TripDetailResponse> getTripDetail(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_detail")
    b.b_2<com.lansavo.driver.model.response.ProviderDetailResponse> getProviderDetail(@b.b.a_2 RequestBody params);

    /**
     * This takes a single file part, where registration takes an array.
     */
    @l
    @o(a = "providerupdatedetail")
    b.b_2<com.lansavo.driver.model.response.ProviderDataResponse> updateProviderDetail(@q MultipartBody.Part media, @r Map<String, RequestBody> params);

    /**
     * The reply is read straight into Document, not into a wrapper with success and error_code
     * fields.
     */
    @l
    @o(a = "updatedocument")
    b.b_2<Document> updateDocument(@q MultipartBody.Part media, @r Map<String, RequestBody> params);

    /**
     * Most write calls below reply with the generic ApiResponse.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providerlogout")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> logoutProvider(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providergiverating")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> giveRating(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getproviderdocument")
    b.b_2<com.lansavo.driver.model.response.ProviderDocumentResponse> getProviderDocument(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "gettrips")
    b.b_2<com.lansavo.driver.model.response.ProviderResponse> getTrips(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "respondstrip")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> respondToTrip(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "togglestate")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> toggleState(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providergettripstatus")
    b.b_2<TripStatusResponse> getTripStatus(@b.b.a_2 RequestBody params);

    /**
     * A list of vehicles comes back in VehiclesResponse and a single vehicle in
     * VehicleDetailResponse. A missing list key leaves getVehicleList null.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_vehicle_list")
    b.b_2<VehiclesResponse> getVehicleList(@b.b.a_2 RequestBody params);
    
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_vehicle_detail")
    b.b_2<VehicleDetailResponse> getVehicleDetail(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "tripcancelbyprovider")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> cancelTripByProvider(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getlanguages")
    b.b_2<SpeakingLanguageResponse> getLanguages(@b.b.a_2 RequestBody params);

    /**
     * The reply can hold an SMS code, which is read through VerificationResponse.getOtpForSms.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "verification")
    b.b_2<VerificationResponse> verify(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "add_wallet_amount")
    b.b_2<com.lansavo.driver.model.response.WalletResponse> addWalletAmount(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_wallet_history")
    b.b_2<WalletHistoryResponse> getWalletHistory(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "updateproviderdevicetoken")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> updateProviderDeviceToken(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "addcard")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> addCard(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "delete_card")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> deleteCard(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "cards")
    b.b_2<com.lansavo.driver.model.response.CardListResponse> getCards(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "card_selection")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> selectCard(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_setting_detail")
    b.b_2<com.lansavo.driver.model.response.ProviderSettingResponse> getProviderSettingDetail(@b.b.a_2 RequestBody params);

    /**
     * This uses the same path as updateVehicleDetail. This form sends image parts with text
     * fields, while the other sends one JSON body with no files.
     */
    @l
    @o(a = "provider_update_vehicle_detail")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> updateVehicleDetailWithImages(@q MultipartBody.Part[] media, @r Map<String, RequestBody> params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "change_current_vehicle")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> changeCurrentVehicle(@b.b.a_2 RequestBody params);
    
    /**
     * The return type is Object, so the reply is not bound to any response class.
     */
    @l
    @o(a = "provider_add_vehicle")
    b.b_2<Object> addVehicle(@q MultipartBody.Part[] media, @r Map<String, RequestBody> params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_bank_detail")
    b.b_2<com.lansavo.driver.model.response.BankAccountResponse> getBankDetail(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "add_bank_detail")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> addBankDetail(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "delete_bank_detail")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> deleteBankDetail(@b.b.a_2 RequestBody params);

    /**
     * This shares its path with updateVehicleDetailWithImages. It sends no files.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_update_vehicle_detail")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> updateVehicleDetail(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_submit_invoice")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> submitProviderInvoice(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getproviderinvoice")
    b.b_2<InvoiceResponse> getProviderInvoice(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "completetrip")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> completeTrip(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "setgooglemappath")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> setGoogleMapPath(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getgooglemappath")
    b.b_2<GoogleMapPathResponse> getGoogleMapPath(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "providerupdatetype")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> updateProviderType(@b.b.a_2 RequestBody params);

    /**
     * Both type list paths reply with TypeListResponse.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "typelist_selectedcountrycity")
    b.b_2<TypeListResponse> getTypeList(@b.b.a_2 RequestBody params);
    
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "typelistwithoutlogin_selectedcountrycity")
    b.b_2<TypeListResponse> getTypeListWithoutLogin(@b.b.a_2 RequestBody params);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_createtrip")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> createTrip(@b.b.a_2 RequestBody body);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "getfareestimate")
    b.b_2<FareEstimateResponse> getFareEstimate(@b.b.a_2 RequestBody body);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "check_destination")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> checkDestination(@b.b.a_2 RequestBody body);
    
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "pay_payment")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> payPayment(@b.b.a_2 RequestBody body);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "update_provider_setting")
    b.b_2<com.lansavo.driver.model.response.ApiResponse> updateProviderSetting(@b.b.a_2 RequestBody body);

    /**
     * Weekly and daily earnings share EarningsResponse, so one model parses both.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_weekly_earning_detail")
    b.b_2<EarningsResponse> getWeeklyEarningDetail(@b.b.a_2 RequestBody body);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_provider_daily_earning_detail")
    b.b_2<EarningsResponse> getDailyEarningDetail(@b.b.a_2 RequestBody body);

    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "provider_heat_map")
    b.b_2<HeatMapResponse> getHeatMap(@b.b.a_2 RequestBody body);

    /**
     * This is the only call in this interface with no request body.
     */
    @k(a = "Content-Type:application/json;charset=UTF-8")
    @o(a = "get_country_city_list")
    b.b_2<com.lansavo.driver.model.response.ProfileCountriesResponse> getCountryCityList();


    //-----Https call for maps----

    @f(a = "api/directions/json")
    b.b_2<ResponseBody> getDirections(@b.b.u Map<String, String> map);


    /**
     * Like getDirections, this returns the raw body, not a mapped class, and the caller parses the
     * JSON itself.
     */
    @f(a = "api/distancematrix/json")
    b.b_2<ResponseBody> getDistanceMatrix(@b.b.u Map<String, String> map);

    /**
     * The raw body is returned here as well.
     */
    @f(a = "api/geocode/json")
    b.b_2<ResponseBody> getGeocode(@b.b.u Map<String, String> map);
}
