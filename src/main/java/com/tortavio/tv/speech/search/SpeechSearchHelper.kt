package com.tortavio.tv.speech.search

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.tortavio.http.okhttp.callback.HttpCall
import com.tortavio.http.okhttp.callback.ObjectCallback
import com.tortavio.tv.api.API
import com.tortavio.tv.api.BaseAPI
import com.tortavio.tv.module.songlist.model.SongItemData
import com.tortavio.tv.module.voice.ui.VoiceAssistantActivity
import com.tortavio.tv.speech.BaiduSpeechProcessor
import com.tortavio.tv.speech.SpeechManager
import com.tortavio.tv.speech.SpeechResultCallback
import com.tortavio.tv.speech.search.model.SpeechAnalyseModel
import com.tortavio.tv.speech.search.model.VoiceSongListModel
import com.tortavio.tv.utils.JumpUtils
import java.lang.ref.WeakReference

/**
 * Speech search: shows the SpeechDialog, runs a speech session, has the server analyse the text
 * (SpeechApi.getSpeech) and searches the songs (ChooseSongApi.searchVoice). With songs found it
 * opens VoiceAssistantActivity with the text and the songs (or fills it when it is the caller);
 * otherwise the dialog shows why nothing came.
 */
object SpeechSearchHelper {
    const val SEARCH_TAG = "speech_search"
    const val PAGE_SIZE = 30

    private var dialog: SpeechDialog? = null
    private var activityRef: WeakReference<Activity>? = null
    private val activity: Activity? get() = activityRef?.get()

    /** @param source where the search started ("keyboard", "search", "voice_assistant") */
    fun start(activity: Activity?, source: String?) {
        if (activity == null || activity.isFinishing) return
        // false: the permissions are being asked for; the user starts again once they are given.
        if (!SpeechManager.init(activity)) return
        dialog?.dismiss()
        activityRef = WeakReference(activity)
        val speechDialog = SpeechDialog.Builder(activity).apply { this.source = source }.create()
        speechDialog.setOnDismissListener {
            if (dialog === speechDialog) {
                SpeechManager.cancel()
                BaseAPI.cancel(SEARCH_TAG)
                dialog = null
                activityRef = null
            }
        }
        dialog = speechDialog
        SpeechManager.setListener(listener)
        speechDialog.show()
        SpeechManager.start(activity)
    }

    private val listener = object : SpeechResultCallback {
        override fun onPartialResult(text: String) {
            dialog?.speechInput(text)
        }

        override fun onResult(text: String) {
            val speechDialog = dialog ?: return
            speechDialog.speechInput(text)
            speechDialog.speechAnalyze()
            search(text) { songs ->
                if (dialog !== speechDialog) return@search
                when {
                    songs == null -> speechDialog.speechNoData()
                    songs.isEmpty() -> speechDialog.speechNoResult()
                    else -> {
                        val host = activity
                        speechDialog.dismiss()
                        showResult(host, text, songs)
                    }
                }
            }
        }

        override fun onError(code: Int, message: String?) {
            if (code == BaiduSpeechProcessor.ERROR_AUDIO) dialog?.speechNoDevice() else dialog?.speechNoData()
        }
    }

    private fun showResult(host: Activity?, text: String, songs: List<SongItemData>) {
        if (host == null || host.isFinishing) return
        if (host is VoiceAssistantActivity) {
            host.showResult(text, songs)
            return
        }
        val bundle = Bundle()
        bundle.putString(VoiceAssistantActivity.KEY_TEXT, text)
        bundle.putSerializable(VoiceAssistantActivity.KEY_SONGS, ArrayList(songs))
        JumpUtils.jumpActivity(host, VoiceAssistantActivity::class.java, bundle)
    }

    /**
     * Analyses the text, then searches its song name and singer (the plain text as song name
     * when the analysis fails). done gets the songs found, or null when the search failed.
     */
    fun search(text: String, done: (List<SongItemData>?) -> Unit) {
        API.getInstance().speechApi.getSpeech(text, object : ObjectCallback<SpeechAnalyseModel.Result>("result", SpeechAnalyseModel.Result::class.java) {
            override fun onResponse(response: SpeechAnalyseModel.Result?, id: Int) {
                if (response == null || (TextUtils.isEmpty(response.songname) && TextUtils.isEmpty(response.artist))) {
                    searchSongs(text, null, done)
                } else {
                    searchSongs(response.songname, response.artist, done)
                }
            }

            override fun onError(call: HttpCall?, e: Exception?, id: Int): Boolean {
                searchSongs(text, null, done)
                return true
            }
        })
    }

    private fun searchSongs(songName: String?, artist: String?, done: (List<SongItemData>?) -> Unit) {
        API.getInstance().chooseSongApi.searchVoice(SEARCH_TAG, songName, artist, 1, PAGE_SIZE,
            object : ObjectCallback<VoiceSongListModel.Data>("result", VoiceSongListModel.Data::class.java) {
                override fun onResponse(response: VoiceSongListModel.Data?, id: Int) {
                    done(response?.songs ?: emptyList())
                }

                override fun onError(call: HttpCall?, e: Exception?, id: Int): Boolean {
                    done(null)
                    return true
                }
            })
    }

    /** Closes the dialog and ends the session when host (null: any) started it and goes away. */
    fun destroy(host: Activity?) {
        if (host != null && host !== activity) return
        dialog?.dismiss()
        dialog = null
        activityRef = null
        SpeechManager.cancel()
    }
}
