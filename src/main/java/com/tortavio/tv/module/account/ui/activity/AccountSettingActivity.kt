/*
 * Shows account settings: a personalised-recommendation switch that logs its state and shows a
 * toast when turned off, and a logout row that asks for confirmation in a dialog.
 */
package com.tortavio.tv.module.account.ui.activity

import android.app.Activity
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.tortavio.tv.R
import com.tortavio.tv.base.BaseAppActivity
import com.tortavio.tv.common.log.TvLog
import com.tortavio.tv.databinding.ActivityAccountSettingBinding
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.utils.JumpUtils
import com.tortavio.tv.utils.ToastUtil
import com.tortavio.tv.widgets.TvDialog
import com.tendcloud.dot.DotOnclickListener

class AccountSettingActivity : BaseAppActivity() {
    private lateinit var mBinding: ActivityAccountSettingBinding;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_account_setting)
        // The switch's value is not stored here; only switching it off gives the user feedback.
        mBinding.switchIndividuation.setOnCheckedChangeListener({ buttonView, isChecked ->
            TvLog.e("个性化推荐" + isChecked)
            if (!isChecked) {
                ToastUtil.showToast("已关闭，将在相关功能展示默认内容")
            }
        })

        // Cancel only dismisses the dialog and leaves the user untouched.
        mBinding.rlAccountLogout.setOnClickListener(DotOnclickListener.getDotOnclickListener({
            TvLog.e("注销账号")
            TvDialog.Builder(this)
                .setPositiveButton("确认并退出账户") { dialog, which ->
                    dialog.dismiss()
                    // On confirm the user is reset, and RESULT_OK is set before finish so the
                    // caller receives it; the account screen then opens and this one closes.
                    MemberManager.getInstance().resetUser()
                    setResult(Activity.RESULT_OK)
                    JumpUtils.jumpActivity(this@AccountSettingActivity, AccountActivity::class.java, null)
                    this@AccountSettingActivity.finish()
                }
                .setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }
                .createAccountLogoutDialog()
                .show1()
        }))


    }
}
