package com.tortavio.tv.module.vipzone.util

import android.content.Context
import com.tortavio.tv.login.WechatQrcodeLoginActivity
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity
import com.tortavio.tv.utils.JumpUtils

/**
 * Gate of the VIP zone's member-only entries.
 */
object CheckMemberUtil {

    /**
     * Returns true for a logged-in paying member. Otherwise opens the WeChat login (logged out)
     * or the subscribe page (not paid, with from as its source) and returns false. type is the
     * kind of entry that asks (0 rank list, 1 song sheet, 2 VIP right); all kinds are gated alike.
     */
    @Suppress("UNUSED_PARAMETER")
    fun checkMember(context: Context, from: String, type: Int): Boolean {
        val member = MemberManager.getInstance()
        if (member.isLogin && member.isPayMember) {
            return true
        }
        if (!member.isLogin) {
            JumpUtils.jumpActivity(context, WechatQrcodeLoginActivity::class.java, null)
        } else {
            SubscribeActivity.startAct(context, from)
        }
        return false
    }
}
