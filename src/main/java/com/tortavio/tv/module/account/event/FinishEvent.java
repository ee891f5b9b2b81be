package com.tortavio.tv.module.account.event;

/** Posted once a member has logged in, so that the login screens close. */
public class FinishEvent {
}
