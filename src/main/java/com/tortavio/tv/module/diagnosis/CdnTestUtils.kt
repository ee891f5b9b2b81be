/*
 * Checks two fixed groups of CDN URLs and reports whether enough of each group answer.
 * testJizhiCdn and testCbCdn both call test, which starts one IO request per URL inside the
 * activity's lifecycleScope and counts the successful HTTP responses. The counting coroutine
 * starts only once the activity is resumed, and join suspends the caller until it finishes.
 */
package com.tortavio.tv.module.diagnosis

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.tortavio.http.okhttp.HttpUtils
import com.tortavio.tv.common.log.TvLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import okhttp3.Response

object CdnTestUtils {

    private val jizhiCdn: MutableList<String> = ArrayList()

    private val cbCdn: MutableList<String> = ArrayList()

    /**
     * The same URL is also the third entry of cbCdn.
     */
    val testSpeedUrl = "http://wsbanzou.sslmp3img.cdn-three.example/vod1/music/bf819f5df4036c42af07ad145411d396.mp3"

    init {
        jizhiCdn.add("http://artist-cdn.cdn-one.example/p.png")
        jizhiCdn.add("http://webstatic-cdn.cdn-one.example/p.png")
        jizhiCdn.add("http://tv-web-static.tv.cdn-two.example/p.png")
        jizhiCdn.add("http://userworks-cdn.cdn-one.example/p.png")
        jizhiCdn.add("http://mp3userwork.tv.cdn-two.example/p.png")
        jizhiCdn.add("http://apppic-cdn.cdn-one.example/p.png")
        jizhiCdn.add("http://tv-app-pic.tv.cdn-two.example/p.png")
        jizhiCdn.add("http://songsheetpic-cdn.cdn-one.example/p.png")
        jizhiCdn.add("http://songsheetpic.tv.cdn-two.example/p.png")
        jizhiCdn.add("http://teaching-video.tv.cdn-two.example/p.png")
        jizhiCdn.add("http://teachingvideo-cdn.cdn-one.example/p.png")
        jizhiCdn.add("http://tv-artists-pic.tv.cdn-two.example/p.png")

        cbCdn.add("http://aliimg.cdn-three.example/cache/photo/artisticon/source3~12224.jpg")
        cbCdn.add("http://ucloudbanzou.sslmp3img.cdn-three.example/vod1/music/c659ff680a7e6d276109c8d42c59a08f.mp3")
        cbCdn.add(testSpeedUrl)
    }

    /**
     * 测试jizhiCdn列表中的地址
     */
    suspend fun testJizhiCdn(act: AppCompatActivity): Boolean {
        var count = test(act, jizhiCdn)
        TvLog.d("testJizhiCdn success count : $count")
        // jizhiCdn holds 12 URLs, so 8 to 12 successes give true and 7 give false.
        return count >= 8 // 12个地址至少成功8个才算服务器正常
    }

    /**
     * 测试cbCdn列表中的地址
     */
    suspend fun testCbCdn(act: AppCompatActivity): Boolean {
        var count  = test(act, cbCdn)
        TvLog.d("testCbCdn success count : $count")
        // cbCdn holds 3 URLs, so at least 2 must succeed.
        return count >= 2
    }

    private suspend fun test(act: AppCompatActivity, urls: List<String>): Int {
        var count = 0
        act.lifecycleScope.launchWhenResumed {
            // All requests run at once, but the results are awaited one by one in list order
            // inside a single coroutine, so count is only changed there.
            urls.map {
                async(Dispatchers.IO) { testCdn(it) }
            }.forEach {
                if (it.await()) {
                    count++
                    TvLog.d("testJizhiCdn success $it")
                } else {
                    TvLog.d("testJizhiCdn filed $it")
                }
            }
        }.join()
        return count
    }

    private fun testCdn(url: String): Boolean {
        var res: Response? = null
        // Any exception counts as a failure, and finally closes the response whether the check
        // passed or failed.
        return try {
            res = HttpUtils.get().url(url).isSign(false).build().connTimeOut(3000).execute()
            res.isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            res?.close()
        }
    }
}
