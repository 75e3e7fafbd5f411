/*
 * Gson model for the single flag read from the JSON key is_raw_food.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadata {

    /**
     * Boxed Boolean, so an absent key yields null rather than false.
     */
    @SerializedName("is_raw_food")
    @Expose
    private Boolean isRawFood;

    public Boolean getIsRawFood() {
        return isRawFood;
    }

    public void setIsRawFood(Boolean isRawFood) {
        this.isRawFood = isRawFood;
    }

}
