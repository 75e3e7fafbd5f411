/*
 * Gson model of a map point, filled from the keys "lat" and "lng".
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Location_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model of a place's point: latitude and longitude. */
public class Location {

    /**
     * A boxed Double stays null when its key is missing, so unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;

    public Double getLat() { return lat; }
    public void setLat(Double lat) { this.lat = lat; }
    public Double getLng() { return lng; }
    public void setLng(Double lng) { this.lng = lng; }
}
