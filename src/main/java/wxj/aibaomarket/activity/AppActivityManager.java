/*
 * Keeps one process-wide stack of activity instances so any code can find the top one or finish
 * groups of them. Callers must push and pop each activity themselves; nothing here tracks
 * lifecycles on its own.
 */
package wxj.aibaomarket.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 已启动界面的栈，栈顶为当前界面
 */
public class AppActivityManager {
    private static AppActivityManager mActivityManager;
    private Stack<Activity> mActivityStack = new Stack<>();

    private AppActivityManager() {
    }

    /**
     * Synchronized lazy creation yields a single instance even if two threads call this first at
     * the same time.
     */
    public static synchronized AppActivityManager getActivityManager() {
        if (mActivityManager == null) {
            mActivityManager = new AppActivityManager();
        }
        return mActivityManager;
    }

    public void pushActivity(Activity activity) {
        mActivityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        // Removes the given instance wherever it sits, not only from the top.
        mActivityStack.remove(activity);
    }

    public Activity getCurrentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.peek();
    }

    /**
     * 关闭并移除该类的所有界面
     */
    public void popActivityByClass(Class<?> cls) {
        // Iterating a copy lets entries be removed from the stack inside the loop. Matching is on
        // the exact class, so closing WebviewActivity.class leaves any DistributionWebViewActivity
        // open.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity.getClass() == cls) {
                activity.finish();
                mActivityStack.remove(activity);
            }
        }
    }

    public void popAllActivity() {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            activity.finish();
        }
        mActivityStack.clear();
    }
}
