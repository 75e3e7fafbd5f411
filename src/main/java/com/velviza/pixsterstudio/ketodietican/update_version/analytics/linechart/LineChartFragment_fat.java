/*
 * Fixes the macro to fat only for the no-argument constructor used on recreation. The other
 * constructor passes its arguments through unchanged, so macro_name decides.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.linechart;

import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.util.List;

/** Line chart page of the fat pager. */
public class LineChartFragment_fat extends LineChartFragment {
    public LineChartFragment_fat() {
        super(null, "daily", "fat");
    }

    public LineChartFragment_fat(List<Datamodel_Firebase> allFoodData, String data, String macro_name) {
        super(allFoodData, data, macro_name);
    }
}
