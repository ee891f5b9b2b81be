/*
 * Reads device identity values through the application's ContentResolver, either from a content
 * provider or from a device-authentication class loaded by reflection. Each lookup catches and
 * prints its exceptions and returns a default value. clientType returns "-1" when the reflective
 * call fails or yields empty text. getDum returns "0" when the provider gives no rows and "-1"
 * when the column value is empty or null.
 */
package com.tortavio.tv.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.tortavio.tv.app.TvApplication
import java.lang.reflect.Method

/**
 * Tcl关于huanid设备号信息
 */
object TclPayParamsUtil {
    const val ACTIVE_FLAG = "activeflag"
    const val DEVICELOGIN_FLAG = "loginflag"
    const val DEVICE_ID = "deviceid"
    const val DUM = "dum"
    const val DEVICE_MODEL = "devicemodel"
    const val ACTIVE_KEY = "activekey"
    const val DIDTOKEN = "didtoken"
    const val TOKEN = "token"
    const val HUAN_ID = "huanid"
    const val LICENSE_TYPE = "license_type"
    const val LICENSE_DATA = "license_data"
    /**
     * Provider URI queried by getDum; the column constants above form its projection.
     */
    val CONTENT_URI: Uri = Uri.parse("content://com.tcl.xian.StartandroidService.MyContentProvider/devicetoken")

    /**
     * 电视模式
     */
    val clientType: String
        get() {
            var clientType = ""
            try {
                var method: Method? = null
                // Loaded by name at runtime; if the class is absent, Class.forName throws and the
                // result becomes "-1".
                val aclass = Class.forName("com.tcl.device.authentication.SqlCommon")
                method = aclass.getDeclaredMethod("getDeviceModel", ContentResolver::class.java)
                // Invoked with a null receiver, so getDeviceModel has to be a static method.
                val result = method.invoke(null, TvApplication.getInstance().contentResolver)
                clientType = result.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (TextUtils.isEmpty(clientType)) {
                clientType = "-1"
            }
            return clientType
        }

    fun getDum(resolver: ContentResolver): String {
        // Starts at "0", which is returned unchanged when the query yields a null cursor or no
        // rows.
        var dum = "0"
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(CONTENT_URI, arrayOf(ACTIVE_FLAG,
                    DEVICELOGIN_FLAG,
                    DEVICE_ID,
                    DUM,
                    DEVICE_MODEL,
                    ACTIVE_KEY,
                    DIDTOKEN,
                    TOKEN,
                    HUAN_ID,
                    LICENSE_TYPE,
                    LICENSE_DATA), null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Every row overwrites dum, so the last row's value is the one returned.
                    do {
                        // A null column value becomes an empty string, which the check below turns
                        // into "-1".
                        dum = cursor.getString(cursor.getColumnIndex(DUM)) ?: ""
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The cursor is closed on both the success and the exception path.
            cursor?.close()
        }
        if (TextUtils.isEmpty(dum)) {
            dum = "-1"
        }
        return dum
    }


}
