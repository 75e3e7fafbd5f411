// Stand-in for play-services-fitness (not served by any registry here): which data sources to list (no Fit service is reached).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only records which data types and source kinds to list: setDataTypes adds to the types already
 * set, setDataSourceTypes replaces the kinds, and only the types can be read back.
 */
public final class DataSourcesRequest {
    private final List<DataType> dataTypes;
    private final int[] dataSourceTypes;

    private DataSourcesRequest(Builder b) {
        dataTypes = b.dataTypes;
        dataSourceTypes = b.dataSourceTypes;
    }

    public List<DataType> getDataTypes() { return dataTypes; }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private int[] dataSourceTypes = new int[0];

        public Builder setDataTypes(DataType... types) {
            dataTypes.addAll(Arrays.asList(types));
            return this;
        }

        public Builder setDataSourceTypes(int... types) {
            dataSourceTypes = types;
            return this;
        }

        public DataSourcesRequest build() { return new DataSourcesRequest(this); }
    }
}
