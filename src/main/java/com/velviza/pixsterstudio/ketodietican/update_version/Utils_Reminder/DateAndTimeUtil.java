/*
 * Converts reminder times between Calendar and the stored yyyyMMddHHmm text, and formats them for
 * display. Stored text uses Locale.ROOT so its digits can be parsed whatever the user's language
 * is. Readable text follows the default locale.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** Reminder times are stored as yyyyMMddHHmm text. */
public class DateAndTimeUtil {

    private static final String STORED = "yyyyMMddHHmm";

    public static Calendar parseDateAndTime(String dateAndTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(STORED, Locale.ROOT).parse(dateAndTime));
        } catch (ParseException e) {
            // Text that cannot be parsed becomes an IllegalArgumentException whose message is the
            // offending string.
            throw new IllegalArgumentException(dateAndTime, e);
        }
        return calendar;
    }

    public static String toStringDateAndTime(Calendar calendar) {
        return new SimpleDateFormat(STORED, Locale.ROOT).format(calendar.getTime());
    }

    public static String toStringReadableDate(Calendar calendar) {
        return new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    public static String toStringReadableTime(Calendar calendar, Context context) {
        // The pattern follows the device's 12/24-hour setting; for example, 14:05 shows as 2:05 PM
        // in 12-hour mode.
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** Sunday to Saturday, in the order of Calendar.DAY_OF_WEEK. */
    public static String[] getWeekDays(Context context) {
        String[] days = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
        // getWeekdays returns eight entries with index 0 empty. Copying indexes 1 to 8 gives seven
        // names, where index DAY_OF_WEEK - 1 holds that day.
        return Arrays.copyOfRange(days, 1, 8);
    }
}
