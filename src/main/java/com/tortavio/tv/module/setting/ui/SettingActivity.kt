package com.tortavio.tv.module.setting.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.tortavio.tv.R
import com.tortavio.tv.app.GlobalConfig
import com.tortavio.tv.common.base.BaseActivity
import com.tortavio.tv.common.utils.SharedPreferenceUtil
import com.tortavio.tv.config.GimiConfig
import com.tortavio.tv.databinding.ActivitySettingBinding
import com.tortavio.tv.databinding.ViewSettingContorlBinding
import com.tortavio.tv.module.diagnosis.CdnTestUtils
import com.tortavio.tv.module.setting.model.SettingData
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.update.UpdateManager
import kotlinx.coroutines.launch

/**
 * The settings screen, opened from the recommend tab's footer. Tabs on the left (sing, mic, app,
 * test, about) scroll the content on the right to their section, and the content's scrolling
 * moves the tab mark. Sing: record while singing (sp_setting/sp_key_record), HD MV first and
 * MV on/off (GlobalConfig). Mic: the connected microphones. App: the update check. Test: the
 * CDN network probe. About: version, device id and channel.
 */
class SettingActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingBinding
    private lateinit var control: ViewSettingContorlBinding
    private lateinit var sections: List<View>
    private var networkTesting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        binding.data = SettingData.create()
        binding.layoutTitle.setTitle(getString(R.string.setting_title))
        initTabs()
        initSingSettings()
        initAppSettings()
        initTestSettings()
        Statistics.onEvent("setting_page_show")
    }

    override fun onResume() {
        super.onResume()
        binding.micView.refresh()
    }

    private fun initTabs() {
        sections = listOf(binding.llSing, binding.llMic, binding.llApp, binding.llTest, binding.llAbout)
        binding.settingTab.setTabs(
            getString(R.string.setting_tab_sing), getString(R.string.setting_tab_mic),
            getString(R.string.setting_tab_app), getString(R.string.setting_tab_test),
            getString(R.string.setting_tab_about)
        )
        binding.settingTab.setOnTabSelectedListener { index ->
            binding.scrollView.smoothScrollTo(0, sections[index].top)
        }
        binding.scrollView.setScrollChangeListener { _, top, _, _ ->
            // While the tabs have the focus they lead, and the scrolling follows them.
            if (!binding.settingTab.hasFocus()) {
                binding.settingTab.setSelectedTab(sectionAt(top))
            }
        }
        binding.settingTab.focusSelectedTab()
    }

    /** The last section whose top has scrolled to the top of the view, or the last at the end. */
    private fun sectionAt(scrollY: Int): Int {
        val content = binding.scrollView.getChildAt(0) ?: return 0
        if (scrollY + binding.scrollView.height >= content.height) {
            return sections.size - 1
        }
        var index = 0
        sections.forEachIndexed { i, section -> if (section.top <= scrollY) index = i }
        return index
    }

    private fun initSingSettings() {
        control = ViewSettingContorlBinding.inflate(LayoutInflater.from(this), binding.llSing, true)
        control.switchRecord.isChecked = isRecordOn()
        control.layoutRecord.setOnClickListener {
            val on = !isRecordOn()
            SharedPreferenceUtil.saveBoolean(SP_SETTING, KEY_RECORD, on)
            control.switchRecord.isChecked = on
            Statistics.onEvent("setting_record_click", if (on) "on" else "off")
        }
        control.switchClear.isChecked = GlobalConfig.isPlayHDMV()
        control.layoutClear.setOnClickListener {
            val on = !GlobalConfig.isPlayHDMV()
            GlobalConfig.setPlayHDMV(on)
            control.switchClear.isChecked = on
            Statistics.onEvent("setting_hd_mv_click", if (on) "on" else "off")
        }
        showMvStatus()
        control.layoutMv.setOnClickListener {
            GlobalConfig.setPlayMV(!GlobalConfig.isPlayMV())
            showMvStatus()
            Statistics.onEvent("setting_mv_click", if (GlobalConfig.isPlayMV()) "on" else "off")
        }
    }

    private fun isRecordOn() = SharedPreferenceUtil.getBoolean(SP_SETTING, KEY_RECORD, GimiConfig.isRecord())

    private fun showMvStatus() {
        control.tvStatus.setText(if (GlobalConfig.isPlayMV()) R.string.setting_status_on else R.string.setting_status_off)
    }

    private fun initAppSettings() {
        val version = binding.data?.versionName ?: ""
        addActionItem(binding.llApp, getString(R.string.setting_check_update),
            getString(R.string.setting_current_version, version)) {
            UpdateManager.getInstance().checkUpdate(this, true, null)
        }
    }

    private fun initTestSettings() {
        addActionItem(binding.llTest, getString(R.string.setting_network_test),
            getString(R.string.setting_network_test_start)) { valueView ->
            if (networkTesting) return@addActionItem
            networkTesting = true
            valueView.setText(R.string.setting_network_testing)
            lifecycleScope.launch {
                val serverOk = CdnTestUtils.testJizhiCdn(this@SettingActivity)
                val songOk = CdnTestUtils.testCbCdn(this@SettingActivity)
                valueView.setText(
                    when {
                        serverOk && songOk -> R.string.setting_network_ok
                        serverOk -> R.string.setting_network_song_bad
                        else -> R.string.setting_network_bad
                    }
                )
                networkTesting = false
            }
        }
    }

    /** Adds a focusable row (title on the left, value on the right) to a section. */
    private fun addActionItem(section: ViewGroup, title: String, value: String, onClick: (TextView) -> Unit) {
        val item = LayoutInflater.from(this).inflate(R.layout.item_setting_action, section, false)
        item.findViewById<TextView>(R.id.setting_item_title)!!.text = title
        val valueView = item.findViewById<TextView>(R.id.setting_item_value)!!
        valueView.text = value
        item.setOnClickListener { onClick(valueView) }
        section.addView(item)
    }

    /** Back from the unknown-sources page: the update installs (as on the home screen). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UpdateManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    /** The storage permission asked for by the update download (as on the home screen). */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        UpdateManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        private const val SP_SETTING = "sp_setting"
        /** Read by the singing screen to decide whether to save the recording. */
        private const val KEY_RECORD = "sp_key_record"
    }
}
