/*
 * Initialises the process-wide services in onCreate and exposes the single instance through
 * getInstance and getApplication. A lifecycle callback adds each created activity to AppManager
 * and removes it when it is destroyed, which is what lets AppManager close screens in groups.
 * JPush data collection and Mob are switched on only when the stored privacy consent flag is true.
 * The jpushResult LiveData and the base data bean are shared state that any screen can read or set
 * through this instance.
 */
package com.cymefen.sso.common.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Bundle;

import com.cymefen.sso.activity.WelcomeActivity;
import com.cymefen.sso.activity.chat.IMManager;
import com.cymefen.sso.bean.common.AppBaseDataBean;
import com.luck.picture.lib.tools.SPUtils;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

/**
 * The Application. Sets up what a process needs however it was started (also by a push, without
 * the welcome screen): Hawk, JPush, the IM SDK and, once the privacy policy was agreed, Mob; keeps
 * AppManager's activity stack for every activity; holds the app's shared data.
 */
public class AppContext extends Application {

    /**
     * Permission groups that callers request at runtime before reading or writing storage or using
     * the camera.
     */
    public static final String[] readWritePermission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] cameraPermission = {Manifest.permission.CAMERA};

    /**
     * Set in onCreate before any SDK call; null before the Application has been created.
     */
    private static AppContext instance;

    /** Push events for the main screen (e.g. -2 after the unread count was handled). */
    private final MutableLiveData<Integer> jpushResult = new MutableLiveData<>();
    /**
     * Shared app data set by a caller; null until setAppBaseDataBean runs.
     */
    private AppBaseDataBean appBaseDataBean;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        // Covers every activity, including ones that do not extend the base classes.
        // AppManager.addActivity skips duplicates, so base classes that add themselves again still
        // leave one entry.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getInstance().removeActivity(activity);
            }
        });
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        IMManager.getInstance().init(this);
        // Reads the flag saved by the welcome screen's privacy dialog. It defaults to false, so on
        // a first start none of the three calls below run.
        if (SPUtils.getPictureSpUtils().getBoolean(WelcomeActivity.AGREE_PRIVACY_POLICY_DIALOG_KEY, false)) {
            JCollectionAuth.setAuth(this, true);
            MobSDK.submitPolicyGrantResult(true);
            MobSDK.init(this);
        }
    }

    public MutableLiveData<Integer> getJpushResult() {
        return jpushResult;
    }

    public AppBaseDataBean getAppBaseDataBean() {
        return appBaseDataBean;
    }

    public void setAppBaseDataBean(AppBaseDataBean appBaseDataBean) {
        this.appBaseDataBean = appBaseDataBean;
    }
}
