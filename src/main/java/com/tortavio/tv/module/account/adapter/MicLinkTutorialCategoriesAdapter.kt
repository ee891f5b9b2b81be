/*
 * Lists tutorial categories as a column of checkable labels, one of which, chosen by
 * setSelectedId, is shown checked and bold with a visible decoration. setNewData replaces the rows
 * and keeps the list for index lookups and row-height math. setSelectedId records the target id
 * and its position, and each bind reads that position to pick a row background by its distance
 * from the selected row. Clicking a label, or giving it focus, reports that category to the
 * adapter's listener unless it is already the target.
 */
package com.tortavio.tv.module.account.adapter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout

import com.tortavio.tv.R
import com.tortavio.tv.common.adapter.SimpleRecyclerViewAdapter
import com.tortavio.tv.module.singing.model.MicTutorialModel
import com.tortavio.tv.statistics.Statistics
import com.tendcloud.dot.DotOnclickListener

class MicLinkTutorialCategoriesAdapter(context: Context) : SimpleRecyclerViewAdapter<MicLinkTutorialCategoriesAdapter.LableHolder, MicTutorialModel.ResultModle>(context) {
    /**
     * Id of the checked category; -1 until setSelectedId is called, and nothing else changes it.
     */
    private var targetId: Long = -1
    private var setSelectId: Boolean = false
    /**
     * Same list object passed to setNewData, used to find the selected position and to split
     * parentHeight among rows.
     */
    private var mList: List<MicTutorialModel.ResultModle> = ArrayList()
    /**
     * When nonzero, each row's height is parentHeight divided by the row count, e.g. 600 with 4
     * rows gives 150.
     */
    var parentHeight: Int = 0
    /**
     * MIN_VALUE until an id matches, so every position counts as below the selection and gets
     * color_below.
     */
    private var selectIndex: Int = Integer.MIN_VALUE

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LableHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mic_link_tutorial_categories_layout, parent, false)
        return LableHolder(view)
    }

    /**
     * 设置新的标签数据
     */
    fun setNewData(list: MutableList<MicTutorialModel.ResultModle>) {
        clear()
        addData(list)
        mList = list
    }

    /**
     * Only updates state: the scan does not stop at a match, so with duplicate ids the last one
     * wins, and an absent id leaves selectIndex as it was; rows show the change when next bound.
     */
    fun setSelectedId(id: Long) {
        targetId = id
        setSelectId = true
        for ((i, modle) in mList.withIndex()) {
            if (targetId == modle.id) {
                selectIndex = i
            }
        }

    }

    /**
     * Ids follow position, so a row's id stays stable only while it keeps the same slot.
     */
    override fun getItemId(position: Int): Long = position.toLong()


    inner class LableHolder(root: View) : SimpleRecyclerViewAdapter.SimpleRecyclerViewHolder<MicTutorialModel.ResultModle>(root) {

        private val view = root.findViewById<View>(R.id.category_name) as CheckedTextView
        private val view_decoration = root.findViewById<View>(R.id.view_decoration) as View
        private val ll_bg = root.findViewById<View>(R.id.ll_bg) as LinearLayout
        private val category_layout = root.findViewById<View>(R.id.category_layout) as View

        private var color_next =
                root.context.resources.getDrawable(R.drawable.bg_help_center_categories_tr) as Drawable
        private var color_below =
                root.context.resources.getDrawable(R.drawable.bg_help_center_categories) as Drawable
        private var color_abrove =
                root.context.resources.getDrawable(R.drawable.bg_help_center_categories) as Drawable

        private var color_previous =
                root.context.resources.getDrawable(R.drawable.bg_help_center_categories_br) as Drawable

        override fun onBindView(model: MicTutorialModel.ResultModle, position: Int) {
            if (parentHeight != 0) {
                category_layout.layoutParams.height = (1f * parentHeight / mList.size).toInt()
            }
            view.setOnClickListener(
                    DotOnclickListener.getDotOnclickListener(
                            object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Skipped for the current target, so picking it again reports
                                    // nothing; id 3 also sends a statistics event.
                                    if (mListener != null && model.id != targetId) {
                                        mListener.onClick(v, model, position)
                                        if (model.id == 3L) {
                                            Statistics.onEvent("sing_buy_show")
                                        }
                                    }
                                }
                            }
                    ));
            // Focus alone counts as a pick, so moving across labels with the remote reports each
            // newly focused category.
            view.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    if (mListener != null && model.id != targetId) {
                        mListener.onClick(view, model, position)
                        if (model.id == 3L) {
                            Statistics.onEvent("sing_buy_show")
                        }
                    }
                }
            }
            view.text = model.name
            if (targetId == model.id) {
                view.isChecked = true

                if (setSelectId) {
                    setSelectId = false
                }
                view.typeface = Typeface.DEFAULT_BOLD
                view_decoration.visibility = View.VISIBLE
            } else {
                view.isChecked = false
                view_decoration.visibility = View.INVISIBLE
                view.typeface = Typeface.DEFAULT
            }

            // With selectIndex 2, row 2 gets no background, row 1 color_previous, row 0
            // color_abrove, row 3 color_next and row 4 color_below.
            if (position == selectIndex) {
                ll_bg.background = null
            } else if (position > selectIndex) {
                if (position == selectIndex + 1) {
                    ll_bg.background = color_next
                } else {
                    ll_bg.background = color_below
                }
            } else if (position < selectIndex) {
                if (position == selectIndex - 1) {
                    ll_bg.background = color_previous
                } else {
                    ll_bg.background = color_abrove
                }
            }
        }

    }

}
