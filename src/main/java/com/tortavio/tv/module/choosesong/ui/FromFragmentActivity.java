package com.tortavio.tv.module.choosesong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.main.fragment.ConcertFragment;
import com.tortavio.tv.module.main.fragment.DanceFragment;
import com.tortavio.tv.module.main.fragment.StarChorusFragment;
import com.tortavio.tv.module.main.fragment.TeachSingFragment;

/**
 * Shows one home tab's page on its own, opened from a deep link, a voice/phone order or the VIP
 * zone. The String extra "type" picks the page: "1" star chorus, "2" teach-sing (the extra "id"
 * preselects its category), "3" square dance, "4" medley songs (the rank lists asked for as
 * medleys), "5" rank lists (both {@link RankingRecommendFragment}), "6" concerts. Unknown types
 * show a short notice. The page gets the activity's extras plus key_is_activity = true.
 */
public class FromFragmentActivity extends BaseActivity {
    public static final String KEY_TYPE = "type";
    private static final String TAG = "FromFragmentActivity";
    private static final String FRAGMENT_TAG = "from_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_fragment);
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null) {
            // Restored with the fragment already in place.
            return;
        }
        String type = getIntent().getStringExtra(KEY_TYPE);
        Fragment fragment = createFragment(type);
        TvLog.d(TAG, "type " + type + " -> " + (fragment == null ? "none" : fragment.getClass().getSimpleName()));
        if (fragment == null) {
            showEmpty();
            return;
        }
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        args.putBoolean("key_is_activity", true);
        // Type 4 shows the rank lists as medleys.
        if ("4".equals(type.trim())) {
            args.putBoolean(RankingRecommendFragment.KEY_MEDLEY, true);
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragment, FRAGMENT_TAG)
                .commit();
    }

    private static Fragment createFragment(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type.trim()) {
            case "1":
                return new StarChorusFragment();
            case "2":
                return new TeachSingFragment();
            case "3":
                return new DanceFragment();
            case "4":
                return new RankingRecommendFragment();
            case "5":
                return new RankingRecommendFragment();
            case "6":
                return new ConcertFragment();
            default:
                return null;
        }
    }

    private void showEmpty() {
        TextView textView = new TextView(this);
        textView.setText(R.string.page_from_fragment_empty);
        textView.setTextColor(getResources().getColor(R.color.text_primary));
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f_32));
        FrameLayout container = findViewById(R.id.fl_fragment_container);
        container.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
