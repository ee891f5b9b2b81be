/*
 * Daily check-in dialog. create inflates the layout, binds the views and fills them from the Sign
 * model through updateUI, then wraps the layout in a transparent-style dialog and applies
 * BlackWhiteViewManager to it. A day button starts a check-in request for a logged-in user or
 * opens the QR-code login activity otherwise. A successful check-in updates the coin text, raises
 * the sign rate, marks the current user as signed, posts a SignEvent and closes the dialog. The
 * rule button hides this dialog while a rule dialog is shown and shows it again when that dialog
 * is dismissed. The switch stores whether check-in should be shown, in inverted form. Statistics
 * events are sent on show, on clicks, on switch changes and on each check-in result. setSign and
 * setStaticType must be called before create.
 */
package com.tortavio.tv.module.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.image.CBImageView;
import com.tortavio.image.util.DisplayUtil;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.config.BlackWhiteViewManager;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.event.SignEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.manager.SignActivityMamager;
import com.tortavio.tv.module.account.model.Sign;
import com.tortavio.tv.module.account.model.SignIn;
import com.tortavio.tv.module.account.model.SignInModel;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.utils.ViewUtils;
import com.tortavio.tv.widgets.songlist.FocusTextView;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SignActivityDialog extends Dialog {
    public SignActivityDialog(Context context) {
        super(context);
    }

    public SignActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SignActivityDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any Throwable from the framework dismiss is printed and swallowed, which covers a dialog
     * whose window has already gone.
     */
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
        private Context mContext;
        private View layout;
        private SignActivityDialog dialog;

        private TextView signHoldTime;
        private TextView signMusicCount;
        private CBImageView signMusicCountImg;
        private TextView signMark;
        private SignDayButtonList signDayButtonList;
        private FocusTextView signRule;
        private SignSwitchButton signSwitchButton;
        private ImageView ivClose;
        private TextView tvTip;
        /**
         * Shared by every listener set in updateUI, and changed in place when a check-in succeeds.
         */
        private Sign sign;
        private SignProgressBar signProgress;
        /**
         * Picks the statistics "locate" value: 10001 home, 10002 personal, 10004 mi_button, and
         * 10003 other (clicks only); any other value sends no locate.
         */
        private int staticsType;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setSign(Sign sign) {
            this.sign = sign;
            return this;
        }

        public Builder setStaticType(int statictype) {
            this.staticsType = statictype;
            return this;
        }

        /**
         * setLayout, and so updateUI, runs before dialog is assigned. This still works because the
         * listeners read the dialog field only when clicked, and by then create has set it.
         */
        public SignActivityDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            layout = inflater.inflate(R.layout.layout_dialog_sign, null);
            setLayout(layout);
            dialog = new SignActivityDialog(mContext, R.style.transparentStyle);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            // Applied after setContentView, to the whole inflated tree.
            BlackWhiteViewManager.INSTANCE.change(layout);
            return dialog;
        }

        /**
         * Always passes true, so each call sends one checkin_model_show event when sign is set.
         */
        public void setLayout(View layout) {
            signProgress = layout.findViewById(R.id.sign_progress);
            signHoldTime = layout.findViewById(R.id.sign_hold_time);
            signMusicCount = layout.findViewById(R.id.sign_music_count_text);
            signMusicCountImg = layout.findViewById(R.id.sign_coin_count_img);
            signDayButtonList = layout.findViewById(R.id.sign_day_list);
            signMark = layout.findViewById(R.id.sign_coin_mark);
            signRule = layout.findViewById(R.id.sign_rule);
            signSwitchButton = layout.findViewById(R.id.sign_switch);
            tvTip = layout.findViewById(R.id.tv_tip);
            ivClose = layout.findViewById(R.id.iv_close);
            updateUI(true);
        }

        /**
         * Can be called again with false to refresh the views without sending another show event.
         * With a null sign, only the touch-screen changes apply and no listeners are set.
         */
        public void updateUI(boolean upLoadStatics) {

            // On touch screens the tip is hidden, the close icon is shown, and the switch's touch
            // area is widened by 40dp converted to pixels for this display.
            if (TvApplication.getInstance().hasTouchScreen()) {
                tvTip.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
                ViewUtils.INSTANCE.expandClickArea(signSwitchButton, DisplayUtil.dip2px(mContext, 40));
            }
            if (sign != null) {
                // An isSign of -1 hides the coin count, icon and mark. Otherwise a negative coin
                // value is shown as 0; for example, -5 displays "0".
                if (sign.getIsSign() == -1) {
                    signMusicCount.setVisibility(View.GONE);
                    signMusicCountImg.setVisibility(View.GONE);
                    signMark.setVisibility(View.GONE);
                } else {
                    signMusicCount.setText("" + (sign.getCoin() < 0 ? 0 : sign.getCoin()));
                    signMusicCount.setVisibility(View.VISIBLE);
                    signMusicCountImg.setVisibility(View.VISIBLE);
                    signMark.setVisibility(View.VISIBLE);
                }

                // String concatenation turns a null title into the text "null" rather than
                // throwing.
                signHoldTime.setText("" + sign.getTitle());
                signDayButtonList.setData(sign.getSignTypelist(), sign.getSignRate(), sign.getIsSign());
                // The progress is one step ahead of the sign rate except at 7; for example, rate 3
                // shows 4, while rate 7 shows 7.
                if (sign.getSignRate() == 7) {
                    signProgress.setProgress(sign.getSignRate());
                } else {
                    signProgress.setProgress(sign.getSignRate() + 1);
                }
                signDayButtonList.setSignDayButtonListener(new SignDayButtonList.SignDayButtonListener() {
                    @Override
                    public void onselected(boolean isUserLogin, int position) {
                        // Type 10004 also sends checkin_mibutton_click before the shared
                        // checkin_button_click. A click by a logged-out user sends
                        // checkin_button_click with an empty extra map.
                        HashMap<String, String> extra = new HashMap<>();
                        if (isUserLogin) {
                            if (staticsType == 10001) {
                                extra.put("locate", "home");
                            } else if (staticsType == 10002) {
                                extra.put("locate", "personal");
                            } else if (staticsType == 10004) {
                                extra.put("locate", "mi_button");
                                Statistics.onEvent("checkin_mibutton_click", extra);
                            } else if (staticsType == 10003) {
                                extra.put("locate", "other");
                            }
                            // position is passed on as pos and reported later as daycnt pos + 1;
                            // for example, position 0 reports "1".
                            getGetSignIn(sign.getBatchId(), position);
                        } else {
                            JumpUtils.jumpActivity(mContext.getApplicationContext(), WechatQrcodeLoginActivity.class, null);
                        }
                        Statistics.onEvent("checkin_button_click", extra);
                    }
                });
                signRule.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hide, not dismiss, keeps this dialog and its views alive so they can be
                        // shown again once the rule dialog closes.
                        dialog.hide();
                        SignRuleActivityDialog.Builder builder = new SignRuleActivityDialog.Builder(mContext);
                        builder.setImg(sign.getSignRule());
                        // This local dialog shadows the Builder field, which is why onDismiss has
                        // to reach the check-in dialog through Builder.this.dialog.
                        Dialog dialog = builder.create();
                        dialog.show();
                        Statistics.onEvent("checkin_rule_click");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Builder.this.dialog.show();
                            }
                        });
                    }
                }));
                ivClose.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }));
                // The stored flag is the inverse of the switch state. Saving !isChecked on change
                // keeps the two consistent; turning the switch on sends type "off_on".
                signSwitchButton.setChecked(!SignActivityMamager.getInstance().getSignSitch());
                signSwitchButton.setOnCheckedChangeListener(new SignSwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SignSwitchButton buttonView, boolean isChecked) {
                        SignActivityMamager.getInstance().saveSignSitch(!isChecked);
                        HashMap<String, String> extra = new HashMap<>();
                        if (isChecked) {
                            extra.put("type", "off_on");
                        } else {
                            extra.put("type", "on_off");
                        }
                        Statistics.onEvent("checkin_showstatus_change", extra);
                    }
                });
                // Unlike the click handler, the show event has no case for 10003, so that type
                // sends no locate here.
                if (upLoadStatics) {
                    HashMap<String, String> extra = new HashMap<>();
                    if (staticsType == 10001) {
                        extra.put("locate", "home");
                    } else if (staticsType == 10002) {
                        extra.put("locate", "personal");
                    } else if (staticsType == 10004) {
                        extra.put("locate", "mi_button");
                    }
                    Statistics.onEvent("checkin_model_show", extra);
                }
            }
        }


        /**
         * Sends the check-in request for the given batch and reports the outcome as
         * checkin_result. A response whose result is null changes nothing and sends no event. One
         * map per call is shared by both callbacks.
         */
        public void getGetSignIn(int batchId, final int pos) {

            final HashMap<String, String> signClickExtra = new HashMap<>();

            API.getInstance().getSignApi().getGetSignIn(batchId, new ObjectCallback<SignInModel>(SignInModel.class) {
                @Override
                public void onResponse(SignInModel response, int id) {

                    SignIn result = response.getResult();
                    if (result != null) {
                        // The view shows the total coin count from the response, while the toast
                        // reports getCurcoin as the amount gained by this check-in.
                        signMusicCount.setText(String.valueOf(result.getCoin()));
                        signDayButtonList.setFoucusText();
                        // Raising the local sign rate means a later updateUI on this builder shows
                        // the new day as done.
                        sign.setSignRate(sign.getSignRate() + 1);
                        ToastUtil.showToast("签到成功 获得" + result.getCurcoin() + "个音符", Toast.LENGTH_LONG);
                        signClickExtra.put("type", "success");
                        signClickExtra.put("errorinfo", "");
                        signClickExtra.put("daycnt", "" + (pos + 1));
                        com.tortavio.tv.statistics.Statistics.onEvent("checkin_result", signClickExtra);
                        // The dialog closes before the user flag is set and SignEvent(1, total
                        // coin) is posted to subscribers.
                        dialog.dismiss();
                        MemberManager.getInstance().getCurrentUser().isSigned = 1;
                        EventBus.getDefault().post(new SignEvent(1, result.getCoin()));
                    }
                }

                @Override
                public boolean onError(HttpCall call, Exception e, int id) {
                    // On failure the dialog stays open and the event carries the exception
                    // message, or "" when there is none.
                    signClickExtra.put("type", "fail");
                    String errorInfo = "";
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        errorInfo = e.getMessage();
                    }
                    signClickExtra.put("errorinfo", errorInfo);
                    signClickExtra.put("daycnt", "" + (pos + 1));
                    com.tortavio.tv.statistics.Statistics.onEvent("checkin_result", signClickExtra);
                    return false;
                }
            });
        }
    }
}
