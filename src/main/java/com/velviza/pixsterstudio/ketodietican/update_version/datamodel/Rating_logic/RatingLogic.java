/*
 * Carries a set of string settings parsed by Gson: a medical notice, rating options, a one-time
 * purchase value, a subscription type, a sign-up offer, a dismiss count and a review version.
 * Every field is a String bound to the JSON key named in its annotation, so values that look like
 * flags or counts arrive as text. Any key missing from the JSON reads as null. Gson matches fields
 * by serialized name, so declaring some fields after their accessors has no effect on parsing.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Rating_logic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingLogic {

    @SerializedName("medicalNotice")
    @Expose
    private String medicalNotice;
    @SerializedName("ratingType")
    @Expose
    private String ratingType;
    @SerializedName("normalRating")
    @Expose
    private String normalRating;
    @SerializedName("showRating")
    @Expose
    private String showRating;

    @SerializedName("oneTimePurchase")
    @Expose
    private String oneTimePurchase;

    public String getReviewVersion() {
        return reviewVersion;
    }

    public void setReviewVersion(String reviewVersion) {
        this.reviewVersion = reviewVersion;
    }

    @SerializedName("reviewVersion")
    @Expose
    private String reviewVersion;

    public String getSignUpOffer() {
        return signUpOffer;
    }

    public void setSignUpOffer(String signUpOffer) {
        this.signUpOffer = signUpOffer;
    }

    @SerializedName("signUpOffer")
    @Expose
    private String signUpOffer;

    public String getDismissCount() {
        return dismissCount;
    }

    public void setDismissCount(String dismissCount) {
        this.dismissCount = dismissCount;
    }

    /**
     * The count is held as text, so callers must parse it: for example "3" through
     * Integer.parseInt gives 3, while null or non-numeric text makes the parse throw.
     */
    @SerializedName("dismissCount")
    @Expose
    private String dismissCount;

    public String getSubsriptionType() {
        return subsriptionType;
    }

    public void setSubsriptionType(String subsriptionType) {
        this.subsriptionType = subsriptionType;
    }

    /**
     * The serialized name must match the incoming JSON key exactly as spelled here; if only the
     * annotation is changed, this field reads null.
     */
    @SerializedName("subsriptionType")
    @Expose
    private String subsriptionType;

    public String getMedicalNotice() {
        return medicalNotice;
    }

    public void setMedicalNotice(String medicalNotice) {
        this.medicalNotice = medicalNotice;
    }

    public String getRatingType() {
        return ratingType;
    }

    public void setRatingType(String ratingType) {
        this.ratingType = ratingType;
    }

    public String getNormalRating() {
        return normalRating;
    }

    public void setNormalRating(String normalRating) {
        this.normalRating = normalRating;
    }

    public String getShowRating() {
        return showRating;
    }

    public void setShowRating(String showRating) {
        this.showRating = showRating;
    }


    public String getOneTimePurchase() {
        return oneTimePurchase;
    }

    public void setOneTimePurchase(String oneTimePurchase) {
        this.oneTimePurchase = oneTimePurchase;
    }

}
