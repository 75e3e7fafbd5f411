package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Client of the nutrition service; the base URL is the setting kd.url.nutritionix. */
public class RetrofitClient {

    private static final String BASE_URL = System.getProperty("kd.url.nutritionix", "https://trackapi.nutritionix.com/v2/");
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
