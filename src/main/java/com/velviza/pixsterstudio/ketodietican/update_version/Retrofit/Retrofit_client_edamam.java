/*
 * Creates a single Retrofit client with a Gson converter the first time getInstance is called,
 * then reuses it. getApi turns that client into an Api implementation. Results of enqueued calls
 * reach their callbacks through a Handler on the main looper.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit_client_edamam {

    /**
     * Set once when the class loads. Retrofit's baseUrl throws on an invalid URL or on a path
     * without a trailing slash.
     */
    private static final String BASE_URL_EDAMAM = com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.edamam();
    private Retrofit retrofit;
    private static Retrofit_client_edamam mInstance;

    private Retrofit_client_edamam() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL_EDAMAM)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as Retrofit gives them on a device (see RetrofitClient).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * The lock makes the lazy creation run only once, even with concurrent first calls.
     */
    public static synchronized Retrofit_client_edamam getInstance() {
        if (mInstance == null) {
            mInstance = new Retrofit_client_edamam();
        }
        return mInstance;
    }

    /**
     * Each call asks the shared Retrofit for an Api implementation. The executor covers only
     * enqueue, not execute.
     */
    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
