package com.tortavio.tv.module.account.event;

/**
 * Posted when the user's recorded works change.
 */
public class ProductEvent {
}
