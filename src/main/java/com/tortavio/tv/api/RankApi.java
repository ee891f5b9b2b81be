package com.tortavio.tv.api;

/**
 * API group of the rankings; API hands it out. The code calls none of its requests yet.
 */
public class RankApi extends BaseAPI {
}
