package com.tortavio.tv.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tortavio.http.okhttp.callback.HttpCall
import com.tortavio.http.okhttp.callback.ObjectCallback
import com.tortavio.tv.api.API
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.module.account.model.Member
import com.tortavio.tv.module.account.model.MemberModel

/**
 * Fetches the logged-in member's current info for the outside jump screens, so they can check VIP
 * before playing: userInfoLiveData gets the fresh member (also stored in MemberManager), or null
 * when there is no member or the request failed.
 */
class JumpUserInfoViewModel : ViewModel() {

    val userInfoLiveData = MutableLiveData<Member?>()

    fun getMemberInfo() {
        val current = MemberManager.getInstance().currentUser
        if (current == null) {
            userInfoLiveData.value = null
            return
        }
        API.getInstance().memberApi.getMemberInfo(object : ObjectCallback<MemberModel>(MemberModel::class.java) {
            override fun onResponse(response: MemberModel?, id: Int) {
                val member = response?.result
                if (member != null) {
                    MemberManager.getInstance().updateMemberInfo(member)
                }
                userInfoLiveData.value = member
            }

            override fun onError(call: HttpCall?, e: Exception?, id: Int): Boolean {
                userInfoLiveData.value = null
                return true
            }
        }, current)
    }
}
