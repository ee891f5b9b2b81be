/*
 * Shows the agreement web page with a tick that starts set. The tick row and the tick itself both
 * toggle it. Confirming with the tick set hands over to OrderPresenter, and confirming without it
 * only shows a toast. OrderPresenter's View callback close() ends the page.
 */
package com.tortavio.tv.module.account.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.tortavio.tv.R;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.ActivityOrderBinding;
import com.tortavio.tv.module.account.presenter.OrderPresenter;
import com.tortavio.tv.utils.ToastUtil;

/**
 * The VIP subscription agreement (BaseAPI.getSubscribeUrl) with an "I agree" tick; confirming
 * with the tick set goes on to the subscribe page.
 */
public class OrderActivity extends BaseActivity implements OrderPresenter.View {
    private ActivityOrderBinding mBinding;
    private OrderPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_order);
        mPresenter = new OrderPresenter(this, this);
        mBinding.subscribeWbContent.loadUrl(BaseAPI.getSubscribeUrl());
        // Starts ticked, so confirming without touching anything goes straight to accept().
        mBinding.ivSubscribeSelected.setSelected(true);
        // A click on the tip row flips the same tick, so either view can change the agreement.
        mBinding.rvSubscribeTip.setOnClickListener(v -> mBinding.ivSubscribeSelected.setSelected(!mBinding.ivSubscribeSelected.isSelected()));
        mBinding.ivSubscribeSelected.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        mBinding.btSubscribeEnsure.setOnClickListener(v -> {
            if (mBinding.ivSubscribeSelected.isSelected()) {
                mPresenter.accept();
            } else {
                ToastUtil.showToast(R.string.order_agree_first);
            }
        });
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is destroyed.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
