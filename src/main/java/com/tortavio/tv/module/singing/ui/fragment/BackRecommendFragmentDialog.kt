/*
 * Shows a dialog of recommended song sheets with buttons to quit the host activity, close the
 * dialog or jump to more songs. onCreate gets the ExitViewModel and registers with EventBus.
 * onCreateView builds a horizontal list that loadData fills through LiveData observers, with an
 * error view whose retry button calls loadData again. A clicked sheet goes to
 * SongListHelper.jumpSing, and its callback decides whether to dismiss. onViewCreated and
 * onDestroy raise and lower the RecordPlayerState dialog count as a pair, and onDismiss runs any
 * runnable still set, which the item and button actions clear first while the close icon and back
 * key leave it.
 */
package com.tortavio.tv.module.singing.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.tortavio.tv.R
import com.tortavio.tv.app.GlobalConfig
import com.tortavio.tv.app.TvApplication
import com.tortavio.tv.base.BaseFragmentDialog
import com.tortavio.tv.common.base.BaseActivity
import com.tortavio.tv.config.ConfigManager
import com.tortavio.tv.databinding.FragmentBackRecommendDialogBinding
import com.tortavio.tv.module.account.manager.SignActivityMamager
import com.tortavio.tv.module.main.model.ExitSheetModel
import com.tortavio.tv.module.main.ui.MainActivity
import com.tortavio.tv.module.main.ui.MainOldActivity
import com.tortavio.tv.module.main.viewmodel.ExitViewModel
import com.tortavio.tv.module.singing.adapter.BackRecommendAdapter
import com.tortavio.tv.module.singing.presenter.RecordRecommendPresenter
import com.tortavio.tv.module.singing.widget.RecordPlayerState
import com.tortavio.tv.module.songlist.event.SyncActionEvent
import com.tortavio.tv.module.songlist.helper.SongListHelper
import com.tortavio.tv.module.songlist.model.SongItemData
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.utils.JumpUtils
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration
import com.tortavio.tv.widgets.songlist.FocusTextView
import com.tendcloud.dot.DotOnclickListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BackRecommendFragmentDialog: BaseFragmentDialog() {
    /**
     * Null until onCreateView inflates the layout, so every view access goes through safe calls.
     */
    private var mDataBinding: FragmentBackRecommendDialogBinding? = null

    /**
     * Supplies exitLiveData and errorMsg, which loadData observes.
     */
    private var exitViewModel: ExitViewModel? = null

    /**
     * Assigned in onCreateView before loadData runs, because the observers call setNewData on it.
     */
    private lateinit var adpter: BackRecommendAdapter

    private lateinit var layoutManager: LinearLayoutManager

    private var errorView: View? = null

    private var loadingView: View? = null

    /**
     * Makes the cancel event be reported at most once per showing; onCreateView resets it to
     * false.
     */
    var hasStatistics: Boolean = false

    /**
     * Read only while the view is created to choose between tip1 and tip2, so it must be set
     * before the dialog is shown.
     */
    var isRecording: Boolean = false

    /**
     * Told that the end recommend dialog has been shown when a sheet is clicked; if null the call
     * is skipped.
     */
    var recordRecommendPresenter: RecordRecommendPresenter? = null

    /**
     * Run by onDismiss after the dialog closes, unless an action has set it to null first.
     */
    var runnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key can close the dialog; the key listener in onCreateDialog returns false, so
        // it still logs the cancel event and lets the close go on.
        isCancelable = true
        setStyle(STYLE_NO_TITLE, R.style.fragmentDialogStyle)
        // Keeps an existing model rather than fetching it again.
        if (exitViewModel == null) {
            exitViewModel = ViewModelProvider(this).get(ExitViewModel::class.java)
        }
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_back_recommend_dialog,
            container,
            false
        )
        // Horizontal list with d_30 spacing between items and no vertical spacing.
        layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val spacing = resources.getDimension(R.dimen.d_30).toInt()
        mDataBinding?.exitList?.addItemDecoration(SpaceItemDecoration(spacing, 0))
        mDataBinding?.exitList?.layoutManager = layoutManager
        mDataBinding?.tvTip?.setText(if (!isRecording) R.string.record_recommend_bottom_tip1 else R.string.record_recommend_bottom_tip2)
        adpter = BackRecommendAdapter()
        mDataBinding?.exitList?.adapter = adpter
        // Position is zero-based, and both statistics events add one, so the first sheet reports
        // "1".
        adpter.setOnItemClickListener { adapter, _, position ->
            runnable = null
            recordRecommendPresenter?.setHasShowEndRecommendDialog(true)
            val data = adapter.data[position] as ExitSheetModel.Sheet
            val itemData = SongItemData(data)
            itemData.sourceFrom = 21
            itemData.source = 31

            val hashMap =HashMap<String,String>().apply {
                put("location", (position + 1).toString())
            }
            Statistics.onEvent("player_breakmodel_sing",hashMap)
            // The same map is reused, so clearing it leaves only the breakmodel key for
            // play_song_click.
            hashMap.clear()
            hashMap["breakmodel"] = (position+1).toString()
            Statistics.onEvent("play_song_click",hashMap)
            // RESULT_JUMP_SUBSCRIBE closes the dialog and finishes the host activity,
            // RESULT_JUMP_RECORD only closes the dialog, and any other type leaves the dialog
            // open.
            val callBack = object : SongListHelper.CallBack {
                override fun onResult(type: Int) {
                    if (type == SongListHelper.RESULT_JUMP_SUBSCRIBE) {
                        runnable = null
                        dismiss()
                        (context as AppCompatActivity).finish()
                    } else if (type == SongListHelper.RESULT_JUMP_RECORD) {
                        runnable = null
                        dismiss()
                    }
                }
            }
            // Needs the host to be a BaseActivity, since the context is cast without a check.
            SongListHelper.jumpSing(
                context as BaseActivity,
                itemData,
                -1,
                callBack
            )
        }
        // The error view must exist before loadData, so the errorMsg observer has a view to
        // install.
        createEmptyView()
        loadData()

        // Gives the quit button first focus for remote-key navigation.
        mDataBinding?.makeSure?.requestFocus()
        // Quitting clears the runnable, then dismisses and finishes the host activity.
        mDataBinding?.makeSure?.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            runnable = null
            dismiss()
            (context as AppCompatActivity).finish()
            Statistics.onEvent("player_breakmodel_quit")
        })
        // On touch screens the close icon is shown and the tip is hidden; INVISIBLE keeps the
        // tip's space in the layout.
        if (TvApplication.getInstance().hasTouchScreen()) {
            mDataBinding?.ivClose?.visibility = View.VISIBLE
            mDataBinding?.tvTip?.visibility = View.INVISIBLE
        }
        mDataBinding?.ivClose?.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            dismiss()
        })
        mDataBinding?.tvMore?.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            runnable = null
            // Looks at the activity just below the top of the running list. For example, with
            // [MainActivity, current] the size is 2 and index 0 is checked.
            val runningActivities: MutableList<Activity> = TvApplication.getInstance().runningActivities
            val mainActivity by lazy {
                if (runningActivities.size > 1 && runningActivities[runningActivities.size - 2] is MainActivity) {
                    val mainActivity = runningActivities[runningActivities.size - 2] as MainActivity
                    mainActivity
                } else {
                    null
                }
            }
            val bundle = Bundle()
            var hashMap = HashMap<String,String>()
            // With elder mode 0, MainActivity opens at index 4 from the karaoke tab and 3
            // otherwise. Any other mode opens MainOldActivity with requestFocus set to 1.
            if (GlobalConfig.getElderModeNew() == 0) {
                if (mainActivity != null && mainActivity!!.isKaraokeTab) {
                    bundle.putInt("index", 4)
                    hashMap = HashMap<String,String>().apply {
                        put("direction", "ranklist")
                    }
                } else {
                    bundle.putInt("index", 3)
                    hashMap = HashMap<String,String>().apply {
                        put("direction", "-choosesong")
                    }
                }
                JumpUtils.jumpActivity(context, MainActivity::class.java, bundle)
            } else {
                bundle.putInt("requestFocus", 1)
                JumpUtils.jumpActivity(context, MainOldActivity::class.java, bundle)
            }
            Statistics.onEvent("player_breakmodel_more",hashMap)
            dismiss()
        })
        // Uses the configured pointRecommend text, and the string resource when the config file or
        // that field is null.
        val string = ConfigManager.getInsatance().configFile?.pointRecommend
            ?: getString(R.string.record_recommend_tip)
        mDataBinding?.tvExitTitle?.text = string
        hasStatistics = false
        Statistics.onEvent("player_breakmodel_show")
        return mDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the decrement in onDestroy, so the count covers only dialogs whose view
        // exists.
        RecordPlayerState.getInsatance().addDialogCount(1)
    }

    fun loadData() {
        // Both observers are bound to viewLifecycleOwner, so loadData may run only once the view
        // exists. Data replaces the list, and an error installs errorView as the adapter's empty
        // view.
        exitViewModel?.exitLiveData?.observe(viewLifecycleOwner, {
            adpter.setNewData(it.list)
        })
        exitViewModel?.errorMsg?.observe(viewLifecycleOwner, {
            adpter.emptyView = errorView
        })
        exitViewModel?.loadData()
    }

    private fun createEmptyView() {
        // Inflated with the list as parent but not attached, so it takes the list's layout params.
        errorView = LayoutInflater.from(context)
            .inflate(R.layout.home_fragment_error_layout, mDataBinding?.exitList, false)
        errorView?.findViewById<FocusTextView>(R.id.retry_tv)?.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            loadData()
        })
        loadingView = LayoutInflater.from(context)
            .inflate(R.layout.home_fragment_loading_layout, mDataBinding?.exitList, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Returning false leaves normal back handling in place, so only the statistics step is
        // added here.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!hasStatistics) {
                    hasStatistics = true
                    Statistics.onEvent("player_breakmodel_cancel")
                }
            }
            false
        })
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes dialogs the sign manager and SongListHelper may have opened from this screen.
        SignActivityMamager.getInstance().dismissNoteDialog()
        SongListHelper.dismissDialog()
        if (exitViewModel != null) exitViewModel!!.onCleared()
        // Unregistering checks first as well, mirroring onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        RecordPlayerState.getInsatance().decrementDialogCount(1)
    }

    /**
     * Removes any fragment already under the tag in the same transaction, so only one instance is
     * left under it.
     */
    fun showDialog(activity: AppCompatActivity?, tag: String?) {
        activity?.let {
            val fragmentTransaction = it.supportFragmentManager.beginTransaction()
            val prev = it.supportFragmentManager.findFragmentByTag(tag)
            if (prev != null) {
                fragmentTransaction.remove(prev)
            }
            show(fragmentTransaction, tag)
        }
    }

    /**
     * Dismissing with state loss avoids an exception once the activity state is saved. If no
     * dialog was ever created, the fragment is removed directly, and any exception is printed and
     * swallowed.
     */
    override fun dismiss() {
        try {
            // 防止该Dialog没有show就dismiss
            if (fragmentManager != null && activity != null) {
                super.dismissAllowingStateLoss()
                if (dialog == null) {
                    activity!!.supportFragmentManager.beginTransaction()
                        .remove(this).commitAllowingStateLoss()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, so the runnable sees the dialog already closed.
        runnable?.run()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        //防止重复弹窗
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        super.show(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (dialog != null && dialog!!.isShowing) {
            // Returns -1 instead of a back stack id when the dialog is already showing.
            return -1
        }
        return super.show(transaction, tag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(event: SyncActionEvent?) {
        if (event != null) {
            val type = event.type
        }
    }
}
