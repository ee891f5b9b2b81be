/*
 * Shows a dialog of recommended songs that counts down and closes on its own. The dialog can queue
 * every listed song it can at once. The ExitViewModel is created in onCreate and feeds the adapter
 * through LiveData observed in loadData. An 11-second CountDownTimer starts in onViewCreated and
 * ticks a countdown tip until onFinish dismisses the dialog. Any click on, or focus loss from, the
 * add-all button stops the timer for good. onViewCreated and onDestroy raise and lower
 * RecordPlayerState's dialog count as a pair, and onDismiss runs the optional runnable and the
 * show-state listener.
 */
package com.tortavio.tv.module.singing.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortavio.tv.R
import com.tortavio.tv.app.Channel
import com.tortavio.tv.app.TvApplication
import com.tortavio.tv.base.BaseFragmentDialog
import com.tortavio.tv.config.ConfigManager
import com.tortavio.tv.databinding.FragmentEndRecommendDialogBinding
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.module.account.manager.SignActivityMamager
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity
import com.tortavio.tv.module.main.model.ExitSheetModel
import com.tortavio.tv.module.main.viewmodel.ExitViewModel
import com.tortavio.tv.module.singing.adapter.EndRecommendAdapter
import com.tortavio.tv.module.singing.widget.RecordPlayerState
import com.tortavio.tv.module.songlist.event.SyncActionEvent
import com.tortavio.tv.module.songlist.helper.SongListHelper
import com.tortavio.tv.module.songlist.model.SongItemData
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.statistics.StatisticsQueue
import com.tortavio.tv.utils.ToastUtil
import com.tortavio.tv.widgets.TvDialog
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration
import com.tortavio.tv.widgets.songlist.FocusTextView
import com.tendcloud.dot.DotOnclickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description: 智推弹框
 */
class EndRecommendFragmentDialog : BaseFragmentDialog() {
    /**
     * Nullable because the binding only exists from onCreateView onward, so the timer and
     * cancelTimer null-check it before touching views.
     */
    private var mDataBinding: FragmentEndRecommendDialogBinding? = null
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adpter: EndRecommendAdapter
    private var exitViewModel: ExitViewModel? = null
    private var loadingView: View? = null
    private var errorView: View? = null
    /**
     * Makes sure the back-key cancel event is logged at most once per view creation; onCreateView
     * resets it to false.
     */
    var hasStatistics = false
    var isRecording = false
    /**
     * Set to null by the subscribe button of the VIP dialog before it calls dismiss, so onDismiss
     * does not run the callback when leaving for the subscription page.
     */
    var runnable: Runnable? =
        null //弹框关闭时执行的回调

    /**
     * Its onShow is called from show(transaction, tag) and its onDismiss from onDismiss.
     */
    var onShowStateChangeListener: OnShowStateChangeListener? = null

    /**
     * Total auto-close time in milliseconds; the first tip shows 11000 / 1000 = 11 seconds.
     */
    private val SHOW_LENGTH_TIME = 11000.toLong()
    var timer: CountDownTimer =
        object : CountDownTimer(SHOW_LENGTH_TIME, 500) {
            // Runs every 500 ms, and the remaining time is shown in whole seconds by integer
            // division, e.g. 10600 ms shows "10"; it returns early once the fragment is detached
            // or the binding is gone.
            override fun onTick(millisUntilFinished: Long) {
                if (!isAdded || mDataBinding == null || null == mDataBinding!!.tvTip) return
                mDataBinding!!.tvTip.text = resources.getString(
                    if (TvApplication.getInstance().hasTouchScreen()) R.string.record_recommend_end_tip1_touch else R.string.record_recommend_end_tip1,
                    (millisUntilFinished / 1000).toString(),
                )
            }

            // Reached only when nothing has called cancelTimer, so the dialog closes itself and
            // logs the auto-hide event.
            override fun onFinish() {
                dismiss()
                Statistics.onEvent("player_addmodel_hide")
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_end_recommend_dialog,
            container,
            false,
        )
        // Exit list runs vertically, with a zero-size space decoration.
        layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        mDataBinding?.exitList?.addItemDecoration(
            SpaceItemDecoration(
                0,
                0,
            ),
        )
        mDataBinding?.exitList?.setLayoutManager(layoutManager)
        mDataBinding?.tvTip?.text =
            resources.getString(if (TvApplication.getInstance().hasTouchScreen()) R.string.record_recommend_end_tip1_touch else R.string.record_recommend_end_tip1, (SHOW_LENGTH_TIME / 1000).toString())
        // The adapter must exist before loadData, because the LiveData observers write into it.
        adpter = EndRecommendAdapter()
        mDataBinding?.exitList?.setAdapter(adpter)

        // The error view must be inflated before loadData so an error callback has a view to show.
        createEmptyView()

