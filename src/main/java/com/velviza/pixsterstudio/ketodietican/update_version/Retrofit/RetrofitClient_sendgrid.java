/*
 * Holds one lazily created Retrofit client with a Gson converter and serves Api implementations
 * from it through getInstance().getApi().
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient_sendgrid {

    private static final String BASE_URL = com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.sendGrid();
    private Retrofit retrofit;
    private static RetrofitClient_sendgrid mInstance;

    /**
     * No callback executor is set here, so enqueued callbacks follow Retrofit's platform default.
     */
    private RetrofitClient_sendgrid() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so that concurrent first callers share one instance.
     */
    public static synchronized RetrofitClient_sendgrid getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient_sendgrid();
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
