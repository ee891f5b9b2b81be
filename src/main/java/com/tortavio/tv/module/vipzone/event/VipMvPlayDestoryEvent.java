package com.tortavio.tv.module.vipzone.event;

/** Posted when the VIP zone page is destroyed: the MV preview stops listening and cancels its requests. */
public class VipMvPlayDestoryEvent {
}
