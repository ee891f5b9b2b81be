package com.tortavio.tv.utils;

import android.content.Context;

import com.tortavio.tv.app.Channel;
import com.tortavio.tv.module.account.manager.MemberManager;

/**
 * Rules of the Xiaomi channel build.
 */
public class XiaoMiUtils {

    public static boolean isXiaoMi() {
        return Channel.getChannelId() == Channel.XIAOMI_ID;
    }

    /**
     * Whether the user may go on. Only the Xiaomi channel asks for a logged-in account; without
     * one, showTip (with a context) toasts the request to log in.
     */
    public static boolean checkUser(Context context, boolean showTip) {
        if (!isXiaoMi() || MemberManager.getInstance().isLogin()) {
            return true;
        }
        if (showTip && context != null) {
            ToastUtil.showToast("请先登录账号");
        }
        return false;
    }
}
