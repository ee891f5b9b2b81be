package com.tortavio.tv.api;

/**
 * API group of the recommended song lists; API hands it out. The code calls none of its requests yet.
 */
public class SongListRecommendApi extends BaseAPI {
}
