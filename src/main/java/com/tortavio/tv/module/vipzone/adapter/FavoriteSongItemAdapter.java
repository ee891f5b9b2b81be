/*
 * Binds favourite-song rows: a serial number, a rounded cover through Glide, the song name and the
 * singer. A tap logs a "vip_statmodel_songclick" event with the row's number, builds a
 * SongItemData from the item and passes it to SongListHelper.jumpSing. When a fragment is given,
 * the Glide request follows the fragment's lifecycle; otherwise it follows the image view.
 */
package com.tortavio.tv.module.vipzone.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.vipzone.model.FavoriteModel;
import com.tortavio.tv.statistics.Statistics;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FavoriteSongItemAdapter extends BaseQuickAdapter<FavoriteModel.FavoriteSongList, BaseViewHolder> {
    /**
     * Stays null when the one-argument constructor is used, and then Glide is tied to the image
     * view.
     */
    private Fragment fragment;

    public FavoriteSongItemAdapter(List<FavoriteModel.FavoriteSongList> data) {
        super(R.layout.item_favorite_song,data);
    }

    public FavoriteSongItemAdapter(List<FavoriteModel.FavoriteSongList> data, Fragment fragment) {
        super(R.layout.item_favorite_song, data);
        this.fragment = fragment;
    }


    @Override
    protected void convert(BaseViewHolder holder, FavoriteModel.FavoriteSongList item) {
        holder.setText(R.id.tv_song_serial, item.getNumber());
        CBImageView imgPoster = holder.getView(R.id.img_song_cover);
        {
            RequestBuilder<Drawable> builder;
            // Picks the Glide lifecycle owner: the image view when there is no fragment, otherwise
            // the fragment.
            if (fragment == null) {
                builder = Glide.with(imgPoster).load(item.getCover_pic());
            } else {
                builder = Glide.with(fragment).load(item.getCover_pic());
            }
            // The same placeholder drawable shows both while loading and on failure; corners use
            // the d_16 radius.
            builder.placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(imgPoster.getContext().getResources().getDimensionPixelSize(R.dimen.d_16), 0)))
                    .into(imgPoster);
        }
        holder.setText(R.id.tv_song_name, item.getSongname());
        holder.setText(R.id.tv_singer_name, item.getArtist());

        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics event is sent before the jump, with the row's number as its
                // location.
                HashMap<String, String> param = new HashMap<>();
                param.put("location", item.getNumber());
                Statistics.onEvent("vip_statmodel_songclick", param);
                SongItemData data = new SongItemData();
                // The song id is turned into a string; source 33 and sourceFrom 22 are fixed for
                // this list, and sourceId carries the row number.
                data.id = String.valueOf(item.getSongid());
                data.artist = item.getArtist();
                data.nameStr = item.getSongname();
                data.source = 33;
                data.sourceFrom = 22;
                data.sourceId = item.getNumber();

                // The adapter's context must be a BaseActivity, or this cast throws
                // ClassCastException.
                SongListHelper.jumpSing((BaseActivity) mContext, data, -1);
            }
        }));
    }
}
