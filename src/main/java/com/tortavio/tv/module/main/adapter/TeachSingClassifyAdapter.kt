/*
 * Binds each left-column teaching category to a checkable, focusable text row showing its tag, and
 * reports a row to the listener when it is clicked or gains focus, unless its id equals targetId.
 * setSelectedId stores the chosen id, arms a one-time focus request and rebinds every row, so the
 * matching row is checked and takes focus while all others are unchecked.
 */
package com.tortavio.tv.module.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tortavio.tv.R
import com.tortavio.tv.common.adapter.OnItemKeyClickListener
import com.tortavio.tv.module.funplay.model.TeachSingModel
import com.tortavio.tv.widgets.songlist.FocusCheckedTextView
import com.tendcloud.dot.DotOnclickListener
import android.widget.LinearLayout

class TeachSingClassifyAdapter(dataList: List<TeachSingModel.TeachSingLeftItem>) :
    BaseQuickAdapter<TeachSingModel.TeachSingLeftItem, BaseViewHolder>(
    R.layout.item_teach_sing_list_layout,
    dataList
) {

    private var mListener: OnItemKeyClickListener<TeachSingModel.TeachSingLeftItem>? = null
    /**
     * Set by setSelectedId and cleared by the first matching row that requests focus, so one call
     * moves focus at most once.
     */
    private var isSelectId: Boolean = false
    /**
     * Compared with each item id to pick the checked row and to suppress repeat reports; clicks
     * here never change it, so it moves only through setSelectedId or this setter.
     */
    var targetId: String? = null

    override fun convert(
        helper: BaseViewHolder,
        item: TeachSingModel.TeachSingLeftItem
    ) {
        val checkedTextView = helper.getView<FocusCheckedTextView>(R.id.teach_sing_item_name)

        val layoutParams = checkedTextView.layoutParams as LinearLayout.LayoutParams
        checkedTextView.text = item.tag
        checkedTextView.setOnClickListener(DotOnclickListener.getDotOnclickListener { v ->
            if (mListener != null && item.id != targetId) {
                mListener?.onClick(helper.itemView, item, helper.adapterPosition)
            }
        })

        // Gaining focus counts as choosing the row, so moving D-pad focus across the list reports
        // each new row; losing focus, or focusing the already targeted row, only reassigns the
        // layout params captured at bind time.
        checkedTextView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && mListener != null && item.id != targetId) {
                mListener?.onClick(helper.itemView, item, helper.adapterPosition)
            } else {
                checkedTextView.layoutParams = layoutParams
            }
        }

        // 设置选中
        if (targetId.equals(item.id, false)) {
            checkedTextView.isChecked = true
            if (isSelectId) {
                checkedTextView.requestFocus()
                isSelectId = false
            }
        } else {
            checkedTextView.isChecked = false
        }
    }

    /**
     * 设置监听
     */
    fun setOnItemKeyPressedListener(listener: OnItemKeyClickListener<TeachSingModel.TeachSingLeftItem>) {
        mListener = listener
    }

    /**
     * 设置选中项
     */
    fun setSelectedId(id: String) {
        targetId = id
        isSelectId = true
        notifyDataSetChanged()
    }
}
