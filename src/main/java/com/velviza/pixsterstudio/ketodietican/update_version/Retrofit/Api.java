/*
 * Declares Retrofit calls for four services. Each relative path is resolved against the base URL
 * of the client that creates the Api, so a method called through another client reaches that
 * client's host. Each method returns a Call that the caller must execute or enqueue.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import com.google.gson.JsonObject;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Datamodel_api_exercise.activity_datamodel;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_resturnat_list.Datamodel_resturant_list;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Edamom;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Recipe;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The endpoints of every client in this package; which host a call reaches depends on the client that built it
 * (food service: RetrofitClient, RetrofitClient_old_barcode_v1; product database: RetrofitClient_newBarcodeApi;
 * recipe search: Retrofit_client_edamam; contacts: RetrofitClient_sendgrid).
 */
public interface Api {

    // food service (base .../v2/)
    @FormUrlEncoded
    @POST("natural/nutrients")
    Call<Datamodel_retro> getnutrition_english(@Field("query") String query);

    /**
     * Same endpoint as getnutrition_english with a locale form field added; both send their fields
     * form-encoded.
     */
    @FormUrlEncoded
    @POST("natural/nutrients")
    Call<Datamodel_retro> getnutrition(@Field("query") String query, @Field("locale") String locale);

    /**
     * Same path as getbarcode_nutrition; only the query key differs, nix_item_id here and upc
     * there.
     */
    @GET("search/item")
    Call<Datamodel_retro> getbrand_nutrition(@Query("nix_item_id") String nixItemId);

    @GET("search/item")
    Call<Datamodel_retro> getbarcode_nutrition(@Query("upc") String upc);

    /**
     * The caller builds the body as a JsonObject, which the Gson converter sends as it is.
     */
    @POST("natural/exercise")
    Call<activity_datamodel> getNatural_Language_exercise(@Body JsonObject body);

    /**
     * detailed=true is fixed in the path, and Retrofit appends the three query values after it. A
     * null value is left out.
     */
    @GET("search/instant?detailed=true")
    Call<Datamodel_resturant_list> resturant_item_list(@Query("brand_ids") String brandId, @Query("common") String common,
                                                       @Query("branded") String branded);

    // product database (base .../)
    @GET("api/v0/product/{code}.json")
    Call<JsonObject> getbarcode_product(@Path("code") String code);

    // recipe search
    @GET("search")
    Call<Edamom> recipy_item_list(@Query("q") String query, @Query("app_id") String appId, @Query("app_key") String appKey,
                                  @Query("from") int from, @Query("to") int to);

    /**
     * Adds a mealType filter to recipy_item_list; from and to select the slice of results
     * returned.
     */
    @GET("search")
    Call<Edamom> recipy_item_list_type(@Query("q") String query, @Query("app_id") String appId, @Query("app_key") String appKey,
                                       @Query("mealType") String type, @Query("from") int from, @Query("to") int to);

    /**
     * The response is parsed as a JSON array of recipes for the recipe URI given as r.
     */
    @GET("search")
    Call<List<Recipe>> recipy_item_single(@Query("app_id") String appId, @Query("app_key") String appKey, @Query("r") String uri);

    // marketing contacts (base .../v3/marketing/)
    @PUT("contacts")
    Call<JsonObject> setMailtoSendGrid(@Body JsonObject contacts);

    @POST("contacts/search")
    Call<JsonObject> getSendGridMailId(@Body JsonObject query);

    /**
     * All contact ids go in one string as the ids query value.
     */
    @DELETE("contacts")
    Call<JsonObject> getSendGridMailId_delete(@Query("ids") String contactIds);
}
