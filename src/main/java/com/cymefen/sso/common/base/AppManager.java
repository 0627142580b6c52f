package com.cymefen.sso.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities, used to close screens in groups and to leave the app.
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * Finishes every activity except the current (most recently started) one.
     */
    public synchronized void finishOutOfActivity() {
        finishOutOfActivityNoSelf(currentActivity());
    }

    /**
     * Finishes every activity except the given one.
     */
    public synchronized void finishOutOfActivityNoSelf(Activity self) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != self) {
                finish(activity);
            }
        }
    }

    /**
     * Finishes the given number of activities that lie directly below the current one.
     */
    public synchronized void finishBeforeActivity(int count) {
        int top = activityStack.size() - 1;
        List<Activity> below = new ArrayList<>();
        for (int i = top - 1; i >= 0 && below.size() < count; i--) {
            below.add(activityStack.get(i));
        }
        for (Activity activity : below) {
            finish(activity);
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finish(activity);
        }
        activityStack.clear();
    }

    /**
     * Leaves the app: closes every activity, the given one included.
     */
    public synchronized void AppExit(Activity activity) {
        finishAllActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private void finish(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
