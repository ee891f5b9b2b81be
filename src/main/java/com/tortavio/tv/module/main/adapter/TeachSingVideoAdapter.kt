/*
 * Binds Video items to cards with a cover image, a VIP or free badge and a name, and routes a card
 * click by membership. Paying members always go to playback; logged-in non-members and logged-out
 * users play free videos but are sent to the subscribe page for videos whose is_vip is 1. Both
 * routes log a teach_video_click event whose vip_status joins a user-state prefix with the video's
 * own vip or free state.
 */
package com.tortavio.tv.module.main.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tortavio.image.CBImageView
import com.tortavio.tv.R
import com.tortavio.tv.app.models.Video
import com.tortavio.tv.common.adapter.OnItemKeyClickListener
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity
import com.tortavio.tv.module.video.ui.VideoPlayActivity
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.utils.JumpUtils
import com.tendcloud.dot.DotOnclickListener

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class TeachSingVideoAdapter(list: List<Video>) : BaseQuickAdapter<Video, BaseViewHolder>(R.layout.item_teach_video_layout, list) {
    private var mListener: OnItemKeyClickListener<Video>? = null
    /**
     * When set, images load through Glide scoped to this fragment's lifecycle; otherwise the
     * request is tied to the image view.
     */
    var fragment: Fragment? = null

    override fun convert(helper: BaseViewHolder, item: Video) {
        val img = item.pic
        val imageView = helper.getView<CBImageView>(R.id.teach_video_img)

        val requestManager = if (fragment != null) Glide.with(fragment!!) else Glide.with(imageView)
        requestManager
                .load(img)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(
                    MultiTransformation(CenterCrop(),
                    RoundedCornersTransformation(
                        imageView.context.resources.getDimensionPixelSize(R.dimen.d_16),
                        0,
                        RoundedCornersTransformation.CornerType.TOP)))
                )
                .into(imageView)

        // Only a value of exactly 1 marks a video as VIP; any other value shows the free badge and
        // is treated as free on click.
        if (item.is_vip == 1) {
            helper.setImageResource(R.id.img_video_type, R.drawable.icon_vip)
        } else {
            // 会员和免费
            helper.setImageResource(R.id.img_video_type, R.drawable.icon_free_gray)
        }

        helper.setText(R.id.teach_video_name, item.name)

        // Example: a logged-in non-member clicking a video with is_vip 1 reaches jumpToVipPage
        // with "login_", logging vip_status "login_vip"; a logged-out user clicking a free video
        // logs "unlogin_free" and starts playback.
        helper.itemView?.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            // 用户是否登录
            if (MemberManager.getInstance().isLogin) {
                if (MemberManager.getInstance().isPayMember) {
                    // 是否是vip会员
                    jumpToPlay("vip_", item)
                } else {
                    if (item.is_vip == 1) {
                        jumpToVipPage("login_", item)
                    } else {
                        jumpToPlay("login_", item)
                    }
                }
            } else {
                if (item.is_vip == 1) {
                    jumpToVipPage("unlogin_", item)
                } else {
                    jumpToPlay("unlogin_", item)
                }
            }
        })
    }


    /**
     * 播放视频
     */
    private fun jumpToPlay(
            valueParams: String,
            model: Video
    ) {
        // The statistics value is the caller's prefix plus vip or free, so "vip_" and a free video
        // give "vip_free".
        val vipStatusBuilder = StringBuilder(valueParams)
        if (model.is_vip == 1) {
            vipStatusBuilder.append("vip")
        } else {
            vipStatusBuilder.append("free")
        }

        val params = HashMap<String, String>()
        params["vip_status"] = vipStatusBuilder.toString()
        Statistics.onEvent("teach_video_click", params)
        val bundle = Bundle()
        // The video itself is handed to VideoPlayActivity as a parcelable under key_video,
        // together with an int under sourceFrom.
        bundle.putParcelable(
            "key_video",
            model
        )
        bundle.putInt("sourceFrom", 5)
        JumpUtils.jumpActivity(mContext, VideoPlayActivity::class.java, bundle)
    }

    /**
     * 跳转至vip页面
     */
    private fun jumpToVipPage(valueParams: String, model: Video) {
        val vipStatusBuilder = StringBuilder(valueParams)
        if (model.is_vip == 1) {
            vipStatusBuilder.append("vip")
        } else {
            vipStatusBuilder.append("free")
        }

        val params = HashMap<String, String>()
        params["vip_status"] = vipStatusBuilder.toString()
        Statistics.onEvent("teach_video_click", params)
        // Unlike jumpToPlay, no bundle is passed, so the subscribe page does not receive which
        // video was clicked.
        JumpUtils.jumpActivity(mContext, SubscribeActivity::class.java, null)
    }

    /**
     * 设置监听
     */
    fun setOnItemKeyPressedListener(listener: OnItemKeyClickListener<Video>) {
        mListener = listener
    }
}
