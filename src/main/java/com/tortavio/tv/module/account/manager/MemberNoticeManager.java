package com.tortavio.tv.module.account.manager;

import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.module.account.model.Member;

/**
 * Keeps the VIP state of the logged-in account that member notices (such as an expiry hint) are
 * based on, in the "sp_member_notice" preferences. MemberManager updates it whenever the current
 * user is set and clears it on logout.
 */
public class MemberNoticeManager {

    private static final String SP_NAME = "sp_member_notice";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_IS_VIP = "is_vip";
    private static final String KEY_VIP_DATE = "vip_date";
    private static final String KEY_AUTO_RENEW = "auto_renew";

    private static volatile MemberNoticeManager sInstance;

    private MemberNoticeManager() {
    }

    public static MemberNoticeManager getInstance() {
        if (sInstance == null) {
            synchronized (MemberNoticeManager.class) {
                if (sInstance == null) {
                    sInstance = new MemberNoticeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Records the current member's VIP state; with no member everything is cleared.
     */
    public void setMemberInfo() {
        Member member = MemberManager.getInstance().getCurrentUser();
        if (member == null) {
            clearAllMemberNoticeInfo();
            return;
        }
        SharedPreferenceUtil.saveInt(SP_NAME, KEY_ACCOUNT_ID, member.getAccountId());
        SharedPreferenceUtil.saveInt(SP_NAME, KEY_IS_VIP, member.getIsVip());
        SharedPreferenceUtil.saveString(SP_NAME, KEY_VIP_DATE, member.getVipDate());
        SharedPreferenceUtil.saveInt(SP_NAME, KEY_AUTO_RENEW, member.getAutoRenew());
    }

    /**
     * Forgets everything recorded for the account.
     */
    public void clearAllMemberNoticeInfo() {
        // save with null removes the key
        SharedPreferenceUtil.save(SP_NAME, KEY_ACCOUNT_ID, null);
        SharedPreferenceUtil.save(SP_NAME, KEY_IS_VIP, null);
        SharedPreferenceUtil.save(SP_NAME, KEY_VIP_DATE, null);
        SharedPreferenceUtil.save(SP_NAME, KEY_AUTO_RENEW, null);
    }
}
