/*
 * Picks a payment channel for the pay-way list in a PayWayModel and starts it. pay stamps the
 * current product on every entry and dispatches on the type of the last entry. QR types go to
 * BestvPay, plain WeChat and Alipay types go to DefaultPay, and each vendor type loads its channel
 * class by name through reflection and enters through autoPay, which hands control to
 * autoPayCallback. The chosen channel stays in mPayChannel so that later onActivityResult and
 * onDestory calls reach it. The static init and destroy run vendor setup chosen by
 * Channel.getChannelId().
 */
package com.tortavio.tv.module.account.pay.channels;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.tortavio.tv.app.Channel;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.account.model.PayProduct;
import com.tortavio.tv.module.account.model.PayWayInfo;
import com.tortavio.tv.module.account.model.PayWayModel;
import com.tortavio.tv.module.account.pay.IPayChannel;
import com.tortavio.tv.module.account.pay.IPayResult;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.widgets.CountDownTimer;
import com.tortavio.tv.widgets.TvDialog;

import java.lang.reflect.Method;
import java.util.List;

public class PayHelper {
    /**
     * Pay-way type codes compared against PayWayInfo.type in pay; the values are strings, so
     * comparison uses equals.
     */
    public static final String PAY_WIXIN = "1";
    public static final String PAY_ALIPAY = "2";
    public static final String PAY_FENGXING = "12";
    public static final String PAY_TCL = "10";
    public static final String PAY_JIANGUO_WECHAT = "17";
    public static final String PAY_JIANGUO_ALIPAY = "18";
    public static final String PAY_JIANGUO_NEW_WECHAT = "27";
    public static final String PAY_JIANGUO_NEW_ALIPAY = "28";
    public static final String PAY_SKYWORTH = "7";
    public static final String PAY_KONKA = "9";
    public static final String PAY_DALSARIA = "5";
    public static final String PAY_XIAOMI = "3";
    public static final String PAY_DAMAI = "15";
    public static final String PAY_TMALL = "16";
    public static final String PAY_LESHI = "19";
    public static final String PAY_HAIXIN = "20";
    public static final String PAY_HUANWANG = "22";
    public static final String PAY_HUANWANG_REMEW = "24";
    public static final String PAY_BESTV_WIXIN = "25";
    public static final String PAY_BESTV_ALIPAY = "26";
    public static final String PAY_GITV_WIXIN = "33";
    public static final String PAY_GITV_ALIPAY = "34";
    public static final int REQUEST_CODE_DALSARIA = 0; //当贝支付requestCode
    public static final int REQUEST_CODE_KONKA = 1; //康佳支付requestCode
    public static final int REQUEST_CODE_DAMAI = 6; //大麦支付requestCode
    public static final String PAY_TCL_AUTOMATIC_RENEWAL = "21"; //Tcl自动续费支付方式
    public static final String PAY_FENGXING_RENEW = "29";//连续包月支持
    public static final int REQUEST_CODE_DAMAI_EVENT = 0X3EA; //大麦二维码支持

    /**
     * The last channel started by pay. It is replaced on each dispatch, except that haiXinPay
     * reuses it when it is already a HaiXinPay.
     */
    private IPayChannel mPayChannel;
    /**
     * Product from the last four-argument pay call. The three-argument pay keeps whatever value is
     * stored, which is null if none was ever set.
     */
    private PayProduct mPayProduct;
    /**
     * Promo dialog and its timer from autoPayCallback, kept so that a new pay or onDestory can
     * cancel a pending one.
     */
    private TvDialog productDialog = null;
    private CountDownTimer countDownTimer = null;

    /**
     * Stores the product before dispatch so that every pay-way entry and the chosen channel
     * receive it.
     */
    public void pay(Context context, final IPayResult iPayResult, final PayWayModel payWayModel, PayProduct product) {
        mPayProduct = product;
        pay(context, iPayResult, payWayModel);
    }

