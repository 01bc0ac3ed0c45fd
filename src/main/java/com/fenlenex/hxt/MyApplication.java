package com.fenlenex.hxt;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of open activities (added in BaseActivity.onCreate, removed in onDestroy) so the
 * app can close them all, and starts the router every screen injects through.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private final List<Activity> list = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
    }

    public void addActivity(Activity activity) {
        list.add(activity);
    }

    public void removeActivity(Activity activity) {
        list.remove(activity);
    }

    public List<Activity> getList() {
        return list;
    }

    /** Finishes every open activity; each leaves the list in its own onDestroy. */
    public void close() {
        for (Activity activity : new ArrayList<>(list)) {
            activity.finish();
        }
    }
}
