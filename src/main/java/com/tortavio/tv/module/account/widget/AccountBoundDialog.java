/*
 * Dialog whose Builder inflates one of three layouts: a QR code with an optional phone number, a
 * binding error, or a redeem error. Each is shown in the dialog_bright style over a transparent
 * window background. The Builder keeps the last dialog it created and the QR image view, so
 * updateBitmap can swap the QR image on a dialog that is already showing. setContent and setBitMap
 * take effect only if called before a create method, since their values are read there. dismiss
 * catches any Throwable from the framework and just prints it, so dismissing a dialog whose window
 * is already gone does not crash the caller.
 */
package com.tortavio.tv.module.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.widgets.songlist.FocusTextView;
import com.tendcloud.dot.DotOnclickListener;

public class AccountBoundDialog extends Dialog {
    public AccountBoundDialog(Context context) {
        super(context);
    }

    public AccountBoundDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AccountBoundDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        /**
         * Holds the dialog from the most recent create call; each click handler reads this field
         * when the click happens.
         */
        private Context mContext;
        private Bitmap bitmap;
        private String content;
        private View layout;
        private AccountBoundDialog dialog;
        /**
         * Set only by createQR, so updateBitmap does nothing on a builder that has not built a QR
         * dialog.
         */
        private CBImageView mImg;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Read only inside createQR; after creation, a new image has to go through updateBitmap.
         */
        public Builder setBitMap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setContent(String title) {
            this.content = title;
            return this;
        }

        /**
         * Inflates with a null parent because the dialog window becomes the parent at
         * setContentView. An empty content hides the phone number with GONE, so its space
         * collapses. The QR view's id comes from the com.tortavio.sd R class rather than this
         * module's.
         */
        public AccountBoundDialog createQR() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            layout = inflater.inflate(R.layout.layout_dialog_abound_qrcode, null);
            dialog = new AccountBoundDialog(mContext, R.style.dialog_bright);
            mImg = layout.findViewById(com.tortavio.sd.R.id.iv_qr);
            TextView phoneNumber = layout.findViewById(R.id.phone_num);
            if (!TextUtils.isEmpty(content)) {
                phoneNumber.setVisibility(View.VISIBLE);
                phoneNumber.setText(content);
            } else {
                phoneNumber.setVisibility(View.GONE);
            }

            // A transparent window background means only the inflated layout's own drawing is
            // visible around the content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            mImg.setImageBitmap(bitmap);
            return dialog;
        }

        /**
         * Updates only the image view from the latest createQR call, for example when a new QR
         * bitmap arrives while the dialog is open.
         */
        public void updateBitmap(Bitmap bitmap) {
            if (mImg != null) {
                mImg.setImageBitmap(bitmap);
            }
        }

        /**
         * An empty content hides the message with INVISIBLE, which keeps its space, unlike the QR
         * dialog's GONE. The positive button is pre-selected only on touch-screen devices, and
         * clicking it dismisses the dialog.
         */
        public AccountBoundDialog createError() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            layout = inflater.inflate(R.layout.layout_dialog_abound_error, null);
            dialog = new AccountBoundDialog(mContext, R.style.dialog_bright);
            TextView tv_message = layout.findViewById(R.id.tv_message);
            FocusTextView tv_positive = layout.findViewById(R.id.tv_positive);
            if (!TextUtils.isEmpty(content)) {
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(content);
            } else {
                tv_message.setVisibility(View.INVISIBLE);
            }
            if (TvApplication.getInstance().hasTouchScreen()) {
                layout.findViewById(R.id.tv_positive).setSelected(true);
            }
            // The click handler is wrapped by DotOnclickListener before being set; the dismiss
            // goes through the overridden dismiss, so failures are swallowed.
            tv_positive.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 兑换失败
         */
        public AccountBoundDialog createRedeemError() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            layout = inflater.inflate(R.layout.layout_dialog_redeem_error, null);
            dialog = new AccountBoundDialog(mContext, R.style.dialog_bright);
            TextView tv_message = layout.findViewById(R.id.tv_message);
            FocusTextView tv_positive = layout.findViewById(R.id.tv_positive);
            tv_positive.setSelected(true);
            if (!TextUtils.isEmpty(content)) {
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(content);
            } else {
                tv_message.setVisibility(View.INVISIBLE);
            }
            tv_positive.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
