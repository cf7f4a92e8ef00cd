/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), written for this project.
 * There is no push service here: the calls are recorded in memory, and a run plays the service's
 * part by sending the broadcasts named by the ACTION_ and EXTRA_ constants below.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push set-up calls. Alias and tags are kept in memory (see {@link #getRecordedAlias()} and
 * {@link #getRecordedTags()}); nothing is sent anywhere.
 */
public class JPushInterface {

    /** Broadcast of a custom (in-app) message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Broadcast of a notification that was shown. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Broadcast of a notification the user tapped. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Broadcast of the device's registration id. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";

    /** Extra: the JSON object sent along with a message or notification. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** Extra: the text of a custom message. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** Extra: the id of a shown notification (int). */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** Extra: the registration id. */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** Extra: whether the connection is up (boolean). */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";
    private static volatile boolean debugMode;
    private static volatile boolean initialized;
    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();

    /** Whether the SDK logs its calls. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Starts the (absent) push service. */
    public static void init(Context context) {
        initialized = true;
        log("init");
    }

    /** Records the alias this device is addressed by. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        log("setAlias #" + sequence + ": " + alias);
    }

    /** Records the tags of this device, replacing earlier ones. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = tags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        log("setTags #" + sequence + ": " + JPushInterface.tags);
    }

    /** Forgets the alias. */
    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        log("deleteAlias #" + sequence);
    }

    /** Forgets all tags. */
    public static void cleanTags(Context context, int sequence) {
        tags = Collections.emptySet();
        log("cleanTags #" + sequence);
    }

    /** Stand-in only: whether {@link #init(Context)} has been called. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** Stand-in only: the alias last set, or null. */
    public static String getRecordedAlias() {
        return alias;
    }

    /** Stand-in only: the tags last set. */
    public static Set<String> getRecordedTags() {
        return tags;
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
