/*
 * Shows a dialog with three lines for music volume, mic volume and tone, whose values live in the
 * shared RecordPlayerState. A left or right key press on the focused line steps its value, clamps
 * it and stores it in that state. The new value is then passed to the activity's presenter (music
 * volume also to the local player), and the text is redrawn from the state. The fragment listens
 * on EventBus from onCreate to onDestroy so that volume changes made elsewhere redraw the lines.
 * The companion functions find the dialog by one tag, so only one copy is shown at a time.
 */
package com.tortavio.tv.module.singing.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.tortavio.tv.R
import com.tortavio.tv.base.BaseFragmentDialog
import com.tortavio.tv.databinding.FragmentRecordConsoleBinding
import com.tortavio.tv.module.singing.model.SyncUIActionEvent
import com.tortavio.tv.module.singing.ui.activity.RecordActivity
import com.tortavio.tv.module.singing.utils.RecordPlayerManager
import com.tortavio.tv.module.singing.widget.RecordPlayerState
import com.tortavio.tv.module.songlist.service.WrapDataHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The tuning board of the singing screen: music volume, mic volume and tone, changed with left
 * and right on the focused line.
 */
class RecordConsoleFragment : BaseFragmentDialog() {
    /**
     * Set in onCreateView; the three text fields below are looked up inside its tuning layout, not
     * taken from the binding.
     */
    private var binding: FragmentRecordConsoleBinding? = null
    private var musicTv: TextView? = null
    private var micTv: TextView? = null
    private var toneTv: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.transparentFragmentDialogStyle)
        // EventBus throws when one subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_record_console, container, false)
        val board = binding!!.recordTuningViewstub
        musicTv = board.findViewById(R.id.record_console_music)
        micTv = board.findViewById(R.id.record_console_mic)
        toneTv = board.findViewById(R.id.record_console_tone)
        // The type codes match the branches in change: 0 music, 1 mic, 3 tone. Volumes move by 5
        // and the tone by 1, so music at 50 becomes 55 after one right press.
        listen(musicTv!!, 0, 5)
        listen(micTv!!, 1, 5)
        listen(toneTv!!, 3, 1)
        // The text is filled from the stored state before any key press, and focus goes to the
        // music line so the d-pad starts there.
        refresh()
        musicTv?.requestFocus()
        return binding?.root
    }

    private fun listen(view: TextView, type: Int, step: Int) {
        view.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> change(type, -step)
                KeyEvent.KEYCODE_DPAD_RIGHT -> change(type, step)
                else -> return@setOnKeyListener false
            }
            // Left and right are consumed so focus stays on the line instead of moving to a
            // neighbour.
            true
        }
    }

    /** Volumes stay within 0 to 100, the tone within -5 to 5. */
    private fun change(type: Int, delta: Int) {
        // For example, music at 98 plus 5 is clamped to 100 and sent to the local player as 1.0,
        // and a tone of -5 minus 1 stays at -5. Without a presenter, only the state and the local
        // player change.
        val state = RecordPlayerState.getInsatance()
        when (type) {
            0 -> {
                val value = (state.sound.music_volumn + delta).coerceIn(0, 100)
                state.setMusicVolume(value)
                RecordPlayerManager.getInstance().setVolume(value / 100f)
                presenter()?.setVolume(0, value, false)
            }
            1 -> {
                val value = (state.sound.mic_volumn + delta).coerceIn(0, 100)
                state.setMicVolume(value)
                presenter()?.setVolume(1, value, false)
            }
            3 -> {
                val value = (state.sound.tone + delta).coerceIn(-5, 5)
                state.setTone(value)
                presenter()?.setVolume(3, value, false)
            }
        }
        // The text is read back from the state, so it shows the clamped value that was stored.
        refresh()
    }

    /**
     * Null when the host is not a RecordActivity or the fragment is detached.
     */
    private fun presenter() = (activity as? RecordActivity)?.presenter

    private fun refresh() {
        val sound = RecordPlayerState.getInsatance().sound
        musicTv?.text = getString(R.string.record_console_music, sound.music_volumn)
        micTv?.text = getString(R.string.record_console_mic, sound.mic_volumn)
        toneTv?.text = getString(R.string.record_console_tone, sound.tone)
    }

    /**
     * Runs on the main thread because it touches views. Only events of TYPE_VOLUME redraw the
     * lines; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAction(event: SyncUIActionEvent?) {
        if (event != null && event.type == WrapDataHelper.TYPE_VOLUME) refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        private const val TAG = "RecordConsoleFragment"

        @JvmStatic
        fun show(activity: AppCompatActivity) {
            // Repeated calls while the dialog is visible do not stack a second one.
            if (isShowing(activity)) return
            RecordConsoleFragment().show(activity.supportFragmentManager, TAG)
        }

        @JvmStatic
        fun hide(activity: AppCompatActivity) {
            (activity.supportFragmentManager.findFragmentByTag(TAG) as? RecordConsoleFragment)?.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun isShowing(activity: AppCompatActivity): Boolean {
            val fragment = activity.supportFragmentManager.findFragmentByTag(TAG) as? RecordConsoleFragment
            // False when no fragment has the tag, when it has no dialog yet, or when the dialog is
            // hidden.
            return fragment?.dialog?.isShowing == true
        }
    }
}
