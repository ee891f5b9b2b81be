/*
 * Fetches the VIP zone module list with one signed request. The force flag is passed to network(),
 * the inherited tag labels the request, and the caller's Lifecycle is handed to execute together
 * with the callback.
 */
package com.tortavio.tv.api

import androidx.lifecycle.Lifecycle
import com.tortavio.http.okhttp.HttpUtils
import com.tortavio.http.okhttp.callback.Callback

class VipZoneApi : BaseAPI() {
    companion object{
        private const val VIP_ZONE_DATA_LIST_API = "/app/common/getvipmoudle"
        private const val ID_VIP_ZONE_DATA_LIST_API = 1
    }

    fun <T> getVipZoneDataList (force: Boolean, lifecycle: Lifecycle, callback: Callback<T>) {
        val url = makeTVUrl(VIP_ZONE_DATA_LIST_API)
        HttpUtils.get().url(url)
            .isSign(true)
            .tag(tag)
            .network(force)
            .id(ID_VIP_ZONE_DATA_LIST_API)
            .build()
            .execute(lifecycle,callback)
    }
}
