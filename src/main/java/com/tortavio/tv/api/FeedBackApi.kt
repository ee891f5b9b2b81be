/*
 * Reports a problem with a song by sending a signed request to the feedback endpoint, carrying the
 * user, song, question type and device details. The class does not extend BaseAPI, so it builds
 * its URL from BaseAPI's host itself and cancels its request through its own tag.
 */
package com.tortavio.tv.api

import android.os.Build
import com.tortavio.http.okhttp.HttpUtils
import com.tortavio.http.okhttp.callback.Callback
import com.tortavio.tv.api.util.TvUrlBuilder
import com.tortavio.tv.module.account.manager.MemberManager

class FeedBackApi {

    private val SONG_FEED_BACK = "/app/common/songfeedback"
    private val ID_FEED_BACK = 13
    val FEEDBACK_TAG = "FeedBackApi"

    fun <T> songFeedBack(songid: String, question_type: String, callback: Callback<T>) {
        // A user who is not logged in is sent with user id 0.
        val accountId =
            if (MemberManager.getInstance().isLogin) MemberManager.getInstance().currentUser.accountId else 0
        val builder =
            HttpUtils.get().url(makeTVUrl(SONG_FEED_BACK)).isSign(true).tag(FEEDBACK_TAG).id(ID_FEED_BACK)
        builder.params(BaseAPI.getDefaultParamsMap())
            .addParams("userid", accountId.toString())
            .addParams("songid", songid)
            .addParams("question_type", question_type)
            .addParams("android_ver", Build.VERSION.RELEASE)
            .addParams("deviced_type", Build.MANUFACTURER + " - " + Build.MODEL).build()
            .execute(callback)
    }

    protected fun makeTVUrl(path: String): String {
        return TvUrlBuilder.create(BaseAPI.getHost(), path)
    }

    fun cancel() {
        HttpUtils.getInstance().cancelTag(FEEDBACK_TAG)
    }
}
