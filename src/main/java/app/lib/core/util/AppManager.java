package app.lib.core.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's open activities. BaseActivity registers each one twice: by name (static
 * addActivity/removeActivity, key = simple class name) and in creation order
 * (getInstance().addActivity/removeActivity).
 */
public class AppManager {

    private static final Map<String, Activity> activitiesByName = new HashMap<>();

    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static void addActivity(Activity activity, String name) {
        activitiesByName.put(name, activity);
    }

    public static void removeActivity(String name) {
        activitiesByName.remove(name);
    }

    /**
     * The activity registered under the simple class name, or null.
     */
    public static Activity getActivityByName(String name) {
        return activitiesByName.get(name);
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created activity still open, when it is a FragmentActivity; else null.
     */
    public FragmentActivity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
            }
        }
        return null;
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        activitiesByName.clear();
    }
}
