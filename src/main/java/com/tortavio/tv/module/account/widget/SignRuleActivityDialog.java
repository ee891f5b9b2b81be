/*
 * Builds a dialog with a transparent theme whose only content is one image view loaded from a URL
 * and sized from two dimension resources. The Builder collects the URL; create puts the dialog
 * together but does not show it.
 */
package com.tortavio.tv.module.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;

/**
 * Shows the activity's rule picture (the sign's signRule url); back closes it.
 */
public class SignRuleActivityDialog extends Dialog {

    public SignRuleActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Call setImg before create; the URL is read only inside create.
     */
    public static class Builder {
        private final Context mContext;
        private String img;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setImg(String img) {
            this.img = img;
            return this;
        }

        public SignRuleActivityDialog create() {
            SignRuleActivityDialog dialog = new SignRuleActivityDialog(mContext, R.style.transparentStyle);
            CBImageView image = new CBImageView(mContext);
            // Focusable so the dialog's content has a view able to hold focus.
            image.setFocusable(true);
            // With no URL, the image view is still shown, just without a loaded picture.
            if (img != null) {
                image.load(img);
            }
            // Fixed size taken from the d_1080 by d_660 dimensions, not from the picture's size.
            dialog.setContentView(image, new ViewGroup.LayoutParams(
                    (int) mContext.getResources().getDimension(R.dimen.d_1080),
                    (int) mContext.getResources().getDimension(R.dimen.d_660)));
            return dialog;
        }
    }
}
