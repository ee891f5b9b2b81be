/*
 * Shows concert videos in a four-column focus grid whose loading, content and error states are
 * driven by a ConcertPresenter that takes this fragment as its view. lazyInit(force) starts the
 * presenter, which hands over an adapter through setAdapter and then a list through
 * loadDataSuccess or a failure through showError. The inflated view is cached in contentView and
 * reused on later onCreateView calls, while EventBus registration follows onCreateView and
 * onDestroyView. Member events and refreshView both end in a full adapter rebind, and scroll
 * offsets reach the host activity only while resumed.
 */
package com.tortavio.tv.module.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tortavio.tv.R
import com.tortavio.tv.app.TvApplication
import com.tortavio.tv.app.models.ConcertVideo
import com.tortavio.tv.base.LazyBaseFragment
import com.tortavio.tv.module.account.event.MemberEvent
import com.tortavio.tv.module.contert.adapter.ConcertVideoListAdapter
import com.tortavio.tv.module.main.contract.ConcertContract
import com.tortavio.tv.module.main.contract.OnScrollListener
import com.tortavio.tv.module.main.contract.ScrollToTopInterface
import com.tortavio.tv.module.main.presenter.ConcertPresenter
import com.tortavio.tv.module.main.ui.MainActivity
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.utils.AQUtility
import com.tortavio.tv.widgets.FocusBootLinearLayout
import com.tortavio.tv.widgets.recyclerview.FocusGridLayoutManager
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration
import com.tendcloud.dot.DotOnclickListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConcertFragment : LazyBaseFragment(), ConcertContract.View, ScrollToTopInterface {

    private val mPresenter = ConcertPresenter(this, this)

    private var root: FocusBootLinearLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mRecyclerViewLayout: RelativeLayout? = null
    private var mAdapter: ConcertVideoListAdapter? = null
    /**
     * Read from the key_is_activity argument; when true a page-show event is logged and, on
     * devices without a touch screen, focus is put on the first card after data loads.
     */
    private var isActivity = false
    private var isShowData = false
    /**
     * True only between onResume and onPause; scroll offsets are forwarded to the activity only
     * while it is set.
     */
    private var isVisibleToUser = false

    /**
     * Records an error that arrived while the fragment had no context, so onResume can show it
     * once one exists.
     */
    private var needShowError = false
    private var contentView: View? = null

    /**
     * Posted with a delay by refreshView and removed by cannelRefreshView, so a pending rebind can
     * be cancelled before it runs.
     */
    private val refreshRunnable = Runnable {
        mAdapter?.notifyDataSetChanged()
    }

    companion object {
        const val pageSize = 12
        const val startingPage: Int = 1
        private const val COLUMN_NUM = 4
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        registerEventBus()
        // Views are looked up and setUi runs only on the first inflation; reusing the cached view
        // keeps the item decoration and scroll listener from being added a second time.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_concert_layout, container, false)
            contentView?.run {
                root = findViewById(R.id.layout_root)
                mRecyclerViewLayout = findViewById(R.id.concert_recycler_layout)
                mRecyclerView = findViewById(R.id.concert_recycler)
            }
            setUi()
        }
        return contentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArgs()
    }

    private fun initArgs() {
        arguments?.run {
            isActivity = getBoolean("key_is_activity", false)
            if (isActivity) {
                Statistics.onEvent("concert_page_show")
            }
        }
    }

    override fun setData(list: MutableList<ConcertVideo>) {
    }

    override fun lazyInit(force: Boolean) {
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        if (needShowError) {
            showError("")
        }
    }

    override fun onPause() {
        super.onPause()
        isVisibleToUser = false
    }


    override fun setPresenter(presenter: ConcertContract.Presenter) {}

    override fun lazyInit() {}

    private fun setUi() {
        mRecyclerView?.layoutManager = FocusGridLayoutManager(context, COLUMN_NUM)

        // 左右间距
        val space = resources.getDimension(R.dimen.d_32).toInt()
        // 上下间距
        val spaceVertical = resources.getDimension(R.dimen.d_32).toInt()
        mRecyclerView?.addItemDecoration(SpaceItemDecoration(space, spaceVertical, COLUMN_NUM - 1))
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val activity = activity
                // The host activity gets the absolute vertical offset of the list, not the
                // per-call dy, and only if it implements OnScrollListener.
                if (activity is OnScrollListener && isVisibleToUser) {
                    activity.onScroll(recyclerView.computeVerticalScrollOffset())
                }
            }
        })
    }

    override fun showLoading() {
        removeAllAssistanviews()
        showLoading(mRecyclerViewLayout)
        mRecyclerView?.visibility = View.INVISIBLE
    }

    override fun showContent() {
        removeAllAssistanviews()
        mRecyclerView?.visibility = View.VISIBLE
        isShowData = true
    }

    override fun setAdapter(adapter: ConcertVideoListAdapter) {
        mAdapter = adapter
        // Stable ids are enabled before the adapter is attached, because RecyclerView rejects
        // changing that setting once the adapter has registered observers.
        adapter.setHasStableIds(true)
        mRecyclerView?.adapter = adapter
        mPresenter.setRecyclerView(mRecyclerView)
    }

    override fun loadDataSuccess(list: MutableList<ConcertVideo>) {
        removeAllAssistanviews()
        // An empty list is shown as the search_empty error message rather than an empty grid.
        if (list.isEmpty()) {
            showError(mRecyclerViewLayout, getString(R.string.search_empty))
        } else {
            showContent()
            mAdapter?.loadMoreComplete()

            mAdapter?.setNewData(list)
            if (isActivity && !TvApplication.getInstance().hasTouchScreen()) {
                // Posted so the first card exists as a child after setNewData; focus goes to its
                // dance_whole_layout view, and nothing happens if no child has been laid out.
                mRecyclerView?.post {
                    mRecyclerView?.run {
                        if (childCount > 0) {
                            getChildAt(0)?.findViewById<View>(R.id.dance_whole_layout)?.requestFocus()
                        }
                    }
                }
            }
        }
    }

    override fun showError(errorStr: String) {
        // Without a context the error layout cannot be inflated, so the request is deferred and
        // replayed by onResume.
        if (context == null) {
            needShowError = true
            return
        }
        needShowError = false
        removeAllAssistanviews()
        val inflate = LayoutInflater.from(context).inflate(R.layout.home_fragment_error_layout, null)
        val retryView = inflate.findViewById<TextView>(R.id.retry_tv)
        retryView.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            mPresenter.getData()
            Statistics.onEvent("network_error_retry")
            // After a retry press this retry view is made non-clickable to stop further presses
            // from starting more loads; a later showError inflates a fresh one.
            retryView.isClickable = false
            (activity as? MainActivity)?.backToTop()
        })
        showError(mRecyclerViewLayout, inflate)
    }

    override fun scrollToTop() {
        mRecyclerView?.smoothScrollToPosition(0)
    }

    override fun isScrollToTop(): Boolean {
        // A fragment whose list has not been created reports itself as already at the top.
        return mRecyclerView?.let { it.computeVerticalScrollOffset() == 0 } ?: true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun registerEventBus() {
        // Registration is skipped when already registered, since onCreateView can run again for
        // the same fragment and EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(memberEvent: MemberEvent) {
        // Events of type 5 or 3, or any event carrying a member, rebind every card; all other
        // member events are ignored.
        if (memberEvent.type == 5) {
            mAdapter?.notifyDataSetChanged()
        } else if (memberEvent.type == 3) {
            mAdapter?.notifyDataSetChanged()
        } else if (memberEvent.member != null) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun refreshView() {
        super.refreshView()
        // Schedules refreshRunnable after a delay of 500; a call to cannelRefreshView before then
        // removes it.
        AQUtility.postDelayed(refreshRunnable, 500)
    }

    override fun cannelRefreshView() {
        super.cannelRefreshView()
        AQUtility.removePost(refreshRunnable)
    }
}
