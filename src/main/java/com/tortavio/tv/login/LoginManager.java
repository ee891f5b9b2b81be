package com.tortavio.tv.login;

import android.text.TextUtils;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.channels.ChannelManager;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.login.third.ThirdLoginProxy;
import com.tortavio.tv.login.third.dalsaria.DalsaRiaLogin;

import org.greenrobot.eventbus.EventBus;

/**
 * The device login (not the member account, see MemberManager): /account/Login with the device
 * id gives the tv id this device is known by. The result is kept in the "sp_login" preferences,
 * so it is asked for once per install.
 */
public class LoginManager {

    private static final String SP_NAME = "sp_login";
    private static final String KEY_USER_INFO = "sp_login_user_info";

    private static volatile LoginManager sInstance;

    private volatile UserInfo userInfo;
    private volatile boolean loginCalling;

    private LoginManager() {
        Object stored = SharedPreferenceUtil.get(SP_NAME, KEY_USER_INFO);
        if (stored instanceof UserInfo) {
            userInfo = (UserInfo) stored;
        }
        // The DalsaRia OS build logs the member in with its OS account once this device has its
        // tv id: the proxy listens for the LoginEvent that login() posts.
        if (ChannelManager.getInstance().isDalsaRiaOSChannel()) {
            ThirdLoginProxy.getInstance().init(new DalsaRiaLogin());
        }
    }

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    /** true once the server has given this device a tv id. */
    public boolean isLogin() {
        UserInfo info = userInfo;
        return info != null && !TextUtils.isEmpty(info.getUserid());
    }

    /** The device login, or null before the first successful login. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Asks the server for the tv id. On success it is stored and LoginEvent(1) is posted; a call
     * while one is running is ignored.
     */
    public void login() {
        if (loginCalling) {
            return;
        }
        loginCalling = true;
        API.getInstance().getLoginApi().login(new ObjectCallback<UserInfo>("result", UserInfo.class) {
            @Override
            public void onResponse(UserInfo response, int id) {
                loginCalling = false;
                if (response == null || TextUtils.isEmpty(response.getUserid())) {
                    TvLog.e("LoginManager: login answer without userid");
                    return;
                }
                userInfo = response;
                SharedPreferenceUtil.save(SP_NAME, KEY_USER_INFO, response);
                EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_LOGIN_SUCCESS));
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                loginCalling = false;
                TvLog.e("LoginManager: login failed " + (e == null ? "" : e.getMessage()));
                return false;
            }

            @Override
            public boolean onError(HttpCall call, int errorCode, int id) {
                loginCalling = false;
                TvLog.e("LoginManager: login refused, code " + errorCode);
                return false;
            }
        });
    }
}
