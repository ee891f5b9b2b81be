/*
 * Loads the guide tabs on each loadData call. The callback writes the list, or null on failure, to
 * funPlayLiveData. onCleared asks micConnectAndShopApi to cancel requests still pending.
 */
package com.tortavio.tv.shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tortavio.http.okhttp.callback.HttpCall
import com.tortavio.http.okhttp.callback.ObjectCallback
import com.tortavio.tv.api.API
import com.tortavio.tv.common.log.TvLog
import com.tortavio.tv.shop.model.MicGuidModel

/**
 * Loads the guide tabs of the mic connection and shop page; funPlayLiveData gets the server's list,
 * or null when the load failed.
 */
class MicConnectAndShopViewModel : ViewModel() {

    val funPlayLiveData = MutableLiveData<List<MicGuidModel.ResultModle>>()

    fun loadData() {
        API.getInstance().micConnectAndShopApi.getShopGuide(object : ObjectCallback<MicGuidModel>(MicGuidModel::class.java) {
            override fun onResponse(response: MicGuidModel?, id: Int) {
                // An answer without result also gives null, so observers see the same value as for
                // a failed load. An empty list still arrives as an empty list.
                funPlayLiveData.value = response?.result
            }

            override fun onError(call: HttpCall?, e: Exception?, id: Int): Boolean {
                TvLog.e("MicConnectAndShopViewModel: shop guide failed ${e?.message}")
                funPlayLiveData.value = null
                return true
            }
        })
    }

    override fun onCleared() {
        API.getInstance().micConnectAndShopApi.cancelRequest()
    }
}
