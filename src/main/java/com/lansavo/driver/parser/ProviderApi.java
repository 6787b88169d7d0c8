/*
 * Declares the server endpoints the driver app calls through Retrofit, each method mapping one
 * relative path to a typed Call that Gson fills from the reply. Most methods POST a single JSON
 * RequestBody under a fixed JSON Content-Type header. The @Multipart ones send files as
 * MultipartBody.Part values plus text parts from a map keyed by form field name. The last three
 * are GET calls with query maps, whose raw ResponseBody the caller parses itself. Nothing is sent
 * until the caller executes or enqueues the returned Call.
 */
package com.lansavo.driver.parser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import com.lansavo.driver.data.model.Document;
import com.lansavo.driver.model.response.AdminInfoResponse;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.model.response.BankAccountResponse;
import com.lansavo.driver.model.response.CardListResponse;
import com.lansavo.driver.model.response.DocumentResponse;
import com.lansavo.driver.model.response.EarningsResponse;
import com.lansavo.driver.model.response.FareEstimateResponse;
import com.lansavo.driver.model.response.GoogleMapPathResponse;
import com.lansavo.driver.model.response.HeatMapResponse;
import com.lansavo.driver.model.response.InvoiceResponse;
import com.lansavo.driver.model.response.ProfileCountriesResponse;
import com.lansavo.driver.model.response.ProviderDetailResponse;
import com.lansavo.driver.model.response.ProviderResponse;
import com.lansavo.driver.model.response.SpeakingLanguageResponse;
import com.lansavo.driver.model.response.TripDetailResponse;
import com.lansavo.driver.model.response.TripHistoryResponse;
import com.lansavo.driver.model.response.TripStatusResponse;
import com.lansavo.driver.model.response.RegionResponse;
import com.lansavo.driver.model.response.UserResponse;
import com.lansavo.driver.model.response.VehicleDetailResponse;
import com.lansavo.driver.model.response.VehiclesResponse;
import com.lansavo.driver.model.response.VerificationResponse;
import com.lansavo.driver.model.response.WalletHistoryResponse;
import com.lansavo.driver.model.response.WalletResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's own path instead of
 * resolving them from the host root.
 */
public interface ProviderApi {
    
    // providerregister
    @Multipart
    @POST("providerregister")
    Call<UserResponse> registerProvider(@Part MultipartBody.Part[] file, @PartMap Map<String, RequestBody> textPart);
    
    /**
     * Login, registration and providerupdatedetail all reply with UserResponse, so one
     * model parses all three.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providerslogin")
    Call<UserResponse> loginProvider(@Body RequestBody params);
    
    /**
     * This header replaces the media type the body was built with, so a body from
     * ApiClient.createJsonBody goes out as JSON even though it was created as multipart/form-data.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("forgotpassword")
    Call<ApiResponse> forgotPassword(@Body RequestBody params);

    /**
     * Replies that carry only a status share the ApiResponse model; many endpoints below return it
     * too.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_update_password")
    Call<ApiResponse> updatePassword(@Body RequestBody params);

    /**
     * setTripStatus and getTripStatus both parse into TripStatusResponse, so a change to that
     * model affects both replies.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("settripstatus")
    Call<TripStatusResponse> setTripStatus(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providerhistory")
    Call<TripHistoryResponse> getTripHistory(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providertripdetail")
    Call<TripDetailResponse> getTripDetail(@Body RequestBody params);

    /**
     * Provider detail has its own ProviderDetailResponse, separate from the UserResponse that
     * login and providerupdatedetail return.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_detail")
    Call<ProviderDetailResponse> getProviderDetail(@Body RequestBody params);

    /**
     * Retrofit skips a null media part, while a null params map throws IllegalArgumentException
     * when the request is created.
     */
    @Multipart
    @POST("providerupdatedetail")
    Call<UserResponse> updateProviderDetail(@Part MultipartBody.Part media, @PartMap Map<String, RequestBody> params);

    /**
     * Unlike the other uploads, this parses the reply straight into the Document model rather than
     * a response wrapper.
     */
    @Multipart
    @POST("updatedocument")
    Call<Document> updateDocument(@Part MultipartBody.Part media, @PartMap Map<String, RequestBody> params);

