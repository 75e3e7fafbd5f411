// Stand-in for play-services-fitness (not served by any registry here): kinds of data source.
package com.google.android.gms.fitness.data;

public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private DataSource() {}
}
