package com.tortavio.tv.module.account.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tortavio.tv.config.QrManager;
import com.tortavio.tv.login.LoginEvent;
import com.tortavio.tv.login.LoginManager;
import com.tortavio.tv.module.account.event.FinishEvent;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.songlist.service.WrapDataHelper;
import com.tortavio.tv.utils.QrcodeCallBack;
import com.tortavio.tv.utils.TVUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WeChat QR login. The QR opens this device's login page on the phone (QrManager, source
 * "login"); it needs the device's tv id, so without a device login it waits for LoginEvent(1).
 * When the phone has logged in, the server pushes the member over the websocket (type 101): it
 * becomes the current member, its member info is fetched from the server, and FinishEvent closes
 * the login screens.
 */
public class WechatQrcodePresenter {
    public static final String QR_SOURCE = "login";

    public interface View {
        void showQr(Bitmap bitmap);

        /** A member logged in. */
        void onLoginFinish();
    }

    private final View mView;
    private final int mQrSize;
    private boolean mWaitLogin;

    public WechatQrcodePresenter(View view, int qrSize) {
        mView = view;
        mQrSize = qrSize;
        EventBus.getDefault().register(this);
    }

    public void start() {
        if (LoginManager.getInstance().isLogin()) {
            loadQr();
        } else {
            mWaitLogin = true;
            LoginManager.getInstance().login();
        }
    }

    private void loadQr() {
        QrManager.getInstance().getQrphoneUrl(QR_SOURCE, true, new QrcodeCallBack() {
            @Override
            public void onCallBack(Bitmap bitmap) {
                mView.showQr(bitmap);
            }

            @Override
            public void onUrlCallBack(String url) {
                TVUtility.getQrBitmap(url, mQrSize, mQrSize, this);
            }
        });
    }

    /**
     * A websocket message (WrapDataHelper type and data). A login push (101) with a token logs
     * its member in, unless that member is already the current one.
     */
    public void onSyncAction(int type, Object data) {
        if (type != WrapDataHelper.TYPE_LOGIN_INFO || !(data instanceof Member)) {
            return;
        }
        Member member = (Member) data;
        Member current = MemberManager.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(member.getToken())
                || (MemberManager.getInstance().isLogin() && current.getAccountId() == member.getAccountId())) {
            return;
        }
        login(member, MemberManager.LOGIN_WAY_WECHAT);
    }

    /**
     * Makes member the current member, tells the pages (MemberEvent 5), asks the server for its
     * member info (VIP state comes only from there) and closes the login screens.
     */
    public static void login(Member member, int loginWay) {
        member.setLoginWay(loginWay);
        MemberManager.getInstance().setCurrentUser(member);
        EventBus.getDefault().post(new MemberEvent(5, MemberManager.getInstance().getCurrentUser()));
        MemberManager.getInstance().getMemberInfo();
        EventBus.getDefault().post(new FinishEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(LoginEvent event) {
        if (event.type == LoginEvent.TYPE_LOGIN_SUCCESS && mWaitLogin) {
            mWaitLogin = false;
            loadQr();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(FinishEvent event) {
        mView.onLoginFinish();
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
