package com.velviza.pixsterstudio.ketodietican.update_version.analytics;

import java.util.Date;

/** Date arithmetic shared by the analytics screens. */
public class analytics_util {

    /** Whole days from startDate to endDate (a part day is dropped). */
    public static int printDifference(Date startDate, Date endDate) {
        return (int) ((endDate.getTime() - startDate.getTime()) / (1000L * 60 * 60 * 24));
    }
}
