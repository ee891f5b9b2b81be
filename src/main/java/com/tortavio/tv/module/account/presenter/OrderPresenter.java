package com.tortavio.tv.module.account.presenter;

import android.content.Context;

import com.tortavio.tv.module.account.event.CloseEvent;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The subscription agreement page: once the member accepted the agreement it goes on to the
 * subscribe page and closes (CloseEvent); it also closes when the member has paid (MemberEvent 1).
 */
public class OrderPresenter {

    public interface View {
        void close();
    }

    private final View mView;
    private final Context mContext;

    public OrderPresenter(View view, Context context) {
        mView = view;
        mContext = context;
        EventBus.getDefault().register(this);
    }

    public void accept() {
        SubscribeActivity.startAct(mContext, "order");
        EventBus.getDefault().post(new CloseEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        if (event.type == 1) {
            mView.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(CloseEvent event) {
        mView.close();
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
