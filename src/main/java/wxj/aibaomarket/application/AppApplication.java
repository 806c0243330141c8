/*
 * Keeps a static reference to the running Application for code without a Context; getApplication
 * returns null until onCreate has run.
 */
package wxj.aibaomarket.application;

import android.app.Application;

public class AppApplication extends Application {
    private static AppApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public static AppApplication getApplication() {
        return mApplication;
    }
}
