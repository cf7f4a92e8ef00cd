/*
 * Formats dates to text and parses text into a Calendar. The pattern-based overloads build a new
 * SimpleDateFormat in the default locale and hand it to the DateFormat overloads, which do the
 * work.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String HOUR_MINUTE_FORMAT = "HH:mm";

    private DateUtils() {
    }

    /**
     * The current time as text for logs, e.g. "2024-05-01 08:30:15.123".
     */
    public static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * The current time in milliseconds.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * A null date gives "".
     */
    public static String format(Date date, String pattern) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return format(date, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static String format(Date date, DateFormat format) {
        if (date == null) {
            return "";
        }
        return format.format(date);
    }

    /**
     * Null when the text does not parse with the pattern.
     */
    public static Calendar parseCalendar(String text, String pattern) {
        return parseCalendar(text, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static Calendar parseCalendar(String text, DateFormat format) {
        // Null text gives null without trying to parse.
        if (text == null) {
            return null;
        }
        try {
            // The calendar uses the default time zone and is set to the parsed instant.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(text));
            return calendar;
        } catch (ParseException e) {
            // Text that does not match the pattern gives null rather than an exception.
            return null;
        }
    }
}