    public void pay(Context context, final IPayResult iPayResult, final PayWayModel payWayModel) {
        List<PayWayInfo> result = payWayModel.result;
        // A null or empty list returns silently; iPayResult gets no call.
        if (result == null || result.size() <= 0) {
            return;
        }
        //获取当前支持的最后一个支付方式
        int size = result.size();
        String type = null;
        // The loop leaves type at the last entry's type, and that alone picks the channel.
        // Example: types "1" then "25" leave "25", so BestvPay handles the whole list, including
        // the "1" entry.
        for (int i = 0; i < size; i++) {
            PayWayInfo payWayInfo = result.get(i);
            type = payWayInfo.type;
            payWayInfo.payProduct = mPayProduct;
        }
        // Each branch below receives the full list. The vendor branches use reflection; the last
        // two create their channel directly with new.
        if (PAY_DALSARIA.equals(type)) {
            dalsariaPay(context, iPayResult, result);
        } else if (PAY_XIAOMI.equals(type)) {
            xiaomiPay(context, iPayResult, result);
        } else if ((PAY_TCL.equals(type)) ||
                PAY_TCL_AUTOMATIC_RENEWAL.equals(type)) {
            tclPay(context, iPayResult, result);
        } else if (PAY_FENGXING.equals(type) ||
                PAY_FENGXING_RENEW.equals(type)) {
            funPay(context, iPayResult, result);
        } else if (PAY_SKYWORTH.equals(type)) {
            skyworthPay(context, iPayResult, result);
        } else if (PAY_KONKA.equals(type)) {
            konkaPay(context, iPayResult, result);
        } else if (PAY_DAMAI.equals(type)) {
            damaiPay(context, iPayResult, result);
        } else if (PAY_TMALL.equals(type)) {
            tmallPay(context, iPayResult, result);
        } else if (PAY_LESHI.equals(type)) {
            leshiPay(context, iPayResult, result);
        } else if (PAY_HAIXIN.equals(type)) {
            haiXinPay(context, iPayResult, result);
        } else if (PAY_HUANWANG.equals(type) ||
                PAY_HUANWANG_REMEW.equals(type)) {
            huanWangPay(context, iPayResult, result);
        } else if (PAY_BESTV_WIXIN.equals(type) || PAY_BESTV_ALIPAY.equals(type) ||
                PAY_GITV_WIXIN.equals(type) || PAY_GITV_ALIPAY.equals(type) ||
                PAY_JIANGUO_NEW_WECHAT.equals(type) || PAY_JIANGUO_NEW_ALIPAY.equals(type)) {
            //二维码弹框
            mPayChannel = new BestvPay(mPayProduct);
            mPayChannel.pay(context, iPayResult, result);
        } else if (PAY_JIANGUO_ALIPAY.equals(type) || PAY_JIANGUO_WECHAT.equals(type) ||
                PAY_WIXIN.equals(type) || PAY_ALIPAY.equals(type)) {
            mPayChannel = new DefaultPay(mPayProduct);
            mPayChannel.pay(context, iPayResult, result);
        } else {
            // Any type not matched above reports an error, but only if a listener was given.
            if (iPayResult != null) {
                iPayResult.onError("没有支持的支付渠道");
            }
        }

    }

    /**
     * Tears down in order: the active channel, then a showing promo dialog, then the countdown.
     * The countdown is cancelled and cleared so its onFinish cannot start a payment after
     * teardown.
     */
    public void onDestory() {
        if (mPayChannel != null) {
            mPayChannel.onDestroy();
        }
        if (productDialog != null && productDialog.isShowing()) {
            productDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Forwards only to the last started channel; with none started, the result is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPayChannel != null) {
            mPayChannel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Loads the channel class by name and instantiates it through its no-argument constructor. A
     * missing class, failed construction, failed cast or an exception thrown inside autoPay is
     * caught, printed and reported through iPayResult.onError with a channel-specific message.
     * mPayChannel is assigned before autoPay so that activity results reach the channel while it
     * runs.
     */
    private void xiaomiPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.XiaomiPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持小米支付");
        }
    }

