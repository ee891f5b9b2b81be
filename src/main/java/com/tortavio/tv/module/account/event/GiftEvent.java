package com.tortavio.tv.module.account.event;

/**
 * A gift was sent to the singer from the phone; the singing screen shows its animation.
 */
public class GiftEvent {
    public final String giftName;

    public GiftEvent(String giftName) {
        this.giftName = giftName;
    }
}
