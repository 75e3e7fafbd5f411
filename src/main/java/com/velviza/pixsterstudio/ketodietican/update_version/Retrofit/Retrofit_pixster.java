/*
 * Lazily builds one Retrofit client with a Gson converter and hands out Api implementations from
 * it via getInstance().getApi().
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit_pixster {

    /**
     * Read once at class initialisation. Retrofit's baseUrl throws if the URL is invalid or lacks
     * a trailing slash.
     */
    private static final String BASE_URL_EDAMAM = com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.studio();
    private Retrofit retrofit;
    private static Retrofit_pixster mInstance;

    private Retrofit_pixster() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL_EDAMAM)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized, so only one instance is ever created and stored.
     */
    public static synchronized Retrofit_pixster getInstance() {
        if (mInstance == null) {
            mInstance = new Retrofit_pixster();
        }
        return mInstance;
    }

    /**
     * Builds an Api implementation from the shared Retrofit on each call.
     */
    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
