/*
 * Sets up speech input: it requests runtime permissions, works out which microphone sources exist,
 * and passes lifecycle calls to one shared speechProcessor. init stops early and sends a
 * permission request when anything is missing. onRequestPermissionsResult then calls init again
 * once nothing is denied. start fetches the remote speech configuration in a coroutine, hands it
 * to the processor, and only then starts it. micType is shared state that initMicType fills and
 * getMicTxt reads.
 */
package com.tortavio.tv.speech

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.baidu.aip.asrwakeup3.core.util.AuthUtil
import com.tortavio.tv.api.API
import com.tortavio.tv.app.GlobalConfig
import com.tortavio.tv.config.ConfigManager
import com.tortavio.tv.speech.search.model.BaiduSPConfigModel
import com.tortavio.tvplayer.LSConnector
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object SpeechManager {

    const val REQUEST_CODE = 1235

    val permissions= arrayOf(android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

    var speechProcessor= BaiduSpeechProcessor()

    /**
     * Returns true when at least one permission was missing and a request was sent, and false when
     * all four were already granted. For example, with only RECORD_AUDIO denied, the request asks
     * for just that one.
     */
    fun checkPermission(activity: Activity): Boolean {
        var permissionList: ArrayList<String>? = null
        var permissionDenied = false
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (permissionList == null)
                    permissionList = ArrayList()
                permissionList!!.add(permission)
            }
        }

        if (permissionList != null) {
            val temp = arrayOfNulls<String>(permissionList!!.size)
            ActivityCompat.requestPermissions(activity, permissionList.toArray(temp), REQUEST_CODE)
            permissionDenied = true
        }
        return permissionDenied
    }

    fun onRequestPermissionsResult(activity:Activity,requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        if (REQUEST_CODE == requestCode) {
            // An empty grantResults array counts as all permitted, and init then checks the
            // permissions again itself.
            val allPermitted = !grantResults!!.contains(PackageManager.PERMISSION_DENIED)
            if (allPermitted) {
                init(activity)
            }
        }
    }

    // Bit flags of the available microphone sources, computed once
    fun initMicType(): Int {
        // The cached value is reused only when it is nonzero, so if no source is found the result
        // stays 0 and every call repeats the checks.
        if (micType != MIC_NONE)
            return micType
        if (GlobalConfig.isHasVoiceAssistant()){
            micType=micType or MIC_OS
        }
        var config=ConfigManager.getInsatance().configFile
        if (config!=null){
            var speechConfig=config.speechConfigModel
            if (!TextUtils.isEmpty(speechConfig?.picUrl)){
                micType=micType or MIC_ONEKEY
            }
            // Example: an assistant plus a non-empty picUrl gives 1 or 2 = 3, and this branch then
            // raises it to 7.
            if (LSConnector.isGlobalMode()&&config.shopEntry==1){
                micType=micType or MIC_USB
            }
        }
        return micType
    }

    const val MIC_NONE=0
    const val MIC_OS=1
    const val MIC_ONEKEY=2
    const val MIC_USB=4

    var micType= MIC_NONE

    /**
     * Reads micType as it stands without calling initMicType, so the result is empty until that
     * has set a flag. Labels follow the fixed order OS, one-key, USB, joined by commas.
     */
    fun getMicTxt():String{
        var builder=StringBuilder()
        if (micType and MIC_OS==MIC_OS){
            builder.append("遥控器语音键")
        }
        if (micType and MIC_ONEKEY== MIC_ONEKEY){
            if (builder.isNotEmpty()){
                builder.append(",")
            }
            builder.append("唱吧一键通")
        }
        if (micType and MIC_USB== MIC_USB){
            if (builder.isNotEmpty()){
                builder.append(",")
            }
            builder.append("唱吧录音打分麦克风")
        }
       return builder.toString()
    }

    fun init(activity: Activity) :Boolean {
        if (checkPermission(activity)) {
            return false
        }
        initMicType()
        speechProcessor.init(activity)
        return true
    }

    /**
     * requestAction suspends until the configuration arrives, so checkConfig runs before start.
     */
    fun start(activity: Activity) {
        GlobalScope.launch(Dispatchers.Main) {
            var speechConfig=requestAction()
            speechProcessor.checkConfig(speechConfig)
            speechProcessor.start(activity)
        }
    }

    fun setListener(callback: SpeechResultCallback){
        speechProcessor.setSpeechResultCallback(callback)
    }

    fun cancel(){
        speechProcessor.cancel()
    }

    fun destroy(){
        speechProcessor.destroy()
    }

    fun stop(){
        speechProcessor.stop()
    }

    // The decoded key is a JSON object holding the speech service credentials
    fun reInitAuth(key:String){
        var decodeKey= SpeechUtils.decode(key)
        // A null decode leaves the current credentials untouched, and a key missing from the map
        // sets that field to null.
        decodeKey?:return
        var keyModel= Gson().fromJson(decodeKey,Map::class.java) as Map<String,String>
        AuthUtil.ak=keyModel["appkey"]
        AuthUtil.sk=keyModel["secretkey"]
        AuthUtil.apid=keyModel["appid"]

    }

    /**
     * Hands the continuation to requestActionCallback, so the coroutine resumes only when that
     * callback resumes it.
     */
    suspend fun requestAction()= suspendCancellableCoroutine<BaiduSPConfigModel.SpeechConfig>{
        API.getInstance().speechApi.getSpeechConfig(requestActionCallback(it, BaiduSPConfigModel::class.java))
    }

}
