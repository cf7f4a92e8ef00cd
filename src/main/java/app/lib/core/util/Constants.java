package app.lib.core.util;

/**
 * Values BaseApplication copies from the app's provider when the provider gives them non-empty.
 */
public class Constants {

    public static String HTTP_URL = "";

    public static String APP_ID = "";

    public static String APP_SECRET = "";

    private Constants() {
    }
}
