/*
 * Shows the VIP area header row: a member card with avatar, status text and two action buttons,
 * next to a preview video player and a clickable song list. The song list, current song, its
 * 1-based index string and the pause time live in VipPremiumMvPlayerManager, so a rebuilt row
 * picks up where the previous one left off. Clicks go to VipAreaPresenter, which calls back
 * through the VipAreaContract.View methods such as showLoading and setMvData. Page and account
 * changes arrive over EventBus. setPlayState decides whether to fetch songs, start, resume or stop
 * playback, and a VipMvPlayDestoryEvent unregisters the row and cancels pending requests.
 */
package com.tortavio.tv.module.vipzone.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tortavio.image.CBImageView
import com.tortavio.image.config.SingleConfig
import com.tortavio.tv.R
import com.tortavio.tv.api.BaseAPI
import com.tortavio.tv.api.VipAreaMvApi
import com.tortavio.tv.app.GlobalConfig
import com.tortavio.tv.common.utils.DateUtils
import com.tortavio.tv.common.widgets.TVProgressBar
import com.tortavio.tv.module.account.adapter.VipAreaSongAdapter
import com.tortavio.tv.module.account.contract.VipAreaContract
import com.tortavio.tv.module.account.event.MemberEvent
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.module.account.model.VipAreaSong
import com.tortavio.tv.module.account.model.VipAreaSongModel
import com.tortavio.tv.module.account.presenter.VipAreaPresenter
import com.tortavio.tv.module.main.ui.MainActivity
import com.tortavio.tv.module.singing.utils.VipPremiumMvPlayerManager
import com.tortavio.tv.module.singing.widget.VipAreaPlayerView
import com.tortavio.tv.module.vipzone.event.RecyclerViewScrollerEvent
import com.tortavio.tv.module.vipzone.event.ShowContentEvent
import com.tortavio.tv.module.vipzone.event.VipMvPlayDestoryEvent
import com.tortavio.tv.module.vipzone.event.VipMvPlayStateEvent
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.utils.DateUtil
import com.tortavio.tv.widgets.ScaleItemTextView
import com.tortavio.tv.widgets.TvRecyclerViewSelectFirst
import com.tortavio.tv.widgets.songlist.FocusRelativelayout
import com.tendcloud.dot.DotOnclickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view side of VipAreaContract and as its own click listener. All three constructors
 * end in init, so the layout is inflated however the view is created.
 */
class ViewHolderVipMvInfo : LinearLayout, VipAreaContract.View, View.OnClickListener {

    private lateinit var mContentView: View
    private lateinit var frlPlayer: FocusRelativelayout
    private lateinit var rlUser: RelativeLayout
    private lateinit var userIv: CBImageView
    private lateinit var userInfoTv: TextView
    private lateinit var userNotice: TextView
    private lateinit var songList: TvRecyclerViewSelectFirst
    private lateinit var tvUserInfoFirst: ScaleItemTextView
    private lateinit var tvUserInfoSecond: ScaleItemTextView
    private lateinit var tvWillEnnd: ImageView
    /**
     * Set once in initViews from the inflated stub, and every use goes through ?. or a null check.
     */
    private var vipAreaPlayerView: VipAreaPlayerView? = null
    private lateinit var ivVipFrame: ImageView
    private lateinit var ivVipTip: ImageView
    private lateinit var viewSpace: View
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private var adapter: VipAreaSongAdapter? = null
    private var mPresenter: VipAreaContract.Presenter? = null
    /**
     * Holds the last play flag given to setPlayState. setMvData checks it, so songs that arrive
     * after a stop request are loaded into the player without being started.
     */
    private var isCanPlay = true

    private lateinit var llMvLoading: View
    private lateinit var tvMvDataLoading: TextView
    private lateinit var pbLoading: TVProgressBar
    private lateinit var ivError: ImageView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Order matters: views must exist before the presenter and setData touch them. setData fills
     * the list from the shared manager, so a row rebuilt after an earlier fetch shows songs
     * without a new request.
     */
    private fun init() {
        mContentView = LayoutInflater.from(context).inflate(R.layout.vip_area_user, this, true)
        initViews(mContentView)
        mPresenter = VipAreaPresenter(this)
        setData()
        registerEventBus()
        // The page's resume event comes before this row is made, so the preview starts here.
        setPlayState(true, true)
    }


