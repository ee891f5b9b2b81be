/*
 * Shows a two-pane screen: a left list of categories whose adapter the presenter supplies, and a
 * right three-column grid of videos fetched page by page for the chosen category. Choosing a
 * category stores currentId and currentTip, keeps focus from leaving the list to the right, and
 * posts a DelayClick after 500 ms. When it runs it posts a TeachVideoListDetailEvent that this
 * same fragment receives on the main thread, which requests page 1 and lets focus move right
 * again. Results return through loadDataSuccess or loadDataFail, where `page` decides whether the
 * grid is replaced or appended.
 */
package com.tortavio.tv.module.main.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tortavio.tv.R
import com.tortavio.tv.app.TvApplication
import com.tortavio.tv.base.LazyBaseFragment
import com.tortavio.tv.common.log.TvLog
import com.tortavio.tv.module.funplay.model.TeachSingModel
import com.tortavio.tv.module.funplay.model.TeachSingVideoModel
import com.tortavio.tv.module.main.adapter.TeachSingClassifyAdapter
import com.tortavio.tv.module.main.adapter.TeachSingVideoAdapter
import com.tortavio.tv.module.main.contract.ScrollToTopInterface
import com.tortavio.tv.module.main.contract.TeachSingContract
import com.tortavio.tv.module.main.event.TeachVideoListDetailEvent
import com.tortavio.tv.module.main.presenter.TeachSingPresenter
import com.tortavio.tv.module.main.ui.MainActivity
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.utils.AQUtility
import com.tortavio.tv.widgets.CBLoadMoreView
import com.tortavio.tv.widgets.FocusBootRelativeLayout
import com.tortavio.tv.widgets.TvRecyclerView1
import com.tortavio.tv.widgets.recyclerview.MySpaceItemDecoration
import com.tendcloud.dot.DotOnclickListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeachSingFragment : LazyBaseFragment(), TeachSingContract.View, ScrollToTopInterface {

    /**
     * A single runnable reused for every selection; it is created on the first selection, and each
     * later change cancels its pending post before posting it again.
     */
    private var delayClick: DelayClick? = null

    private var root: android.view.View? = null

    /**
     * The 1-based page of the right grid; it is reset to 1 on a category change or a failure and
     * incremented before each load-more request.
     */
    private var page: Int = startingPage

    private lateinit var mUpView: android.view.View

    private lateinit var mDownView: android.view.View

    private var tabListView: TvRecyclerView1? = null

    private var contentListView: TvRecyclerView1? = null

    private var listSize: Int = 0

    private var totalCount: Int = 0

    private var mAdapter: TeachSingVideoAdapter? = null

    private var mManager: LinearLayoutManager? = null

    /**
     * Keeps the isleft flag of a failure reported while no context was attached, so onResume can
     * replay it.
     */
    private var isleft: Boolean = false

    private lateinit var rlContent: RelativeLayout

    /**
     * The category id passed in the arguments under "id"; when present, setAdapter preselects that
     * category instead of the first one.
     */
    private var tabSelectedId: String? = null

    /**
     * Becomes true once any page of videos has loaded; until then refreshView re-requests the
     * current category.
     */
    private var uiRightLoaded: Boolean = false

    private lateinit var leftRoot: RelativeLayout

    /**
     * The id of the category whose videos are shown or being requested; the retry button and
     * onEventAction both read it.
     */
    private var currentId: String? = null

    private var currentTip: String? = null

    private lateinit var focusRoot: FocusBootRelativeLayout

    private lateinit var tvTip: TextView

    /**
     * Set when a failure arrives without a context, so the error view is built later in onResume.
     */
    private var needShowError = false

    /**
     * Read from "key_is_activity"; together with having no touch screen, it decides whether
     * setAdapter moves focus into the left list.
     */
    private var isActivity = false

    private val mPresenter = TeachSingPresenter(this)

    override fun lazyInit() {
        TvLog.e("==lazyInit==")
        mPresenter.start()
    }


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            tabSelectedId = bundle.getString("id")
            isActivity = bundle.getBoolean("key_is_activity", false)
        }
    }


    /**
     * There are three cases: nothing shown yet restarts the presenter; the left list shown but no
     * videos loaded re-requests the current category; otherwise the grid is just redrawn.
     */
    override fun refreshView() {
        super.refreshView()
        TvLog.e("==refreshView==${uiLoaded}")
        if (!uiLoaded) {
            mPresenter.start()
        } else {
            if (!uiRightLoaded && !TextUtils.isEmpty(currentId)) {
                requestDetailData(currentId!!)
            } else mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The inflated root is cached, so a recreated view reuses the same hierarchy, and the
     * adapters, decorations and listeners are attached only once.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
        if (root == null) {
            root = inflater.inflate(R.layout.teach_sing_frag, container, false)
            tabListView = root!!.findViewById(R.id.list_left_category) as TvRecyclerView1?
            mUpView = root!!.findViewById(R.id.img_up_arrow)
            mDownView = root!!.findViewById(R.id.img_down_arrow)
            focusRoot = root!!.findViewById(R.id.rl_focus_root)
            leftRoot = root!!.findViewById(R.id.rl_left)
            contentListView = root!!.findViewById(R.id.ls_content) as TvRecyclerView1?
            rlContent = root!!.findViewById(R.id.rl_container_layout)
            tvTip = root!!.findViewById(R.id.tv_tip)
            focusRoot.addFocusSearchListener(tabListView)
            setUi()
        }
        return root
    }

    /**
     * Replays a failure that loadDataFail had to defer because no context was attached.
     */
    override fun onResume() {
        super.onResume()
        if (needShowError) loadDataFail("", isleft)
    }

    private fun setUi() {
        mManager = LinearLayoutManager(activity)
        tabListView?.setLayoutManager(mManager)
        val space = (resources.getDimension(R.dimen.d_5)).toInt()
        tabListView?.addItemDecoration(MySpaceItemDecoration(space, space))
        mPresenter.setRecyclerView(tabListView)
        // The arrows track whether the category list can scroll further; the up arrow is removed
        // (GONE) at the top, while the down arrow only turns INVISIBLE at the bottom and so keeps
        // its space.
        tabListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.canScrollVertically(-1)) {
                    mUpView.setVisibility(android.view.View.VISIBLE)
                } else {
                    mUpView.setVisibility(android.view.View.GONE)
                }
                if (recyclerView.canScrollVertically(1)) {
                    mDownView.setVisibility(android.view.View.VISIBLE)
                } else {
                    mDownView.setVisibility(android.view.View.INVISIBLE)
                }
            }
        })
        initRightAdapter()
    }

    private fun initRightAdapter() {
        contentListView?.setLayoutManager(GridLayoutManager(context, COLUMN_NUM))
        val space = (resources.getDimension(R.dimen.d_35)).toInt()
        contentListView?.addItemDecoration(MySpaceItemDecoration(space, space))
        contentListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The category tip is hidden once the grid has scrolled more than 35 px from its
                // top, and shown again near the top.
                if (recyclerView.computeVerticalScrollOffset() > 35) {
                    tvTip.setVisibility(android.view.View.INVISIBLE)
                } else {
                    tvTip.setVisibility(android.view.View.VISIBLE)
                }
            }
        })
        mAdapter = TeachSingVideoAdapter(ArrayList())
        mAdapter!!.fragment = this
        mAdapter!!.setLoadMoreView(CBLoadMoreView())
        // BaseQuickAdapter calls loadMore when the grid nears its end, until loadMoreEnd is
        // called.
        mAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadMore() }, contentListView)
        contentListView?.setAdapter(mAdapter)
    }

    /**
     * The counter is incremented before the request, so loadDataSuccess sees page > 1 and appends
     * instead of replacing.
     */
    private fun loadMore() {
        page++
        mPresenter.getRightVideoPageList(this.lifecycle, currentId, page, pageSize)
    }

    override fun showLoading() {
        TvLog.e("==showLoading==")
        tvTip.setVisibility(android.view.View.INVISIBLE)
        leftRoot.setVisibility(android.view.View.VISIBLE)
        showLoading(leftRoot)
    }

    /**
     * Marking uiLoaded here makes refreshView stop restarting the presenter.
     */
    override fun showContent() {
        uiLoaded = true
        TvLog.e("==showContent==")
        removeAllAssistanviews()
        tvTip.setVisibility(android.view.View.VISIBLE)
        contentListView?.setVisibility(android.view.View.VISIBLE)
        leftRoot.setVisibility(android.view.View.VISIBLE)
    }

    override fun showError(errorTip: String?) {
        removeAllAssistanviews()
        var errorTip = errorTip
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = getString(R.string.home_fragment_error)
        }
        showError(focusRoot, errorTip)
    }

    /**
     * Installs the category list, picks the category to show first and routes key presses on items
     * through the delayed DelayClick request.
     */
    override fun setAdapter(adapter: TeachSingClassifyAdapter?) {
        if (adapter != null) {
            tabListView?.setAdapter(adapter)
            // Without a preselected id, the first category is requested at once, with no delay,
            // and its description fills the tip.
            if (TextUtils.isEmpty(tabSelectedId)) {
                currentId = adapter.getData()[0].id
                requestDetailData(currentId!!)
                tvTip.setText(adapter.getData()[0].desc)
            }
            adapter.setOnItemKeyPressedListener { view, item, position ->
                TvLog.e("currentId" + currentId)
                TvLog.e("mId" + item.id)
                // A press on the category already selected does nothing; a new one cancels any
                // pending request so that only the last pick within 500 ms loads.
                if (delayClick == null) {
                    delayClick = DelayClick(item)
                } else if (currentId != item.id) {
                    AQUtility.removePost(delayClick!!)
                }
                if (currentId != item.id) {
                    currentId = item.id
                    currentTip = item.desc
                    adapter.setSelectedId(currentId!!)
                    page = 1
                    enableLabelRight(false)
                    AQUtility.postDelayed(delayClick!!, 500)
                }
            }
            // For a preselected id, the same selection steps run as for a key press, after the
            // list is scrolled so that item sits near the centre.
            if (tabSelectedId != null) {
                var model: TeachSingModel.TeachSingLeftItem? = null
                for (item in adapter.getData()) {
                    if (TextUtils.equals(tabSelectedId, item.id)) {
                        model = item
                    }
                }
                if (model != null) {
                    var selectIndex = -1
                    var i = 0
                    val size = adapter.itemCount
                    // Finds the adapter index of the preselected id for centring and focus.
                    while (i <= size) {
                        if (TextUtils.equals(tabSelectedId, adapter.getData()[i].id)) {
                            selectIndex = i
                            break
                        }
                        i++
                    }
                    moveToCenter(selectIndex)
                    // The focus request is posted so it runs after layout, when findViewByPosition
                    // can return the item view.
                    if (!TvApplication.getInstance().hasTouchScreen() && isActivity) {
                        if (tabListView != null && tabListView!!.adapter != null) {
                            tabListView!!.post {
                                if (selectIndex >= 0 && selectIndex < tabListView!!.adapter!!.itemCount) {
                                    if (tabListView!!.layoutManager != null) {
                                        val v = tabListView!!.layoutManager!!.findViewByPosition(selectIndex)
                                        if (v != null) v.requestFocus()
                                    }
                                }
                            }
                        }
                    }
                    if (delayClick == null) {
                        delayClick = DelayClick(model)
                    } else {
                        AQUtility.removePost(delayClick!!)
                    }
                    currentId = model.id
                    currentTip = model.desc
                    adapter.setSelectedId(currentId!!)
                    page = 1
                    enableLabelRight(false)
                    AQUtility.postDelayed(delayClick!!, 500)
                }
            } else if (!TvApplication.getInstance().hasTouchScreen() && isActivity) {
                if (tabListView != null) {
                    tabListView!!.post {
                        if (tabListView!!.childCount > 0) {
                            val v = tabListView!!.getChildAt(0)
                            if (v != null) v.requestFocus()
                        }
                    }
                }
            }
        }
    }

    private fun requestDetailData(id: String) {
        mPresenter.getRightVideoPageList(this.lifecycle, id, 1, pageSize)
    }

    /**
     * Worked case: page 1 with 9 items replaces the data and calls loadMoreComplete; page 2 with 4
     * items appends them, and since 4 < 9 it calls loadMoreEnd with gone set only when page is 1.
     */
    override fun loadDataSuccess(teachModel: TeachSingVideoModel.VideoItemModel) {
        removeAllAssistanviews()
        uiRightLoaded = true
        TvLog.e("==loadDataSuccess==")
        contentListView?.setVisibility(android.view.View.VISIBLE)
        totalCount = teachModel.video_count
        listSize = teachModel.video_list.size
        // The grid's adapter is read back from the list view rather than trusted from the field.
        mAdapter = contentListView?.getAdapter() as TeachSingVideoAdapter?
        if (page == 1) {
            mAdapter!!.setNewData(teachModel.video_list)
        } else {
            if (listSize > 0) {
                mAdapter!!.addData(teachModel.video_list)
            }
        }
        if (listSize < pageSize) {
            mAdapter!!.loadMoreEnd(page == 1)
        } else {
            mAdapter!!.loadMoreComplete()
        }
    }

    override fun setData(model: TeachSingModel?) {
    }

    override fun setPresenter(presenter: TeachSingContract.Presenter) {
    }

    /**
     * Without a context no error view can be inflated, so the failure is stored and replayed by
     * onResume.
     */
    override fun loadDataFail(msg: String?, isleft: Boolean) {
        if (context == null) {
            needShowError = true
            this.isleft = isleft
            return
        }
        needShowError = false
        // The page resets, so the retry, which always asks for page 1, starts a fresh list.
        page = 1
        removeAllAssistanviews()
        contentListView?.setVisibility(android.view.View.INVISIBLE)
        if (isleft) {
            leftRoot.setVisibility(android.view.View.GONE)
        }
        val errorView = LayoutInflater.from(context!!).inflate(R.layout.home_fragment_error_layout, null)
        val retryView = errorView.findViewById<android.view.View>(R.id.retry_tv)
        // If no category has been chosen yet, the whole screen is reloaded and MainActivity
        // scrolls back to the top; otherwise only the current category's first page is refetched.
        // The button then stops being clickable, so one press sends one retry.
        retryView.setOnClickListener(DotOnclickListener.getDotOnclickListener { v ->
            if (TextUtils.isEmpty(currentId)) {
                mPresenter.start()
                if (activity is MainActivity) (activity as MainActivity).backToTop()
            } else {
                requestDetailData(currentId!!)
                showRightLoadingView()
            }
            ///网络出错,点击重试按钮
            Statistics.onEvent("network_error_retry")
            v.setClickable(false)
        })
        showError(rlContent, errorView)
    }

    override fun showRightLoadingView() {
        TvLog.e("==showRightLoadingView==")
        contentListView?.setVisibility(android.view.View.INVISIBLE)
        showLoading(rlContent)
    }

    /**
     * Pointing next-focus-right at the list itself keeps the right key inside the category list
     * while a request is pending; NO_ID restores the normal focus search.
     */
    override fun enableLabelRight(enable: Boolean) {
        if (enable) {
            tabListView?.setNextFocusRightId(android.view.View.NO_ID)
        } else {
            if (tabListView != null) {
                tabListView!!.setNextFocusRightId(tabListView!!.getId())
            }
        }
    }

    override fun scrollToTop() {
        contentListView?.smoothScrollToPosition(0)
        tabListView?.smoothScrollToPosition(0)
    }

    /**
     * With no grid, the view counts as already at the top.
     */
    override fun isScrollToTop(): Boolean {
        return if (contentListView == null) {
            true
        } else contentListView!!.computeVerticalScrollOffset() == 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Centres the category at position. If it is on screen, for example first visible 2 and
     * position 5, child index 3 is scrolled by its top minus half the list height. Otherwise, with
     * 6 children shown, position 10 jumps to 7, and position 2 jumps to 0 because 2 - 3 is not
     * above 0.
     */
    private fun moveToCenter(position: Int) {
        if (mManager == null || tabListView == null) return
        val first = mManager!!.findFirstVisibleItemPosition()
        val count = mManager!!.childCount
        val sub = tabListView!!.getChildAt(position - first)
        if (sub != null) {
            tabListView!!.smoothScrollBy(0, sub.top - tabListView!!.height / 2)
        } else {
            val toPosition = position - count / 2
            if (toPosition > 0) {
                tabListView!!.scrollToPosition(toPosition)
                mManager!!.scrollToPositionWithOffset(toPosition, 0)
            } else {
                tabListView!!.scrollToPosition(0)
                mManager!!.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    // Posted with a delay so the detail list is only refreshed once the tab selection settles
    inner class DelayClick(var model: TeachSingModel.TeachSingLeftItem) : Runnable {

        /**
         * Runs on the main thread after the 500 ms delay; the event brings the request into
         * onEventAction, and focus to the right is opened again.
         */
        override fun run() {
            org.greenrobot.eventbus.EventBus.getDefault().post(TeachVideoListDetailEvent())
            enableLabelRight(true)
        }
    }

    /**
     * Receives the event that DelayClick posts; currentId and currentTip were set before the post,
     * so it loads that category's first page and resets the grid to its top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(event: TeachVideoListDetailEvent) {
        requestDetailData(currentId!!)
        tvTip.setText(currentTip)
        contentListView?.smoothScrollToPosition(0)
    }

    /**
     * pageSize 9 fills three rows of the COLUMN_NUM-wide grid; a page shorter than this ends
     * load-more.
     */
    companion object {
        private const val COLUMN_NUM = 3
        const val pageSize = 9
        const val startingPage = 1
    }
}
