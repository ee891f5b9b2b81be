package com.tortavio.tv.module.account.presenter;

import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.event.SignEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The account page: shows the member (or the login entry) and keeps it current. On start a
 * logged-in member is refreshed from the server; member and sign-in changes redraw the header.
 */
public class AccountPresenter {

    public interface View {
        /** member is null when logged out. */
        void showMember(Member member);
    }

    private final View mView;

    public AccountPresenter(View view) {
        mView = view;
        EventBus.getDefault().register(this);
    }

    public void start() {
        showMember();
        if (MemberManager.getInstance().isLogin()) {
            MemberManager.getInstance().getMemberInfo();
        }
    }

    private void showMember() {
        mView.showMember(MemberManager.getInstance().isLogin() ? MemberManager.getInstance().getCurrentUser() : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        showMember();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SignEvent event) {
        showMember();
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
