package com.tortavio.tv.module.account.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.ActivitySingHistoryBinding;
import com.tortavio.tv.module.account.ui.fragment.SingHistoryFragment;

/**
 * The songs sung on this device: two tabs on the left, the most recent (shown first) and the most
 * often sung, each a {@link SingHistoryFragment}. Opened from the "history_page" order (extra
 * "source").
 */
public class SingHistoryActivity extends BaseActivity {
    private ActivitySingHistoryBinding mBinding;
    private View mRecentTab;
    private View mMostTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sing_history);
        mBinding.lvTitle.setTitle(getString(R.string.sing_history_title));
        mRecentTab = findViewById(R.id.sing_history_tab_recent);
        mMostTab = findViewById(R.id.sing_history_tab_most);
        mRecentTab.setOnClickListener(v -> showTab(false));
        mMostTab.setOnClickListener(v -> showTab(true));
        showTab(false);
    }

    private void showTab(boolean mostSung) {
        if ((mostSung ? mMostTab : mRecentTab).isSelected()) {
            return;
        }
        mRecentTab.setSelected(!mostSung);
        mMostTab.setSelected(mostSung);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, SingHistoryFragment.newInstance(mostSung))
                .commitAllowingStateLoss();
    }
}
