package app.util;

import java.math.BigDecimal;

public class NumberFormatter {

    private NumberFormatter() {
    }

    /**
     * Drops trailing zeros of a number or numeric text: "12.50" gives "12.5", "3.00" gives "3",
     * 2.0f gives "2". Null gives ""; text that is not a number comes back as it is.
     */
    public static String trimZeros(Object value) {
        if (value == null) {
            return "";
        }
        String text = value.toString().trim();
        try {
            BigDecimal number = new BigDecimal(text);
            if (number.signum() == 0) {
                return "0";
            }
            return number.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }
}
