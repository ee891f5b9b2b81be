package com.tortavio.tv.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.tortavio.tv.common.base.AssistViews;

/** Base of the app's full-screen dialog fragments: loading views and a loading dialog. */
public class BaseFragmentDialog extends DialogFragment {

    private final AssistViews mAssistViews = new AssistViews();
    private Dialog mLoadingDialog;

    /** Where the dialog was opened from: the "source_from" argument, 0 when absent. */
    public int getSourceFrom() {
        Bundle args = getArguments();
        return args != null ? args.getInt("source_from", 0) : 0;
    }

    /** Lays a progress indicator over the container, in place of other assist views. */
    public void showLoading(ViewGroup container) {
        if (getContext() == null) {
            mAssistViews.removeAll();
            return;
        }
        mAssistViews.show(container, new ProgressBar(getContext()));
    }

    public void removeAllAssistanviews() {
        mAssistViews.removeAll();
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
