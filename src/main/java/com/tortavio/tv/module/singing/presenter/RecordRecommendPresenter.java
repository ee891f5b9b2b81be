package com.tortavio.tv.module.singing.presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.tv.R;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.module.singing.contract.RecordRecommendContract;
import com.tortavio.tv.module.singing.ui.fragment.BackRecommendFragmentDialog;
import com.tortavio.tv.module.singing.ui.fragment.EndRecommendFragmentDialog;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.utils.AQUtility;

/**
 * The recommendations over the singing screen. Near the end of the last queued song the end
 * recommendation offers more songs (once per song); the back key first offers songs to sing
 * next, with quitting as one of the choices. The control help tip tells how to open the menu.
 */
public class RecordRecommendPresenter {

    /** The end recommendation shows when this much of the song is left. */
    static final long END_RECOMMEND_LEFT_MS = 20000;
    /** Songs shorter than this get no end recommendation. */
    static final long END_RECOMMEND_MIN_DURATION_MS = 60000;
    private static final long HELP_TIP_SHOW_MS = 5000;
    private static final String TAG_END = "EndRecommendFragmentDialog";
    private static final String TAG_BACK = "BackRecommendFragmentDialog";

    private final RecordRecommendContract.View mView;
    private EndRecommendFragmentDialog mEndDialog;
    private BackRecommendFragmentDialog mBackDialog;
    private EndRecommendFragmentDialog.OnShowStateChangeListener mOnShowStateChangeListener;
    private boolean hasShowEndRecommendDialog;
    private TextView mHelpTip;
    private final Runnable hideHelpTipRunnable = this::hideControlHelpTip;

    public RecordRecommendPresenter(RecordRecommendContract.View view) {
        mView = view;
    }

    public void setOnShowStateChangeListener(EndRecommendFragmentDialog.OnShowStateChangeListener listener) {
        mOnShowStateChangeListener = listener;
    }

    public EndRecommendFragmentDialog getEndRecommondFragmentDialog() {
        return mEndDialog;
    }

    public BackRecommendFragmentDialog getBackRecommondFragmentDialog() {
        return mBackDialog;
    }

    /** Set when the end recommendation must not show for the current song any more. */
    public void setHasShowEndRecommendDialog(boolean hasShow) {
        hasShowEndRecommendDialog = hasShow;
    }

    /** A new song (or the screen closes): the end recommendation may show again. */
    public void reset() {
        hasShowEndRecommendDialog = false;
        hideControlHelpTip();
        if (isShowing(mEndDialog)) {
            mEndDialog.setRunnable(null);
            mEndDialog.dismiss();
        }
        mEndDialog = null;
    }

    /**
     * Called with the song's progress; shows the end recommendation when it is time and returns
     * true when it did.
     */
    public boolean onEndRecommend(long currentMs, long durationMs) {
        if (!shouldShowEndRecommend(currentMs, durationMs, SongSelectedDataManager.getInsatance().getAllCount(),
                hasShowEndRecommendDialog || isShowing(mBackDialog))) {
            return false;
        }
        AppCompatActivity activity = activity();
        if (activity == null) {
            return false;
        }
        hasShowEndRecommendDialog = true;
        hideControlHelpTip();
        mEndDialog = new EndRecommendFragmentDialog();
        mEndDialog.setRecording(mView.isRecording());
        mEndDialog.setOnShowStateChangeListener(mOnShowStateChangeListener);
        mEndDialog.showDialog(activity, TAG_END);
        return true;
    }

    /**
     * Whether the end recommendation is due: the last queued song (nothing queued after it), long
     * enough, with at most END_RECOMMEND_LEFT_MS left, and not shown for it yet.
     */
    static boolean shouldShowEndRecommend(long currentMs, long durationMs, int queueCount, boolean shownOrBlocked) {
        if (shownOrBlocked || queueCount > 1 || durationMs < END_RECOMMEND_MIN_DURATION_MS) {
            return false;
        }
        return durationMs - currentMs <= END_RECOMMEND_LEFT_MS;
    }

    /**
     * The song ended (or is being left): the end action runs when the end recommendation closes,
     * at once when it is not showing. A fast change closes the recommendation at once.
     */
    public void onEndRecord(Runnable runnable, boolean isFast) {
        if (isShowing(mEndDialog)) {
            mEndDialog.setRunnable(runnable);
            if (isFast) {
                mEndDialog.dismiss();
            }
            return;
        }
        runnable.run();
    }

    /** The back key: true when a recommendation took it, false when the screen may close. */
    public boolean onBackPressed() {
        if (isShowing(mEndDialog)) {
            mEndDialog.dismiss();
            return true;
        }
        if (isShowing(mBackDialog)) {
            return true;
        }
        AppCompatActivity activity = activity();
        if (activity == null || !mView.isCanControl() || mView.isFreeSong()) {
            return false;
        }
        hideControlHelpTip();
        mView.setPlayState(false);
        mBackDialog = new BackRecommendFragmentDialog();
        mBackDialog.setRecording(mView.isRecording());
        mBackDialog.setRecordRecommendPresenter(this);
        // Closing the prompt in any other way than quitting or picking a song sings on.
        mBackDialog.setRunnable(() -> mView.setPlayState(true));
        mBackDialog.showDialog(activity, TAG_BACK);
        return true;
    }

    public void onKeyUp(int keyCode) {
        hideControlHelpTip();
    }

    /** Shows for a few seconds how to open the singing menu. */
    public void onControlHelpTipShow() {
        View content = mView.getWindowContent();
        if (!(content instanceof FrameLayout)) {
            return;
        }
        hideControlHelpTip();
        Context context = content.getContext();
        mHelpTip = new TextView(context);
        mHelpTip.setText(TvApplication.getInstance().hasTouchScreen()
                ? R.string.record_control_help_tip_touch : R.string.record_control_help_tip);
        mHelpTip.setTextColor(0xffffffff);
        mHelpTip.setBackgroundResource(R.drawable.bg_record_help_tip);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.d_20);
        mHelpTip.setPadding(padding, padding / 2, padding, padding / 2);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.d_100);
        ((FrameLayout) content).addView(mHelpTip, params);
        AQUtility.postDelayed(hideHelpTipRunnable, HELP_TIP_SHOW_MS);
    }

    public void hideControlHelpTip() {
        AQUtility.removePost(hideHelpTipRunnable);
        if (mHelpTip != null && mHelpTip.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHelpTip.getParent()).removeView(mHelpTip);
        }
        mHelpTip = null;
    }

    private AppCompatActivity activity() {
        Context context = mView.getContext();
        if (context instanceof AppCompatActivity && !((AppCompatActivity) context).isFinishing()) {
            return (AppCompatActivity) context;
        }
        return null;
    }

    private static boolean isShowing(androidx.fragment.app.DialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }
}
