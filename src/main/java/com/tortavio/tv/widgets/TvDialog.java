/*
 * Builds the app's TV prompts from collected texts and listeners. Builder setters only store
 * values. Each create method inflates a layout into a new TvDialog through newDialog and fills its
 * text views through setText, where empty text hides a view. The message prompts also wire their
 * two buttons through bindButton. The builder keeps its fields, so it can build several dialogs
 * from the same settings. show1 displays a built dialog and then stretches its window over the
 * screen.
 */
package com.tortavio.tv.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.tortavio.tv.R;
import com.tortavio.tv.config.QrManager;
import com.tortavio.tv.module.account.model.PayProduct;

/** The app's TV prompt dialog; its Builder fills the tv_dialog_* layouts. */
public class TvDialog extends BaseDialog {

    public TvDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Shows the dialog (only while its activity is alive) with its window over the whole screen. */
    public void show1() {
        // The window size is set after show(), and only when the dialog is really showing and has
        // a window.
        show();
        Window window = getWindow();
        if (isShowing() && window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Collects texts, buttons and listeners, then builds one of the app's prompts. */
    public static class Builder {
        /**
         * Used for creating every dialog and for reading its strings and display metrics.
         */
        private final Context context;
        private String message;
        private String subMessage;
        private String thirdMessage;
        /**
         * message1, message2 and tipsText feed only create3(); message, subMessage and
         * thirdMessage feed the other message prompts.
         */
        private String message1;
        private String message2;
        private String tipsText;
        private boolean messageHtml;
        private boolean messageSubHtml;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnShowListener showListener;
        /**
         * Read only by createAdProductDialog(); when it is null, that dialog hides both product
         * texts.
         */
        private PayProduct payProduct;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSubMessage(String subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public Builder setThirdMessage(String thirdMessage) {
            this.thirdMessage = thirdMessage;
            return this;
        }

        /** Renders the main message as HTML. */
        public Builder setMessageHtml(boolean messageHtml) {
            this.messageHtml = messageHtml;
            return this;
        }

        /** Renders the sub message as HTML. */
        public Builder setMessageSubHtml(boolean messageSubHtml) {
            this.messageSubHtml = messageSubHtml;
            return this;
        }

        /** Headline of the create3() prompt. */
        public Builder setMessage1(String message1) {
            this.message1 = message1;
            return this;
        }

        /** Body of the create3() prompt. */
        public Builder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }

        /** Small print of the create3() prompt. */
        public Builder setTipsText(String tipsText) {
            this.tipsText = tipsText;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        /** The product createAdProductDialog() presents. */
        public Builder setPayProduct(PayProduct payProduct) {
            this.payProduct = payProduct;
            return this;
        }

        /** One message and a confirm button. */
        public TvDialog createConfirmDialog() {
            TvDialog dialog = newDialog(R.layout.tv_dialog_message);
            // Title, sub, third and tips are null here, so setText hides those views.
            bindMessages(dialog, null, message, messageHtml, null, false, null, null);
            bindButtons(dialog, true);
            return dialog;
        }

        /** Sign-note exchange: three message lines, cancel and a confirm that keeps the dialog open. */
        public TvDialog createSignDialog() {
            TvDialog dialog = newDialog(R.layout.tv_dialog_message);
            // This is the only prompt whose positive button is bound without dismissing, though it
            // still closes when it has no listener.
            bindMessages(dialog, null, message, messageHtml, subMessage, messageSubHtml, thirdMessage, null);
            bindButtons(dialog, false);
            return dialog;
        }

        /** Notes given at login: one message and a confirm button. */
        public TvDialog createLoginNoteDialog() {
            // Like the confirm prompt, plus the sub message, which may be rendered as HTML.
            TvDialog dialog = newDialog(R.layout.tv_dialog_message);
            bindMessages(dialog, null, message, messageHtml, subMessage, messageSubHtml, null, null);
            bindButtons(dialog, true);
            return dialog;
        }

        /** Asks to confirm leaving the account. */
        public TvDialog createAccountLogoutDialog() {
            TvDialog dialog = newDialog(R.layout.tv_dialog_message);
            // An empty or null message falls back to the default logout text.
            String body = TextUtils.isEmpty(message)
                    ? context.getString(R.string.tv_dialog_logout_message) : message;
            bindMessages(dialog, context.getString(R.string.tv_dialog_logout_title), body, messageHtml,
                    null, false, null, null);
            bindButtons(dialog, true);
            return dialog;
        }

        /** Headline (message1), body (message2), small print (tips) and two buttons. */
        public TvDialog create3() {
            TvDialog dialog = newDialog(R.layout.tv_dialog_message);
            // The body (message2) is never rendered as HTML here, even when setMessageHtml is set.
            bindMessages(dialog, message1, message2, false, null, false, null, tipsText);
            bindButtons(dialog, true);
            return dialog;
        }

        /** Presents the pay product before payment starts; it has no buttons. */
        public TvDialog createAdProductDialog() {
            TvDialog dialog = newDialog(R.layout.tv_dialog_ad_product);
            // No button views are touched here. text() turns the name and the tag into strings
            // with String.valueOf.
            setText(dialog, R.id.tv_dialog_product_name, payProduct == null ? null : text(payProduct.name));
            setText(dialog, R.id.tv_dialog_product_tag, payProduct == null ? null : text(payProduct.tag));
            return dialog;
        }

        /** Shows the configured VIP customer-service QR code. */
        public TvDialog createVipService() {
            TvDialog dialog = newDialog(R.layout.tv_dialog_vip_service);
            ImageView qr = dialog.findViewById(R.id.tv_dialog_qr);
            // 300 dp converted to pixels for this screen, for example 600 px at density 2, and
            // used for both the QR width and height.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                    context.getResources().getDisplayMetrics());
            QrManager.getInstance().setVipServiceQr(size, size, qr, null);
            return dialog;
        }

        private TvDialog newDialog(int layoutRes) {
            // Each call builds a new dialog in the dialog style. Listeners are set only when
            // given, so unset ones leave the dialog's defaults.
            TvDialog dialog = new TvDialog(context, R.style.dialog);
            dialog.setContentView(layoutRes);
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (showListener != null) {
                dialog.setOnShowListener(showListener);
            }
            return dialog;
        }

        private void bindMessages(TvDialog dialog, String title, String body, boolean bodyHtml,
                                  String sub, boolean subHtml, String third, String tips) {
            // Every message view goes through setText, so a null title or message hides its view
            // rather than showing empty text.
            setText(dialog, R.id.tv_dialog_title, title);
            setText(dialog, R.id.tv_dialog_message, bodyHtml ? html(body) : body);
            setText(dialog, R.id.tv_dialog_sub_message, subHtml ? html(sub) : sub);
            setText(dialog, R.id.tv_dialog_third_message, third);
            setText(dialog, R.id.tv_dialog_tips, tips);
        }

        /**
         * A click runs the listener with the TvDialog as the DialogInterface, then closes the
         * dialog; the sign dialog's confirm leaves it open for exchangeSignNote to close.
         */
        private void bindButtons(final TvDialog dialog, final boolean positiveDismisses) {
            // Negative is bound with dismisses always true; the positive button's flag depends on
            // the prompt.
            bindButton(dialog, R.id.tv_dialog_negative, negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE, true);
            bindButton(dialog, R.id.tv_dialog_positive, positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE, positiveDismisses);
        }

        private void bindButton(final TvDialog dialog, int id, String text,
                                final DialogInterface.OnClickListener listener, final int which,
                                final boolean dismisses) {
            TextView button = dialog.findViewById(id);
            // A button with no text is hidden and gets no click handler, so a prompt can show one
            // button or none.
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener gets the dialog itself and BUTTON_NEGATIVE or BUTTON_POSITIVE.
                    listener.onClick(dialog, which);
                }
                // A button without a listener always closes the dialog, even when dismisses is
                // false; for example, a sign dialog with a null positive listener closes on
                // confirm.
                if (dismisses || listener == null) {
                    dialog.dismiss();
                }
            });
        }

        private static void setText(TvDialog dialog, int id, CharSequence text) {
            TextView view = dialog.findViewById(id);
            // Layouts that lack a view id are skipped, so the same binding path serves layouts
            // with different sets of views.
            if (view == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }

        private static CharSequence html(String source) {
            // Null stays null, so setText hides the view instead of showing empty HTML.
            return source == null ? null : HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY);
        }

        private static String text(Object value) {
            // Null stays null, so an absent product field hides its view; any other value uses its
            // string form.
            return value == null ? null : String.valueOf(value);
        }
    }
}
