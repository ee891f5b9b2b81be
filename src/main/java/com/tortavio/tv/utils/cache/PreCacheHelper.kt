/*
 * Pre-caches remote videos into ExoPlayer disk caches and reports whether a URL is cached enough
 * to play. Two SimpleCache instances are each capped at 80 MB with least-recently-used eviction.
 * cache and isCached both use the lazily built simpleCache: cache starts a background download
 * into it and returns at once, and isCached reads the stored length and checks the leading bytes.
 */
package com.tortavio.tv.utils.cache

import android.net.Uri
import android.util.Log
import com.tortavio.tv.app.GlobalConfig
import com.tortavio.tv.app.TvApplication
import com.tortavio.tv.utils.TVUtility
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.ContentMetadata
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PreCacheHelper {
    private const val TAG = "PreCacheHelper"
    //最大缓存大小
    private const val MAX_CACHE_SIZE = 80 * 1024 * 1024L //80M

    /**
     * Built as soon as the object is first used, unlike simpleCache; no method here reads or
     * writes it.
     */
    val internalCache = SimpleCache(
        File(GlobalConfig.VIDEO_CACHE_DIR),
        LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE)
    )

    val simpleCache by lazy {
        SimpleCache(
            TVUtility.getBgVideoCacheDir(),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE)
        )
    }

    interface OnCacheListener {
        fun cacheProgress(percent: Float)
        fun cacheFinished()
    }

    /*
    * 预缓存
    * */
    fun cache(url: String, cacheListener: OnCacheListener?) {
        Log.d(TAG, "start cache ${url}")
        // If the user agent cannot be built, it falls back to null and the factory is still
        // created with it.
        val userAgent: String? = try {
            Util.getUserAgent(TvApplication.getInstance(), "TortavioTV")
        } catch (e: Exception) {
            // ignore
            null
        }
        val defaultDataSourceFactory = DefaultDataSourceFactory(TvApplication.getInstance(), userAgent, null)
        val cacheDataSource = CacheDataSource(simpleCache, defaultDataSourceFactory.createDataSource())
        val dataSpec = DataSpec(Uri.parse(url));
        // Returns to the caller at once; the download runs on the IO dispatcher in GlobalScope, so
        // no screen lifecycle cancels it.
        GlobalScope.launch {
            launch(Dispatchers.IO) {
                try {
                    // No buffer or progress listener is passed, so no progress is reported;
                    // cache() blocks until the whole resource is written, and any failure is only
                    // logged.
                    val cacheWriter = CacheWriter(cacheDataSource, dataSpec, null, null)
                    cacheWriter.cache()
                } catch (e: Exception) {
                    Log.d(TAG, "error $e")
                    e.printStackTrace()
                }
            }
        }
    }

    fun isCached(url:String): Boolean {
        val buildCacheKey = CacheKeyFactory.DEFAULT.buildCacheKey(DataSpec(Uri.parse(url)))
        val contentLength =
            ContentMetadata.getContentLength(simpleCache.getContentMetadata(buildCacheKey))
        // A negative value means the total length was never recorded, so the URL is treated as not
        // cached.
        if (contentLength < 0){
            return false
        }
        //只要在0 - contentLength/40 就可以判定被缓存过了
        val isCached = simpleCache.isCached(buildCacheKey,0,contentLength/40)
        // This value is used only in the debug log.
        val cachedLength = simpleCache.getCachedLength(buildCacheKey,0,Long.MAX_VALUE)
        Log.d(TAG,"getCachedPercent contentLength = $contentLength,cached = $isCached,cachedLength = $cachedLength,percent = ${cachedLength.toFloat()/contentLength}")

        return isCached
    }

}
