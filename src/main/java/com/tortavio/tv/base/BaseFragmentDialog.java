package com.tortavio.tv.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/** Base of the app's full-screen dialog fragments: loading views and a loading dialog. */
public class BaseFragmentDialog extends DialogFragment {

    private final List<View> mAssistViews = new ArrayList<>();
    private Dialog mLoadingDialog;

    /** Where the dialog was opened from: the "source_from" argument, 0 when absent. */
    public int getSourceFrom() {
        Bundle args = getArguments();
        return args != null ? args.getInt("source_from", 0) : 0;
    }

    /** Lays a progress indicator over the container, in place of other assist views. */
    public void showLoading(ViewGroup container) {
        removeAllAssistanviews();
        if (container == null || getContext() == null) {
            return;
        }
        View view = new ProgressBar(getContext());
        ViewGroup.LayoutParams params;
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative.addRule(RelativeLayout.CENTER_IN_PARENT);
            params = relative;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        container.addView(view, params);
        mAssistViews.add(view);
    }

    public void removeAllAssistanviews() {
        for (View view : mAssistViews) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        mAssistViews.clear();
    }

    /** Shows a small blocking progress dialog over this one. */
    public void showDialogLoading() {
        if (getContext() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getContext());
            mLoadingDialog.setContentView(new ProgressBar(getContext()));
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideDialogLoading() {
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        removeAllAssistanviews();
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
