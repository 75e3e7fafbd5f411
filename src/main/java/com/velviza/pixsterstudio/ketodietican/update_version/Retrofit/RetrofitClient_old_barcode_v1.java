/*
 * Builds one Retrofit client with a Gson converter on first use and reuses it for every Api
 * implementation handed out by getApi. Callbacks of enqueued calls are posted through a Handler
 * bound to the main looper.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient_old_barcode_v1 {

    /**
     * Evaluated once at class initialisation. Retrofit's baseUrl throws if the URL is invalid or
     * its path lacks a trailing slash.
     */
    private static final String BASE_URL = com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.nutritionix();
    private Retrofit retrofit;
    private static RetrofitClient_old_barcode_v1 mInstance;

    private RetrofitClient_old_barcode_v1() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as Retrofit gives them on a device (see RetrofitClient).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Synchronized, so the null check and the creation happen together and only one instance is
     * ever stored.
     */
    public static synchronized RetrofitClient_old_barcode_v1 getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient_old_barcode_v1();
        }
        return mInstance;
    }

    /**
     * Returns a fresh implementation of Api from the single shared Retrofit on each call.
     */
    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
