/*
 * Tracks live activities in one shared set so they can all be closed together: callers register
 * each activity with addActivity and drop it with removeActivity, and finishAll calls finish on
 * every activity still held. The set is created on the first add.
 */
package app.core;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * activity管理器
 *
 */
public class ActivityManager2 {

    public static ActivityManager2 instance;
    public Set<Activity> activities;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static ActivityManager2 getInstance() {
        if (instance == null) {
            instance = new ActivityManager2();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activities == null)
            activities = new HashSet<>();
        activities.add(activity);
    }

    public void finishAll() {
        if (activities == null)
            return;
        synchronized (activities) {
            for (Activity activity : activities) {
                activity.finish();
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (activities == null)
            return;
        activities.remove(activity);
    }

}
