/*
 * Shows the membership page and records which feature opened it. showMember fills the header and
 * turns the single header button into either login or purchase history. SubscribePresenter
 * supplies the product adapter and errors. The page registers with EventBus in onCreate and
 * unregisters in onDestroy, and it closes when a MemberEvent of type 1 arrives on the main thread.
 */
package com.tortavio.tv.module.account.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.ActivityOpenVipBinding;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.adapter.PayProductAdapter;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.presenter.SubscribePresenter;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page for becoming (or staying) a VIP member, opened with the String extra "source" that
 * says which feature sent the user here (for statistics): the member header, the VIP products,
 * and the pay QR of a product. It closes once the server reports the payment (MemberEvent 1).
 */
public class SubscribeActivity extends BaseActivity implements SubscribePresenter.View {
    /**
     * Intent extra holding the source name; onCreate reads it back for the statistics event.
     */
    public static final String KEY_SOURCE = "source";

    private ActivityOpenVipBinding mBinding;
    private SubscribePresenter mPresenter;

    /** Opens the page; source names the feature that asked for membership (may be empty). */
    public static void startAct(Context context, String source) {
        startAct(context, source, false);
    }

    /** singleTop: reuse the page when it is already on top (the gates of the singing screen). */
    public static void startAct(Context context, String source, boolean singleTop) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra(KEY_SOURCE, source);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (singleTop) {
            // With SINGLE_TOP, an instance already on top receives the intent instead of a second
            // page being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_open_vip);
        // The products scroll horizontally.
        mBinding.rvMain.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.closeIv.setOnClickListener(v -> finish());
        String source = getIntent().getStringExtra(KEY_SOURCE);
        // A missing or empty source is logged as "", so the event always carries a value.
        Statistics.onEvent("membership_page_show", TextUtils.isEmpty(source) ? "" : source);
        // Registration comes before the presenter starts, so a payment event is caught from the
        // start; onEventAction is the @Subscribe method that EventBus requires to register.
        EventBus.getDefault().register(this);
        mPresenter = new SubscribePresenter(this, this);
        mPresenter.start();
    }

    @Override
    public void showMember(Member member) {
        // Logged out: placeholder name and avatar, and the button opens login.
        if (member == null) {
            mBinding.userTv.setText(R.string.subscribe_not_login);
            mBinding.avatarIv.setImageResource(R.drawable.default_user_header);
            mBinding.accountSignBtn.setText(R.string.subscribe_login);
            mBinding.accountSignBtn.setOnClickListener(v -> JumpUtils.jumpActivity(this, WechatQrcodeLoginActivity.class, null));
            return;
        }
        // A null or empty nickname becomes "" in both the VIP and the not-VIP texts.
        String name = TextUtils.isEmpty(member.nickname) ? "" : member.nickname;
        mBinding.userTv.setText(member.getIsVip() == 1
                ? getString(R.string.subscribe_vip_until, name, member.getVipDate() == null ? "" : member.getVipDate())
                : getString(R.string.subscribe_not_vip, name));
        if (TextUtils.isEmpty(member.img)) {
            mBinding.avatarIv.setImageResource(R.drawable.default_user_header);
        } else {
            mBinding.avatarIv.load(member.img);
        }
        // Logged in, the same button is rebound to open the purchase history, replacing the login
        // listener.
        mBinding.accountSignBtn.setText(R.string.subscribe_history);
        mBinding.accountSignBtn.setOnClickListener(v -> JumpUtils.jumpActivity(this, BuyVipHistoryActivity.class, null));
    }

    @Override
    public void setAdapter(PayProductAdapter adapter) {
        // The presenter hands over the product adapter through this View method.
        mBinding.rvMain.setAdapter(adapter);
    }

    @Override
    public void showError(String message) {
        // An empty or null message falls back to the generic load-failed text.
        ToastUtil.showToast(TextUtils.isEmpty(message) ? getString(R.string.subscribe_load_failed) : message);
    }

    /** Type 1: the server reported the payment. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        // Other event types are ignored and the page stays open.
        if (event.type == 1) {
            ToastUtil.showToast(R.string.subscribe_pay_success);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the presenter is released, so no event reaches a torn-down page.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