        loadData()
        // Starts focus on add-all, so a later focus loss from it stops the countdown through the
        // focus listener below.
        mDataBinding?.tvAddAll?.requestFocus()
        mDataBinding?.tvAddAll?.setOnClickListener(DotOnclickListener.getDotOnclickListener { v ->
            cancelTimer()
            // Does nothing when the list is empty or not yet loaded.
            if (adpter.data.size > 0) {
                val data:MutableList<ExitSheetModel.Sheet> = adpter.data
                // Only songs not yet marked as added are tried, so a second click does not queue
                // the same ones again.
                data.filter{
                    !it.isAdded
                }.let {selectDatas ->  //for循环遍历
                    var isShowTip = false
                    var count = 0
                    selectDatas.forEach { item ->
                        val songItemData = SongItemData(item)
                        // A song is only sent to the selection manager if checkMemeber allows it,
                        // and it is marked added only when addASong accepts it; count therefore
                        // holds the accepted songs only.
                        if(checkMemeber(songItemData)){
                            val canSelect =
                                SongSelectedDataManager.getInsatance()
                                    .addASong(songItemData)
                            if (canSelect) {
                                count++
                                item.isAdded = true
                            }
                        } else {
                            isShowTip = true
                        }
                    }
                    // Refreshes every row, because any number of items may have changed their
                    // added flag.
                    adpter.notifyDataSetChanged()
                    // Order of outcomes: any song blocked by membership opens the buy dialog with
                    // the accepted count (e.g. 3 songs, 1 VIP-only, 2 accepted → dialog says 2).
                    // Otherwise a success toast shows if at least one was accepted. Otherwise the
                    // max-songs toast shows, which also happens when no unadded songs remain.
                    if(isShowTip){
                        showBuyVipDialog(count)
                    } else if(count > 0) {
                        ToastUtil.showToast(R.string.record_recommend_add_sucess)
                        Statistics.onEvent("player_addmodel_alladd")
                        val eventMap = HashMap<String, String>()
                        eventMap.put("addmodel","all")
                        Statistics.onEvent("add_song_click",eventMap)
                    }else {
                        ToastUtil.showToast(R.string.max_selected_songs_tip)
                    }
                }
            }
        })
        // Losing focus stops the countdown once, then removes this listener so later focus changes
        // leave the tip alone.
        mDataBinding?.tvAddAll?.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                cancelTimer()
                mDataBinding?.tvAddAll?.onFocusChangeListener = null
            }
        })


        val configFile = ConfigManager.getInsatance().configFile
        // Title comes from the remote config's pointRecommend, with the string resource used when
        // the config or the field is null.
        val s = configFile?.pointRecommend ?: getString(R.string.record_recommend_tip)
        mDataBinding?.tvExitTitle?.text = s
        hasStatistics = false
        Statistics.onEvent("player_addmodel_show")
        return mDataBinding?.root
    }

    /**
     * Stops the auto-close for the rest of this dialog's life and swaps the countdown text for the
     * fixed tip.
     */
    fun cancelTimer(){
        timer.cancel()
        mDataBinding?.tvTip?.text =
            resources.getString(if (TvApplication.getInstance().hasTouchScreen()) R.string.record_recommend_end_tip2_touch else R.string.record_recommend_end_tip2)
    }

    /**
     * 判断是否选择会员歌曲
     */
    fun checkMemeber(model: SongItemData): Boolean {
        // A song may be added on a special channel, when its VIP flag is 0, or when the user is a
        // paying member; only a VIP song for a non-paying user on a normal channel is refused.
        if (Channel.isSpecialChannel()) {
            return true
        } else if (model.getIsVip() == 0) {//不是会员歌曲
            return true
        } else if (MemberManager.getInstance().isPayMember) { //是会员歌曲并且是会员
            return true
        }
        return false
    }


    /**
     * Kept so onDestroy can dismiss a buy dialog that is still open.
     */
    var tvDialog: TvDialog? = null

    /**
     * 购买会员提示
     */
    fun showBuyVipDialog(songNumber: Int) {
        // songNumber is the count of songs already accepted before the membership block, and it is
        // put into the message.
        tvDialog = TvDialog.Builder(context).setMessage1("").setMessage2(
            context?.getString(
                R.string.recommond_add_all_str,
                songNumber,
            ),
        )
            .setNegativeButton("我再想想") {
                    // Declining only closes the buy dialog; the recommendation dialog stays open
                    // with its timer already cancelled.
                    dialog, which ->
                dialog.dismiss()
                tvDialog = null
                Statistics.onEvent("list_vipmodel_later")
                Statistics.onEvent("playall_model_cancel")
            }.setPositiveButton("立即开通") { dialog, which ->
                tvDialog = null
                SubscribeActivity.startAct(context, "membership_page_show_add")
                // The callback is cleared first so dismissing here skips it, then the host
                // activity is closed; the cast assumes the context is an AppCompatActivity.
                this@EndRecommendFragmentDialog.runnable = null
                dismiss()
                (context as AppCompatActivity).finish()
                Statistics.onEvent("list_vipmodel_confirm")
                val eventMap = HashMap<String, String>()
                eventMap.put("source","player_add")
                Statistics.onEvent("playall_model_confirm",eventMap)
            }.setOnCancelListener { Statistics.onEvent("list_vipmodel_cancel")
                Statistics.onEvent("playall_model_cancel")
            }.setTipsText(
                context?.getString(R.string.recommond_add_all_tip_str),
            ).create3()
        // Show statistics are sent when the dialog actually appears, not when it is built.
        tvDialog?.setOnShowListener {
            StatisticsQueue.getInstance().addEvent("27")
            val eventMap = HashMap<String, String>()
            eventMap.put("source","player_add")
            Statistics.onEvent("playall_model_show",eventMap)
        }
        tvDialog?.show1()

    }

    fun loadData() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed;
        // new data replaces the adapter's list wholesale.
        exitViewModel?.getExitLiveData()?.observe(getViewLifecycleOwner(), Observer { mode ->
            adpter.setNewData(mode.list)
        })
        exitViewModel?.getErrorMsg()?.observe(getViewLifecycleOwner(), Observer {
            adpter.setEmptyView(errorView)
        })
        // exitViewModel is set in onCreate, which runs before onCreateView, so this call goes
        // through there; the retry button also calls loadData.
        exitViewModel?.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with decrementDialogCount in onDestroy; the timer starts only once the view
        // exists, so onTick can update the tip.
        RecordPlayerState.getInsatance().addDialogCount(1)
        timer.start()
    }

    private fun createEmptyView() {
        val inflater = LayoutInflater.from(getContext())
        // Inflated with the list as parent but not attached; it becomes the adapter's empty view
        // only when the ViewModel reports an error.
        errorView =
            inflater.inflate(R.layout.home_fragment_error_layout, mDataBinding?.exitList, false)
        (errorView?.findViewById(R.id.retry_tv) as FocusTextView?)
            ?.setOnClickListener(DotOnclickListener.getDotOnclickListener { v -> loadData() })
        val inflater1 = LayoutInflater.from(getContext())
        loadingView =
            inflater1.inflate(R.layout.home_fragment_loading_layout, mDataBinding?.exitList, false)
    }

    /**
     * Tears down the other dialogs, the ViewModel, the timer and the EventBus registration made in
     * onCreate, then undoes the dialog count raised in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        SignActivityMamager.getInstance().dismissNoteDialog()
        SongListHelper.dismissDialog()
        tvDialog?.dismiss()
        tvDialog = null
        exitViewModel?.onCleared()
        timer.cancel()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        RecordPlayerState.getInsatance().decrementDialogCount(1)
    }

    /**
     * Any fragment under the same tag is removed in the same transaction that shows this one, so
     * only one copy stays under that tag.
     */
    fun showDialog(activity: AppCompatActivity?, tag: String?) {
        if (activity == null) return
        val transaction = activity.supportFragmentManager.beginTransaction()
        val dialogFragment = activity.supportFragmentManager.findFragmentByTag(tag)
        dialogFragment?.let {
            transaction.remove(it)
        }
        show(transaction, tag)
    }

    /**
     * Used by the timer and the buy dialog; it does nothing when the fragment is not attached. It
     * uses the state-loss variant so it can run after state is saved. If no Dialog was ever
     * created, it removes the fragment directly, and exceptions are only printed.
     */
    override fun dismiss() {
        try {

            if (fragmentManager == null || activity == null) {
                return
            }
            super.dismissAllowingStateLoss()

            if (dialog == null) {
                val ft = activity!!.supportFragmentManager.beginTransaction()
                ft.remove(this)
                ft.commitAllowingStateLoss()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs both for a user cancel and for a programmatic dismiss, so the close callback and
     * listener fire either way.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        runnable?.run()
        onShowStateChangeListener?.onDismiss()
    }

    /**
     * Skips a second show while the dialog is already visible.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                return
            }
        }

        super.show(manager, tag)
    }

    /**
     * The listener is told about the show before the visibility check. When already showing, -1 is
     * returned instead of a back-stack entry id.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        onShowStateChangeListener?.onShow()
        if (dialog != null) {
            if (dialog!!.isShowing) {
                return -1
            }
        }
        return super.show(transaction, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog can be cancelled with back, which the key listener below only logs.
        setCancelable(true)
        setStyle(STYLE_NO_TITLE, R.style.transparentFragmentDialogStyle)
        if (null == exitViewModel) {
            exitViewModel =
                ViewModelProvider(this).get(ExitViewModel::class.java)
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Returning false leaves the key to the default handling, so back still cancels the dialog
        // after the cancel event is logged.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog1, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!hasStatistics) {
                    hasStatistics = true
                    Statistics.onEvent("player_addmodel_cancel")
                }

            }
            false
        })
        return dialog
    }

    /**
     * 接收点歌列表同步事件
     *
     * @param syncActionEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(syncActionEvent: SyncActionEvent?) {
        if (syncActionEvent == null) {
            return
        }
        val type = syncActionEvent.type
    }

    /**
     * Lets the host react to the dialog appearing and closing.
     */
    interface OnShowStateChangeListener {
        /**
         * 关闭弹框
         */
        fun onDismiss()

        /**
         * 弹框弹出回调
         */
        fun onShow()
    }
}
