package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.velviza.pixsterstudio.ketodietican.util.ServiceUrls;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the food service (food nutrients, branded items, exercises, restaurant items).
 */
public class RetrofitClient {

    private static final String BASE_URL = ServiceUrls.nutritionix();
    private Retrofit retrofit;
    private static RetrofitClient mInstance;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as Retrofit gives them on a device; off Android it calls back on
                // the HTTP thread, where the screens' callbacks would race their own onCreate.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
