package com.tortavio.tv.api;

/**
 * API group of the sponsorship; API hands it out. The code calls none of its requests yet.
 */
public class SponsorApi extends BaseAPI {
}
