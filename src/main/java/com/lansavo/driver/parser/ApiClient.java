/*
 * Builds the Retrofit instances and request bodies that ProviderApi calls use. The static
 * getRetrofit keeps one shared Retrofit over the client from OkHttpClientFactory, while the
 * instance getRetrofit builds a new one for any base URL. The create helpers turn files, values
 * and JSONObjects into the parts and bodies the interface methods take.
 */
package com.lansavo.driver.parser;

import android.content.Context;

import retrofit2.Retrofit;

import com.lansavo.driver.R;
import com.lansavo.driver.utils.ErrorLogger;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiClient {
    
    public static final String TAG = "a";

    public static MediaType mediaTypeImage = MediaType.parse("image/*");
    private static MediaType mediaTypeMultipart = MediaType.parse("multipart/form-data");
    
    private static Retrofit retrofit = null;
    
    private static Gson gson = null;
    
    public static Retrofit getRetrofit(Context context){
        // Built on the first call only, so later calls get the same instance and their context is
        // ignored. Scalars is added before Gson because Retrofit tries converter factories in
        // order, and Gson would also take String bodies.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(OkHttpClientFactory.createClientBuilder(context).build())
                    .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .baseUrl(System.getProperty("lansavo.server.url", "https://www.transitapp.example/"))
                    .build();
        }
        return retrofit;
    }
    
    public Retrofit getRetrofit(String baseUrl) {
        // Builds a new client and Retrofit on each call, with the same timeouts as
        // OkHttpClientFactory but default trust, no logging and only the Gson converter.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    // for file body
    public static MultipartBody.Part createFilePart(Context context, String filePath, String fileType) {
        File file = null;
        try {
            file = new File(filePath);
        } catch (NullPointerException e) {
            ErrorLogger.logException(TAG, e);
        }
        RequestBody body = RequestBody.create(mediaTypeImage, file);
        return MultipartBody.Part.createFormData(fileType, context.getResources().getString(R.string.app_name), body);
    }

    // body for key value pair
    public static RequestBody createTextBody(Object description) {
        // String.valueOf sends 5 as "5" and a null as the text "null".
        return RequestBody.create(mediaTypeMultipart, String.valueOf(description));
    }

    // for json body
    public static RequestBody createJsonBody(JSONObject jsonObject) {
        // ProviderApi's JSON @Headers Content-Type replaces this media type when the body is sent.
        return RequestBody.create(mediaTypeMultipart, jsonObject.toString());
    }

    public static Gson getGson(){
        if(gson == null){
            gson = new Gson();
        }
        return gson;
    }
}
