package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

/** One nutrient row of a day: its goal (main_value), what was eaten (get_value) and the unit. */
public class Datamodel_micro_show {
    private String name;
    private double main_value;
    private double get_value;
    private String unit;

    public Datamodel_micro_show(String name, double main_value, double get_value, String unit) {
        this.name = name;
        this.main_value = main_value;
        this.get_value = get_value;
        this.unit = unit;
    }

    public String getName() { return name; }
    public double getMain_value() { return main_value; }
    public double getGet_value() { return get_value; }
    public String getUnit() { return unit; }
}
