/*
 * Keeps one lazily built Retrofit instance with a Gson converter and hands out implementations of
 * Api from it. Callers go through getInstance().getApi(). Callbacks of enqueued calls are
 * delivered through a Handler on the main looper.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient_newBarcodeApi {

    //full barcode api url
    private static final String BASE_URL = com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.openFoodFacts();
    private Retrofit retrofit;
    private static RetrofitClient_newBarcodeApi mInstance;

    /**
     * Private, so getInstance is the only way to build this client. The Retrofit built here is
     * shared by all later getApi calls.
     */
    private RetrofitClient_newBarcodeApi() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as Retrofit gives them on a device (see RetrofitClient).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static synchronized RetrofitClient_newBarcodeApi getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient_newBarcodeApi();
        }
        return mInstance;
    }

    /**
     * Asks the shared Retrofit to implement Api on every call. The callback executor applies only
     * to enqueue, not to execute.
     */
    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
