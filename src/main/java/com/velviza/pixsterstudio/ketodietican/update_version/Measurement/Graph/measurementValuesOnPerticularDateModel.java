package com.velviza.pixsterstudio.ketodietican.update_version.Measurement.Graph;

/** One body measurement: the day (dd-MM-yyyy) and the last value entered that day. */
public class measurementValuesOnPerticularDateModel {
    private final String date;
    private final String last_value;

    public measurementValuesOnPerticularDateModel(String date, String last_value) {
        this.date = date;
        this.last_value = last_value;
    }

    public String getDate() { return date; }

    public String getLast_value() { return last_value; }
}
