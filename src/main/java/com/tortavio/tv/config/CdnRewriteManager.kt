/*
 * Swaps a URL's scheme-and-host prefix for a CDN prefix. init loads the mapping from prefix to
 * replacement, and addNeedRewriteHost marks which prefixes may be rewritten. rewriteUrl changes a
 * URL only when its prefix passes both checks.
 */
package com.tortavio.tv.config

import android.net.Uri

import java.util.Collections
import java.util.HashMap

// CDN加速管理

object CdnRewriteManager {

    //需要加速的host对应映射
    var rewriteUrlHosts = HashMap<String, String>()

    //需要加速的host
    var needRewriteHost = Collections.synchronizedList(mutableListOf<String>())


    /**
     * 初始化CDN加速配置
     *
     * @param map HashMap<String, String>
     */
    fun init(map: HashMap<String, String>) {
        // Clearing first means the new map fully replaces the previous one rather than merging
        // with it.
        rewriteUrlHosts.clear()
        rewriteUrlHosts.putAll(map)
    }


    /**
     * 记录需要加速的host
     *
     * @param host String
     */
    fun addNeedRewriteHost(host: String) {
        // The check and the add are two separate calls, so the synchronized list alone does not
        // stop a duplicate when two threads add the same host at once.
        if (!needRewriteHost.contains(host)) {
            needRewriteHost.add(host)
        }
    }

    /**
     * 如果此url是需要加速的并且有cdn配置则返回加速后的URL，否则返回null
     *
     * @param url String
     * @return String?
     */
    fun rewriteUrl(url: String): String? {
        val urlTemp = Uri.parse(url)
        val urlHost = urlTemp.scheme + "://" + urlTemp.host
        if (needRewriteHost.contains(urlHost) && rewriteUrlHosts.containsKey(urlHost)) {
            val startIndex = url.indexOf(urlHost)
            // Null is returned if the rebuilt prefix does not occur literally in the original
            // string.
            if (startIndex < 0) return null
            rewriteUrlHosts[urlHost]?.let {
                return url.replaceRange(startIndex, startIndex + urlHost.length, it)
            }
        }
        return null
    }

}
