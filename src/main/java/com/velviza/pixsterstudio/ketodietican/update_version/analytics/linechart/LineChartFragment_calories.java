/*
 * Fixes the macro to calories only for the no-argument constructor used when the page is
 * recreated. The other constructor passes its arguments through unchanged, so macro_name decides.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.linechart;

import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.util.List;

/** Line chart page of the calories pager. */
public class LineChartFragment_calories extends LineChartFragment {
    public LineChartFragment_calories() {
        super(null, "daily", "calories");
    }

    public LineChartFragment_calories(List<Datamodel_Firebase> allFoodData, String data, String macro_name) {
        super(allFoodData, data, macro_name);
    }
}
