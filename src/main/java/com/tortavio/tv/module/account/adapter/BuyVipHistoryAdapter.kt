/*
 * Fills one row of the VIP purchase history from a VipItemModel. The status label, the expiry line
 * and the action button text all depend on two fields: the valid flag and whether pay_renew_id is
 * non-zero. A tap on the action button is passed to onClick with the row's item.
 */
package com.tortavio.tv.module.account.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tortavio.tv.R
import com.tortavio.tv.module.account.model.VipItemModel
import com.tortavio.tv.utils.StringUtil
import com.tendcloud.dot.DotOnclickListener

class BuyVipHistoryAdapter : BaseQuickAdapter<VipItemModel, BaseViewHolder>(R.layout.item_buyvip_history) {
    var onClick: ((item: VipItemModel) -> Unit)? = null
    override fun convert(helper: BaseViewHolder?, item: VipItemModel?) {
        if (item == null || helper == null) {
            return
        }
        helper.getView<TextView>(R.id.tv_name).text = item.name
        val tvState = helper.getView<TextView>(R.id.tv_state)
        // The label is hidden for a valid one-off purchase and for an invalid renewing one. It is
        // shown only for a valid renewing purchase (selected, "生效中") or an invalid one-off
        // purchase (not selected, "已退款").
        if ((item.valid && item.pay_renew_id == 0) || (!item.valid && item.pay_renew_id != 0)) {
            tvState.visibility = View.GONE
        } else {
            tvState.visibility = View.VISIBLE
            if (item.pay_renew_id != 0) {
                tvState.isSelected = true
                tvState.text = "生效中"
            } else if (!item.valid) {
                tvState.isSelected = false
                tvState.text = "已退款"
            }
        }
        // time_pay_success is treated as seconds and scaled to milliseconds, for example
        // 1700000000 becomes 1700000000000.
        helper.getView<TextView>(R.id.tv_buy_time).text = "订购时间：" + StringUtil.dateToChinese3(item.time_pay_success * 1000L)
        helper.getView<TextView>(R.id.tv_orderid).text = "(${item.out_trade_no})"
        val tvEndTime = helper.getView<TextView>(R.id.tv_endtime)
        if (item.pay_renew_id == 0) {
            //没有续费了
            if (item.valid) {
                tvEndTime.visibility = View.VISIBLE
                // The !! assertion throws if a valid, non-renewing item has a null
                // user_vip_time_end.
                tvEndTime.text = "权益到期时间：" + StringUtil.dateToChinese3(item.user_vip_time_end!! * 1000L)
            } else {
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not the
                // expiry line is shown.
                tvEndTime.visibility = View.INVISIBLE
            }
        } else {
            //自动续费
            tvEndTime.visibility = View.INVISIBLE
        }
        helper.getView<TextView>(R.id.tv_price).text = "¥" + item.money
        val tvClick = helper.getView<TextView>(R.id.tv_click)
        // operable only controls visibility, and the text below is set either way.
        tvClick.visibility = if (item.operable) View.VISIBLE else View.INVISIBLE
        // Only a valid renewing purchase offers unsubscribing. Every other combination shows "续费".
        if (item.pay_renew_id != 0) {
            if (item.valid) {
                //退订自动续费
                tvClick.text = "退订自动续费"
            } else {
                tvClick.text = "续费"
            }
        } else {
            tvClick.text = "续费"
        }
        // The listener is replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        tvClick.setOnClickListener(DotOnclickListener.getDotOnclickListener { v ->
            onClick?.invoke(item)
        })
    }
}
