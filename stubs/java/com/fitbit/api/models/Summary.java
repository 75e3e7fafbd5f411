// Stand-in for the Fitbit Android SDK (not served by any registry here): a day's totals.
package com.fitbit.api.models;

public class Summary {
    private Integer steps;

    public Integer getSteps() { return steps; }
}
