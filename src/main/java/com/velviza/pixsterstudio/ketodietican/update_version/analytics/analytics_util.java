package com.velviza.pixsterstudio.ketodietican.update_version.analytics;

import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Date arithmetic shared by the analytics screens. */
public class analytics_util {

    /** Whole days from startDate to endDate (a part day is dropped). */
    public static int printDifference(Date startDate, Date endDate) {
        return (int) ((endDate.getTime() - startDate.getTime()) / (1000L * 60 * 60 * 24));
    }

    /** App's logged food of all four meals, as the analytics hub hands it to its chart pages. */
    public static List<Datamodel_Firebase> allFood(App app) {
        List<Datamodel_Firebase> all = new ArrayList<>(app.getAnalyticsBreakFastList());
        all.addAll(app.getAnalyticsLunchList());
        all.addAll(app.getAnalyticsSnackList());
        all.addAll(app.getAnalyticsDinnerList());
        return all;
    }
}
