/*
 * Runs a check-in (sign) campaign for the logged-in member and lets the member exchange sign
 * notes. Campaign data is fetched from the sign API and cached in the singleton's mSign, and its
 * coin count is copied into the current member. The check-in dialog is shown at most once per day,
 * depending on a persisted switch and last-show time. Sign notes are exchanged through a confirm
 * dialog. The singleton's fields and the "sp_sign" preferences are the shared state. Because the
 * instance registers with EventBus when created, member and sign events trigger a refetch that
 * also refreshes an open check-in dialog.
 */
package com.tortavio.tv.module.account.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tortavio.http.okhttp.callback.CallbackException;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.ChannelConfig;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.account.event.CancelPayEvent;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.event.SignEvent;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.model.Sign;
import com.tortavio.tv.module.account.model.SignExchangModel;
import com.tortavio.tv.module.account.model.SignModel;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.account.widget.SignActivityDialog;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.TVUtility;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.widgets.TvDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignActivityMamager {
    /**
     * These three values equal the literal fallbacks (count 2, one 1, two 1) that
     * checkExchangeDialog uses when no config file is loaded.
     */
    private static final int EXCHANGE_COIN_COUNT = 2;
    private static final int EXCHANGE_COIN_ONE = 1;
    private static final int EXCHANGE_COIN_TWO = 1;
    private static final int EXCHANGE_TYPE_DAY_MEMBER = 2;
    private static final int EXCHANGE_TYPE_SONG = 1;
    private static final int NOTE_SIZE = 1;
    private static final int NOTE_SIZE_DAY = 7;
    /**
     * CallbackException code that marks "no campaign running"; it is the only error that sets
     * mIsSignActivity to false.
     */
    private static int NOT_SIGN_ACTIVITY = -2000;
    public static final int ENTER_HOME = 10001;
    public static final int ENTER_MY = 10002;
    public static final int ENTER_OTHER = 10003;
    public static final int ENTER_XIAOMI = 10004;
    /**
     * Values for the type argument of getGetSignActivityInfo. AUTO shows the dialog only while the
     * persisted switch is on, and records the show time. ONLY_DATA never shows it and just
     * notifies the listener. SHOW_DIALOG always shows it.
     */
    public static final int GET_SIGN_TYPE_AUTO = 1;
    public static final int GET_SIGN_TYPE_ONLY_DATA = 2;
    public static final int GET_SIGN_TYPE_SHOW_DIALOG = 3;
    private static SignActivityMamager mInstance = null;
    /**
     * The builder and the dialog are cleared together by the dialog's dismiss listener.
     * loginAndGetSignInfo reuses the builder to refresh a showing dialog in place.
     */
    SignActivityDialog.Builder builder;
    SignActivityDialog dialog;
    private View guideView;
    private boolean isHasShowSignTip = false;
    /**
     * Set true by any successful fetch with a result, and false only by the NOT_SIGN_ACTIVITY
     * error. Other failures keep the previous value.
     */
    private boolean mIsSignActivity;
    /**
     * Cached campaign data. While it is non-null, getGetSignActivityInfo answers from it without a
     * network call. onDestroy clears it.
     */
    private Sign mSign;
    private TvDialog noteDialog;
    private String beanTime = "1970-01-01";

    public interface OnExchangeSignNoteListener {
        void onFail();

        void onSuccess();
    }

    private SignActivityMamager() {
    }

    /**
     * The instance is created and registered with EventBus inside the lock, so registration
     * happens once and the instance keeps receiving MemberEvent and SignEvent.
     */
    public static SignActivityMamager getInstance() {
        if (mInstance == null) {
            synchronized (SignActivityMamager.class) {
                if (mInstance == null) {
                    mInstance = new SignActivityMamager();
                    EventBus.getDefault().register(mInstance);
                }
            }
        }
        return mInstance;
    }

    /**
     * On the first call, no show time is stored yet (stored value 0), so it only records now and
     * shows nothing. Later calls fetch when the stored time is not today. Example: stored 0 → save
     * now, no dialog; same day → nothing; next day → fetch with GET_SIGN_TYPE_AUTO.
     */
    public void getAutoSignActivityInfo(Context context, OnExchangeSignNoteListener listener, int statisticsType) {
        if (isShowSign()) {
            // Devices on the GIMI_NEW channel never run the automatic check-in flow.
            if (Channel.getChannelId() == ChannelConfig.GIMI_NEW) {
                return;
            }
            long showTime = getDialogShowTime();
            if (showTime == 0) {
                saveDialogShowTime(System.currentTimeMillis());
            } else if (!TVUtility.isSameDay(showTime)) {
                getGetSignActivityInfo(context, GET_SIGN_TYPE_AUTO, listener, statisticsType);
            }
        }
    }

    /**
     * Gated by isShowSign. With a cached mSign, it either shows the dialog or calls onSuccess,
     * then returns. Otherwise it fetches, stores the result via setSign, and then does the same.
     */
    public void getGetSignActivityInfo(Context context, int type, OnExchangeSignNoteListener listener, int staticType) {
        if (isShowSign()) {
            if (getSign() != null) {
                if (type != GET_SIGN_TYPE_ONLY_DATA) {
                    showDialog(context, this.mSign, type, staticType);
                } else if (listener != null) {
                    listener.onSuccess();
                }
                return;
            }
            // Both callbacks hide the loading dialog that callers may have shown on a
            // BaseActivity.
            API.getInstance().getSignApi().getGetSignActivityInfo(new ObjectCallback<SignModel>(SignModel.class) {
                public boolean onError(HttpCall call, Exception e, int id) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).hideLoadingDialog();
                    }
                    if ((e instanceof CallbackException) && ((CallbackException) e).code == SignActivityMamager.NOT_SIGN_ACTIVITY) {
                        SignActivityMamager.this.mIsSignActivity = false;
                    }
                    if (listener != null) {
                        listener.onFail();
                    }
                    return true;
                }

                public void onResponse(SignModel signModel, int id) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).hideLoadingDialog();
                    }
                    if (signModel.getResult() != null) {
                        // This check must run before setSign, because setSign persists the new
                        // batch id. When the server's batch differs from the stored one, the
                        // dialog switch is turned back on so a new campaign shows again. Example:
                        // stored 3, server 4 → switch true, stored id becomes 4.
                        if (signModel.getResult().getBatchId() != SignActivityMamager.this.getBatchId()) {
                            SignActivityMamager.this.saveSignSitch(true);
                        }
                        SignActivityMamager.this.setSign(signModel.getResult());
                        SignActivityMamager.this.mIsSignActivity = true;
                        if (!(SignActivityMamager.this.mSign == null || type == GET_SIGN_TYPE_ONLY_DATA)) {
                            SignActivityMamager.this.showDialog(context, SignActivityMamager.this.mSign, type, staticType);
                        }
                    }
                    // The listener hears success even when the response carries no result and
                    // nothing was cached.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * Dereferences the current user's token, so a member must be logged in. listener and dialog
     * are used without null checks in both callbacks. Whatever the outcome, the passed dialog is
     * dismissed when the request finishes.
     */
    public void exchangeSignNote(Context context, TvDialog dialog, int type, String uid, OnExchangeSignNoteListener listener) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadingDialog();
        }
        // A single map shared by both callbacks, filled with the "type" (and on failure
        // "errorinfo") extras for the exchange_result statistic.
        final Map<String, String> exchangExtras = new HashMap<>();
        API.getInstance().getSignApi().exchangeSignNote(MemberManager.getInstance().getCurrentUser().getToken(), type, uid, new ObjectCallback<SignExchangModel>(SignExchangModel.class) {
            public boolean onError(HttpCall call, Exception e, int id) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoadingDialog();
                }
                // Special channels skip the redirect, toast and statistic, and only fail and
                // dismiss.
                if (!Channel.isSpecialChannel() && (e instanceof CallbackException)) {
                    // Both of these codes send the member to the subscription page and post
                    // CancelPayEvent(2) before failing.
                    if (((CallbackException) e).code == 6002) {
                        SubscribeActivity.startAct(context, "");
                        EventBus.getDefault().post(new CancelPayEvent(2));
                        listener.onFail();
                        dialog.dismiss();
                        return true;
                    } else if (((CallbackException) e).code == 6001) {
                        SubscribeActivity.startAct(context, "");
                        EventBus.getDefault().post(new CancelPayEvent(2));
                        listener.onFail();
                        dialog.dismiss();
                        return true;
                    } else if (e != null) {
                        String error = e.getMessage();
                        ToastUtil.showToast(e.getMessage());
                        exchangExtras.put("type", "fail");
                        exchangExtras.put("errorinfo", error);
                        Statistics.onEvent("exchange_result", exchangExtras);
                    }
                }
                listener.onFail();
                dialog.dismiss();
                return true;
            }

            public void onResponse(SignExchangModel model, int id) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoadingDialog();
                }
                try {
                    // Integer.valueOf parses the remaining note count. Any exception here (missing
                    // result, unparsable number) is only printed, and the listener still gets
                    // onSuccess below.
                    MemberManager.getInstance().getCurrentUser().setSignNote(Integer.valueOf(model.getResult().getSignNoteLeft()));
                    if (SignActivityMamager.this.mSign != null) {
                        SignActivityMamager.this.mSign.setCoin(Integer.valueOf(model.getResult().getSignNoteLeft()));
                    }
                    // A MemberEvent of type 4 is also handled by this manager's own onEventAction,
                    // so a successful exchange triggers loginAndGetSignInfo(false) and refreshes
                    // an open check-in dialog.
                    EventBus.getDefault().post(new MemberEvent(4, MemberManager.getInstance().getCurrentUser()));
                    ToastUtil.showToast("兑换成功 剩余" + model.getResult().getExchangeCount() + "次兑换额度");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onSuccess();
                dialog.dismiss();
                exchangExtras.put("type", "success");
                Statistics.onEvent("exchange_result", exchangExtras);
            }
        });
    }

    /**
     * After a non-forced show, the show time is stored, so getAutoSignActivityInfo waits until
     * another day. With the switch off, nothing is shown or recorded.
     */
    private void showDialog(Context context, Sign sign, int type, int type2) {
        if (type == GET_SIGN_TYPE_SHOW_DIALOG) {
            show(context, sign, type2);
        } else if (getSignSitch()) {
            show(context, sign, type2);
            saveDialogShowTime(System.currentTimeMillis());
        }
    }

    /**
     * Skips destroyed activities, and never opens a second dialog while one is showing. A new
     * builder bound to the given context is created only when no dialog exists. Otherwise the
     * existing builder is reused.
     */
    private void show(Context context, Sign sign, int type) {
        if ((context instanceof Activity) && ((Activity) context).isDestroyed()) {
            return;
        }
        if (this.dialog == null || !this.dialog.isShowing()) {
            if (this.dialog == null) {
                this.builder = new SignActivityDialog.Builder(context);
            }
            this.builder.setStaticType(type);
            this.dialog = this.builder.setSign(sign).create();
            // Clearing both fields here makes the next show build a fresh builder for the
            // then-current context.
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    SignActivityMamager.this.builder = null;
                    SignActivityMamager.this.dialog = null;
                    Statistics.onEvent("checkin_model_close");
                }
            });
            this.dialog.show();
        }
    }

    /**
     * Nulls the dialog directly. The dismiss listener also clears the builder. Exceptions thrown
     * by dismiss are printed and swallowed.
     */
    public void dissMissDialog() {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropping mSign forces the next getGetSignActivityInfo to hit the network. mIsSignActivity
     * keeps its value.
     */
    public void onDestroy() {
        dissMissDialog();
        this.isHasShowSignTip = false;
        this.mSign = null;
    }

    public boolean isHaveLocalSign() {
        return this.mSign != null;
    }

    /**
     * True only when cached data exists and its isSign flag equals 1.
     */
    public boolean iSigned() {
        return this.mSign != null && this.mSign.getIsSign() == 1;
    }

    public boolean isSignActivity() {
        return this.mIsSignActivity;
    }

    public void setSignTipShow(boolean isShow) {
    }

    private View createGuideView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.sign_guide);
        return imageView;
    }

    /**
     * Returns false without showing anything when no member is logged in or the member has no
     * notes (coin <= 0). Otherwise it shows the confirm dialog and returns true. Config values
     * replace the defaults. exchangeType only decides whether the third message line appears, and
     * the dialog always submits exchange type 1.
     */
    public boolean checkExchangeDialog(Context context, int exchangeType, String uid, OnExchangeSignNoteListener listener) {
        int count;
        int one;
        int two;
        if (!MemberManager.getInstance().isLogin()) {
            return false;
        }
        String msg3 = null;
        if (ConfigManager.getInsatance().getConfigFile() != null) {
            count = ConfigManager.getInsatance().getConfigFile().getSignExchangeCount();
            one = ConfigManager.getInsatance().getConfigFile().getSignExchangeOne();
            two = ConfigManager.getInsatance().getConfigFile().getSignExchangeTwo();
        } else {
            one = 1;
            two = 1;
            count = 2;
        }
        int coin = MemberManager.getInstance().getCurrentUser().getSignNote();
        // The sub message is formatted with the member's current note count and the exchange
        // count. Special channels use the "limit" variant.
        String msg2OneText2 = context.getString(Channel.isSpecialChannel() ? R.string.sign_exchange_sub_msg_limit : R.string.sign_exchange_sub_msg, new Object[]{String.valueOf(coin), String.valueOf(count)});
        if (!Channel.isSpecialChannel() && exchangeType == 1) {
            msg3 = context.getString(R.string.sign_exchange_msg3);
        }
        if (coin <= 0) {
            return false;
        }
        showExchangeDialog(context, 1, uid, context.getString(Channel.isSpecialChannel() ? R.string.sign_exchange_msg2_limit : R.string.sign_exchange_msg2, new Object[]{String.valueOf(one), String.valueOf(two)}), msg2OneText2, msg3, listener);
        return true;
    }

    /**
     * The confirm button passes the dialog itself, as a TvDialog, to exchangeSignNote, which
     * dismisses it when the request finishes. noteDialog is cleared by either button but not by a
     * back-key cancel. On special channels, the negative button reads "open VIP": it opens the
     * subscription page and finishes the activity.
     */
    private void showExchangeDialog(final Context context, final int type, final String uid, final String msg1, final String msg2OneText, final String msg2TwoText, final OnExchangeSignNoteListener listener) {
        this.noteDialog = new TvDialog.Builder(context).setMessage(msg1).setSubMessage(msg2OneText).setThirdMessage(msg2TwoText).setMessageSubHtml(true).setNegativeButton(context.getString(Channel.isSpecialChannel() ? R.string.dialog_open_vip : R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SignActivityMamager.this.noteDialog = null;
                Statistics.onEvent("exchange_cancel_click");
                if (Channel.isSpecialChannel()) {
                    if (context instanceof BaseActivity) {
                        SubscribeActivity.startAct(context, "");
                        ((BaseActivity) context).finish();
                    }
                }
            }
        }).setPositiveButton(context.getString(R.string.subscribe_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SignActivityMamager.this.exchangeSignNote(context, (TvDialog) dialog, type, uid, listener);
                SignActivityMamager.this.noteDialog = null;
                Statistics.onEvent("exchange_confirm_click");
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            // On special channels, backing out of the exchange dialog also closes the hosting
            // BaseActivity.
            public void onCancel(DialogInterface dialog) {
                if (Channel.isSpecialChannel()) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        }).createSignDialog();
        this.noteDialog.show();
        Statistics.onEvent("exchange_model_show");
    }

    /**
     * Always calls the network, ignoring the cache and isShowSign. Unlike getGetSignActivityInfo,
     * it doesn't compare batch ids before setSign stores the new one. With noDialog false, a
     * showing check-in dialog is updated in place through its builder.
     */
    public void loginAndGetSignInfo(final boolean noDialog) {
        API.getInstance().getSignApi().getGetSignActivityInfo(new ObjectCallback<SignModel>(SignModel.class) {
            public boolean onError(HttpCall call, Exception e, int id) {
                if (e != null) {
                    if (e instanceof CallbackException) {
                        if (((CallbackException) e).code == SignActivityMamager.NOT_SIGN_ACTIVITY) {
                            SignActivityMamager.this.mIsSignActivity = false;
                        }
                    } else {
                        // Errors other than CallbackException are only printed. Callback errors
                        // other than NOT_SIGN_ACTIVITY are ignored.
                        e.printStackTrace();
                    }
                }
                return true;
            }

            public void onResponse(SignModel signModel, int id) {
                if (signModel.getResult() != null) {
                    SignActivityMamager.this.setSign(signModel.getResult());
                    SignActivityMamager.this.mIsSignActivity = true;
                    if (!noDialog && SignActivityMamager.this.mSign != null && SignActivityMamager.this.dialog != null && SignActivityMamager.this.dialog.isShowing()) {
                        SignActivityMamager.this.builder.setSign(SignActivityMamager.this.mSign);
                        SignActivityMamager.this.builder.updateUI(false);
                    }
                }
            }
        });
    }

    /**
     * Null input leaves the cache unchanged. For a logged-in member, the campaign's coin count
     * overwrites the member's sign note and is written back through setCurrentUser. The batch id
     * is persisted so the next fetch can detect a new campaign.
     */
    private void setSign(Sign sign) {
        if (sign != null) {
            this.mSign = sign;
            if (this.mSign != null && MemberManager.getInstance().isLogin()) {
                Member user = MemberManager.getInstance().getCurrentUser();
                user.setSignNote(this.mSign.getCoin());
                MemberManager.getInstance().setCurrentUser(user);
            }
            saveBatchId(this.mSign.getBatchId());
        }
    }

    private Sign getSign() {
        return this.mSign;
    }

    public boolean isShowSign() {
        return ConfigManager.getInsatance().getConfigFile() != null && ConfigManager.getInsatance().getConfigFile().isShowSign();
    }

    /**
     * Same as isShowNote, except that it is always false on the GIMI_NEW channel.
     */
    public boolean isCanExchangeNote() {
        if (Channel.getChannelId() == ChannelConfig.GIMI_NEW) {
            return false;
        }
        if (ConfigManager.getInsatance().getConfigFile() != null) {
            return ConfigManager.getInsatance().getConfigFile().isShowCoin();
        }
        return false;
    }

    public boolean isShowNote() {
        ConfigModel configModel = ConfigManager.getInsatance().getConfigFile();
        return configModel != null && configModel.isShowCoin();
    }

    /**
     * The batch id, dialog switch and last show time all live in the "sp_sign" preferences, so
     * they survive restarts, unlike the in-memory cache.
     */
    private void saveBatchId(int batchId) {
        SharedPreferenceUtil.saveInt("sp_sign", "sign_batch_id", batchId);
    }

    private int getBatchId() {
        return SharedPreferenceUtil.getInt("sp_sign", "sign_batch_id", 0);
    }

    public void saveSignSitch(boolean isClose) {
        SharedPreferenceUtil.saveBoolean("sp_sign", "sign_dialog_switch", isClose);
    }

    /**
     * Defaults to true, so the dialog may show until the switch is explicitly saved as false. A
     * saved true value lets showDialog show for the non-forced types.
     */
    public boolean getSignSitch() {
        return SharedPreferenceUtil.getBoolean("sp_sign", "sign_dialog_switch", true);
    }

    private void saveDialogShowTime(long time) {
        SharedPreferenceUtil.saveLong("sp_sign", "sign_dialog_show_time", time);
    }

    /**
     * 0 means no show time has ever been stored. getAutoSignActivityInfo treats it as the first
     * run.
     */
    private long getDialogShowTime() {
        return SharedPreferenceUtil.getLong("sp_sign", "sign_dialog_show_time", 0);
    }

    public void actionShowSignTip(View view) {
    }

    /**
     * Delivered on the main thread. Member events of type 4 or 5 refetch campaign data and refresh
     * an open check-in dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        if (event != null) {
            if (event.type == 5 || event.type == 4) {
                loginAndGetSignInfo(false);
            }
        }
    }

    /**
     * A SignEvent of type 1 refetches data but leaves any open dialog as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SignEvent event) {
        if (event != null && event.type == 1) {
            loginAndGetSignInfo(true);
        }
    }

    /**
     * runnable always runs exactly once. It runs immediately on special channels or when note <=
     * 0, and otherwise after the dialog dismisses, whether the member confirmed or not.
     */
    public void showLoginSignDialog(Context context, int note, String msg, final Runnable runnable) {
        if (Channel.isSpecialChannel()) {
            if (runnable != null) {
                runnable.run();
            }
        } else if (note <= 0) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            // A one-element array lets the anonymous click listener change a flag the dismiss
            // listener reads. Confirm clears it before dismissal, so the statistic records
            // "confirm"; any other dismissal records "cancel".
            final boolean[] isCancle = {true};
            TvDialog dialog2 = new TvDialog.Builder(context).setMessage(msg).setMessageHtml(true).setPositiveButton(context.getString(R.string.subscribe_confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    isCancle[0] = false;
                }
            }).createLoginNoteDialog();
            dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    Map<String, String> statisticsExtras = new HashMap<>();
                    if (isCancle[0]) {
                        statisticsExtras.put("type", "cancel");
                    } else {
                        statisticsExtras.put("type", "confirm");
                    }
                    Statistics.onEvent("login_givenotes_hide", statisticsExtras);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
            dialog2.show1();
            // The window attributes are changed after show1: 17 is Gravity.CENTER, the size comes
            // from dimension resources, and the decor padding is removed so the dialog fills that
            // size.
            WindowManager.LayoutParams params = dialog2.getWindow().getAttributes();
            params.gravity = 17;
            params.width = (int) context.getResources().getDimension(R.dimen.d_1080);
            params.height = (int) context.getResources().getDimension(R.dimen.d_660);
            dialog2.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog2.getWindow().setAttributes(params);
            Statistics.onEvent("login_givenotes_show");
        }
    }

    /**
     * Only dismisses the dialog. The noteDialog field is left set, and exceptions from dismiss are
     * printed and swallowed.
     */
    public void dismissNoteDialog() {
        try {
            if (this.noteDialog != null) {
                this.noteDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
