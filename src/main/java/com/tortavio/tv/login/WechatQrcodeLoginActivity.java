/*
 * Runs two logins side by side: a QR code that WechatQrcodePresenter draws and completes from
 * SyncActionEvents arriving on EventBus, and a two-step phone login driven by LoginPresenter. The
 * on-screen keyboard's keys feed either the phone buffer or the verification code view, depending
 * on mCodeStep. showStep switches the visible controls, and onCodeSent moves to the code step.
 * onLoginFinish opens the target page if one was given and closes with RESULT_OK. The EventBus
 * registration made in onCreate is undone in onDestroy, which also releases both presenters.
 */
package com.tortavio.tv.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.ActivityLoginBinding;
import com.tortavio.tv.module.account.presenter.LoginPresenter;
import com.tortavio.tv.module.account.presenter.WechatQrcodePresenter;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login by scanning a WeChat QR code, or by phone number and SMS code typed on the on-screen
 * keyboard. The String extra "key_target_page" is the deep link to open once logged in (for
 * example R.string.jump_favorite_url). The screen closes with RESULT_OK when a member logged in.
 */
public class WechatQrcodeLoginActivity extends BaseActivity implements WechatQrcodePresenter.View, LoginPresenter.View {
    public static final String KEY_TARGET_PAGE = "key_target_page";
    /**
     * A code is requested only for exactly 11 digits, and typing stops at 11.
     */
    private static final int PHONE_LENGTH = 11;

    private ActivityLoginBinding mBinding;
    private WechatQrcodePresenter mQrPresenter;
    private LoginPresenter mLoginPresenter;
    private ImageView mQrView;
    /**
     * Digits typed so far; showStep never clears it, so going back to the phone step keeps the
     * number and login uses the same one.
     */
    private final StringBuilder mPhone = new StringBuilder();
    /** false while the phone number is typed, true while the SMS code is. */
    private boolean mCodeStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // The QR image view is looked up inside rvTitle rather than taken from a binding field.
        mQrView = mBinding.rvTitle.findViewById(R.id.login_qr_iv);
        mLoginPresenter = new LoginPresenter(this);
        mBinding.setPresenter(mLoginPresenter);
        // Every direct child of phoneKeborad is cast to TextView, and its text is the key passed
        // to onKey.
        ViewGroup keyboard = (ViewGroup) mBinding.phoneKeborad;
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            final TextView key = (TextView) keyboard.getChildAt(i);
            // key is final per iteration, so each listener reads its own key's label.
            key.setOnClickListener(v -> onKey(key.getText().toString()));
        }
        mBinding.btCode.setOnClickListener(v -> {
            // Example: with 10 digits typed, the toast shows and no code is requested.
            if (mPhone.length() != PHONE_LENGTH) {
                ToastUtil.showToast(R.string.login_phone_invalid);
                return;
            }
            mLoginPresenter.sendCode(mPhone.toString());
        });
        mBinding.btLogin.setOnClickListener(v -> {
            // Login is sent only once the code view reports all its cells filled.
            if (!mBinding.verificationCodeView.isFull()) {
                ToastUtil.showToast(R.string.login_code_invalid);
                return;
            }
            mLoginPresenter.login(mPhone.toString(), mBinding.verificationCodeView.getCode());
        });
        mBinding.btStepOrClose.setOnClickListener(v -> {
            if (mCodeStep) {
                showStep(false);
            } else {
                finish();
            }
        });
        // Starts in the phone step, with the code controls hidden and the keyboard typing the
        // number.
        showStep(false);
        // Needed for onEventAction to receive SyncActionEvents; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        // The presenter is given the d_300 dimension converted to pixels.
        mQrPresenter = new WechatQrcodePresenter(this, getResources().getDimensionPixelSize(R.dimen.d_300));
        mQrPresenter.start();
    }

    private void onKey(String key) {
        // Any key whose text is not a single digit acts as delete.
        boolean digit = key.length() == 1 && Character.isDigit(key.charAt(0));
        if (mCodeStep) {
            if (digit) {
                mBinding.verificationCodeView.append(key);
            } else {
                mBinding.verificationCodeView.deleteLast();
            }
            return;
        }
        // Example: a 12th digit is ignored, and delete on an empty number does nothing.
        if (digit && mPhone.length() < PHONE_LENGTH) {
            mPhone.append(key);
        } else if (!digit && mPhone.length() > 0) {
            mPhone.setLength(mPhone.length() - 1);
        }
        mBinding.phoneInput.setText(mPhone);
    }

    private void showStep(boolean codeStep) {
        mCodeStep = codeStep;
        mBinding.lvPhoneInput.setVisibility(codeStep ? View.GONE : View.VISIBLE);
        mBinding.btCode.setVisibility(codeStep ? View.GONE : View.VISIBLE);
        mBinding.keyboardTextLayout.setVisibility(codeStep ? View.VISIBLE : View.GONE);
        mBinding.btLogin.setVisibility(codeStep ? View.VISIBLE : View.GONE);
        // In the code step the tip shows the typed number through login_code_sent.
        mBinding.phoneNumTip.setText(codeStep ? getString(R.string.login_code_sent, mPhone) : getString(R.string.login_phone_tip));
        mBinding.btStepOrClose.setText(codeStep ? R.string.login_step_back : R.string.login_close);
        // The code view is cleared on every switch, so after going back the code must be typed
        // again.
        mBinding.verificationCodeView.clear();
    }

    @Override
    public void showQr(Bitmap bitmap) {
        mQrView.setImageBitmap(bitmap);
    }

    @Override
    public void onCodeSent() {
        showStep(true);
    }

    @Override
    public void onLoginError(String message) {
        // An empty server message falls back to the generic failure text.
        ToastUtil.showToast(TextUtils.isEmpty(message) ? getString(R.string.login_failed) : message);
    }

    @Override
    public void onLoginFinish() {
        // A finish callback that arrives after finish() has begun is ignored, so the target page
        // is not opened twice.
        if (isFinishing()) {
            return;
        }
        String target = getIntent().getStringExtra(KEY_TARGET_PAGE);
        if (!TextUtils.isEmpty(target)) {
            JumpUtils.jumpActivity(this, target);
        }
        setResult(RESULT_OK);
        finish();
    }

    /** The phone side of the QR login comes back over the websocket. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SyncActionEvent event) {
        // The QR presenter decides from the event's type and object whether the scan completed.
        mQrPresenter.onSyncAction(event.type, event.object);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so that no event reaches a presenter after it is destroyed.
        EventBus.getDefault().unregister(this);
        mQrPresenter.onDestroy();
        mLoginPresenter.onDestroy();
        super.onDestroy();
    }
}
