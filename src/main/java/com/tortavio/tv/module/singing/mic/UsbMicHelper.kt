package com.tortavio.tv.module.singing.mic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import com.tortavio.tv.R
import com.tortavio.tv.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * Watches USB devices while the singing screen is open: an attached or detached device posts a
 * MicChangeEvent (with whether an audio-class device is still there), and the screen shows the
 * "microphone connected" tip. actualHasMic is the mic state the current take started with.
 */
object UsbMicHelper {
    private const val USB_CLASS_AUDIO = 1

    var isActualHasMic = false

    private var receiver: BroadcastReceiver? = null

    fun init(context: Context) {
        if (receiver != null) return
        val r = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                EventBus.getDefault().post(MicChangeEvent(hasUsbMic(c)))
            }
        }
        val filter = IntentFilter()
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        context.applicationContext.registerReceiver(r, filter)
        receiver = r
    }

    fun release(context: Context) {
        receiver?.let {
            try {
                context.applicationContext.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
            }
        }
        receiver = null
        isActualHasMic = false
    }

    /** Whether a USB device with an audio interface is attached. */
    fun hasUsbMic(context: Context): Boolean {
        val manager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return false
        return manager.deviceList.values.any { device ->
            (0 until device.interfaceCount).any { device.getInterface(it).interfaceClass == USB_CLASS_AUDIO }
        }
    }

    fun showRecordMicAttachDialog(context: Context) {
        ToastUtil.showToast(context.getString(R.string.record_mic_attached_tip))
    }

    fun hideRecordMicAttachDialog() {
    }
}
