/*
 * Keeps one process-wide stack of live activities, in creation order, so code anywhere can reach
 * the newest activity or close them all. The stack only reflects reality if callers add each
 * activity when it is created and remove it when it is destroyed.
 */
package com.quararen.yum.kd358e.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理，由BaseApplication的生命周期回调维护
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前Activity（最后创建的）
     */
    public Activity currentActivity() {
        // Throws NoSuchElementException when no activity is on the stack.
        return activityStack.lastElement();
    }

    /**
     * 结束当前Activity
     */
    public void finishActivity() {
        activityStack.lastElement().finish();
    }

    public void finishAllActivity() {
        // Iterates over a copy, so removals from the stack during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
