/*
 * Fills an empty-search-result screen with hot songs and hot singers fetched from the speech API.
 * Each of the two public entry points starts a coroutine on the main thread. That coroutine
 * suspends on a callback-based request, then binds the result into fixed, id-addressed slots of
 * the given view and wires their focus and click handlers. The singleton keeps the two running
 * jobs in fields, so a later call replaces the stored reference. Calling destroy cancels whichever
 * jobs are stored, so their binding step never runs.
 */
package com.tortavio.tv.module.songlist.helper

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tortavio.image.CBImageView
import com.tortavio.tv.R
import com.tortavio.tv.api.API
import com.tortavio.tv.app.Channel
import com.tortavio.tv.common.base.BaseActivity
import com.tortavio.tv.module.choosesong.model.SongListArguments
import com.tortavio.tv.module.choosesong.ui.activity.SingerCategoryDetailActivity
import com.tortavio.tv.module.choosesong.ui.activity.SingerListActivity
import com.tortavio.tv.module.songlist.model.SongItemData
import com.tortavio.tv.module.songlist.model.SongListModel
import com.tortavio.tv.speech.search.model.HotArtistModel
import com.tortavio.tv.statistics.Statistics
import com.tortavio.tv.utils.JumpUtils
import com.tendcloud.dot.DotOnclickListener
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object SearchResultEmptyHelper {

    /**
     * Handle for the most recent hot-song coroutine; publicly writable. Each
     * showSearchResultSongEmpty call overwrites it, and destroy cancels and clears it.
     */
    var job: Job? = null

    /**
     * Handle for the most recent hot-singer coroutine; only destroy cancels it.
     */
    private var singerJob: Job? = null

    /**
     * Loads hot songs and binds them into the slots under view; the view must contain the item_11
     * to item_23 song layouts.
     */
    fun showSearchResultSongEmpty(view: View) {
        // Running on the main dispatcher lets fillSongs touch views directly once the suspended
        // request resumes.
        job = GlobalScope.launch(Dispatchers.Main) {
            // If the job is cancelled while waiting here, the cancellable suspension throws
            // CancellationException, so fillSongs is skipped.
            val hotSongList = requestSongs()
            fillSongs(view, hotSongList)
        }
    }

    /**
     * Same flow as the song variant, but for the five singer slots and the "more" button; the job
     * goes into the private singerJob field.
     */
    fun showSearchResultSingerEmpty(view: View) {
        singerJob = GlobalScope.launch(Dispatchers.Main) {
            val hotSingerList = requestSingers()
            inflateHotSingerItem(view, hotSingerList)
        }
    }

    /**
     * Cancels pending speech API requests and any stored song or singer job, then clears those
     * fields.
     */
    fun destroy() {
        API.getInstance().speechApi.cancelRequest()
        job?.cancel()
        job = null
        singerJob?.cancel()
        singerJob = null
    }


    /**
     * Turns the callback-style getSpeechHotSearch into a suspend call. The caller stays suspended
     * until the SongListCallback built around the continuation resumes it, or until the coroutine
     * is cancelled.
     */
    suspend fun requestSongs(): SongListModel.SongListData {
        return suspendCancellableCoroutine {

            // The continuation and the model class go to the callback, which decides what value or
            // error the caller receives.
            API.getInstance().speechApi.getSpeechHotSearch(SongListCallback(it, SongListModel::class.java))
        }
    }

    /**
     * Suspend wrapper over getSpeechHotSearchSinger, built the same way as requestSongs but with
     * SingerListCallback and HotArtistModel.
     */
    suspend fun requestSingers(): HotArtistModel {
        return suspendCancellableCoroutine {
            API.getInstance().speechApi.getSpeechHotSearchSinger(
                SingerListCallback(it, HotArtistModel::class.java)
            )

        }
    }


    /**
     * Binds the first five artists into slots item_1 to item_5 and sets up the "more" tile. Any
     * artists past the fifth are ignored.
     */
    private fun inflateHotSingerItem(view: View, data: HotArtistModel) {
        // Each slot reuses the same child ids, so every lookup goes through its slot container
        // first.
        val item1_singer_avatar = view.findViewById<View>(R.id.item_1).findViewById<CBImageView>(R.id.img_singer_avatar)
        val item2_singer_avatar = view.findViewById<View>(R.id.item_2).findViewById<CBImageView>(R.id.img_singer_avatar)
        val item3_singer_avatar = view.findViewById<View>(R.id.item_3).findViewById<CBImageView>(R.id.img_singer_avatar)
        val item4_singer_avatar = view.findViewById<View>(R.id.item_4).findViewById<CBImageView>(R.id.img_singer_avatar)
        val item5_singer_avatar = view.findViewById<View>(R.id.item_5).findViewById<CBImageView>(R.id.img_singer_avatar)

        val item1_img_selected_tag = view.findViewById<View>(R.id.item_1).findViewById<ImageView>(R.id.img_selected_tag)
        val item2_img_selected_tag = view.findViewById<View>(R.id.item_2).findViewById<ImageView>(R.id.img_selected_tag)
        val item3_img_selected_tag = view.findViewById<View>(R.id.item_3).findViewById<ImageView>(R.id.img_selected_tag)
        val item4_img_selected_tag = view.findViewById<View>(R.id.item_4).findViewById<ImageView>(R.id.img_selected_tag)
        val item5_img_selected_tag = view.findViewById<View>(R.id.item_5).findViewById<ImageView>(R.id.img_selected_tag)

        val item1_singer_name = view.findViewById<View>(R.id.item_1).findViewById<TextView>(R.id.tv_singer_name)
        val item2_singer_name = view.findViewById<View>(R.id.item_2).findViewById<TextView>(R.id.tv_singer_name)
        val item3_singer_name = view.findViewById<View>(R.id.item_3).findViewById<TextView>(R.id.tv_singer_name)
        val item4_singer_name = view.findViewById<View>(R.id.item_4).findViewById<TextView>(R.id.tv_singer_name)
        val item5_singer_name = view.findViewById<View>(R.id.item_5).findViewById<TextView>(R.id.tv_singer_name)


        // The "more" tile and its focus tag are found directly under view, not inside a slot.
        val rl_singer_more = view.findViewById<RelativeLayout>(R.id.rl_singer_more)
        val img_more_selected_tag = view.findViewById<ImageView>(R.id.img_more_selected_tag)

        // A null list, or one with fewer than five entries, returns before anything is bound or
        // any listener is set. For example, with four artists every slot keeps its layout
        // defaults.
        val list = data.result
        list ?: return
        if (list.size < 5) return

        val item_1 = list[0]
        val item_2 = list[1]
        val item_3 = list[2]
        val item_4 = list[3]
        val item_5 = list[4]

        // The position argument is passed as 1 to 5 in slot order.
        setHotSingerItemData(1, item1_singer_avatar, item1_img_selected_tag, item1_singer_name, item_1)
        setHotSingerItemData(2, item2_singer_avatar, item2_img_selected_tag, item2_singer_name, item_2)
        setHotSingerItemData(3, item3_singer_avatar, item3_img_selected_tag, item3_singer_name, item_3)
        setHotSingerItemData(4, item4_singer_avatar, item4_img_selected_tag, item4_singer_name, item_4)
        setHotSingerItemData(5, item5_singer_avatar, item5_img_selected_tag, item5_singer_name, item_5)

        // Opens SingerCategoryDetailActivity with id set to "0" in the packed arguments.
        rl_singer_more.setOnClickListener(DotOnclickListener.getDotOnclickListener { v ->
            val args = SongListArguments()
            args.id = "0"
            JumpUtils.jumpActivity(
                rl_singer_more.context, SingerCategoryDetailActivity::class.java,
                args.pack()
            )
        })
        // Shows the tile's selection tag only while the tile holds focus.
        rl_singer_more.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                img_more_selected_tag.visibility = View.VISIBLE
            } else {
                img_more_selected_tag.visibility = View.GONE
            }
        }


    }


    /**
     * Fills one singer slot: avatar, name, focus tag, and a click action on both the avatar and
     * its container.
     */
    private fun setHotSingerItemData(
        position: Int,
        imgSinger: CBImageView,
        img_tag: ImageView,
        tvSingerName: TextView,
        itemModel: HotArtistModel.ArtistItem
    ) {
        // The placeholder shows while loading; a failed or empty load falls back to the default
        // user header drawable.
        Glide.with(imgSinger).load(itemModel.avatar)
            .placeholder(R.drawable.default_img)
            .error(R.drawable.default_user_header)
            .into(imgSinger)
        tvSingerName.text = itemModel.name

        // This cast requires the avatar's direct parent in the layout to be a RelativeLayout; any
        // other parent type throws ClassCastException.
        var parent = imgSinger.parent as RelativeLayout
        // Focus is tracked on the container, not on the avatar, so the tag follows the focused
        // slot.
        parent.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                img_tag.visibility = View.VISIBLE
            } else {
                img_tag.visibility = View.GONE
            }

        }
        // Shared by the avatar and its container
        val listener = object : View.OnClickListener {
            // Opens SingerListActivity filtered by this artist's name as tagName, then records a
            // click event with source "recommend".
            override fun onClick(v: View?) {
                val args = SongListArguments()
                args.tagName = itemModel.name
                JumpUtils.jumpActivity(imgSinger.context, SingerListActivity::class.java, args.pack())

                val map = hashMapOf<String, String>()
                map["source"] = "recommend"
                Statistics.onEvent("keysearch_sing_click", map)
            }
        }
        // Registering the same listener on both views means a click on either one navigates and
        // logs exactly once.
        imgSinger.setOnClickListener(DotOnclickListener.getDotOnclickListener(listener))

        parent.setOnClickListener(DotOnclickListener.getDotOnclickListener(listener))


    }


    /**
     * Binds songs[0] to songs[4] into slots item_11, item_12, item_13, item_21 and item_22, and
     * turns item_23 into a "view all" tile.
     */
    private fun fillSongs(view: View, hotSongList: SongListModel.SongListData) {
        // Replaces the section title with a fixed text.
        view.findViewById<TextView>(R.id.title_song_sheet_list).text = "大家都在唱"

        val item11_icon_vip = view.findViewById<View>(R.id.item_11).findViewById<ImageView>(R.id.img_song_type)
        val item12_icon_vip = view.findViewById<View>(R.id.item_12).findViewById<ImageView>(R.id.img_song_type)
        val item13_icon_vip = view.findViewById<View>(R.id.item_13).findViewById<ImageView>(R.id.img_song_type)
        val item21_icon_vip = view.findViewById<View>(R.id.item_21).findViewById<ImageView>(R.id.img_song_type)
        val item22_icon_vip = view.findViewById<View>(R.id.item_22).findViewById<ImageView>(R.id.img_song_type)

        val item11_icon_mv = view.findViewById<View>(R.id.item_11).findViewById<ImageView>(R.id.img_song_mv_type)
        val item12_icon_mv = view.findViewById<View>(R.id.item_12).findViewById<ImageView>(R.id.img_song_mv_type)
        val item13_icon_mv = view.findViewById<View>(R.id.item_13).findViewById<ImageView>(R.id.img_song_mv_type)
        val item21_icon_mv = view.findViewById<View>(R.id.item_21).findViewById<ImageView>(R.id.img_song_mv_type)
        val item22_icon_mv = view.findViewById<View>(R.id.item_22).findViewById<ImageView>(R.id.img_song_mv_type)

        val item11_icon_high = view.findViewById<View>(R.id.item_11).findViewById<ImageView>(R.id.img_song_sing_high_type)
        val item12_icon_high = view.findViewById<View>(R.id.item_12).findViewById<ImageView>(R.id.img_song_sing_high_type)
        val item13_icon_high = view.findViewById<View>(R.id.item_13).findViewById<ImageView>(R.id.img_song_sing_high_type)
        val item21_icon_high = view.findViewById<View>(R.id.item_21).findViewById<ImageView>(R.id.img_song_sing_high_type)
        val item22_icon_high = view.findViewById<View>(R.id.item_22).findViewById<ImageView>(R.id.img_song_sing_high_type)

        val item11_song_icon = view.findViewById<View>(R.id.item_11).findViewById<CBImageView>(R.id.img_song_cover)
        val item12_song_icon = view.findViewById<View>(R.id.item_12).findViewById<CBImageView>(R.id.img_song_cover)
        val item13_song_icon = view.findViewById<View>(R.id.item_13).findViewById<CBImageView>(R.id.img_song_cover)
        val item21_song_icon = view.findViewById<View>(R.id.item_21).findViewById<CBImageView>(R.id.img_song_cover)
        val item22_song_icon = view.findViewById<View>(R.id.item_22).findViewById<CBImageView>(R.id.img_song_cover)

        val item23_song_icon = view.findViewById<View>(R.id.item_23).findViewById<CBImageView>(R.id.img_song_cover)

        val item11_song_name = view.findViewById<View>(R.id.item_11).findViewById<TextView>(R.id.tv_band_song_name)
        val item12_song_name = view.findViewById<View>(R.id.item_12).findViewById<TextView>(R.id.tv_band_song_name)
        val item13_song_name = view.findViewById<View>(R.id.item_13).findViewById<TextView>(R.id.tv_band_song_name)
        val item21_song_name = view.findViewById<View>(R.id.item_21).findViewById<TextView>(R.id.tv_band_song_name)
        val item22_song_name = view.findViewById<View>(R.id.item_22).findViewById<TextView>(R.id.tv_band_song_name)

        val item11_singer_name = view.findViewById<View>(R.id.item_11).findViewById<TextView>(R.id.tv_band_singer_name)
        val item12_singer_name = view.findViewById<View>(R.id.item_12).findViewById<TextView>(R.id.tv_band_singer_name)
        val item13_singer_name = view.findViewById<View>(R.id.item_13).findViewById<TextView>(R.id.tv_band_singer_name)
        val item21_singer_name = view.findViewById<View>(R.id.item_21).findViewById<TextView>(R.id.tv_band_singer_name)
        val item22_singer_name = view.findViewById<View>(R.id.item_22).findViewById<TextView>(R.id.tv_band_singer_name)

        val item23_more_song_name = view.findViewById<View>(R.id.item_23).findViewById<TextView>(R.id.tv_more_song)
        val item23_more_song_bg = view.findViewById<View>(R.id.item_23).findViewById<ImageView>(R.id.img_song_cover)

        val songs = hotSongList.songs

        // The "view all" tile gets a fixed label whatever the list holds.
        item23_more_song_name.text = "查看全部"
        val item_11 = songs[0]
        val item_12 = songs[1]
        val item_13 = songs[2]
        val item_21 = songs[3]
        val item_22 = songs[4]

        // A sixth song only supplies the tile's background image. With exactly five songs, the
        // tile keeps whatever its layout shows.
        if (songs.size >= 6) {
            val item_23 = songs[5]
            Glide.with(item23_more_song_bg).load(item_23.icon).
            placeholder(R.drawable.default_img).into(item23_more_song_bg)
        }

        // The tile navigates through the formatted jump_main_page string resource with argument
        // "3", rather than to an activity class.
        view.findViewById<View>(R.id.item_23).setOnClickListener(DotOnclickListener.getDotOnclickListener {
            JumpUtils.jumpActivity(
                view.context,
                view.context.getString(R.string.jump_main_page, "3")
            )
        })

        // Each call binds one song into its slot's cover, name, artist and badge views.
        setItemData(
            item11_song_icon,
            item11_icon_vip,
            item11_song_name,
            item11_singer_name,
            item_11,
            item11_icon_mv,
            item11_icon_high
        )
        setItemData(
            item12_song_icon,
            item12_icon_vip,
            item12_song_name,
            item12_singer_name,
            item_12,
            item12_icon_mv,
            item12_icon_high
        )
        setItemData(
            item13_song_icon,
            item13_icon_vip,
            item13_song_name,
            item13_singer_name,
            item_13,
            item13_icon_mv,
            item13_icon_high
        )

        setItemData(
            item21_song_icon,
            item21_icon_vip,
            item21_song_name,
            item21_singer_name,
            item_21,
            item21_icon_mv,
            item21_icon_high
        )
        setItemData(
            item22_song_icon,
            item22_icon_vip,
            item22_song_name,
            item22_singer_name,
            item_22,
            item22_icon_mv,
            item22_icon_high
        )

    }

    /**
     * Binds one song row: tier badge, MV and high-tag badges, text, a rounded cover, and a click
     * action that starts singing.
     */
    private fun setItemData(
        imgIcon: CBImageView, imageView: ImageView, tvSongName: TextView, tvSinger: TextView,
        itemModel: SongItemData,
        imageMV: ImageView,
        imageSingHigh: ImageView
    ) {


        // On a special channel the tier badge is hidden, yet its image is still set below.
        if (Channel.isSpecialChannel()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
        }


        // Only isVip == 1 selects the VIP badge. Every other value, such as 0 or 2, gets the free
        // badge.
        if (itemModel.isVip == 1) {
            imageView.setImageResource(R.drawable.selector_vip_type)
        } else {
            imageView.setImageResource(R.drawable.selector_free_type)
        }


        // The MV and high-tag badges each show or hide from the model's own check, so views reused
        // from earlier data are reset either way.
        if (itemModel.shouldShowMV()) {
            imageMV.visibility = View.VISIBLE
        } else {
            imageMV.visibility = View.GONE
        }


        if (itemModel.isHasHighTag()) {
            imageSingHigh.visibility = View.VISIBLE
        } else {
            imageSingHigh.visibility = View.GONE
        }


        tvSongName.text = itemModel.songname
        tvSinger.text = itemModel.artist
        // Corners are rounded with radius d_16 and margin 0. The placeholder drawable also serves
        // as the error image.
        Glide.with(imgIcon)
            .load(itemModel.icon)
            .placeholder(R.drawable.icon_placeholder)
            .error(R.drawable.icon_placeholder)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(imgIcon.context.resources.getDimensionPixelSize(R.dimen.d_16), 0)))
            .into(imgIcon)
        // The whole row is taken as the song name's parent, so the name view must sit directly
        // inside the clickable item container.
        val item = tvSongName.parent as ViewGroup
        item.setOnClickListener(DotOnclickListener.getDotOnclickListener {


            // These source fields are written onto the shared model instance on every click,
            // before it is passed to jumpSing.
            itemModel.source = 37
            itemModel.sourceFrom = 25
            itemModel.sourceId = "2"

            // This cast requires the view's context to be a BaseActivity; -1 is passed through
            // unchanged.
            SongListHelper.jumpSing((tvSongName.context) as BaseActivity, itemModel, -1)

            val map = hashMapOf<String, String>()
            map["source"] = "recommend"
            Statistics.onEvent("keysearch_sing_click", map)
        })
    }

}
