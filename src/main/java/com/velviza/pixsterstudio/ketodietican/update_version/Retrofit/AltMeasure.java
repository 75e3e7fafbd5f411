/*
 * Gson-mapped serving measure of a food from the food service; for example, serving_weight 240
 * with measure cup and qty 1 means one cup weighs 240 g.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Retrofit;

import com.google.gson.annotations.SerializedName;

/** One serving measure of a food: its weight in grams for qty of the measure. */
public class AltMeasure {
    @SerializedName("serving_weight")
    private double servingWeight;
    @SerializedName("measure")
    private String measure;
    @SerializedName("seq")
    private double seq;
    /**
     * qty is a boxed Double, so a missing or null qty stays null, while absent serving_weight and
     * seq read as 0.
     */
    @SerializedName("qty")
    private Double qty;

    public AltMeasure() {
    }

    public AltMeasure(double servingWeight, String measure, double seq, double qty) {
        this.servingWeight = servingWeight;
        this.measure = measure;
        this.seq = seq;
        this.qty = qty;
    }

    public double getServingWeight() { return servingWeight; }
    public void setServingWeight(double servingWeight) { this.servingWeight = servingWeight; }
    public String getMeasure() { return measure; }
    public void setMeasure(String measure) { this.measure = measure; }
    /**
     * seq has no setter, so only Gson or the constructor set it.
     */
    public double getSeq() { return seq; }
    public Double getQty() { return qty; }
    public void setQty(Double qty) { this.qty = qty; }
}
