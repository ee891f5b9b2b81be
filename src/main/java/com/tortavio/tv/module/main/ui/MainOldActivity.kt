/*
 * Builds the elder home screen by feeding one ZoneViewModel into a vertical TvRecyclerView1.
 * onCreate binds the views, hands the adapter the activity's own data list, and registers both
 * LiveData observers before calling load(). load() starts the request, and the observers then swap
 * between the list and stateTv. stateTv shows the loading text, then any error, and also works as
 * the retry button. Item clicks go through onItemClick, which turns an item into either a URL jump
 * or a RecordActivity launch.
 */
package com.tortavio.tv.module.main.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortavio.http.okhttp.utils.SecurityUtil
import com.tortavio.tv.R
import com.tortavio.tv.api.HomeApi
import com.tortavio.tv.base.BaseAppActivity
import com.tortavio.tv.module.main.adapter.ZoneFragmentAdapter
import com.tortavio.tv.module.main.model.ZoneModel
import com.tortavio.tv.module.main.viewmodel.ZoneViewModel
import com.tortavio.tv.module.singing.ui.activity.RecordActivity
import com.tortavio.tv.module.songlist.model.SongItemData
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.utils.JumpUtils
import com.tortavio.tv.widgets.TvRecyclerView1

/**
 * Elder mode home: the sections of the elder channel (HomeApi.requestZoneContent, type 3) in one
 * plain list. An item opens its song sheet (click type 1) or sings its video (click type 2), as
 * on the elder tab. A failed load shows a message that reloads when clicked. With the extra
 * "requestFocus" = 1 the list takes focus once loaded.
 */
class MainOldActivity : BaseAppActivity() {

    /**
     * The adapter holds this same list object, so the success observer refills it in place and
     * then notifies. Assigning a new list here would leave the adapter showing the old one.
     */
    private val data = ArrayList<ZoneModel>()
    private lateinit var contentRv: TvRecyclerView1
    private lateinit var stateTv: TextView
    private lateinit var adapter: ZoneFragmentAdapter
    private lateinit var viewModel: ZoneViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_old)
        // Fails at once with an exception if the layout lacks this view, instead of failing later
        // at first use.
        contentRv = requireNotNull(findViewById<TvRecyclerView1>(R.id.old_content_rv))
        stateTv = requireNotNull(findViewById<TextView>(R.id.old_state_tv))
        contentRv.layoutManager = LinearLayoutManager(this)
        adapter = ZoneFragmentAdapter(null, this, data)
        adapter.setItemClickListener { _, item -> onItemClick(item) }
        contentRv.adapter = adapter
        stateTv.setOnClickListener { load() }

        // The ViewModel is scoped to this activity and outlives configuration changes, so its
        // LiveData replays the last result to the new observers.
        viewModel = ViewModelProvider(this).get(ZoneViewModel::class.java)
        viewModel.zoneLiveData.observe(this) { list ->
            data.clear()
            data.addAll(list)
            adapter.notifyDataSetChanged()
            stateTv.visibility = View.GONE
            contentRv.visibility = View.VISIBLE
            // Posting defers the focus request until after the list has laid out the new rows. It
            // runs after every successful load, retries included.
            if (intent.getIntExtra(KEY_REQUEST_FOCUS, 0) == 1) {
                contentRv.post { contentRv.requestFocus() }
            }
        }
        viewModel.errorMsg.observe(this) { msg ->
            contentRv.visibility = View.GONE
            stateTv.visibility = View.VISIBLE
            // ZoneViewModel sends an empty string for an empty answer or for an exception with no
            // message, so those cases get the generic error text.
            stateTv.text = if (msg.isNullOrEmpty()) getString(R.string.main_old_error) else msg
            // The error text takes focus so the remote's OK key can press it and reload.
            stateTv.requestFocus()
        }
        load()
    }

    private fun load() {
        stateTv.visibility = View.VISIBLE
        stateTv.setText(R.string.main_old_loading)
        // Handing over the lifecycle lets the request be dropped when this activity is destroyed.
        viewModel.loadZoneContent(lifecycle, HomeApi.TYPE_OLD_ZONE)
    }

    private fun onItemClick(item: ZoneModel.SongSheet) {
        // The click is logged even for items that have no URL and so open nothing.
        Statistics.onEvent("old_page_click", hashMapOf("title" to (item.itemTitle ?: "")))
        val url = item.itemJumpUrl ?: return
        when (item.itemClickType) {
            // Adds the query after "?" or "&" as needed: "a/b" becomes "a/b?source=old&refrom=14",
            // and "a/b?x=1" becomes "a/b?x=1&source=old&refrom=14". Click types other than 1 and 2
            // do nothing.
            1 -> JumpUtils.jumpActivity(this, url + (if (url.contains("?")) "&" else "?") + "source=old&refrom=14")
            2 -> {
                val song = SongItemData()
                song.source = 29
                song.sourceFrom = 13
                song.songtype = 3
                song.mp3 = url
                // The song id is the MD5 of the URL, so the same video always gets the same id.
                song.id = SecurityUtil.md5(url)
                song.songname = item.itemTitle
                song.artist = item.itemAuthor
                val bundle = Bundle()
                bundle.putParcelable("key_song", song)
                bundle.putInt("key_isoriginal", -1)
                bundle.putInt("key_type", 1)
                JumpUtils.jumpActivity(this, RecordActivity::class.java, bundle)
            }
        }
    }

    companion object {
        const val KEY_FROM = "from"
        const val KEY_REQUEST_FOCUS = "requestFocus"

        /** Opens the elder home from activity; from names the entrance, bundle adds extras. */
        fun goToMainOldActivity(activity: Activity?, from: String?, bundle: Bundle?) {
            if (activity == null) return
            // A bundle passed in by the caller is reused, so the caller's own bundle gains the
            // "from" entry.
            val extras = bundle ?: Bundle()
            extras.putString(KEY_FROM, from)
            JumpUtils.jumpActivity(activity, MainOldActivity::class.java, extras)
        }
    }
}
