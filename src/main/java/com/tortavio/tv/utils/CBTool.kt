/*
 * Holds the application context for the utility classes and configures CBLogUtil through chained
 * calls that each return this object. init must run before getContext or any CBLogUtil path that
 * reads the context, and it also sets up CBLogUtil's log directory and file name. The other
 * helpers build a device label and compare a byte length against a size limit.
 */
package com.tortavio.tv.utils

import android.content.Context
import android.os.Build
import android.util.Log
import java.util.Locale

/**
 * 提供获取适应用户手机的context上下文对象(非activity上下文)
 */
object CBTool {
    /**
     * Stores the application context rather than the caller's, so the singleton does not keep an
     * activity alive.
     */
    private var context: Context? = null

    @JvmStatic
    val uniqueSerialNumber: String
        get() {
            // The label is the manufacturer and model joined by a hyphen; it is logged at error
            // level on each read and becomes CBLogUtil's log file name.
            val productName = Build.MODEL
            val factoryName = Build.MANUFACTURER
            Log.e("设备型号", "$factoryName-$productName")
            return "$factoryName-$productName"
        }
    @JvmStatic
    fun init(context: Context): CBTool {
        this.context = context.applicationContext
        CBLogUtil.init(context) //log 初始化
        return this
    }

    @JvmStatic
    fun getContext(): Context {
        if (context == null) {
            throw NullPointerException("请先调用init()方法")
        }
        return context!!
    }

    fun debugLog(debug: Boolean): CBTool {
        CBLogUtil.switchLog(debug)
        return this
    }

    fun debugLogFile(debug: Boolean): CBTool {
        CBLogUtil.switch2File(debug)
        return this
    }

    fun crashLogFile(debug: Boolean): CBTool {
        CBLogUtil.switchCrashFile(debug)
        return this
    }

    /**
     * 判断文件或者文件夹大小是否超过指定的b、kb、mb、gb
     *
     * @param fileLen  文件长度（字节）
     * @param fileSize 要判断的期望值
     * @param fileUnit 单位：B、K、M、G
     * @return true表示未超过期望值，false表示超过期望值
     */
    @JvmStatic
    fun checkFileSizeIsLimit(fileLen: Long, fileSize: Int, fileUnit: String): Boolean {
        // Units match case-insensitively, and an unknown unit yields 0.0, so the check passes for
        // any non-negative limit.
        val fu = fileUnit.uppercase(Locale.ROOT)
        val dd: Double
        dd = if ("B" == fu) {
            fileLen.toDouble()
        } else if ("K" == fu) {
            val size = fileLen.toDouble()
            size / 1024
        } else if ("M" == fu) {
            val size = fileLen.toDouble()
            size / 1024 / 1024
        } else if ("G" == fu) {
            val size = fileLen.toDouble()
            size / 1024 / 1024 / 1024
        } else {
            0.0
        }
        // Example: 3145728 bytes in unit "M" gives 3145728/1024/1024 = 3.0, and 3.0 <= 3 returns
        // true, meaning within the limit.
        return dd <= fileSize
    }
}
