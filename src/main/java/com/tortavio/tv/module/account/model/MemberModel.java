package com.tortavio.tv.module.account.model;

/**
 * Envelope {"result": {member}} of the member info endpoints.
 */
public class MemberModel {

    private Member result;

    public Member getResult() {
        return result;
    }
}
