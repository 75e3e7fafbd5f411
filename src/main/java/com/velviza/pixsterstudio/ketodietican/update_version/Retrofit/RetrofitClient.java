package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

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
