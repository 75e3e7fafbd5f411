// Stand-in for the Fitbit Android SDK (not served by any registry here): a day's activities and totals.
package com.fitbit.api.models;

import java.util.List;

public class DailyActivitySummary {
    private List<LoggedActivity> activities;
    private Summary summary;

    public List<LoggedActivity> getActivities() { return activities; }
    public Summary getSummary() { return summary; }
}
