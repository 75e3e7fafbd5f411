/*
 * Bean for one weight entry. The date and the weight are kept as text, and the four loss amounts
 * are doubles filled through setters.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

/** A weight entry with the amounts lost over 7, 30, 90 days and in all. */
public class Datamodel_weight {
    private String date;
    private String weight;
    private String id;
    /**
     * Nothing here derives these amounts from the weight or the date. Each stays 0 until a caller
     * sets it, and the class does not check that the 7, 30 and 90 day values grow with the span.
     */
    private double lost_in_30days;
    private double lost_in_7days;
    private double lost_in_90days;
    private double lostalltime;

    public Datamodel_weight() {
    }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public double getLost_in_30days() { return lost_in_30days; }
    public void setLost_in_30days(double lost_in_30days) { this.lost_in_30days = lost_in_30days; }
    public double getLost_in_7days() { return lost_in_7days; }
    public void setLost_in_7days(double lost_in_7days) { this.lost_in_7days = lost_in_7days; }
    public double getLost_in_90days() { return lost_in_90days; }
    public void setLost_in_90days(double lost_in_90days) { this.lost_in_90days = lost_in_90days; }
    public double getLostalltime() { return lostalltime; }
    public void setLostalltime(double lostalltime) { this.lostalltime = lostalltime; }
}
