/*
 * Routes an incoming id either to the video player or to the main page. A missing or empty id goes
 * straight to the main page. With an id, a logged-in user's member info is requested first under a
 * loading view, and its observer plays the video or, on a null member, falls back to the main
 * page. A logged-out user goes to the player at once, and every route finishes this activity.
 */
package com.tortavio.tv.order

import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tortavio.tv.R
import com.tortavio.tv.app.models.Video
import com.tortavio.tv.base.BaseAppActivity
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.module.video.ui.VideoPlayActivity
import com.tortavio.tv.utils.JumpUtils
import com.tortavio.tv.utils.ToastUtil

class ConcertJumpActivity : BaseAppActivity() {

    private var mId: String? = null
    private lateinit var mUserViewModel: JumpUserInfoViewModel;

    companion object {
        /**
         * JvmField exposes the extra name as a plain static field to Java callers.
         */
        @JvmField
        val key_id = "key_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_outside_loading_jump)
        mId = intent.getStringExtra(key_id)
        // The return skips view model setup, since jumpToConcert already finishes the activity.
        if (TextUtils.isEmpty(mId)) {
            jumpToConcert();
            return
        }
        registerViewModle()
        if(MemberManager.getInstance().isLogin()){
            mUserViewModel.getMemberInfo()
            showLoading(findViewById<RelativeLayout>(R.id.rl_root))
        }else{
            jumpToPlay()
        }

    }

    /**
     * Called before getMemberInfo, so the observer is attached when the request starts.
     */
    private fun registerViewModle(){
        mUserViewModel = ViewModelProvider(this).get(JumpUserInfoViewModel::class.java)
        mUserViewModel.userInfoLiveData?.observe(this,Observer{ member ->
            run {
               if(member == null){
                   jumpToConcert()
               }else{
                   jumpToPlay()
               }

            }
        })
    }


    private fun jumpToConcert(){

        ToastUtil.showToast("请求失败")
        JumpUtils.jumpActivity(
            context,
            getString(R.string.jump_main_page, "11"),
            null
        )
        finish()
    }

    /**
     * Only the id is set on the Video, with sourceFrom 4 and outSide true passed as extra flags to
     * the player.
     */
    private fun jumpToPlay() {
        val bundle = Bundle()
        val video = Video()
        video.id = mId
        bundle.putParcelable("key_video", video)
        bundle.putInt("sourceFrom", 4)
        bundle.putBoolean("outSide", true);
        JumpUtils.jumpActivity(context,VideoPlayActivity::class.java,bundle)
        finish()
    }
}
