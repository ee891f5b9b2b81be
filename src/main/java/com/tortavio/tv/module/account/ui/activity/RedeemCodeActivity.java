/*
 * Lets a logged-in member type a fixed-length code on the on-screen keyboard and redeem it through
 * RedeemCodePresenter. The member comes from showMember into the binding, and the redeem button
 * reads it back to choose between login, an invalid-code toast and a redeem call. Redeem results
 * arrive through onRedeemed or onRedeemError.
 */
package com.tortavio.tv.module.account.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.ActivityRedeemCodeBinding;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.presenter.RedeemCodePresenter;
import com.tortavio.tv.module.account.widget.AccountBoundDialog;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.widgets.CBTitleLayout;

/** Redeem a code typed on the on-screen keyboard; needs a logged-in member. */
public class RedeemCodeActivity extends BaseActivity implements RedeemCodePresenter.View {
    /**
     * The code view holds 8 characters; isFull() is the check before redeeming.
     */
    private static final int CODE_LENGTH = 8;

    private ActivityRedeemCodeBinding mBinding;
    private RedeemCodePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_redeem_code);
        ((CBTitleLayout) mBinding.rvTitle).setTitle(getString(R.string.redeem_title));
        mBinding.verificationCodeView.setCodeLength(CODE_LENGTH);
        ViewGroup keyboard = (ViewGroup) mBinding.phoneKeborad;
        // Every child of the keyboard view is cast to TextView; a child of any other type would
        // throw here.
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            final TextView key = (TextView) keyboard.getChildAt(i);
            key.setOnClickListener(v -> {
                String k = key.getText().toString();
                // A key whose text is a single digit appends it; any other key, such as a delete
                // key, removes the last character.
                if (k.length() == 1 && Character.isDigit(k.charAt(0))) {
                    mBinding.verificationCodeView.append(k);
                } else {
                    mBinding.verificationCodeView.deleteLast();
                }
            });
        }
        mPresenter = new RedeemCodePresenter(this);
        mBinding.setPresenter(mPresenter);
        mBinding.btRedeem.setOnClickListener(v -> {
            // The binding's member is set by showMember; null sends the user to login instead of
            // redeeming.
            if (mBinding.getMember() == null) {
                JumpUtils.jumpActivity(this, WechatQrcodeLoginActivity.class, null);
            } else if (!mBinding.verificationCodeView.isFull()) {
                ToastUtil.showToast(R.string.redeem_code_invalid);
            } else {
                mPresenter.redeem(mBinding.verificationCodeView.getCode());
            }
        });
        // start() runs here and again in onResume, so the first display starts the presenter
        // twice, and each return to the page, for example from the login screen, starts it again.
        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void showMember(Member member) {
        mBinding.setMember(member);
        // Logged out, the tip asks for a login instead of explaining the code.
        mBinding.phoneNumTip.setText(member == null ? R.string.redeem_need_login : R.string.redeem_tip);
    }

    @Override
    public void onRedeemed() {
        ToastUtil.showToast(R.string.redeem_done);
        // After a successful redeem the code is cleared so the next one starts empty.
        mBinding.verificationCodeView.clear();
    }

    @Override
    public void onRedeemError(String message) {
        // An empty or null message falls back to the generic failure text in the error dialog.
        new AccountBoundDialog.Builder(this)
                .setContent(TextUtils.isEmpty(message) ? getString(R.string.redeem_failed) : message)
                .createRedeemError()
                .show();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
