/*
 * Holds one saved favourite recipe as plain string fields with getters and setters and no checks.
 * Database_App.get_recipy_fav_list supplies the instances, and R_fav_adapter reads the name,
 * image, URI, carbs and fiber.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

public class Datamodel_recipy_fav {
    private String name ;
    private String r_brand ;
    /**
     * Identifies the recipe: the adapter deletes the favourite by this value and sends it to the
     * recipe lookup when the row is tapped.
     */
    private String r_uri ;
    private String r_cal ;
    /**
     * Must be numeric text such as "12.5"; the adapter parses it with Double.parseDouble, so null
     * or non-numeric text throws when the row is bound.
     */
    private String r_carbs ;
    private String r_fat;

    /**
     * Also parsed as a double and subtracted from r_carbs when net carbs are shown.
     */
    private String r_fiber;

    private String r_image;

    private String r_fasat;

    private String r_sugar;

    private String r_procnt;

    public String getR_image() {
        return r_image;
    }

    public void setR_image(String r_image) {
        this.r_image = r_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getR_brand() {
        return r_brand;
    }

    public void setR_brand(String r_brand) {
        this.r_brand = r_brand;
    }

    public String getR_uri() {
        return r_uri;
    }

    public void setR_uri(String r_uri) {
        this.r_uri = r_uri;
    }

    public String getR_cal() {
        return r_cal;
    }

    public void setR_cal(String r_cal) {
        this.r_cal = r_cal;
    }

    public String getR_carbs() {
        return r_carbs;
    }

    public void setR_carbs(String r_carbs) {
        this.r_carbs = r_carbs;
    }

    public String getR_fat() {
        return r_fat;
    }

    public void setR_fat(String r_fat) {
        this.r_fat = r_fat;
    }

    public String getR_fiber() {
        return r_fiber;
    }

    public void setR_fiber(String r_fiber) {
        this.r_fiber = r_fiber;
    }

    public String getR_fasat() {
        return r_fasat;
    }

    public void setR_fasat(String r_fasat) {
        this.r_fasat = r_fasat;
    }

    public String getR_sugar() {
        return r_sugar;
    }

    public void setR_sugar(String r_sugar) {
        this.r_sugar = r_sugar;
    }

    public String getR_procnt() {
        return r_procnt;
    }

    public void setR_procnt(String r_procnt) {
        this.r_procnt = r_procnt;
    }
}
