/*
 * Keeps one Retrofit client, built with a Gson converter on first use, and serves Api
 * implementations from it through getInstance().getApi().
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit_welcome {

    /**
     * Resolved once when the class loads. Retrofit's baseUrl throws on an invalid URL or a missing
     * trailing slash.
     */
    private static final String BASE_URL_EDAMAM = com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.functions();
    private Retrofit retrofit;
    private static Retrofit_welcome mInstance;

    private Retrofit_welcome() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL_EDAMAM)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized, so concurrent first calls still produce one instance.
     */
    public static synchronized Retrofit_welcome getInstance() {
        if (mInstance == null) {
            mInstance = new Retrofit_welcome();
        }
        return mInstance;
    }

    /**
     * Creates an Api implementation from the shared Retrofit every time it is called.
     */
    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
