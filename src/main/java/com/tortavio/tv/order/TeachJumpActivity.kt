/*
 * Loads a video by id and decides whether to play it, send the user to the subscription page or
 * fall back to the main page. TeachJumpViewModel delivers the video, and a logged-in user then
 * triggers a member lookup through JumpUserInfoViewModel, whose result together with the video's
 * is_vip flag picks the route. mVideo and mMember are shared between the observers, onResume and
 * the EventBus handler, which keeps mMember current from MemberEvent. The subscription page is
 * opened without finishing, so onResume decides what happens when the user comes back.
 */
package com.tortavio.tv.order

import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tortavio.tv.R
import com.tortavio.tv.app.TvApplication
import com.tortavio.tv.app.models.Video
import com.tortavio.tv.common.base.BaseActivity
import com.tortavio.tv.module.account.event.MemberEvent
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.module.account.model.Member
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity
import com.tortavio.tv.module.video.ui.VideoPlayActivity
import com.tortavio.tv.utils.JumpUtils
import com.tortavio.tv.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeachJumpActivity : BaseActivity() {

    private var mId: String? = null;
    private var mVideo: Video? = null;
    private lateinit var mViewModel: TeachJumpViewModel;
    private lateinit var mUserViewModel: JumpUserInfoViewModel;
    private var mMember: Member? = null

    companion object {
        @JvmField
        val key_id = "key_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check avoids registering twice, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setContentView(R.layout.activity_outside_loading_jump)
        mId = intent.getStringExtra(key_id)
        // No return follows: setup continues, and loadData below runs for any non-null id,
        // including an empty one.
        if (TextUtils.isEmpty(mId)) {
            jumpToMain()
        }
        registerViewModle()
        if (mId != null) {
            mViewModel.loadData(mId!!);
            showLoading(findViewById<RelativeLayout>(R.id.rl_root))
        }

    }

    private fun registerViewModle() {
        mViewModel = ViewModelProvider(this).get(TeachJumpViewModel::class.java)
        mUserViewModel = ViewModelProvider(this).get(JumpUserInfoViewModel::class.java)
        mViewModel.funPlayLiveData?.observe(this, Observer { video ->
            run {
                // Stored before branching so the member observer and onResume can read it.
                mVideo = video
                if (video == null) {
                    jumpToMain()
                } else {
                    if (MemberManager.getInstance().isLogin()) {
                        mUserViewModel.getMemberInfo()
                    } else {
                        if (video.is_vip == 1) {
                            jumpToVipPage();
                        } else {
                            jumpToPlay(video);
                        }
                    }

                }

            }
        })

        mUserViewModel.userInfoLiveData?.observe(this, Observer { member ->
            mMember = member;
            if (member == null) {
                jumpToMain()
            } else {
                // If no video has been stored yet, the member result only updates mMember.
                mVideo?.let {
                    // A VIP member plays any video, while a non-VIP member with a video whose
                    // is_vip is 1 goes to the subscription page and otherwise plays.
                    if (member.isVip == 1) {
                        jumpToPlay(it)
                    } else {
                        if(it.is_vip == 1){
                            jumpToVipPage()
                        }else{
                            jumpToPlay(it)
                        }
                    }
                }

            }
        })
    }


    private fun jumpToMain() {

        ToastUtil.showToast("请求失败")
        JumpUtils.jumpActivity(
            context,
            getString(R.string.jump_main_page, "12"),
            null
        )
        finish()
    }

    fun showContent() {
        removeAllAssistanviews();
    }


    private fun jumpToPlay(model: Video) {
        val bundle = Bundle()
        bundle.putParcelable("key_video", model)
        bundle.putInt("sourceFrom", 5)
        JumpUtils.jumpActivity(context, VideoPlayActivity::class.java, bundle)
        finish()
    }

    /**
     * This activity stays open beneath the subscription page.
     */
    private fun jumpToVipPage() {
        JumpUtils.jumpActivity(context, SubscribeActivity::class.java, null)
    }

    /**
     * Example: a logged-out user opens a VIP video and goes to subscribe; on return, if a
     * MemberEvent has set a VIP member meanwhile the video plays, otherwise every activity in
     * runningActivities is finished. Before a video is loaded, nothing happens here.
     */
    override fun onResume() {
        super.onResume()
        mVideo?.let {
            if (mMember != null && mMember!!.isVip == 1) {
                jumpToPlay(it)
                finish()
            } else {
                var runningactivities = TvApplication.getInstance().runningActivities
                if (runningactivities.size > 0) {
                    for (ac in runningactivities) {
                        ac.finish()
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(memberEvent: MemberEvent) {
        // Events of type 3 are ignored, and every other type replaces mMember.
        if (memberEvent.type == 3) {
            return
        }
        mMember = memberEvent.member
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
