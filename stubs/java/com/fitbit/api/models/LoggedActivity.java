// Stand-in for the Fitbit Android SDK (not served by any registry here): one logged activity.
package com.fitbit.api.models;

public class LoggedActivity {
    private Double steps;

    public Double getSteps() { return steps; }
}
