/*
 * Shows the current member and redeems codes for it. start and every LoginEvent, of any type,
 * redraw the header from MemberManager. A successful redeem asks MemberManager for fresh member
 * info and then tells the view; the view gets the server's message, or null, on failure.
 */
package com.tortavio.tv.module.account.presenter;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.login.LoginEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Redeeming a code (/api/cdkey/exchangecode) for the logged-in member. What the code gives is
 * learnt from the server: after a redeem the member info is fetched again.
 */
public class RedeemCodePresenter {

    public interface View {
        /** member is null when logged out. */
        void showMember(Member member);

        void onRedeemed();

        void onRedeemError(String message);
    }

    private final View mView;

    public RedeemCodePresenter(View view) {
        mView = view;
        EventBus.getDefault().register(this);
    }

    public void start() {
        mView.showMember(MemberManager.getInstance().isLogin() ? MemberManager.getInstance().getCurrentUser() : null);
    }

    public void redeem(String code) {
        API.getInstance().getMemberApi().sendRedeemCode(new ObjectCallback<Object>(Object.class) {
            @Override
            public void onResponse(Object response, int id) {
                // The refresh is requested before the view is told; the redeem reply itself is not
                // read, so any change to the member comes only from that refresh.
                MemberManager.getInstance().getMemberInfo();
                mView.onRedeemed();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mView.onRedeemError(e == null ? null : e.getMessage());
                return true;
            }
        }, code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(LoginEvent event) {
        // Every LoginEvent type redraws the member, not only a success.
        start();
    }

    public void onDestroy() {
        // Must be called, or EventBus keeps this presenter registered.
        EventBus.getDefault().unregister(this);
    }
}
