package com.tortavio.tv.api;

/**
 * API group of the shop page; API hands it out. The code calls none of its requests yet.
 */
public class ShopFragmentApi extends BaseAPI {
}
