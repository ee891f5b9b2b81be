package com.tortavio.tv.module.account.model;

/**
 * One question of a help-centre category (/app/problem/QAList) with its answer; isExpand is the
 * row's open state, kept on the screen only.
 */
public class HelpCenterQuestionModel {

    public long id;
    public String name;
    public String anwser;
    public transient boolean isExpand;
}
