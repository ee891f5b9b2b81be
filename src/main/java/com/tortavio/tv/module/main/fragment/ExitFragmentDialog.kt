/*
 * Shows an exit confirmation dialog holding a horizontal list of songs that ExitViewModel loads.
 * onCreate gets the view model and registers with EventBus, and onDestroy unregisters.
 * onCreateView inflates the binding, sets up the list, the error view and both buttons, then calls
 * loadData, which observes the view model's LiveData and starts the load. Picking a song hands it
 * to SongListHelper.jumpSing, and confirming calls the application's exit. The dismiss override
 * closes the fragment even after state is saved, and a SyncActionEvent of type 1 also closes it.
 */
package com.tortavio.tv.module.main.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortavio.tv.R
import com.tortavio.tv.app.TvApplication
import com.tortavio.tv.base.BaseFragmentDialog
import com.tortavio.tv.common.base.BaseActivity
import com.tortavio.tv.config.BlackWhiteViewManager
import com.tortavio.tv.databinding.FragmentExitDialogBinding
import com.tortavio.tv.module.account.manager.SignActivityMamager
import com.tortavio.tv.module.main.adapter.ExitAdapter
import com.tortavio.tv.module.main.model.ExitSheetModel
import com.tortavio.tv.module.main.viewmodel.ExitViewModel
import com.tortavio.tv.module.songlist.event.SyncActionEvent
import com.tortavio.tv.module.songlist.helper.SongListHelper
import com.tortavio.tv.module.songlist.model.SongItemData
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration
import com.tortavio.tv.widgets.songlist.FocusTextView
import com.tendcloud.dot.DotOnclickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExitFragmentDialog : BaseFragmentDialog() {

    private var exitViewModel: ExitViewModel? = null
    private var mDataBinding: FragmentExitDialogBinding? = null
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adpter: ExitAdapter
    private var errorView: View? = null
    private var loadingView: View? = null

    companion object {
        fun newInstance(): ExitFragmentDialog {
            return ExitFragmentDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setStyle(STYLE_NO_TITLE, R.style.fragmentDialogStyle)
        // ViewModelProvider(this) scopes the view model to this fragment, and the null check keeps
        // the first instance if onCreate runs again.
        if (exitViewModel == null){
            exitViewModel = ViewModelProvider(this).get(ExitViewModel::class.java)
        }
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_exit_dialog,container,false)
        BlackWhiteViewManager.change(mDataBinding!!.root)
        layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val offset=resources.getDimension(R.dimen.d_30).toInt()
        mDataBinding!!.exitList.addItemDecoration(SpaceItemDecoration(offset,0))
        mDataBinding!!.exitList.layoutManager = layoutManager
        adpter=ExitAdapter()
        // Only on devices with a touch screen does the confirm button start in the selected state.
        if (TvApplication.getInstance().hasTouchScreen()){
            mDataBinding!!.makeSure.isSelected = true
        }
        mDataBinding!!.exitList.adapter=adpter
        adpter.setOnItemClickListener { adapter, _, position ->
            val sheet = adapter!!.data[position] as ExitSheetModel.Sheet
            val songItemData = SongItemData(sheet)
            songItemData.sourceFrom = 20
            songItemData.source = 30
            val paramMap = HashMap<String,String>()
            // The event value is the 1-based position, an underscore, then the song id. For
            // example, the third item with id 57 gives "3_57".
            paramMap["singinfo"] = "${position + 1}" + "_" + songItemData.getId()
            Statistics.onEvent("quitmodel_sing_click",paramMap)
            // The map is reused, so clearing it keeps "singinfo" out of the second event.
            paramMap.clear()
            paramMap["quitmodel"] = (position + 1).toString()
            Statistics.onEvent("play_song_click",paramMap)
            // If jumpSing returns true, the dialog closes at once. Otherwise the callback closes
            // it later, but only for the record or subscribe results. The host context must be a
            // BaseActivity or the cast fails.
            if (SongListHelper.jumpSing(context as BaseActivity, songItemData, -1, object : SongListHelper.CallBack {
                    override fun onResult(type: Int) {
                        if (type == SongListHelper.RESULT_JUMP_RECORD || type == SongListHelper.RESULT_JUMP_SUBSCRIBE) {
                            this@ExitFragmentDialog.dismiss()
                        }
                    }
                }))
            {
                dismiss()
            };
        }
        createEmptyView()
        loadData()
        // Initial focus goes to the confirm button, so a remote's select key confirms exit by
        // default.
        mDataBinding!!.makeSure.requestFocus()
        Statistics.onEvent("quitmodel_show")
        mDataBinding!!.makeSure.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            TvApplication.getInstance().exit()
            dismiss()
            Statistics.onEvent("quitmodel_confirm_click")
        })
        mDataBinding!!.wait.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            dismiss()
            Statistics.onEvent("quitmodel_back_click")
        })
        return mDataBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun loadData(){
        // The observers are bound to the view lifecycle, so they stop delivering once the dialog's
        // view is destroyed. Retry from the error view calls this method again.
        exitViewModel?.exitLiveData?.observe(viewLifecycleOwner) {
            adpter.setNewData(it.list)
            // The title from the loaded data is shown between curly quotation marks.
            mDataBinding?.tvExitTitle?.text = "“ " + it.title + " ”"
        }
        exitViewModel?.errorMsg?.observe(viewLifecycleOwner) {
            // On any error message, the adapter swaps in errorView as its empty view. This relies
            // on createEmptyView having run first.
            adpter.setEmptyView(errorView)
        }
        exitViewModel?.loadData()
    }

    /**
     * This runs before loadData in onCreateView so that errorView exists before any error arrives.
     * Its retry text reruns loadData.
     */
    private fun createEmptyView() {
        errorView = LayoutInflater.from(context)
            .inflate(R.layout.home_fragment_error_layout, mDataBinding?.exitList, false)
        errorView?.findViewById<FocusTextView>(R.id.retry_tv)?.setOnClickListener(
            DotOnclickListener.getDotOnclickListener(View.OnClickListener {
                loadData()
            }))
        loadingView = LayoutInflater.from(context)
            .inflate(R.layout.home_fragment_loading_layout, mDataBinding?.exitList, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onCleared is called by hand here, in addition to the view model's own lifecycle.
        exitViewModel?.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * An existing fragment with the same tag is removed in the same transaction that shows this
     * one, so only one copy stays attached. A null activity does nothing.
     */
    fun showDialog(activity: AppCompatActivity?, tag: String?) {
        activity?.let {
            val ft = activity.supportFragmentManager.beginTransaction()
            val prevFragment = activity.supportFragmentManager.findFragmentByTag(tag)
            if (prevFragment != null) {
                ft.remove(prevFragment)
            }
            show(ft, tag)
        }
    }

    override fun dismiss() {
        try {
            // dismissAllowingStateLoss avoids the exception thrown after the host has saved its
            // state. When there is no dialog, the fragment is removed directly with a state-loss
            // commit. Errors are only printed, so the helper dialogs below still get closed.
            if (fragmentManager != null && activity != null) {
                super.dismissAllowingStateLoss()
                if (dialog == null) {
                    val ft = activity!!.supportFragmentManager.beginTransaction()
                    ft.remove(this)
                    ft.commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SongListHelper.dismissDialog()
        SignActivityMamager.getInstance().dismissNoteDialog()
        super.dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If the dialog is already showing, the call returns early rather than adding the fragment
        // again.
        if (dialog != null) {
            val dialog: Dialog = dialog as Dialog
            if (dialog.isShowing) {
                return
            }
        }
        super.show(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (dialog != null && dialog!!.isShowing) {
            // While the dialog is showing, -1 is returned in place of a transaction commit id and
            // nothing is committed.
            return -1
        }
        return super.show(transaction, tag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(event: SyncActionEvent?) {
        if (event != null) {
            // Only event type 1 closes the dialog. Every other type, and a null event, is ignored.
            when (event.type) {
                1 -> {
                    dismiss()
                }
            }
        }
    }

}
