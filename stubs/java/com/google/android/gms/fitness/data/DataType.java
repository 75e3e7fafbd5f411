// Stand-in for play-services-fitness (not served by any registry here): Google Fit data types by name.
package com.google.android.gms.fitness.data;

/**
 * Named Google Fit data types, each with a scope area that FitnessOptions puts into its scope
 * string; scopeArea exists only in this stub, and AGGREGATE_STEP_COUNT_DELTA is the very object
 * TYPE_STEP_COUNT_DELTA.
 */
public final class DataType {
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment", "activity");
    public static final DataType TYPE_SPEED = new DataType("com.google.speed", "location");
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", "location");
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "activity");
    public static final DataType TYPE_STEP_COUNT_CUMULATIVE = new DataType("com.google.step_count.cumulative", "activity");
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity");

    private final String name, area;

    private DataType(String name, String area) {
        this.name = name;
        this.area = area;
    }

    public String getName() { return name; }

    public String scopeArea() { return area; }

    @Override public String toString() { return "DataType{" + name + "}"; }
}
