package com.tortavio.tv.api;

/**
 * API group of the wallet; API hands it out. The code calls none of its requests yet.
 */
public class WalletApi extends BaseAPI {
}
