package com.tortavio.tv.module.account.event;

import com.tortavio.tv.module.account.model.Member;

/**
 * Member state change, with the current member (null when logged out). Types posted by
 * MemberManager: 1 payment succeeded, 2 payment not successful, 3 logged out / kicked, 4 member
 * info updated; 5 logged in, posted by WechatQrcodePresenter.login.
 */
public class MemberEvent {

    public final int type;
    public final Member member;

    public MemberEvent(int type, Member member) {
        this.type = type;
        this.member = member;
    }
}
