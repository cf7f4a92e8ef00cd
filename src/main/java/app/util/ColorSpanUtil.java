package app.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the parts of a text written in square brackets. The brackets stay in the text, e.g.
 * "可参考[安装指引]" shows "[安装指引]" in the given colour.
 */
public class ColorSpanUtil {

    private ColorSpanUtil() {
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static CharSequence buildColorSpan(String text, Context context, @ColorRes int colorRes) {
        return buildSpan(text, context, new int[]{colorRes});
    }

    /**
     * The n-th bracketed part gets colorRes[n], wrapping round when there are more parts than
     * colours. A null context or an empty colour list gives the plain text.
     */
    public static CharSequence buildSpan(String text, Context context, int[] colorRes) {
        if (text == null || context == null || colorRes == null || colorRes.length == 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        int index = 0;
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start);
            if (end < 0) {
                break;
            }
            int color = getColor(context, colorRes[index % colorRes.length]);
            span.setSpan(new ForegroundColorSpan(color), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
            start = text.indexOf('[', end);
        }
        return span;
    }
}
