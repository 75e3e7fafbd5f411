/*
 * Holds one weight log entry for Firestore: a date, the weight in kilograms and in pounds, a BMR
 * value and a document id. The no-arg constructor and the getter and setter pairs let Firestore
 * map documents onto this class. withId attaches the id afterwards and returns the same object.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class Datamodel_weight_firebase {

    private  String id;

    /**
     * If this is null when the object is written, Firestore fills in the server's timestamp; a
     * non-null date is kept as given.
     */
    @ServerTimestamp
    private Date Date;

    private double weight_kg;
    private double weight_lbs;
    private double BMR;

    public void setId(String id) {
        this.id = id;
    }

    public Datamodel_weight_firebase() {
    }

    public Datamodel_weight_firebase(Date date, double weight_kg, double weight_lbs, double bmr) {
        this.Date = date;
        this.weight_kg = weight_kg;
        this.weight_lbs = weight_lbs;
        this.BMR = bmr;
    }

    public String getId() {
        return id;
    }

    /**
     * The unchecked cast lets a subclass chain calls; asking for a type the object isn't fails at
     * the caller's assignment.
     */
    public <T extends Datamodel_weight_firebase> T withId(final String id) {
        this.id = id;
        return (T) this;
    }

    public Date getDate() {
        return Date;
    }

    public void setDate(Date date) {
        Date = date;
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

    public double getBMR() {
        return BMR;
    }

    public void setBMR(double bmr) {
        this.BMR = bmr;
    }
}
