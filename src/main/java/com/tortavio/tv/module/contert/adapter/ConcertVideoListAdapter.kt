/*
 * Shows ConcertVideo items as cards in a BaseQuickAdapter list. convert hands each item to
 * fillItemLayout, which loads the cover with rounded top corners, fills the name, artist and
 * duration texts, and attaches click and focus listeners to the card's root layout. Focus changes
 * go through setViewState, which switches the texts' selected state, their colours and the
 * tv_and_proved badge. Clicks go to the listener given to setOnItemKeyPressedListener, so it must
 * be set before any card can be clicked.
 */
package com.tortavio.tv.module.contert.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tortavio.image.CBImageView
import com.tortavio.tv.R
import com.tortavio.tv.app.models.ConcertVideo
import com.tortavio.tv.common.adapter.OnItemKeyClickListener
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.utils.StringUtil
import com.tortavio.tv.widgets.ScaleItemLayout
import com.tendcloud.dot.DotOnclickListener

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ConcertVideoListAdapter(data: List<ConcertVideo>?, val fragment: Fragment?) : BaseQuickAdapter<ConcertVideo, BaseViewHolder>(R.layout.item_concert_layout, data) {

    /**
     * Gets the clicked view, the bound model and the adapter position; it stays null until
     * setOnItemKeyPressedListener runs, and the click handler dereferences it with !!.
     */
    private var mListener: OnItemKeyClickListener<ConcertVideo>? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    /**
     * Called by the base adapter for each bound row; all binding is done in fillItemLayout.
     */
    override fun convert(helper: BaseViewHolder, item: ConcertVideo) {
        fillItemLayout(helper, item)
    }

    fun setOnItemKeyPressedListener(listener: OnItemKeyClickListener<ConcertVideo>?) {
        mListener = listener
    }

    fun fillItemLayout(helper: BaseViewHolder, model: ConcertVideo) {
        val img_url: String = model.cover_url
        val cover: CBImageView = helper.getView(R.id.dance_img)
        val danceName: TextView = helper.getView(R.id.dance_name)
        val artistName: TextView = helper.getView(R.id.artist_name)
        val duration: TextView = helper.getView(R.id.concert_duration)

        //圆角
        val radius = cover.context.resources.getDimensionPixelSize(R.dimen.d_16)
        (if (fragment == null) Glide.with(cover) else Glide.with(fragment))
                .load(img_url)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(radius, 0,
                        RoundedCornersTransformation.CornerType.TOP)))
                .into(cover)

        danceName.text = model.video_name
        artistName.text = model.artist_name
        duration.text = StringUtil.durationToString(model.complete_time)
        // Only the exact string "1" marks a VIP item; any other value, including null, counts as
        // free.
        val isVip: Boolean = TextUtils.equals("1", model.is_vip)
        // adapterPosition is read when the click happens, so it gives the row's current position
        // rather than the position at bind time.
        helper.getView<View>(R.id.dance_whole_layout).setOnClickListener(DotOnclickListener.getDotOnclickListener { view -> mListener!!.onClick(view, model, helper.adapterPosition) })

        val mLayout = helper.getView<ScaleItemLayout>(R.id.dance_whole_layout)
        mLayout.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> setViewState(hasFocus, helper, danceName, artistName, isVip) }
        // The VIP or free icon is set once per bind and does not change with focus.
        helper.setImageResource(R.id.img_video_type, if (isVip) R.drawable.icon_vip else R.drawable.icon_free_gray)
        // A recycled view may already hold focus without firing a focus change, so the current
        // state is applied here directly.
        setViewState(mLayout.hasFocus(), helper, danceName, artistName, isVip)
    }

    private fun setViewState(hasFocus: Boolean, helper: BaseViewHolder, danceName: TextView, artistName: TextView, isVip: Boolean) {
        // When focused, the tv_and_proved badge shows only for VIP items and only to users who are
        // not pay members; when unfocused it is always hidden and the texts dim to white_alpha_50.
        if (hasFocus) {
            if (MemberManager.getInstance().isPayMember) {
                helper.setVisible(R.id.tv_and_proved, false)
            } else {
                helper.setVisible(R.id.tv_and_proved, isVip)
            }
            danceName.isSelected = true
            artistName.isSelected = true
            helper.setTextColor(R.id.artist_name, helper.itemView.context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.concert_duration, helper.itemView.context.resources.getColor(R.color.white))
        } else {
            danceName.isSelected = false
            artistName.isSelected = false
            helper.setVisible(R.id.tv_and_proved, false)
            helper.setTextColor(R.id.artist_name, helper.itemView.context.resources.getColor(R.color.white_alpha_50))
            helper.setTextColor(R.id.concert_duration, helper.itemView.context.resources.getColor(R.color.white_alpha_50))
        }
    }

    /**
     * Empties the backing list in place, then redraws the whole list.
     */
    fun clear() {
        if (data != null) {
            data.clear()
        }
        notifyDataSetChanged()
    }
}
