/*
 * Wraps the IM SDK for the app. initSDK initialises the library and, when a stored login user
 * exists and has not logged out, creates the IM kit for that user. initIMKit creates the per-user
 * kit and attaches a connection listener that, on code -3, signs the account out and returns the
 * app to FirstActivity. login and loginOut act on that kit, and the tribe methods use it together
 * with the tribe id stored by AccountManager. The kit is shared state: the tribe methods
 * dereference it without a null check, so initIMKit must run first.
 */
package com.dordenia.baichuanim.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.wxlib.util.SysUtil;
import com.dordenia.baichuanim.activity.FirstActivity;
import com.dordenia.baichuanim.baichuanim.App;
import com.dordenia.baichuanim.baichuanim.GroupChattingActivity;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * im manager
 */
public class IMManager {
    /**
     * Created eagerly at class load, and getInstance always returns this object.
     */
    private static IMManager sInstance = new IMManager();

    private Application mApp;
    private IYWConnectionListener connectionListener;
    /**
     * Starts as idle and changes only through setAutoLoginState; this class only stores and
     * returns it.
     */
    private YWLoginState mAutoLoginState;
    /**
     * initSDK and initIMKit read this at call time, so it must hold the real key before either
     * runs. initSDK skips creating the kit when it is empty.
     */
    public static String APP_KEY = "YOUR_APP_KEY";
    private List<Map<YWTribe, YWTribeMember>> mTribeInviteMessages;
    private YWIMKit mIMKit;

    public static IMManager getInstance() {
        return sInstance;
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public void setIMKit(YWIMKit imKit) {
        this.mIMKit = imKit;
    }


    public IMManager() {
        mTribeInviteMessages = new ArrayList<>();
        mAutoLoginState = YWLoginState.idle;
    }


    /**
     * 登录成功后的初始化
     *
     * @param userId
     */
    public void initIMKit(String userId) {
        // Each call replaces the kit and registers a new connection listener on it. getLoginUser
        // returns null until this has run.
        mIMKit = YWAPI.getIMKitInstance(userId, APP_KEY);

        addPushMessageListener();
    }

    public String getLoginUser() {
        return mIMKit == null ? null : mIMKit.getIMCore().getLoginUserId();
    }

    private void addPushMessageListener() {
        if (mIMKit != null) {
            Timber.i("addPushMessageListener");
            connectionListener = new IYWConnectionListener() {
                @Override
                public void onDisconnect(int code, String info) {
                    Timber.i("onDisconnect");
                    ToastUtils.showToast(App.getContext(), info);
                    // The toast shows the SDK's message for every disconnect, but only code -3
                    // forces a sign-out.
                    switch (code) {
                        case -3:
                            // The server logout result is ignored, and local account data is
                            // cleared right away without waiting for it.
                            HttpClient.getInstance().logout(App.getContext(), new HttpClient.HttpJsonRequestWrapper() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {

                                }
                            });
                            AccountManager.getInstace().clear();
                            Intent intent = new Intent(App.getContext(), FirstActivity.class);
                            // NEW_TASK is required to start an activity from the application
                            // context, and CLEAR_TASK discards the existing task so earlier
                            // screens are gone.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            App.getContext().startActivity(intent);
                            break;
                    }
                }

                @Override
                public void onReConnecting() {
                    Timber.i("onReConnecting");
                }

                @Override
                public void onReConnected() {
                    Timber.i("onReConnected");
                }
            };
            mIMKit.getIMCore().addConnectionListener(connectionListener);
        }
    }


    public YWLoginState getAutoLoginState() {
        return mAutoLoginState;
    }

    public void setAutoLoginState(YWLoginState state) {
        mAutoLoginState = state;
    }


    /**
     * 登录IM的核心接口
     *
     * @param user     userID
     * @param password 密码
     * @param callback 回调接口IWxCallback
     */
    public void login(String user, String password, IWxCallback callback) {
        // With no kit this returns without ever calling the callback, unlike loginOut, which
        // reports an error.
        if (mIMKit != null) {
            SysUtil.setCnTaobaoInit(true);
            YWLoginParam loginParam = YWLoginParam.createLoginParam(user, password);
            IYWLoginService mLoginService = mIMKit.getLoginService();
            mLoginService.login(loginParam, callback);
        }
    }

    /**
     * 百川初始化相关代码
     *
     * @param context
     */
    public void initSDK(Application context) {
        mApp = context;
        String currentUserId = IMAutoLoginInfoStoreUtil.getLoginUserId();
        YWAPI.init(mApp, APP_KEY);
        // The stored login user id and the logout flag decide whether the kit is recreated here
        // without a fresh login call.
        if (!TextUtils.isEmpty(currentUserId)
                && !TextUtils.isEmpty(APP_KEY)
                && !IMAutoLoginInfoStoreUtil.getHasLogout()) {
            initIMKit(currentUserId);
        }
    }

    public void loginOut(IWxCallback callback) {
        // With no kit the callback receives error -1 at once; otherwise the login service reports
        // the logout through it.
        if (mIMKit == null) {
            callback.onError(-1, "imkit is null");
            return;
        }
        IYWLoginService mLoginService = mIMKit.getLoginService();
        mLoginService.logout(callback);
    }

    public void startTribeChart(Activity activity) {
        // The id is 0 if AccountManager never saved one.
        Timber.i("" + AccountManager.getInstace().getTribeId());
        GroupChattingActivity.start(activity, AccountManager.getInstace().getTribeId(), "");
    }

    public void joinGroup() {
        // Requires initIMKit to have run, since the kit is used without a null check. Success and
        // failure are only logged.
        IYWTribeService tribeService = mIMKit.getTribeService();
        tribeService.joinTribe(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                Timber.i("join group success");
            }

            @Override
            public void onError(int code, String message) {
                Timber.i("join group error:%s", message);
            }

            @Override
            public void onProgress(int progress) {

            }
        }, AccountManager.getInstace().getTribeId());
    }

    public void setIsAlertTribeMsg(boolean alert) {
        IYWTribeService tribeService = getIMKit().getTribeService();
        // The tribe is looked up locally. True unblocks it, false switches it to
        // receiveNotAlertTribeMsg, and both callbacks ignore the outcome.
        YWTribe tribe = tribeService.getTribe(AccountManager.getInstace().getTribeId());
        if (alert) {
            tribeService.unblockTribe(tribe, new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {

                }

                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
        } else {
            tribeService.receiveNotAlertTribeMsg(tribe, new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {

                }

                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    public boolean isAlertTribeMsg() {
        IYWTribeService tribeService = getIMKit().getTribeService();
        Timber.i("tribeid:%d", AccountManager.getInstace().getTribeId());
        YWTribe tribe = tribeService.getTribe(AccountManager.getInstace().getTribeId());
        // False when the tribe is not found locally; otherwise true only when its message receive
        // type equals 2.
        return tribe != null && tribe.getMsgRecType() == 2;
    }

    public void getTribeFromServer() {
        IYWTribeService tribeService = getIMKit().getTribeService();
        // The empty callback discards the result, so callers get no signal when the request
        // completes or fails.
        tribeService.getTribeFromServer(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress) {

            }
        }, AccountManager.getInstace().getTribeId());
    }
}
