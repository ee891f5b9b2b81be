/*
 * start binds the adapter, shows the member and loads the products. A row click goes into buy,
 * which checks the login and fetches the pay ways for that product and the current member. It
 * hands them to PayHelper with this presenter as IPayResult, so payment failures return through
 * onError as a toast. Member and user-info events redraw the header. onDestroy must be called to
 * unregister, cancel requests still running under TAG and release PayHelper.
 */
package com.tortavio.tv.module.account.presenter;

import android.content.Context;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.api.AccountApi;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.adapter.PayProductAdapter;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.event.UserInfoUpdateEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.model.PayProduct;
import com.tortavio.tv.module.account.model.PayProductModel;
import com.tortavio.tv.module.account.model.PayWayModel;
import com.tortavio.tv.module.account.pay.IPayResult;
import com.tortavio.tv.module.account.pay.channels.PayHelper;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The subscribe page: the member header, the VIP products (/pay/product) and, for the product
 * chosen, its pay ways (/pay/prepayorder) handed to PayHelper, which shows the pay QR of the
 * channel. Buying needs a logged-in member; a logged-out one is sent to the login screen. The
 * page learns of a payment only from the server's member data.
 */
public class SubscribePresenter implements IPayResult {
    /**
     * Both the product request and the pay-way request carry this tag, so onDestroy can cancel
     * whichever is still running.
     */
    private static final String TAG = "subscribe_page";

    public interface View {
        /** member is null when logged out. */
        void showMember(Member member);

        void setAdapter(PayProductAdapter adapter);

        void showError(String message);
    }

    private final View mView;
    private final Context mContext;
    private final PayProductAdapter mAdapter = new PayProductAdapter();
    private final PayHelper mPayHelper = new PayHelper();

    public SubscribePresenter(View view, Context context) {
        mView = view;
        mContext = context;
        // buy returns early on a null item.
        mAdapter.setOnItemClickListener((adapter, v, position) -> buy(mAdapter.getItem(position)));
        EventBus.getDefault().register(this);
    }

    public void start() {
        mView.setAdapter(mAdapter);
        mView.showMember(MemberManager.getInstance().isLogin() ? MemberManager.getInstance().getCurrentUser() : null);
        API.getInstance().getMemberApi().getProduct(new ObjectCallback<PayProductModel>(PayProductModel.class) {
            @Override
            public void onResponse(PayProductModel response, int id) {
                if (response == null || response.result == null || response.result.isEmpty()) {
                    // A null or empty product list is reported with a null message, so the view
                    // supplies its own text.
                    mView.showError(null);
                    return;
                }
                mAdapter.setNewData(response.result);
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mView.showError(e == null ? null : e.getMessage());
                return true;
            }
        }, AccountApi.PRODUCT_NEW, TAG);
    }

    /** Shows the pay ways of product; logged out, opens the login screen instead. */
    public void buy(final PayProduct product) {
        if (product == null) {
            return;
        }
        // A logged-out user goes to the login screen and the chosen product is not kept, so the
        // user must pick it again after logging in.
        if (!MemberManager.getInstance().isLogin()) {
            JumpUtils.jumpActivity(mContext, WechatQrcodeLoginActivity.class, null);
            return;
        }
        API.getInstance().getMemberApi().getNewPayWay(new ObjectCallback<PayWayModel>(PayWayModel.class) {
            @Override
            public void onResponse(PayWayModel response, int id) {
                if (response == null || response.result == null || response.result.isEmpty()) {
                    // Having no pay ways is reported through the same toast path as a network
                    // error, with a fixed message.
                    SubscribePresenter.this.onError("没有支持的支付渠道");
                    return;
                }
                // Passing this presenter as IPayResult routes PayHelper's failures to onError
                // below.
                mPayHelper.pay(mContext, SubscribePresenter.this, response, product);
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                SubscribePresenter.this.onError(e == null ? null : e.getMessage());
                return true;
            }
        }, MemberManager.getInstance().getCurrentUser(), product.id, AccountApi.PRODUCT_NEW, TAG);
    }

    @Override
    public void onError(String message) {
        // A null message becomes the default "支付失败请重试", so every failure shows some text.
        ToastUtil.showToast(message == null ? "支付失败请重试" : message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        // The member carried by the event is shown only while logged in; a null member, or a
        // logged-out state, shows the logged-out header.
        mView.showMember(event.member != null && MemberManager.getInstance().isLogin() ? event.member : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(UserInfoUpdateEvent event) {
        // This event's contents are not read; the member is read again from MemberManager.
        mView.showMember(MemberManager.getInstance().isLogin() ? MemberManager.getInstance().getCurrentUser() : null);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        API.getInstance().getMemberApi().cancelTag(TAG);
        // Releases PayHelper after the requests are cancelled.
        mPayHelper.onDestory();
    }
}
