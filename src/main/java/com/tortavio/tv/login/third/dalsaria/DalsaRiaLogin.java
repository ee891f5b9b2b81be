package com.tortavio.tv.login.third.dalsaria;

import android.text.TextUtils;

import com.dalsaria.os.account.DalsaRiaAccount;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.login.LoginManager;
import com.tortavio.tv.login.third.inner.LoginInterface;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.model.MemberModel;

/**
 * Login of the DalsaRia OS build: the open id of the OS account and this device's tv id go to
 * /api/payaccount/logindb, whose member answer becomes the current member. Without an OS account
 * or a device login nothing is asked.
 */
public class DalsaRiaLogin implements LoginInterface {

    @Override
    public void login() {
        String openId = DalsaRiaAccount.getOpenId(TvApplication.getTVApplicationContext());
        if (TextUtils.isEmpty(openId) || !LoginManager.getInstance().isLogin()) {
            TvLog.e("DalsaRiaLogin: no OS account or no tv id");
            return;
        }
        String tvid = LoginManager.getInstance().getUserInfo().getUserid();
        API.getInstance().getMemberApi().login(new ObjectCallback<MemberModel>(MemberModel.class) {
            @Override
            public void onResponse(MemberModel response, int id) {
                Member member = response == null ? null : response.getResult();
                if (member != null && !TextUtils.isEmpty(member.getToken())) {
                    member.setLoginWay(MemberManager.LOGIN_WAY_THIRD);
                    MemberManager.getInstance().setCurrentUser(member);
                }
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                TvLog.e("DalsaRiaLogin: login failed " + (e == null ? "" : e.getMessage()));
                return true;
            }
        }, tvid, openId);
    }
}
