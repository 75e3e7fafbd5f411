package com.velviza.pixsterstudio.ketodietican.util;

/**
 * Base addresses of the web services the app calls. Each is a setting (a Java system property) that defaults to the
 * address the code names; the tests and the start command point them at the stand-in server on 127.0.0.1.
 */
public final class ServiceUrls {
    private ServiceUrls() {
    }

    /** Food search, nutrients, items, barcodes and exercises. */
    public static String nutritionix() {
        return System.getProperty("kd.url.nutritionix", "https://trackapi.nutritionix.com/v2/");
    }

    /** Recipe search. */
    public static String edamam() {
        return System.getProperty("kd.url.edamam", "https://api.edamam.com/");
    }

    /** Product database by barcode. */
    public static String openFoodFacts() {
        return System.getProperty("kd.url.openfoodfacts", "https://ssl-api.openfoodfacts.org/");
    }

    /** Recipe import from a web page. */
    public static String recipeParser() {
        return System.getProperty("kd.url.recipeparser", "http://api.recipes.example/RecipeParser-master/");
    }

    public static String studio() {
        return System.getProperty("kd.url.studio", "https://api.studio.example/");
    }

    public static String functions() {
        return System.getProperty("kd.url.functions", "https://functions.app.example/");
    }

    /** SendGrid marketing contacts. */
    public static String sendGrid() {
        return System.getProperty("kd.url.sendgrid", "https://api.sendgrid.com/v3/marketing/");
    }

    /** Fitbit web API. */
    public static String fitbit() {
        return System.getProperty("kd.url.fitbit", "https://api.fitbit.com/1/");
    }

    /** The old forum's PHP pages, under the four host names the code uses. */
    public static String forum() {
        return System.getProperty("kd.url.forum", "http://forum.example/protracker/forum/");
    }

    public static String forumWebservice() {
        return System.getProperty("kd.url.forum.webservice", "http://www.webservice.example/protracker/forum/");
    }

    public static String forumHost() {
        return System.getProperty("kd.url.forum.host", "http://forum-host.example/protracker/forum/");
    }

    public static String forumLogin() {
        return System.getProperty("kd.url.forum.login", "http://www.webservice.keto-app.example/protracker/forum/");
    }
}