    /**
     * Same reflective load-and-autoPay pattern as xiaomiPay, used for type "5".
     */
    private void dalsariaPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.DalsariaPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持当贝支付");
        }
    }

    private void skyworthPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.SkyworthPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持创维支付");
        }
    }

    private void konkaPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.KonkaPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持康佳支付");
        }
    }

    /**
     * Handles both the one-off type "10" and the automatic-renewal type "21" with the same channel
     * class.
     */
    private void tclPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.TclQrPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持TCL支付");
        }
    }

    /**
     * Handles both type "12" and the monthly renewal type "29".
     */
    private void funPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.FunPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持TCL支付");
        }
    }

    private void damaiPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.DaMaiPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持大麦支付");
        }
    }


    /**
     * Channel ids compared with Channel.getChannelId() to decide which vendor init and destroy
     * run.
     */
    private static final int CHANNEL_ID_CHAOJI = 47;
    private static final int CHANNEL_ID_LESHI = 68;

    /**
     * For channel id 47, invokes TmallPay's init(Application) with a null receiver, which works
     * only as a static call. For 68, it creates a LeshiPay instance and invokes init on that
     * instance. Reflection failures are printed and swallowed, so startup continues without that
     * vendor; other ids do nothing.
     */
    public static void init(Application application) {
        int channelId = Channel.getChannelId();
        if (channelId == CHANNEL_ID_CHAOJI) {
            try {
                Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.TmallPay");
                Method method = clazz.getMethod("init", Application.class);
                method.invoke(null, application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (channelId == CHANNEL_ID_LESHI) {
            try {
                Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.LeshiPay");
                IPayChannel mPayChannel = (IPayChannel) clazz.newInstance();
                Method method = clazz.getMethod("init", Application.class);
                method.invoke(mPayChannel, application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counterpart to init for channel id 47 only: it calls TmallPay's static destroy(), and no
     * teardown is done for id 68.
     */
    public static void destroy() {
        int channelId = Channel.getChannelId();
        if (channelId == CHANNEL_ID_CHAOJI) {
            try {
                Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.TmallPay");
                Method method = clazz.getMethod("destroy");
                method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used when type is "16"; reflective load-and-autoPay as in xiaomiPay.
     */
    private void tmallPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.TmallPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持天猫支付");
        }
    }

    private void leshiPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.LeshiPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持乐视支付");
        }
    }

    private void huanWangPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.HuanWangPay");
            mPayChannel = (IPayChannel) clazz.newInstance();
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持欢网支付");
        }
    }


    private void haiXinPay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> result) {
        try {
            Class<?> clazz = Class.forName("com.tortavio.tv.moudle.account.pay.channels.HaiXinPay");
            //保证HaiXinPay只有一个实例
            if (mPayChannel == null || !mPayChannel.getClass().getName().equals("com.tortavio.tv.moudle.account.pay.channels.HaiXinPay")) {
                mPayChannel = (IPayChannel) clazz.newInstance();
            }
            mPayChannel.autoPay(context, mPayProduct, iPayResult, result, autoPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
            iPayResult.onError("不支持海信支付");
        }
    }

    /**
     * 自动支付回调
     */
    private IPayChannel.IAutoPayCallback autoPayCallback = new IPayChannel.IAutoPayCallback() {
        @Override
        public void pay(final Context context, PayProduct payProduct, final IPayResult iPayResult,
                        final List<PayWayInfo> payWayInfoList, final IPayChannel payChannel) {
            if (payProduct != null && payProduct.type == 2 && payProduct.isAutoPay) {
                // Cancelling the old timer and dismissing the old dialog keeps repeated calls from
                // stacking dialogs or starting two payments.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (productDialog != null && productDialog.isShowing()) {
                    productDialog.dismiss();
                }
                TvDialog.Builder builder = new TvDialog.Builder(context).setPayProduct(payProduct);
                productDialog = builder.setShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        TvLog.e("==onShow==");
                        Statistics.onEvent("member_premodel_show", "");
                    }
                }).createAdProductDialog();
                productDialog.show();
                // Runs for 3 * 1000 ms with 1000 ms ticks; the tick callback does nothing, and
                // only onFinish matters.
                countDownTimer = new CountDownTimer(3 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        TvLog.e("==onFinish==");
                        if (productDialog.isShowing()) {
                            productDialog.dismiss();
                        }
                        // Payment starts here, after the dialog is gone; in this branch
                        // setPayProduct is not called on the channel.
                        payChannel.pay(context, iPayResult, payWayInfoList);
                    }
                };
                // The timer starts after show, so the 3 s wait counts from when the dialog is put
                // up.
                countDownTimer.start();
                productDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The first Back press (repeat count 0) cancels the timer before
                        // dismissing, so the payment never starts and iPayResult is not called.
                        // Returning true consumes the key; other keys fall through.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            TvLog.e("==KEYCODE_BACK==");
                            countDownTimer.cancel();
                            productDialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                // Without the promo, the product is handed to the channel before pay, so channels
                // that override setPayProduct see it.
                payChannel.setPayProduct(payProduct);
                payChannel.pay(context, iPayResult, payWayInfoList);
            }
        }
    };
}
