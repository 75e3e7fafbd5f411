/*
 * Holds one weight journey entry: a date, an optional photo URL with a flag saying whether a photo
 * was added, and the weight in kilograms and in pounds. There is a no-arg constructor and a full
 * constructor, plus a getter and setter per field.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

import java.util.Date;

public class Datamodel_weight_journey {

    Date Date;
    String imgURL;
    /**
     * Stored apart from imgURL; neither the constructors nor the setters check the flag against
     * the URL.
     */
    boolean isPhotoAdded;
    /**
     * Kilograms and pounds are separate fields, and no conversion runs between them, so setting
     * one leaves the other unchanged.
     */
    double weight_kg;
    double weight_lbs;

    public Datamodel_weight_journey()
    {
    }


    public Datamodel_weight_journey(Date date, String imgURL,boolean isPhotoAdded, double weight_kg, double weight_lbs) {
        this.Date = date;
        this.imgURL = imgURL;
        this.isPhotoAdded = isPhotoAdded;
        this.weight_kg = weight_kg;
        this.weight_lbs = weight_lbs;
    }

    public Date getDate() {
        return Date;
    }

    public void setDate(Date date) {
        Date = date;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public boolean isPhotoAdded() {
        return isPhotoAdded;
    }

    public void setPhotoAdded(boolean photoAdded) {
        isPhotoAdded = photoAdded;
    }

    public double getWeight_kg() {
        return weight_kg;
    }

    public void setWeight_kg(double weight_kg) {
        this.weight_kg = weight_kg;
    }

    public double getWeight_lbs() {
        return weight_lbs;
    }

    public void setWeight_lbs(double weight_lbs) {
        this.weight_lbs = weight_lbs;
    }
}
