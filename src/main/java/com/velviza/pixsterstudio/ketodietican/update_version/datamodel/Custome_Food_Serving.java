/*
 * Holds one serving choice for a food (a measure label, a quantity and a weight) and lets it pass
 * between Android components as a Parcelable. writeToParcel writes measure, qty and serving_weight
 * in that order. CREATOR rebuilds the object through the Parcel constructor, which reads the
 * values back in the same order, so both sides must change together.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Custome_Food_Serving implements Parcelable {

    /**
     * An instance from the no-argument constructor starts with an empty measure and zero amounts
     * rather than null.
     */
    private String measure = "";
    private double qty = 0,serving_weight = 0;

    public Custome_Food_Serving(){

    }

    /**
     * Reads must follow the write order exactly; swapping the two doubles would silently put the
     * weight into qty.
     */
    protected Custome_Food_Serving(Parcel in) {
        measure = in.readString();
        qty = in.readDouble();
        serving_weight = in.readDouble();
    }

    public Custome_Food_Serving(String name , double qty, double serv_weight ){
        this.measure = name;
        this.qty = qty;
        this.serving_weight = serv_weight;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getServing_weight() {
        return serving_weight;
    }

    public void setServing_weight(double serving_weight) {
        this.serving_weight = serving_weight;
    }

    public static final Creator<Custome_Food_Serving> CREATOR = new Creator<Custome_Food_Serving>() {
        @Override
        public Custome_Food_Serving createFromParcel(Parcel in) {
            return new Custome_Food_Serving(in);
        }

        @Override
        public Custome_Food_Serving[] newArray(int size) {
            return new Custome_Food_Serving[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(measure);
        dest.writeDouble(qty);
        dest.writeDouble(serving_weight);
    }
}
