/*
 * Top-level Gson model that reads the "foods" JSON array into a list of Food, exposed under the
 * name contacts.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datamodel_retro {
    /**
     * Starts as null, so a response without a foods key leaves getContacts returning null rather
     * than an empty list.
     */
    @SerializedName("foods")
    @Expose
    private List<Food> contacts = null;

    public List<Food> getContacts() {
        return contacts;
    }

    public void setContacts(List<Food> contacts) {
        this.contacts = contacts;
    }

    @Override
    public String toString() {
        return "Datamodel_retro{" +
                "contacts=" + contacts +
                '}';
    }

}
