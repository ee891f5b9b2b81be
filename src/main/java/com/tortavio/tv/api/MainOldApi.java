package com.tortavio.tv.api;

/**
 * API group of the elder-mode home; API hands it out. The code calls none of its requests yet.
 */
public class MainOldApi extends BaseAPI {
}
