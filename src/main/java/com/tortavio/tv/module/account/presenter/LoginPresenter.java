/*
 * Signs in a member by phone and SMS code on top of the device login. sendCode and login are
 * separate calls; any error reaches the view as the exception message, or null. When the device is
 * not logged in, login stores the phone and code, starts the device login and returns. The
 * LoginEvent handler then replays the call once. A reply with a token is passed to
 * WechatQrcodePresenter.login, which sets the current member and posts the events.
 */
package com.tortavio.tv.module.account.presenter;

import android.text.TextUtils;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.api.AccountApi;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.login.LoginEvent;
import com.tortavio.tv.login.LoginManager;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.model.MemberModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login by phone number and SMS code: sendCode (/api/payaccount/sendcode), then login
 * (/api/payaccount/login, login type phone). The login sends the device's tv id, so without a
 * device login it waits for LoginEvent(1). A member the server answers becomes the current one
 * as in the QR login.
 */
public class LoginPresenter {

    public interface View {
        void onCodeSent();

        void onLoginError(String message);
    }

    private final View mView;
    /**
     * These fields hold the latest login attempt while the device login runs; a second attempt
     * before the event overwrites them, so only the last one is replayed.
     */
    private String mPendingPhone;
    private String mPendingCode;

    public LoginPresenter(View view) {
        mView = view;
        // onDestroy must be called to unregister; until then EventBus keeps this presenter and its
        // view reachable.
        EventBus.getDefault().register(this);
    }

    public void sendCode(String phone) {
        API.getInstance().getMemberApi().sendCode(new ObjectCallback<Object>(Object.class) {
            @Override
            public void onResponse(Object response, int id) {
                mView.onCodeSent();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mView.onLoginError(e == null ? null : e.getMessage());
                return true;
            }
        }, phone, String.valueOf(Channel.getChannelId()));
    }

    public void login(String phone, String code) {
        if (!LoginManager.getInstance().isLogin()) {
            mPendingPhone = phone;
            mPendingCode = code;
            LoginManager.getInstance().login();
            return;
        }
        // The device login checked above is what makes getUserInfo usable here, and its user id is
        // sent as the tv id.
        String tvid = LoginManager.getInstance().getUserInfo().getUserid();
        API.getInstance().getMemberApi().login(new ObjectCallback<MemberModel>(MemberModel.class) {
            @Override
            public void onResponse(MemberModel response, int id) {
                Member member = response == null ? null : response.getResult();
                // A reply without a member, or whose member has an empty token, counts as a
                // failure with a null message.
                if (member == null || TextUtils.isEmpty(member.getToken())) {
                    mView.onLoginError(null);
                    return;
                }
                WechatQrcodePresenter.login(member, MemberManager.LOGIN_WAY_PHONE);
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mView.onLoginError(e == null ? null : e.getMessage());
                return true;
            }
        }, "", phone, code, tvid, AccountApi.LOGIN_TYPE_PHONE_LOGIN, AccountApi.BOUND_TYPE_CHECK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(LoginEvent event) {
        // mPendingPhone is cleared before the replay, so a repeated success event does not log in
        // twice. If the replay again finds no device login, the values are stored anew.
        if (event.type == LoginEvent.TYPE_LOGIN_SUCCESS && mPendingPhone != null) {
            String phone = mPendingPhone;
            mPendingPhone = null;
            login(phone, mPendingCode);
        }
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
