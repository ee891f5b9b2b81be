/*
 * Shows the user's VIP purchase history as the view side of a presenter contract. onCreate binds
 * the layout, installs a BuyVipHistoryPresenter and starts it. The presenter then drives the
 * screen through showLoading, showContent, showEmpty, showError, setAdapter and setVipDataInfo.
 * The three result states switch between the empty layout, the content list and an error view, and
 * each moves focus to something the remote can reach. The open button and the error view's retry
 * both call back into the presenter.
 */
package com.tortavio.tv.module.account.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.tortavio.tv.R
import com.tortavio.tv.base.BaseAppActivity
import com.tortavio.tv.databinding.ActivityBuyVipHistoryBinding
import com.tortavio.tv.module.account.adapter.BuyVipHistoryAdapter
import com.tortavio.tv.module.account.contract.BuyVipHistoryContract
import com.tortavio.tv.module.account.presenter.BuyVipHistoryPresenter
import com.tortavio.tv.statistics.Statistics
import com.tendcloud.dot.DotOnclickListener

/**
 * 购买VIP历史记录
 */
class BuyVipHistoryActivity : BaseAppActivity(), BuyVipHistoryContract.View {

    private var mErrorView: View? = null
    private var subtitle: TextView? = null
    private var mPresenter: BuyVipHistoryContract.Presnter? = null
    private lateinit var mDataBinding: ActivityBuyVipHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_buy_vip_history)
        initView()
        // setPresenter has to run before start, because start is called through mPresenter.
        setPresenter(BuyVipHistoryPresenter(this))
        mPresenter?.start()
        mDataBinding.tvToOpen.setOnClickListener(
            DotOnclickListener.getDotOnclickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        Statistics.onEvent("orderinfo_open_click")
                        mPresenter?.toOpenVip()
                    }
                }

            )
        )
    }

    fun initView() {
        mDataBinding.list.layoutManager = LinearLayoutManager(this)
        // Looked up with findViewById rather than through the binding, so it may be null, in which
        // case setVipDataInfo does nothing.
        subtitle = findViewById(R.id.sub_title)
        subtitle?.setTextColor(resources.getColor(R.color.white_alpha_50))
    }

    override fun showEmpty() {
        removeAllAssistanviews()
        mDataBinding.layoutEmpty.visibility = View.VISIBLE
        mDataBinding.layoutContent.visibility = View.GONE
        // Focus goes to the empty layout so the remote still has a target once the list is hidden.
        mDataBinding.layoutEmpty.requestFocus()
    }

    override fun showLoading() {
        super.showLoading(mDataBinding.root as ViewGroup)
    }

    override fun showContent() {
        mDataBinding.layoutEmpty.visibility = View.GONE
        mDataBinding.layoutContent.visibility = View.VISIBLE
        mDataBinding.list.requestFocus()
        // After 50 ms, if nothing holds focus or the focused view is detached, focus moves to the
        // first list child if there is one; assistant views are removed only at this point.
        mDataBinding.list.postDelayed({
            if (isFinishing) {
                return@postDelayed
            }
            val focus = currentFocus
            if (focus == null || !focus.isAttachedToWindow) {
                if (focus != null) {
                    focus.clearFocus()
                }
                mDataBinding.list.getChildAt(0)?.requestFocus()
            }
            removeAllAssistanviews()

        }, 50)

        // Repeats the same focus check at 100 ms, this time without removing assistant views.
        mDataBinding.list.postDelayed({
            if (isFinishing) {
                return@postDelayed
            }
            val focus = currentFocus
            if (focus == null || !focus.isAttachedToWindow) {
                if (focus != null) {
                    focus.clearFocus()
                }
                mDataBinding.list.getChildAt(0)?.requestFocus()
            }

        }, 100)
    }


    override fun showError() {
        removeAllAssistanviews()
        // The error view is inflated only once and reused on later errors; its retry asks the
        // presenter to load again with getData(true).
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(context).inflate(R.layout.home_fragment_error_layout, null)
            if (mErrorView != null) {
                val error = mErrorView!!.findViewById<View>(R.id.retry_tv)
                error.setOnClickListener(
                    DotOnclickListener.getDotOnclickListener {
                        view -> mPresenter?.getData(true)
                    }
                )
            }
        }
        mDataBinding.layoutEmpty.visibility = View.GONE
        mDataBinding.layoutContent.visibility = View.GONE
        // Both layouts are hidden first so only the error view shows, and it takes focus
        // afterwards.
        super.showError(mDataBinding.root as ViewGroup, mErrorView)
        if (mErrorView != null) {
            mErrorView!!.requestFocus()
        }
    }

    override fun setAdapter(adapter: BuyVipHistoryAdapter) {
        mDataBinding.list.setAdapter(adapter)
    }

    override fun setPresenter(presenter: BuyVipHistoryContract.Presnter) {
        mPresenter = presenter
    }

    /**
     * A null info leaves the previous subtitle text in place.
     */
    override fun setVipDataInfo(info: String?) {
        if (info != null && subtitle != null) {
            subtitle?.text = info
        }
    }

}
