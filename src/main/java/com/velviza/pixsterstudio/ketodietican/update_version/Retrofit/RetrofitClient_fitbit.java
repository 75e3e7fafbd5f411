/*
 * Lazily builds one Retrofit instance with a Gson converter and keeps it in a static singleton.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient_fitbit {

    /**
     * Read once, when the class is initialised. Retrofit's baseUrl throws if this URL is invalid
     * or its path does not end in a slash.
     */
    private static final String BASE_URL = com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.fitbit();
    private Retrofit retrofit;
    private static RetrofitClient_fitbit mInstance;

    private RetrofitClient_fitbit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized RetrofitClient_fitbit getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient_fitbit();
        }
        return mInstance;
    }
}
