/*
 * Tracks the loading indicators of one Context. showLoading adds a ProgressBar to a container and
 * records it in assistViews. showLoadingDialog builds one non-cancelable dialog the first time and
 * then reuses it. hideLoadingDialog tears down both the dialog and every recorded indicator, so
 * one call ends all loading state.
 */
package com.tortavio.tv.common.base.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading state for views that are not a BaseActivity (dialogs, dialog fragments): a progress
 * indicator laid over a container (an "assist view") or a loading dialog.
 */
public class LceController {
    private final Context context;
    private final List<View> assistViews = new ArrayList<>();
    private Dialog loadingDialog;

    public LceController(Context context) {
        this.context = context;
    }

    /** Lays a progress indicator over the container, in place of other assist views. */
    public void showLoading(ViewGroup container) {
        // A null container or context makes the call do nothing, and any earlier indicator stays
        // where it is.
        if (container == null || context == null) {
            return;
        }
        // Removing first keeps at most one indicator per controller: showing on container B after
        // container A leaves only B's spinner.
        removeAllAssistanviews();
        ProgressBar progressBar = new ProgressBar(context);
        ViewGroup.LayoutParams params;
        // The params type has to match the container for the spinner to be centred: RelativeLayout
        // uses CENTER_IN_PARENT and FrameLayout uses gravity, while any other ViewGroup gets plain
        // wrap-content params with no centring.
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative.addRule(RelativeLayout.CENTER_IN_PARENT);
            params = relative;
        } else if (container instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.addView(progressBar, params);
        assistViews.add(progressBar);
    }

    public void removeAllAssistanviews() {
        for (View view : assistViews) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // Cleared after detaching, so the list never holds views that are already gone.
        assistViews.clear();
    }

    public void showLoadingDialog() {
        if (context == null) {
            return;
        }
        // Built once and reused, so repeated calls never stack a second dialog.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context);
            loadingDialog.setContentView(new ProgressBar(context));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Ends every loading state: the loading dialog and the indicators laid over containers. */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // A failing dismiss is printed rather than thrown, so the indicators below are still
            // removed.
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        removeAllAssistanviews();
    }
}
