package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Splits on the literal separator and keeps empty pieces, so "Mon,,Wed" gives [Mon, "", Wed].
     * Null or "" gives an empty list.
     */
    public static List<String> split(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            return list;
        }
        for (String item : str.split(Pattern.quote(separator), -1)) {
            list.add(item);
        }
        return list;
    }

    /**
     * Joins the items with ",", e.g. [1, 2, 3] gives "1,2,3". Null gives "".
     */
    public static String listToString(List<?> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    public static String join(List<?> list) {
        return listToString(list);
    }

    /**
     * Masks the middle four digits of an 11-digit number, e.g. "13812345678" gives "138****5678".
     * Other lengths are returned as they are; null gives "".
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
