package com.velviza.pixsterstudio.ketodietican.update_version.analytics;

/** A chart point's date label (dd-MM-yyyy, a week "[dd-MM-yyyy, ...]" or MM-yyyy) and its value. */
public class DateValuePair {
    private final String date;
    private final float value;

    public DateValuePair(String date, float value) {
        this.date = date;
        this.value = value;
    }

    public String getDate() { return date; }

    public float getValue() { return value; }
}
