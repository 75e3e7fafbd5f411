/*
 * Retrofit interface for fetching a recipe, whose single GET call returns the reply parsed into
 * Example.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model;

import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.Example;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetDataService {

  String BASE_URL = com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.recipeParser();
  /**
   * Sends search as the url query parameter of scrappers.php; the returned Call runs only once
   * executed or enqueued.
   */
  @GET("scrappers.php?")
    Call<Example> getHeroes( @Query("url") String search);

}
