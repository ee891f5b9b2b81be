/*
 * Shows the singing menu for the song of the RecordActivity's presenter. Each button runs one
 * presenter call, chosen from the current RecordPlayerState, and then closes the menu. Labels, the
 * MV row and the score switch are drawn from that state by refresh. refresh runs when the view is
 * made and again on every SyncUIActionEvent while the fragment is registered (onCreate to
 * onDestroy). A free song shows a tip, hides scoring, and offers a button that leaves the singing
 * screen for the main screen.
 */
package com.tortavio.tv.module.singing.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.tortavio.tv.R
import com.tortavio.tv.base.BaseFragmentDialog
import com.tortavio.tv.databinding.FragmentRecordControlMenuDialogBinding
import com.tortavio.tv.module.main.ui.MainActivity
import com.tortavio.tv.module.singing.model.SyncUIActionEvent
import com.tortavio.tv.module.singing.ui.activity.RecordActivity
import com.tortavio.tv.module.singing.widget.RecordPlayerState
import com.tortavio.tv.module.songlist.ui.SongSelectedListActivity
import com.tortavio.tv.utils.JumpUtils
import com.tendcloud.dot.DotOnclickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The singing menu (OK or Menu on the singing screen): pause, sing again, next song,
 * original/accompaniment, tuning, the selected songs, MV on or off and scoring. A free song
 * offers more songs instead of scoring.
 */
class RecordMenuDialogFragment : BaseFragmentDialog() {
    /**
     * Null until onCreateView runs; refresh returns early while it is null.
     */
    private var binding: FragmentRecordControlMenuDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.transparentFragmentDialogStyle)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b: FragmentRecordControlMenuDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_record_control_menu_dialog, container, false)
        binding = b
        // Read once when the view is made. When the host is not a RecordActivity, every button
        // only dismisses the menu.
        val presenter = (activity as? RecordActivity)?.presenter
        b.item = presenter?.song
        // A status of 1 passes false and any other status passes true. refresh shows the pause
        // label for status 1.
        click(b.ivRecordPause) { presenter?.setPlayState(RecordPlayerState.getInsatance().status != 1) }
        click(b.ivRecordRestart) { presenter?.restartRecord() }
        click(b.ivRecordSwitch) { presenter?.nextRecord() }
        click(b.ivRecordOriginal) {
            // music 0 is the original: switch to the accompaniment, and back.
            presenter?.switchOriginal(RecordPlayerState.getInsatance().music == 0, true, false)
        }
        // The console opens first and this menu is dismissed afterwards, so only the console stays
        // on screen.
        click(b.ivRecordTuning) { (activity as? AppCompatActivity)?.let { RecordConsoleFragment.show(it) } }
        click(b.ivSelectedSong) { JumpUtils.jumpActivity(activity, SongSelectedListActivity::class.java, null) }
        // The source type toggles: 1 becomes 2, and any other value becomes 1.
        click(b.ivMv) { presenter?.switchMV(if (RecordPlayerState.getInsatance().playSourceType == 1) 2 else 1) }
        click(b.ivSwitchScore) { presenter?.switchScore(!RecordPlayerState.getInsatance().isScoring, true) }
        // Uses its own listener rather than click, because it also finishes the activity and opens
        // the main screen after dismissing.
        b.singMoreSongTv.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            dismiss()
            activity?.finish()
            JumpUtils.jumpActivity(activity, MainActivity::class.java, null)
        })
        // A missing presenter counts as not free.
        val isFree = presenter?.isFreeSong == true
        b.layoutTipFreesong.visibility = if (isFree) View.VISIBLE else View.GONE
        // Scoring is hidden for a free song regardless of support, and for any song whose state
        // does not support scoring.
        b.recordScore.visibility = if (isFree || !RecordPlayerState.getInsatance().isSurpportScore) View.GONE else View.VISIBLE
        refresh()
        // Focus starts on the pause button so the d-pad has a known starting point.
        b.ivRecordPause.requestFocus()
        return b.root
    }

    /**
     * The action runs before dismiss, so it reads the state as it was when the button was pressed.
     */
    private fun click(view: View, action: () -> Unit) {
        view.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            action()
            dismiss()
        })
    }

    private fun refresh() {
        val b = binding ?: return
        val state = RecordPlayerState.getInsatance()
        // Status 1 shows the pause text; any other status shows the play text.
        b.tvRecordPause.setText(if (state.status == 1) R.string.record_menu_pause else R.string.record_menu_play)
        b.tvRecordOriginal.setText(if (state.music == 0) R.string.record_console_original else R.string.record_console_accompany)
        b.tvMv.setText(if (state.playSourceType == 1) R.string.record_menu_mv else R.string.record_mv_close)
        // The MV row is hidden when the state does not support MV.
        b.goMvLayout.visibility = if (state.isSupportMV) View.VISIBLE else View.GONE
        b.ivRecordScore.isChecked = state.isScoring
    }

    /**
     * Unlike the tuning console, this redraws for every event type, since the menu shows several
     * parts of the state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(event: SyncUIActionEvent?) {
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        private const val TAG = "RecordMenuDialogFragment"

        @JvmStatic
        fun show(activity: AppCompatActivity) {
            val old = activity.supportFragmentManager.findFragmentByTag(TAG) as? RecordMenuDialogFragment
            // A visible menu is left as it is, so repeated OK or Menu presses do not stack
            // dialogs.
            if (old?.dialog?.isShowing == true) return
            RecordMenuDialogFragment().show(activity.supportFragmentManager, TAG)
        }

        @JvmStatic
        fun hide(activity: AppCompatActivity) {
            (activity.supportFragmentManager.findFragmentByTag(TAG) as? RecordMenuDialogFragment)?.dismissAllowingStateLoss()
        }
    }
}