    /**
     * Logout, rating, trip response, state toggle, trip cancel and device token calls all reply
     * with the shared ApiResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providerlogout")
    Call<ApiResponse> logoutProvider(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providergiverating")
    Call<ApiResponse> giveRating(@Body RequestBody params);

    /**
     * Returns DocumentResponse, the same type that VehicleDetailResponse holds under
     * document_list.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getproviderdocument")
    Call<DocumentResponse> getProviderDocument(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("gettrips")
    Call<ProviderResponse> getTrips(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("respondstrip")
    Call<ApiResponse> respondToTrip(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("togglestate")
    Call<ApiResponse> toggleState(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providergettripstatus")
    Call<TripStatusResponse> getTripStatus(@Body RequestBody params);

    /**
     * The list and detail calls return VehiclesResponse and VehicleDetailResponse, whose
     * vehicle_list and vehicle_detail keys both parse into VehicleDetail.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_vehicle_list")
    Call<VehiclesResponse> getVehicleList(@Body RequestBody params);
    
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_vehicle_detail")
    Call<VehicleDetailResponse> getVehicleDetail(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("tripcancelbyprovider")
    Call<ApiResponse> cancelTripByProvider(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getlanguages")
    Call<SpeakingLanguageResponse> getLanguages(@Body RequestBody params);

    /**
     * Parsed into VerificationResponse, which holds the one-time codes and the verification flags.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("verification")
    Call<VerificationResponse> verify(@Body RequestBody params);

    /**
     * Adding to the wallet returns WalletResponse, while the history call returns
     * WalletHistoryResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("add_wallet_amount")
    Call<WalletResponse> addWalletAmount(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_wallet_history")
    Call<WalletHistoryResponse> getWalletHistory(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("updateproviderdevicetoken")
    Call<ApiResponse> updateProviderDeviceToken(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("addcard")
    Call<ApiResponse> addCard(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("delete_card")
    Call<ApiResponse> deleteCard(@Body RequestBody params);

    /**
     * cards returns CardListResponse; adding, deleting and selecting a card reply with ApiResponse
     * only.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("cards")
    Call<CardListResponse> getCards(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("card_selection")
    Call<ApiResponse> selectCard(@Body RequestBody params);

    /**
     * The reply model is AdminInfoResponse; update_provider_setting further down replies with
     * ApiResponse only.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_setting_detail")
    Call<AdminInfoResponse> getProviderSettingDetail(@Body RequestBody params);

    /**
     * Shares its path with updateVehicleDetail below: this one sends image parts with form fields,
     * that one a JSON body. A null parts array adds no parts.
     */
    @Multipart
    @POST("provider_update_vehicle_detail")
    Call<ApiResponse> updateVehicleDetailWithImages(@Part MultipartBody.Part[] media, @PartMap Map<String, RequestBody> params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("change_current_vehicle")
    Call<ApiResponse> changeCurrentVehicle(@Body RequestBody params);
    
    /**
     * The reply holds the added vehicle in vehicle_detail.
     */
    @Multipart
    @POST("provider_add_vehicle")
    Call<VehicleDetailResponse> addVehicle(@Part MultipartBody.Part[] media, @PartMap Map<String, RequestBody> params);

    /**
     * get_bank_detail returns BankAccountResponse; adding and deleting bank details reply with
     * ApiResponse only.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_bank_detail")
    Call<BankAccountResponse> getBankDetail(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("add_bank_detail")
    Call<ApiResponse> addBankDetail(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("delete_bank_detail")
    Call<ApiResponse> deleteBankDetail(@Body RequestBody params);

    /**
     * JSON form of provider_update_vehicle_detail, which sends no file parts.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_update_vehicle_detail")
    Call<ApiResponse> updateVehicleDetail(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_submit_invoice")
    Call<ApiResponse> submitProviderInvoice(@Body RequestBody params);

    /**
     * Fetching the invoice parses into InvoiceResponse, while submitting it and completing the
     * trip return a status only.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getproviderinvoice")
    Call<InvoiceResponse> getProviderInvoice(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("completetrip")
    Call<ApiResponse> completeTrip(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("setgooglemappath")
    Call<ApiResponse> setGoogleMapPath(@Body RequestBody params);

    /**
     * Returns GoogleMapPathResponse; the set call above sends the path and gets only a status
     * back.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getgooglemappath")
    Call<GoogleMapPathResponse> getGoogleMapPath(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("providerupdatetype")
    Call<ApiResponse> updateProviderType(@Body RequestBody params);

    /**
     * Both type list paths reply with RegionResponse.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("typelist_selectedcountrycity")
    Call<RegionResponse> getTypeList(@Body RequestBody params);
    
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("typelistwithoutlogin_selectedcountrycity")
    Call<RegionResponse> getTypeListWithoutLogin(@Body RequestBody params);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_createtrip")
    Call<ApiResponse> createTrip(@Body RequestBody body);

    /**
     * Returns FareEstimateResponse; createTrip and checkDestination reply with a status only.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("getfareestimate")
    Call<FareEstimateResponse> getFareEstimate(@Body RequestBody body);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("check_destination")
    Call<ApiResponse> checkDestination(@Body RequestBody body);
    
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("pay_payment")
    Call<ApiResponse> payPayment(@Body RequestBody body);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("update_provider_setting")
    Call<ApiResponse> updateProviderSetting(@Body RequestBody body);

    /**
     * Weekly and daily earnings share EarningsResponse, so a field added there is parsed for both.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_weekly_earning_detail")
    Call<EarningsResponse> getWeeklyEarningDetail(@Body RequestBody body);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_provider_daily_earning_detail")
    Call<EarningsResponse> getDailyEarningDetail(@Body RequestBody body);

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("provider_heat_map")
    Call<HeatMapResponse> getHeatMap(@Body RequestBody body);

    /**
     * This is the only POST without a parameter, so Retrofit sends an empty body, still under the
     * JSON Content-Type header.
     */
    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("get_country_city_list")
    Call<ProfileCountriesResponse> getCountryCityList();


    //-----Https call for maps----

    @GET("api/directions/json")
    Call<ResponseBody> getDirections(@QueryMap Map<String, String> map);


    /**
     * Like getDirections, the query map becomes URL query parameters, and a null map or null value
     * throws IllegalArgumentException. The raw body is left for the caller to read and close.
     */
    @GET("api/distancematrix/json")
    Call<ResponseBody> getDistanceMatrix(@QueryMap Map<String, String> map);

    /**
     * The relative path resolves against the base URL of whichever Retrofit created this
     * ProviderApi; ApiClient's getRetrofit(String) can supply a different host for these three
     * calls.
     */
    @GET("api/geocode/json")
    Call<ResponseBody> getGeocode(@QueryMap Map<String, String> map);
}
