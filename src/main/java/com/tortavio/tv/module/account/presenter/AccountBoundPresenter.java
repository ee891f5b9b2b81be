package com.tortavio.tv.module.account.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.config.QrManager;
import com.tortavio.tv.login.LoginEvent;
import com.tortavio.tv.login.LoginManager;
import com.tortavio.tv.module.account.event.AccountBoundEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.model.MemberModel;
import com.tortavio.tv.module.account.widget.AccountBoundDialog;
import com.tortavio.tv.utils.QrcodeCallBack;
import com.tortavio.tv.utils.TVUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binding the account from the account page: the bind QR dialog (with the bound phone, if any)
 * whose code the phone scans, and the bind call /api/payaccount/accountbind. The QR needs this
 * device's tv id, so without a device login it waits for LoginEvent(1). The bind outcome arrives
 * as AccountBoundEvent: bound refreshes the member from the server, refused shows the reason.
 * Call onDestroy when the page goes.
 */
public class AccountBoundPresenter {

    /** The source the bind QR's phone page is opened with. */
    public static final String QR_SOURCE = "account_bound";

    private final Context mContext;
    private AccountBoundDialog.Builder mBuilder;
    private AccountBoundDialog mQrDialog;
    private AccountBoundDialog mErrorDialog;
    private boolean mWaitLogin;

    public AccountBoundPresenter(Context context) {
        mContext = context;
        EventBus.getDefault().register(this);
    }

    public void showBoundQr() {
        Member member = MemberManager.getInstance().getCurrentUser();
        mBuilder = new AccountBoundDialog.Builder(mContext).setContent(member == null ? null : member.phone);
        mQrDialog = mBuilder.createQR();
        mQrDialog.show();
        if (LoginManager.getInstance().isLogin()) {
            loadQr();
        } else {
            mWaitLogin = true;
            LoginManager.getInstance().login();
        }
    }

    private boolean isQrShowing() {
        return mQrDialog != null && mQrDialog.isShowing();
    }

    private void loadQr() {
        final int size = (int) mContext.getResources().getDimension(R.dimen.d_300);
        QrManager.getInstance().getQrphoneUrl(QR_SOURCE, false, new QrcodeCallBack() {
            @Override
            public void onCallBack(Bitmap bitmap) {
                if (mBuilder != null) {
                    mBuilder.updateBitmap(bitmap);
                }
            }

            @Override
            public void onUrlCallBack(String url) {
                TVUtility.getQrBitmap(url, size, size, this);
            }
        });
    }

    /**
     * Binds the member's account to the phone (with its SMS code) or to the WeChat auth code;
     * bindType as the server knows it. Posts AccountBoundEvent with the server's answer.
     */
    public void bound(String authCode, final String phone, String code, String bindType) {
        String tvid = LoginManager.getInstance().isLogin() ? LoginManager.getInstance().getUserInfo().getUserid() : "";
        API.getInstance().getMemberApi().boundAccount(new ObjectCallback<MemberModel>(MemberModel.class) {
            @Override
            public void onResponse(MemberModel response, int id) {
                Member member = response == null ? null : response.getResult();
                String boundPhone = member != null && member.phone != null ? member.phone : phone;
                EventBus.getDefault().post(new AccountBoundEvent(AccountBoundEvent.TYPE_BOUND, boundPhone, null));
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                String message = e == null ? null : e.getMessage();
                EventBus.getDefault().post(new AccountBoundEvent(AccountBoundEvent.TYPE_FAIL, phone, message));
                return true;
            }
        }, authCode, phone, code, tvid, bindType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(LoginEvent event) {
        if (event.type == LoginEvent.TYPE_LOGIN_SUCCESS && mWaitLogin) {
            mWaitLogin = false;
            if (isQrShowing()) {
                loadQr();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(AccountBoundEvent event) {
        dismissQr();
        if (event.type == AccountBoundEvent.TYPE_BOUND) {
            // The member, and whatever it may play, comes back from the server's own answer.
            MemberManager.getInstance().getMemberInfo();
        } else {
            mErrorDialog = new AccountBoundDialog.Builder(mContext).setContent(event.message).createError();
            mErrorDialog.show();
        }
    }

    private void dismissQr() {
        if (mQrDialog != null) {
            mQrDialog.dismiss();
            mQrDialog = null;
        }
        mBuilder = null;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissQr();
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }
}
