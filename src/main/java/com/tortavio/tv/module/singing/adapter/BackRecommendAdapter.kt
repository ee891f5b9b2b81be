/*
 * Binds each ExitSheetModel.Sheet entry to one list row from item_back_recommend_layout.
 * BaseQuickAdapter calls convert for every row it shows. convert fills the name and singer text,
 * loads the cover through Glide with rounded corners, and picks the badge from the channel check
 * and then the item's isVip flag.
 */
package com.tortavio.tv.module.singing.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tortavio.tv.R
import com.tortavio.tv.app.Channel
import com.tortavio.tv.module.main.model.ExitSheetModel
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class BackRecommendAdapter : BaseQuickAdapter<ExitSheetModel.Sheet, BaseViewHolder>(
    R.layout.item_back_recommend_layout
) {
    override fun convert(helper: BaseViewHolder, item: ExitSheetModel.Sheet) {
        val layout = helper.getView<View>(R.id.item_exit_layout)
        val txtName = helper.getView<TextView>(R.id.name)
        val txtSinger = helper.getView<TextView>(R.id.singer)
        val imgCover = helper.getView<ImageView>(R.id.img)
        val ivFree = helper.getView<ImageView>(R.id.iv_free)
        txtName.text = item.songname
        txtSinger.text = item.songauthor
        val resources = imgCover.context.resources
        // The placeholder drawable shows while loading and again on error. Corners are rounded by
        // the pixel size of the d_10 dimension, with zero margin.
        Glide.with(imgCover).load(item.songimg).placeholder(R.drawable.icon_placeholder)
            .error(R.drawable.icon_placeholder).apply(
                RequestOptions.bitmapTransform(
                    RoundedCornersTransformation(
                        resources.getDimensionPixelSize(
                            R.dimen.d_10
                        ), 0
                    )
                )
            ).into(imgCover)
        // On a special channel the badge is hidden. INVISIBLE keeps its space, so the row's text
        // and cover do not shift.
        if (Channel.isSpecialChannel()) {
            ivFree.visibility = View.INVISIBLE
        } else {
            // Only isVip equal to 1 gets the VIP selector. Any other value, such as 0, falls back
            // to the free selector.
            if (item.isVip == 1) {
                ivFree.setImageResource(R.drawable.selector_vip_type)
            } else {
                ivFree.setImageResource(R.drawable.selector_free_type)
            }
        }
    }
}