    /**
     * The guard makes a second call harmless, since EventBus throws when the same subscriber
     * registers twice.
     */
    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Binds the inflated layout's views, routes clicks through the presenter, and sets up the song
     * list so that a key press on a row switches the preview to that song.
     */
    private fun initViews(view: View) {
        layoutManager = LinearLayoutManager(context)
        adapter = VipAreaSongAdapter(context)
        songList = view.findViewById(R.id.song_list)
        frlPlayer = view.findViewById(R.id.frl_player)
        rlUser = view.findViewById(R.id.rl_user)
        userIv = view.findViewById(R.id.user_iv)
        userInfoTv = view.findViewById(R.id.user_info_tv)
        userNotice = view.findViewById(R.id.user_notice)
        ivVipFrame = view.findViewById(R.id.iv_vip_frame)
        ivVipTip = view.findViewById(R.id.iv_vip_tip)
        tvUserInfoFirst = view.findViewById(R.id.tv_user_info_first)
        tvUserInfoSecond = view.findViewById(R.id.tv_user_info_second)
        viewSpace = view.findViewById(R.id.view_space)
        tvWillEnnd = view.findViewById(R.id.tv_will_end)
        llMvLoading = view.findViewById(R.id.ll_mv_loading)
        // skipMemoryCache keeps this background out of Glide's memory cache, so it is loaded again
        // each time a row is built.
        Glide.with(context).load(R.drawable.vip_info_mv_data_bg).skipMemoryCache(true).into(llMvLoading.findViewById<ImageView>(R.id.vip_mv_bg_view))
        tvMvDataLoading = view.findViewById(R.id.loading_txt)
        pbLoading = view.findViewById(R.id.pb_loading)
        ivError = view.findViewById(R.id.iv_error)

        // All three targets share the same wrapped listener, and onClick hands the clicked view to
        // the presenter unchanged.
        frlPlayer.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvUserInfoFirst.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))
        tvUserInfoSecond.setOnClickListener(DotOnclickListener.getDotOnclickListener(this))

        songList.layoutManager = layoutManager
        songList.adapter = adapter
        // The list can take focus itself before any of its rows is offered focus.
        songList.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        songList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                // For example, with 3 songs, positions 0 and 1 get the d_2 gap and position 2 gets
                // none, so no space trails the list.
                val count = parent.adapter!!.itemCount
                // every item except the last one gets a bottom gap
                if (count != itemPosition + 1) {
                    outRect.bottom = context.resources.getDimensionPixelSize(R.dimen.d_2)
                }
            }
        })
        // A key press makes that row the current song. The index is stored 1-based as a string,
        // e.g. position 0 becomes "1", and the same value is sent as the location in the click
        // statistic.
        adapter!!.setOnItemKeyPressedListener { v, song, position ->
            VipPremiumMvPlayerManager.currentSong = song
            VipPremiumMvPlayerManager.currentSongIndex = (position + 1).toString()
            adapter!!.setSelectedId(song.songId)
            // Refreshing every row lets the old selection mark clear while the new one is drawn.
            adapter!!.notifyDataSetChanged()
            vipAreaPlayerView?.setVideo(song)
            vipAreaPlayerView?.startPlay()
            val statisticsMap = HashMap<String, String>()
            statisticsMap.put("location", VipPremiumMvPlayerManager.currentSongIndex!!)
            Statistics.onEvent("vip_mvlist_click", statisticsMap)
        }
        vipAreaPlayerView = findPlayerView(view)
        vipAreaPlayerView?.visibility = View.VISIBLE
    }


    /**
     * The stub inflates only once. On a later call it is gone, so the lookup yields null and the
     * resulting exception is only logged; either way the player is then found by its own id.
     */
    private fun findPlayerView(view: View): VipAreaPlayerView? {
        try {
            view.findViewById<ViewStub>(R.id.record_player_view).inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view.findViewById<View>(R.id.record_player) as VipAreaPlayerView
    }

    override fun getCurrentSongIndex(): String? {
        return VipPremiumMvPlayerManager.currentSongIndex
    }

    /**
     * Rebuilds the row from the shared manager state instead of fetching, and runs both on
     * creation and on member events. With no stored songs it only refreshes the member card.
     */
    fun setData() {
        if (adapter != null && VipPremiumMvPlayerManager.mSongs != null && VipPremiumMvPlayerManager.mSongs!!.isNotEmpty()) {
            showContent()
            adapter!!.setNewData(VipPremiumMvPlayerManager.mSongs)
            // A pauseTime of 0 means no pause was recorded, so the stored current song stays
            // selected.
            if (VipPremiumMvPlayerManager.pauseTime != 0L) {
                // after a pause longer than 10 seconds start over from the first song
                if (System.currentTimeMillis() - VipPremiumMvPlayerManager.pauseTime > 10 * 1000) {
                    VipPremiumMvPlayerManager.currentSong = VipPremiumMvPlayerManager.mSongs!![0]
                    VipPremiumMvPlayerManager.currentSongIndex = "1"
                    adapter!!.setSelectedId(VipPremiumMvPlayerManager.currentSong!!.songId, false)
                    adapter!!.notifyDataSetChanged()
                    // This only loads the video; setPlayState decides whether it starts.
                    vipAreaPlayerView?.setVideo(VipPremiumMvPlayerManager.currentSong!!)
                } else {
                    // A pause of 10 seconds or less keeps the song that was playing; for example,
                    // after a 4 second pause song 3 stays selected.
                    adapter!!.setSelectedId(VipPremiumMvPlayerManager.currentSong!!.songId, false)
                    adapter!!.notifyDataSetChanged()
                    vipAreaPlayerView?.setVideo(VipPremiumMvPlayerManager.currentSong!!)
                }
            } else {
                adapter!!.setSelectedId(VipPremiumMvPlayerManager.currentSong!!.songId, false)
                adapter!!.notifyDataSetChanged()
                vipAreaPlayerView?.setVideo(VipPremiumMvPlayerManager.currentSong!!)
            }
        }
        setUserInfo()
    }

    /**
     * Picks one of three member card layouts: logged out, logged in without paid membership, or
     * paid member, with the last split by auto-renew. Each branch sets the two buttons' text,
     * colours and backgrounds for its own state.
     */
    fun setUserInfo() {
        if (MemberManager.getInstance().isLogin) {
            ivVipFrame.visibility = View.VISIBLE
            ivVipTip.visibility = View.VISIBLE
            userInfoTv.text = MemberManager.getInstance().currentUser.nickname
            val avatarImg = MemberManager.getInstance().currentUser.img
            // An empty avatar URL shows the local placeholder instead of starting a load.
            if (!TextUtils.isEmpty(avatarImg)) {
                val config = SingleConfig.ConfigBuilder(context)
                config.placeHolder(R.drawable.ic_personal)
                        .error(R.drawable.ic_personal)
                        .rectRoundCorner(100)
                        .url(avatarImg)
                        .into(userIv)
                // The built config goes to the view's own loader, and the same personal icon is
                // shown while loading and on error.
                userIv.imageLoader.load(config.build())
            } else {
                userIv.setImageResource(R.drawable.icon_user_pic_placeholder)
            }
            if (MemberManager.getInstance().isPayMember) {

                userInfoTv.setTextColor(context.resources.getColor(R.color.color_FFCB9D))
                ivVipFrame.setImageResource(R.drawable.avatar_frame_vip)
                ivVipTip.setImageResource(R.drawable.vip_area_vip)

                // autoRenew == 1 shows the auto-renew notice with no end date, hides the expiry
                // badge and keeps only the benefits button.
                if (MemberManager.getInstance().currentUser.autoRenew == 1) {
                    userNotice.text = context.getString(R.string.vip_area_view_autorenew)
                    tvWillEnnd.visibility = View.GONE
                    tvUserInfoFirst.text = context.resources.getString(R.string.vip_area_view_benefits)
                    tvUserInfoFirst.setTextColor(context.resources.getColor(R.color.color_89391D))
                    tvUserInfoFirst.background = context.resources.getDrawable(R.drawable.vip_area_subscrip)
                    viewSpace.visibility = View.VISIBLE
                    tvUserInfoSecond.visibility = View.GONE
                    tvUserInfoSecond.setTextColor(context.resources.getColor(R.color.color_FFCB9D))
                    tvUserInfoSecond.background = context.resources.getDrawable(R.drawable.vip_area_now_login)

                } else {
                    // Without auto-renew, the end date is shown through DateUtils.dateToChinese,
                    // and the first button offers renewal.
                    userNotice.text = String.format(context.resources.getString(R.string.vip_area_view_end_date), DateUtils.dateToChinese(MemberManager.getInstance().currentUser.vipDate))
                    tvUserInfoFirst.text = context.resources.getString(R.string.member_renew)
                    tvUserInfoFirst.setTextColor(context.resources.getColor(R.color.color_89391D))
                    tvUserInfoFirst.background = context.resources.getDrawable(R.drawable.vip_area_subscrip)
                    viewSpace.visibility = View.GONE
                    tvUserInfoSecond.visibility = View.VISIBLE
                    tvUserInfoSecond.text = context.resources.getString(R.string.vip_area_view_benefits)
                    tvUserInfoSecond.setTextColor(context.resources.getColor(R.color.color_FFCB9D))
                    tvUserInfoSecond.background = context.resources.getDrawable(R.drawable.vip_area_now_login)

                    // The VIP date is taken to end at 23:59:59 that day, so a membership ending
                    // today still counts as current until the end of the day.
                    val date = DateUtil.stringToDate(MemberManager.getInstance().getCurrentUser().getVipDate() + " 23:59:59", "yyyy-MM-dd HH:mm:ss")
                    if (date != null) {
                        // With an end at 23:59:59 two days from now, delay is about two days,
                        // which is under the 259,200,000 ms limit, so the badge shows. A past date
                        // gives a negative delay and hides it.
                        val delay = DateUtil.dateToLong(date) - System.currentTimeMillis()
                        // membership expires within the next three days
                        if (delay > 0 && delay < 24 * 3 * 60 * 60 * 1000) {
                            tvWillEnnd.visibility = View.VISIBLE
                            Statistics.onEvent("vip_expirepop_show")
                        } else {
                            tvWillEnnd.visibility = View.GONE
                        }
                    }
                    // A date that cannot be parsed hides the badge rather than leaving its earlier
                    // visibility.
                    if (date == null) {
                        tvWillEnnd.visibility = View.GONE
                    }
                }
            } else {
                // Logged in but not a paid member: this gets the same open-membership button as
                // the logged-out state, but the second button stays hidden.
                userNotice.text = context.resources.getString(R.string.vip_area_user_login_for_benefits)
                userInfoTv.setTextColor(context.resources.getColor(R.color.color_d5d5d6))
                tvUserInfoFirst.text = context.resources.getString(R.string.member_open_up)
                tvUserInfoFirst.setTextColor(context.resources.getColor(R.color.color_89391D))
                tvUserInfoFirst.background = context.resources.getDrawable(R.drawable.vip_area_subscrip)
                tvUserInfoSecond.visibility = View.GONE
                tvUserInfoSecond.setTextColor(context.resources.getColor(R.color.color_FFCB9D))
                tvUserInfoSecond.background = context.resources.getDrawable(R.drawable.vip_area_now_login)
                viewSpace.visibility = View.VISIBLE
                ivVipFrame.setImageResource(R.drawable.avatar_frame_not_vip)
                ivVipTip.setImageResource(R.drawable.vip_area_not_vip)
                tvWillEnnd.visibility = View.GONE
            }
        } else {
            // Logged out: the second button becomes the login action, and it uses a state-list
            // colour and background so its look follows its state.
            userNotice.text = context.resources.getString(R.string.vip_area_user_login_for_benefits)
            userInfoTv.text = context.resources.getString(R.string.vip_area_user_not_login)
            userInfoTv.setTextColor(context.resources.getColor(R.color.color_d5d5d6))
            tvUserInfoFirst.text = context.resources.getString(R.string.member_open_up)
            tvUserInfoSecond.visibility = View.VISIBLE
            tvUserInfoSecond.text = context.resources.getString(R.string.login_text)
            tvUserInfoSecond.setTextColor(context.resources.getColorStateList(R.color.selector_vip_area_not_logintext_color))
            tvUserInfoSecond.background = context.resources.getDrawable(R.drawable.selector_vip_area_now_login)
            ivVipFrame.visibility = View.GONE
            ivVipTip.visibility = View.GONE
            tvWillEnnd.visibility = View.GONE
            viewSpace.visibility = View.GONE
            userIv.setImageResource(R.drawable.icon_user_pic_placeholder)

        }
    }


    /**
     * mPresenter is set in init, so it is present for any click once the view is built.
     */
    override fun onClick(v: View) {
        mPresenter!!.click(v)
    }

    /**
     * Shows the overlay with the spinner. showError uses the same overlay with the error icon
     * instead.
     */
    override fun showLoading() {
        tvMvDataLoading.text = context.resources.getString(R.string.vip_area_mv_loading)
        pbLoading.visibility = View.VISIBLE
        ivError.visibility = View.GONE
        llMvLoading.visibility = View.VISIBLE
    }

    /**
     * This row's own RecyclerViewScrollerEvent handler ignores the vip_rights key, since it reacts
     * only to "top".
     */
    override fun scrollToVipMemberBenefits() {
        EventBus.getDefault().post(RecyclerViewScrollerEvent("vip_rights"))
    }

    /**
     * The fetched list is stored in the shared manager before it is checked, so a null or empty
     * result also replaces any earlier list. The selection is then reset to the first song.
     */
    override fun setMvData(result: VipAreaSongModel.VipAreaSongResultModel?) {
        VipPremiumMvPlayerManager.mSongs = result?.songList
        if (null != VipPremiumMvPlayerManager.mSongs && VipPremiumMvPlayerManager.mSongs!!.isNotEmpty()) {
            showContent()
            VipPremiumMvPlayerManager.currentSong = VipPremiumMvPlayerManager.mSongs!![0]
            VipPremiumMvPlayerManager.currentSongIndex = "1"
            adapter!!.setNewData(VipPremiumMvPlayerManager.mSongs)
            adapter!!.setSelectedId(VipPremiumMvPlayerManager.currentSong!!.songId, false)
            vipAreaPlayerView?.setVideo(VipPremiumMvPlayerManager.currentSong!!)
            // If a stop was requested while the fetch was running, the video is loaded but not
            // started, and a later setPlayState(true, ...) starts or resumes it.
            if (isCanPlay) {
                vipAreaPlayerView?.startPlay()
            }
        } else {
            // A null result, a missing list and zero songs all end here.
            showError()
        }
    }

    private fun showError() {
        tvMvDataLoading.text = context.resources.getString(R.string.vip_area_mv_load_error)
        pbLoading.visibility = View.GONE
        ivError.visibility = View.VISIBLE
        llMvLoading.visibility = View.VISIBLE
    }

    /**
     * Reads the song from the player itself rather than from the shared manager.
     */
    override fun getCurrentSong(): VipAreaSong? {
        return if (vipAreaPlayerView != null && vipAreaPlayerView != null) {
            vipAreaPlayerView!!.getCurrentSong()
        } else null

    }


    /**
     * Hides the overlay, shows the player and list, then posts ShowContentEvent(true) on the bus.
     */
    fun showContent() {
        llMvLoading.visibility = View.GONE
        frlPlayer.visibility = View.VISIBLE
        songList.visibility = View.VISIBLE
        EventBus.getDefault().post(ShowContentEvent(true))
    }

    private fun backToTop() {
        EventBus.getDefault().post(RecyclerViewScrollerEvent("back_top"))
        val activity = context as Activity
        if (activity is MainActivity) {
            activity.backToTop()
        }
    }

    /**
     * Only the "top" key acts here: it moves focus to the first member button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(event: RecyclerViewScrollerEvent?) {
        if (null != event) {
            if (TextUtils.equals("top", event.scrollKey)) {
                tvUserInfoFirst.requestFocus()

            }
        }
    }

    /**
     * Forwards play requests from the bus to setPlayState and ignores null events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(event: VipMvPlayStateEvent?) {
        if (event != null) {
            setPlayState(event.isPlay(), event.isSwitchPage)
        }
    }

    /**
     * Types 5 and 3, or any other event that carries a member, refresh the song selection and
     * member card. Every other event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(memberEvent: MemberEvent) {
        if ((memberEvent.type == 5)) {
            setData()
        } else if (memberEvent.type == 3) {
            setData()
        } else if (null != memberEvent.member) {
            setData()
        }
    }

    /**
     * After this the row gets no more bus events until registerEventBus is called again, and
     * in-flight song and account requests are cancelled by tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(event: VipMvPlayDestoryEvent) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        VipAreaMvApi.cancel(VipAreaMvApi.REQUEST_TAG)
        BaseAPI.cancel("AccountApi")
    }

    /**
     * play asks for playback or a stop, and switchPage chooses the path that records the pause
     * time and may restart from the first song. Without songs, a play request starts a fetch and
     * returns, leaving setMvData to start playback, while a stop request does nothing.
     */
    fun setPlayState(play: Boolean, switchPage: Boolean) {
        // The preview statistic is sent only when the global MV setting is off and play comes with
        // a page switch.
        if (!GlobalConfig.isPlayMV() && play && switchPage) {
            Statistics.onEvent("vip_mvpic_show")
        }
        // Stored before the early returns, so setMvData sees the latest request even while a fetch
        // is still running.
        isCanPlay = play
        if (play && null == VipPremiumMvPlayerManager.mSongs) {
            if (null != mPresenter) {
                mPresenter!!.getMvsData()
            }
            return
        }
        if (null == VipPremiumMvPlayerManager.mSongs) {
            return
        }
        if (switchPage) {
            if (play) {
                if (vipAreaPlayerView != null) {
                    vipAreaPlayerView!!.visibility = View.VISIBLE
                    // This uses the same 10-second rule as setData. For example, returning 15 s
                    // after the pause restarts at song 1, while returning after 5 s resumes the
                    // paused video.
                    if (VipPremiumMvPlayerManager.pauseTime != 0L) {
                        if (System.currentTimeMillis() - VipPremiumMvPlayerManager.pauseTime > 10 * 1000) {
                            if (VipPremiumMvPlayerManager.mSongs != null && !VipPremiumMvPlayerManager.mSongs!!.isEmpty()) {
                                VipPremiumMvPlayerManager.currentSong = VipPremiumMvPlayerManager.mSongs!![0]
                                VipPremiumMvPlayerManager.currentSongIndex = "1"
                                adapter!!.setSelectedId(VipPremiumMvPlayerManager.currentSong!!.songId, false)
                                adapter!!.notifyDataSetChanged()
                                vipAreaPlayerView?.setVideo(VipPremiumMvPlayerManager.currentSong!!)
                            }
                            vipAreaPlayerView?.startPlay()
                        } else {
                            vipAreaPlayerView?.resumePlay()
                        }
                    } else {
                        // No pause has been recorded yet, so playback starts on the current video.
                        vipAreaPlayerView?.startPlay()
                    }
                }
            } else {
                // Leaving by page switch records the moment that setData and the 10-second rule
                // compare against.
                VipPremiumMvPlayerManager.pauseTime = System.currentTimeMillis()
                vipAreaPlayerView?.stopPlay()
            }
            return
        }

        // A play without a page switch resumes without the 10-second check. A stop without one
        // only stops playback when the global MV setting is on.
        if (play) {
            if (vipAreaPlayerView != null) {
                vipAreaPlayerView!!.visibility = View.VISIBLE
                vipAreaPlayerView?.resumePlay()
            }
        } else {
            if (GlobalConfig.isPlayMV()) {
                vipAreaPlayerView?.stopPlay()
            }
        }

    }

}
