/*
 * Drives the VIP order page through the view's loading, empty, content and error states. start
 * binds the adapter, requests the info line, then loads the orders without forcing the network.
 * Each row click comes back through the adapter listener into onItemClick, which chooses between
 * renewing and cancelling. A successful cancel ends in getData(true), so the reloaded list
 * bypasses the GET cache and cannot show the order as it was before the cancel.
 */
package com.tortavio.tv.module.account.presenter;

import android.content.Context;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.module.account.adapter.BuyVipHistoryAdapter;
import com.tortavio.tv.module.account.contract.BuyVipHistoryContract;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.BuyVipDataModel;
import com.tortavio.tv.module.account.model.VipHistoryModel;
import com.tortavio.tv.module.account.model.VipItemModel;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.singing.widget.CancelAutomaticRenewalAgreementDialog;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.widgets.TvDialog;

import kotlin.Unit;

/**
 * Loads the member's VIP orders and the info line, and handles a row's button: "续费" opens the
 * subscribe page, "退订自动续费" asks for confirmation, cancels the renewal on the server
 * (/pay/cancelautomaticrenewal), shows the renewal-agreement notice and reloads the list and the
 * member. A logged-out user gets the empty page.
 */
public class BuyVipHistoryPresenter implements BuyVipHistoryContract.Presnter {
    /**
     * Only page 1 is ever requested, with this size, so no further pages are loaded here.
     */
    private static final int PAGE_SIZE = 50;
    private static final String VIP_DATA_TAG = "buy_vip_data";

    private final BuyVipHistoryContract.View mView;
    private final Context mContext;
    private final BuyVipHistoryAdapter mAdapter = new BuyVipHistoryAdapter();

    public BuyVipHistoryPresenter(BuyVipHistoryContract.View view) {
        mView = view;
        // The view must itself be a Context, such as the activity; any other view fails with
        // ClassCastException when the presenter is built.
        mContext = (Context) view;
        // The adapter takes a listener that must return Unit, so the Java lambda returns
        // Unit.INSTANCE after handling the click.
        mAdapter.setOnClick(item -> {
            onItemClick(item);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void start() {
        mView.setAdapter(mAdapter);
        API.getInstance().getMemberApi().getVipData(new ObjectCallback<BuyVipDataModel>(BuyVipDataModel.class) {
            @Override
            public void onResponse(BuyVipDataModel response, int id) {
                // A null reply or a missing result leaves the info line as it was, and an error
                // does the same.
                if (response != null && response.result != null) {
                    mView.setVipDataInfo(response.result.info);
                }
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                return true;
            }
        }, VIP_DATA_TAG);
        getData(false);
    }

    @Override
    public void getData(boolean force) {
        // The login check comes before showLoading, so a logged-out user never sees the spinner.
        if (!MemberManager.getInstance().isLogin()) {
            mView.showEmpty();
            return;
        }
        mView.showLoading();
        // The client reads its GET cache while the call is built, so force only needs to hold
        // for this call.
        HttpUtils.getInstance().setForceNetwork(force);
        API.getInstance().getMemberApi().getBuyVipHistory(new ObjectCallback<VipHistoryModel>(VipHistoryModel.class) {
            @Override
            public void onResponse(VipHistoryModel response, int id) {
                // A null reply, a missing result and an empty list all show the empty page rather
                // than an empty list.
                if (response == null || response.result == null || response.result.isEmpty()) {
                    mView.showEmpty();
                    return;
                }
                // setNewData replaces the rows, so a reload after a cancel does not append to the
                // old list.
                mAdapter.setNewData(response.result);
                mView.showContent();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mView.showError();
                return true;
            }
        }, 1, PAGE_SIZE);
        // The flag is reset after every call, including one with force false, so it never carries
        // over to the next request.
        HttpUtils.getInstance().setForceNetwork(false);
    }

    @Override
    public void toOpenVip() {
        SubscribeActivity.startAct(mContext, "orderinfo");
    }

    private void onItemClick(final VipItemModel item) {
        // Only a row that is valid and has a nonzero pay_renew_id asks to cancel. For example, id
        // 12 with valid true opens the dialog, while id 12 with valid false, or id 0, opens the
        // subscribe page.
        if (item.pay_renew_id == 0 || !item.valid) {
            toOpenVip();
            return;
        }
        new TvDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.buy_vip_cancel_renew_confirm))
                .setPositiveButton(mContext.getString(R.string.buy_vip_cancel_renew_ok), (dialog, which) -> {
                    // The dialog is dismissed before the cancel request starts; the keep button
                    // only dismisses it.
                    dialog.dismiss();
                    cancelAutoRenew(item);
                })
                .setNegativeButton(mContext.getString(R.string.buy_vip_cancel_renew_keep), (dialog, which) -> dialog.dismiss())
                .createConfirmDialog()
                .show1();
    }

    void cancelAutoRenew(VipItemModel item) {
        API.getInstance().getMemberApi().cancelAutoBuyVip(new ObjectCallback<Object>(Object.class) {
            @Override
            public void onResponse(Object response, int id) {
                // The member is refreshed at once, but the order list reloads only through the
                // agreement dialog's OK listener, and that reload forces the network.
                ToastUtil.showToast(R.string.buy_vip_cancel_renew_done);
                CancelAutomaticRenewalAgreementDialog.Builder builder = new CancelAutomaticRenewalAgreementDialog.Builder(mContext);
                builder.setOnOkListener(() -> getData(true));
                builder.create().show();
                MemberManager.getInstance().getMemberInfo();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                ToastUtil.showToast(R.string.buy_vip_cancel_renew_fail);
                return true;
            }
        }, String.valueOf(item.pay_renew_id));
    }
}
