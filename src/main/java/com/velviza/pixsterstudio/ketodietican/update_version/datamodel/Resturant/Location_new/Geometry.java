/*
 * Holds the location and viewport of a Gson-parsed geometry object. location uses the Location
 * class from this same package, and viewport is typed as com.google.geo.type.Viewport.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Location_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geometry {

    @SerializedName("location")
    @Expose
    private Location location;
    @SerializedName("viewport")
    @Expose
    private com.google.geo.type.Viewport viewport;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public com.google.geo.type.Viewport getViewport() {
        return viewport;
    }

    public void setViewport(com.google.geo.type.Viewport viewport) {
        this.viewport = viewport;
    }
}
