package com.tortavio.tv.module.singing.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tortavio.tv.R
import com.tortavio.tv.module.main.model.ExitSheetModel

/**
 * The songs of the end recommendation; a song already added to the queue is marked.
 */
class EndRecommendAdapter : BaseQuickAdapter<ExitSheetModel.Sheet, BaseViewHolder>(
    R.layout.item_end_recommend_layout
) {
    override fun convert(helper: BaseViewHolder, item: ExitSheetModel.Sheet) {
        helper.setText(R.id.end_recommend_name, item.songname)
        helper.setText(R.id.end_recommend_singer, item.songauthor)
        helper.getView<View>(R.id.end_recommend_added).visibility = if (item.isAdded) View.VISIBLE else View.GONE
    }
}
