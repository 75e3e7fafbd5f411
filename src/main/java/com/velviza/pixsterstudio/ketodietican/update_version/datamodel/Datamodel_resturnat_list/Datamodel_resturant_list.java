/*
 * Gson model of the menu search reply. The list under the key "branded" is its only value, and it
 * stays null when the reply lacks that key.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_resturnat_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b.Branded;

import java.util.List;

/** Response of a restaurant menu search: the branded items. */
public class Datamodel_resturant_list {

    @SerializedName("branded")
    @Expose
    private List<Branded> branded = null;

    public List<Branded> getBranded() {
        return branded;
    }
}
