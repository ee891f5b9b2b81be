/*
 * Shows help-center questions as an accordion in which at most one answer is open. targetId marks
 * the checked question, and setSelectId is a one-shot flag that makes the next bind of that row
 * request focus. Clicking a title toggles its answer, collapses every other entry, logs a
 * statistics event when a question opens and redraws the whole list. Focus moving onto a
 * non-target row is forwarded to the base adapter's mListener. That listener may call
 * setSelectedId, which takes effect on the next bind, since setters here never notify.
 */
package com.tortavio.tv.module.account.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView

import com.tortavio.tv.R
import com.tortavio.tv.common.adapter.SimpleRecyclerViewAdapter
import com.tortavio.tv.module.account.model.HelpCenterQuestionModel
import com.tortavio.tv.statistics.Statistics
import com.tendcloud.dot.DotOnclickListener

import java.util.HashMap

class HelpCenterQuestionAdapter(context: Context) : SimpleRecyclerViewAdapter<HelpCenterQuestionAdapter.LableHolder, HelpCenterQuestionModel>(context) {

    /**
     * When non-null, this is added as "category" to the click event.
     */
    var category: String? = null
    /**
     * This keeps a reference to the list passed to setNewData, and the click and reset code change
     * the isExpand flags of its models directly.
     */
    private var mList: List<HelpCenterQuestionModel> = emptyList()
    /**
     * -1 means no question is selected.
     */
    private var targetId: Long = -1
    /**
     * Set by setSelectedId and resetSelect, and cleared once the target row has requested focus.
     */
    private var setSelectId = false


    init {
        // Stable ids come from getItemId, which returns the position, so an id follows the slot
        // rather than the question.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LableHolder {
        val inflate: View = LayoutInflater.from(parent.context).inflate(R.layout.item_help_center_question_layout, parent, false)
        return LableHolder(inflate)
    }

    fun setNewData(list: List<HelpCenterQuestionModel>) {
        clear()
        addData(list)
        mList = list
    }


    private fun setState(holder: LableHolder, model: HelpCenterQuestionModel) {
        if (targetId == (model.id)) {
            holder.tv_title.isChecked = true
            // Focus is requested only once per arming, so later rebinds do not pull focus back to
            // this row.
            if (setSelectId) {
                holder.tv_title.requestFocus()//获取焦点
                setSelectId = false
            }
        } else {
            holder.tv_title.isChecked = false
        }
        if (model.isExpand) {
            holder.tv_anwser.visibility = View.VISIBLE
            if (holder.tv_title.isChecked) {
                // An expanded row keeps the plain layout background, and only the title gets the
                // checked background when the row is checked.
                holder.category_layout.background = holder.color_common
                holder.tv_title.background = holder.color_checked
            } else {
                holder.category_layout.background = holder.color_common
                holder.tv_title.background = null
            }
        } else {
            holder.tv_anwser.visibility = View.GONE
            if (holder.tv_title.isChecked) {
                // A checked but collapsed row highlights the whole layout instead of the title.
                holder.category_layout.background = holder.color_focuse
                holder.tv_title.background = null
            } else {
                holder.category_layout.background = holder.color_common
                holder.tv_title.background = null
            }
        }
    }


    fun setSelectedId(selectedId: Long) {
        targetId = selectedId
        setSelectId = true
    }

    fun resetSelect() {
        for (model in mList) {
            model.isExpand = false
        }
        // With targetId at -1 no row is checked, and the flag stays set until some row matching a
        // later target binds.
        targetId = -1
        setSelectId = true
    }

    fun selectFirst() {
        // Nothing selected yet: default to the first question if there is one. Otherwise re-arm
        // the focus flag for the current target.
        if (targetId.toInt() == -1) {
            if (mList.isNotEmpty()) {
                setSelectedId(mList[0].id)
            }
        } else {
            setSelectedId(targetId)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    inner class LableHolder(view: View) : SimpleRecyclerViewHolder<HelpCenterQuestionModel>(view) {

        val tv_title: CheckedTextView = view.findViewById<View>(R.id.question_dec) as CheckedTextView
        val tv_anwser: TextView = view.findViewById<View>(R.id.question_answer) as TextView
        val category_layout:LinearLayout = view.findViewById<View>(R.id.category_layout) as LinearLayout
        var color_common = view.context.resources.getDrawable(R.drawable.bg_help_center_question_common)
        var color_checked = view.context.resources.getDrawable(R.drawable.bg_help_center_question_checked)
        var color_focuse = view.context.resources.getDrawable(R.drawable.bg_help_center_question_focus)

        override fun onBindView(model: HelpCenterQuestionModel, position: Int) {
            //处理item
            tv_title.setOnClickListener(DotOnclickListener.getDotOnclickListener { v: View? ->
                if (mListener != null && model.id != targetId) {
                    mListener.onClick(v, model, position)
                }
                for (item in mList) {
                    if (item.id == model.id) {
                        // The toggle reads model.isExpand, and the check below reads it again
                        // afterwards. When item and model are the same object, the event therefore
                        // fires only when the question has just opened.
                        item.isExpand = !model.isExpand
                        if (model.isExpand){
                            val params = HashMap<String, String>().apply {
                                val name: String? = this@HelpCenterQuestionAdapter.category
                                if (name != null) {
                                    put("category", name)
                                }
                                put("question", model.name)
                            }
                            Statistics.onEvent("helpcenter_question_click", params)
                        }
                    } else {
                        item.isExpand = false
                    }
                }
                // A full refresh is needed because the collapse can affect any row, not just the
                // clicked one.
                notifyDataSetChanged()
            })
            // Gaining focus on the target row only re-applies its state, while gaining focus on
            // any other row goes to the listener.
            tv_title.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus && mListener != null && model.id != targetId) {
                    mListener.onClick(tv_title, model, position)
                } else if (hasFocus && mListener != null && model.id == targetId) {
                    setState(this, model)
                }
                if (!hasFocus) {
                    // Losing focus resets both backgrounds to the common look, whatever the expand
                    // state, until the next setState.
                    tv_title.background = null
                    category_layout.background = category_layout.context?.resources?.getDrawable(R.drawable.bg_help_center_question_common)
                }
            }
            tv_title.text = model.name
            tv_anwser.text = model.anwser
            // State is applied last, after the text, so checked, focus and background match the
            // current targetId on every bind.
            setState(this, model)
        }


    }

}
