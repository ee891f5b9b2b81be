package com.tortavio.tv.module.account.event;

/** Posted when the member accepted the subscription agreement, so that the agreement page closes. */
public class CloseEvent {
}
