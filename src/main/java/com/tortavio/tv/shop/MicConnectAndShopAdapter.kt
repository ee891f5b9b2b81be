/*
 * Shows the guide tabs and reports the one the user picks. setNewData replaces the list, and
 * setSelectedId records the chosen tab. Each bind compares the tab's id with that record to style
 * the row. It also decides whether a click or focus on the row reaches mListener.
 */
package com.tortavio.tv.shop

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.tortavio.tv.R
import com.tortavio.tv.common.adapter.SimpleRecyclerViewAdapter
import com.tortavio.tv.shop.model.MicGuidModel
import com.tendcloud.dot.DotOnclickListener

/**
 * The guide's tab list. A tab is chosen by click or by focus; the listener is told unless the tab
 * is already the selected one. The selected tab is checked, bold and marked.
 */
class MicConnectAndShopAdapter(context: Context) : SimpleRecyclerViewAdapter<MicConnectAndShopAdapter.TabHolder, MicGuidModel.ResultModle>(context) {

    /**
     * -1 selects nothing as long as no tab has that id. setSelectedId itself asks for no rebind,
     * so rows already shown keep their style until they are bound again.
     */
    private var selectedId: Long = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
        return TabHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mic_link_tutorial_categories_layout, parent, false))
    }

    fun setNewData(list: List<MicGuidModel.ResultModle>) {
        clear()
        addData(list)
    }

    fun setSelectedId(id: Long) {
        selectedId = id
    }

    inner class TabHolder(root: View) : SimpleRecyclerViewHolder<MicGuidModel.ResultModle>(root) {

        private val name = root.findViewById<CheckedTextView>(R.id.category_name)
        private val decoration = root.findViewById<View>(R.id.view_decoration)

        override fun onBindView(model: MicGuidModel.ResultModle, position: Int) {
            name.text = model.name
            // selected is fixed at bind time, but the listeners below read selectedId when they
            // fire. For example, if tab 5 is bound as selected and setSelectedId(7) follows
            // without a rebind, tab 5 stays bold yet now reports its clicks.
            val selected = model.id == selectedId
            name.isChecked = selected
            name.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            decoration.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            name.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener { v ->
                if (mListener != null && model.id != selectedId) {
                    mListener.onClick(v, model, position)
                }
            }))
            // Focus alone selects a tab, so moving focus across tabs reports each one it lands on.
            // The check against selectedId keeps a return of focus to the current tab from
            // reporting it again.
            name.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && mListener != null && model.id != selectedId) {
                    mListener.onClick(v, model, position)
                }
            }
        }
    }
}
