/*
 * Keeps one process-wide stack of activities in the order they were added. It can finish one
 * activity, finish every activity of a class, look one up by class, or finish them all. Activities
 * must register themselves with addActivity; only registered ones are ever finished here.
 */
package com.braletec.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 界面栈管理: the live activities, in the order they were opened
 */
public class AppManager {

    /**
     * Static, so every AppManager handle shares the same stack.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 结束并移除指定的Activity */
    public void finishActivity(Activity activity) {
        // Finishes the activity only if it was registered, which the successful remove confirms,
        // and is not already finishing. A second call for the same activity does nothing.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** 结束指定类名的Activity */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes entries from the stack during the loop.
        for (Activity activity : new java.util.ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** 指定类名的Activity, 没有则为null */
    public Activity getActivity(Class<?> cls) {
        // Stack iterates from the oldest entry, so this returns the earliest registered activity
        // of that class.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /** 退出应用程序 */
    public void AppExit(Context context) {
        for (Activity activity : new java.util.ArrayList<Activity>(activityStack)) {
            finishActivity(activity);
        }
        // The stack is already empty after the loop; clear() only makes sure of it.
        activityStack.clear();
    }
}
