/*
 * Carries one day's five intake entries (water, milk, fruit, vitamins and oils) plus the date, all
 * as strings behind plain getters and setters.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

public class DatamodeL_Checks {


    /**
     * Fields are public and start null, so code can skip the setters and readers must allow for
     * entries that were never set.
     */
    public String Water, Milk, Fruit, Vitamins, Oils, Date;

    public String getWater() {
        return Water;
    }

    public void setWater(String water) {
        Water = water;
    }

    public String getMilk() {
        return Milk;
    }

    public void setMilk(String milk) {
        Milk = milk;
    }

    public String getFruit() {
        return Fruit;
    }

    public void setFruit(String fruit) {
        Fruit = fruit;
    }

    public String getVitamins() {
        return Vitamins;
    }

    public void setVitamins(String vitamins) {
        Vitamins = vitamins;
    }

    public String getOils() {
        return Oils;
    }

    public void setOils(String oils) {
        Oils = oils;
    }

    public String getDate() {
        return Date;
    }

    public void setDate( String date) {
        Date = date;
    }
}
