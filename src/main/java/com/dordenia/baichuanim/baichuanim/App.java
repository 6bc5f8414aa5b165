package com.dordenia.baichuanim.baichuanim;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.dordenia.baichuanim.account.QXConfirmPatternActivity;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.manager.IMManager;
import com.dordenia.baichuanim.ui.KChattingPageUI;
import com.dordenia.baichuanim.ui.KConversationListOperation;
import com.dordenia.baichuanim.ui.KConversationListUI;
import com.dordenia.baichuanim.ui.KIMChattingPageOperateion;
import com.dordenia.baichuanim.ui.KIMNotification;
import com.dordenia.baichuanim.utils.HttpClient;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * The application: sets up logging, the IM SDK and its customisations, registers the device once,
 * and locks the app behind the gesture pattern on a cold start and after it went to the background.
 */
public class App extends Application {
    private static App instance;
    private SharedPreferences prefs;
    /** Activities between onStart and onStop; 0 means the app is in the background. */
    private int started = 0;
    /** A cold start is locked too, so its first screen opens the gate. */
    private boolean locked = true;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = getSharedPreferences("app", MODE_PRIVATE);
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        IMManager.getInstance().initSDK(this);
        AdviceBinder.bindAdvice(KChattingPageUI.class);
        AdviceBinder.bindAdvice(KConversationListUI.class);
        AdviceBinder.bindAdvice(KConversationListOperation.class);
        AdviceBinder.bindAdvice(KIMChattingPageOperateion.class);
        AdviceBinder.bindAdvice(KIMNotification.class);
        registerDevice();
        registerActivityLifecycleCallbacks(new LockGate());
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Called when the right pattern was drawn in the lock gate. */
    public void unlock() {
        locked = false;
    }

    private void registerDevice() {
        if (prefs.getBoolean("deviceRegistered", false)) {
            return;
        }
        HttpClient.getInstance().deviceRegister(this, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                prefs.edit().putBoolean("deviceRegistered", true).apply();
            }

            @Override
            public void onFail(Exception ex, String failinfo) {
                Timber.i("deviceRegister failed:%s", failinfo);
            }
        });
    }

    private class LockGate implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Only the first activity to come back to the foreground opens the gate.
            if (started++ == 0 && locked && !(activity instanceof QXConfirmPatternActivity)
                    && !TextUtils.isEmpty(AccountManager.getInstace().getPatternLock())) {
                activity.startActivity(new Intent(activity, QXConfirmPatternActivity.class));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A screen recreated for a configuration change is not a trip to the background.
            if (--started == 0 && !activity.isChangingConfigurations()) {
                locked = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
