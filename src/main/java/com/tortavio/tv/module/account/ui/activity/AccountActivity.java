/*
 * Builds the account page: the header switches between the logged-in member and the login entry,
 * and each entry row either opens its page or sends the user to the login screen.
 * AccountPresenter, created and started in onCreate, is the source of showMember calls, while
 * AccountBoundPresenter is created only when the binding entry is first used. The settings page is
 * opened for a result so that a RESULT_OK return closes this page. onDestroy releases whichever
 * presenters exist.
 */
package com.tortavio.tv.module.account.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.ActivityNewAccountBinding;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.presenter.AccountBoundPresenter;
import com.tortavio.tv.module.account.presenter.AccountPresenter;
import com.tortavio.tv.utils.JumpUtils;

/**
 * "My" page: the member header (or the login entry), and the entries favourites, VIP order
 * history, local recordings and works, account binding and settings. Entries other than the
 * header and the local recordings need a logged-in member and open the login screen otherwise.
 */
public class AccountActivity extends BaseActivity implements AccountPresenter.View {
    /**
     * Request code for the settings page; onActivityResult matches on it to tell that page's
     * result apart from any other.
     */
    private static final int REQUEST_SETTING = 1;

    private ActivityNewAccountBinding mBinding;
    private AccountPresenter mPresenter;
    private AccountBoundPresenter mBoundPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_account);
        mBinding.lvTitle.setTitle(getString(R.string.account_title));
        mPresenter = new AccountPresenter(this);
        mBinding.setPresenter(mPresenter);
        // The logged-out header opens login with no target page; the logged-in header opens the
        // subscribe page with source "my_page", which that page logs for statistics.
        mBinding.accountNotLoginLayout.setOnClickListener(v -> login(null));
        mBinding.accountLoginLayout.setOnClickListener(v -> SubscribeActivity.startAct(this, "my_page"));
        // Logged out, the login screen is handed the favourites target under KEY_TARGET_PAGE
        // instead of an empty bundle.
        mBinding.accountMyFavoriteInclude.setOnClickListener(v -> {
            if (MemberManager.getInstance().isLogin()) {
                JumpUtils.jumpActivity(this, FavoriteActivity.class, null);
            } else {
                login(getString(R.string.jump_favorite_url));
            }
        });
        // This entry opens the VIP purchase history when logged in, and login with no target page
        // otherwise.
        mBinding.accountKsongInclude.setOnClickListener(v -> {
            if (MemberManager.getInstance().isLogin()) {
                JumpUtils.jumpActivity(this, BuyVipHistoryActivity.class, null);
            } else {
                login(null);
            }
        });
        mBinding.accountMyProductInclude.setOnClickListener(v -> {
            if (MemberManager.getInstance().isLogin()) {
                JumpUtils.jumpActivity(this, ProductActivity.class, null);
            } else {
                login(getString(R.string.jump_product_url));
            }
        });
        // The only entry with no login check: it opens the works page with load_data 1 and source
        // "personal".
        mBinding.accountLocalRecordInclude.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("load_data", 1);
            bundle.putString("source", "personal");
            JumpUtils.jumpActivity(this, ProductActivity.class, bundle);
        });
        mBinding.accountBoundInclude.setOnClickListener(v -> {
            if (MemberManager.getInstance().isLogin()) {
                // Created lazily on the first click while logged in and reused on later clicks;
                // onDestroy releases it only if it was ever made.
                if (mBoundPresenter == null) {
                    mBoundPresenter = new AccountBoundPresenter(this);
                }
                mBoundPresenter.showBoundQr();
            } else {
                login(null);
            }
        });
        mBinding.accountSettingInclude.setOnClickListener(v -> {
            if (MemberManager.getInstance().isLogin()) {
                // Opened for a result with REQUEST_SETTING so that onActivityResult can close this
                // page.
                JumpUtils.jumpActivityForResult(this, AccountSettingActivity.class, null, REQUEST_SETTING);
            } else {
                login(null);
            }
        });
        // Started last, after every listener is in place.
        mPresenter.start();
    }

    private void login(String targetPage) {
        Bundle bundle = new Bundle();
        // A null target leaves the bundle empty, so the login screen opens with no page to go on
        // to.
        if (targetPage != null) {
            bundle.putString(WechatQrcodeLoginActivity.KEY_TARGET_PAGE, targetPage);
        }
        JumpUtils.jumpActivity(this, WechatQrcodeLoginActivity.class, bundle);
    }

    @Override
    public void showMember(Member member) {
        // A null member means logged out; exactly one of the two header layouts is visible.
        boolean login = member != null;
        mBinding.accountLoginLayout.setVisibility(login ? android.view.View.VISIBLE : android.view.View.GONE);
        mBinding.accountNotLoginLayout.setVisibility(login ? android.view.View.GONE : android.view.View.VISIBLE);
        // From here member is non-null: the name is shown, and the VIP line reads the expiry
        // (empty when getVipDate() is null) for getIsVip() == 1, or the not-VIP text for any other
        // value.
        if (!login) {
            return;
        }
        ((TextView) mBinding.accountLoginLayout.findViewById(R.id.account_name_tv)).setText(member.nickname);
        ((TextView) mBinding.accountLoginLayout.findViewById(R.id.account_vip_tv)).setText(member.getIsVip() == 1
                ? getString(R.string.account_vip_date, member.getVipDate() == null ? "" : member.getVipDate())
                : getString(R.string.account_not_vip));
        CBImageView avatar = mBinding.accountLoginLayout.findViewById(R.id.account_avatar_iv);
        // A null or empty image URL shows the default header drawable instead of loading one.
        if (TextUtils.isEmpty(member.img)) {
            avatar.setImageResource(R.drawable.default_user_header);
        } else {
            avatar.load(member.img);
        }
    }

    /** After a logout the settings page opened a new account page, so this one goes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled return such as the back key, leaves the page
        // open.
        if (requestCode == REQUEST_SETTING && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released before the superclass tears the activity down.
        mPresenter.onDestroy();
        if (mBoundPresenter != null) {
            mBoundPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
