/*
 * Binds favourite-artist rows: a serial number, a rounded cover loaded through Glide, and the
 * artist name. A tap records a "vip_statmodel_singerclick" statistics event and then opens
 * SongListDetailActivity for that artist. When a fragment is given, the Glide request follows the
 * fragment's lifecycle; otherwise it follows the image view.
 */
package com.tortavio.tv.module.vipzone.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.api.StatisticsApi;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.SongListDetailActivity;
import com.tortavio.tv.module.vipzone.model.FavoriteModel;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FavoriteArtistItemAdapter extends BaseQuickAdapter<FavoriteModel.FavoriteArtistList, BaseViewHolder> {
    /**
     * Stays null when the one-argument constructor is used, and then Glide is tied to the image
     * view.
     */
    private Fragment fragment;

    public FavoriteArtistItemAdapter(List<FavoriteModel.FavoriteArtistList> data) {
        super(R.layout.item_favorite_artist, data);
    }

    public FavoriteArtistItemAdapter(List<FavoriteModel.FavoriteArtistList> data, Fragment fragment) {
        super(R.layout.item_favorite_artist, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, FavoriteModel.FavoriteArtistList item) {
        holder.setText(R.id.tv_artist_serial, item.getNumber());
        CBImageView imgPoster = holder.getView(R.id.img_artist_cover);
        {
            RequestBuilder<Drawable> builder;
            // Picks the Glide lifecycle owner: the image view when there is no fragment, otherwise
            // the fragment.
            if (fragment == null) {
                builder = Glide.with(imgPoster).load(item.getCover_pic());
            } else {
                builder = Glide.with(fragment).load(item.getCover_pic());
            }
            // Shows a placeholder while loading and the default user header on failure, with
            // corners rounded by the d_16 dimension and a margin of 0.
            builder.placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.default_user_header)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(imgPoster.getContext().getResources().getDimensionPixelSize(R.dimen.d_16), 0)))
                    .into(imgPoster);
        }
        holder.setText(R.id.tv_artist_name, item.getArtist());

        // The click handler is wrapped by DotOnclickListener before it is set on the row.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SongListArguments info = new SongListArguments();
                // The type 1 and the "index" extra of "10" go into the bundle produced by
                // info.pack().
                info.type = 1;
                info.title = item.getArtist();
                info.imgUrl = item.getCover_pic();
                info.id = String.valueOf(item.getArtistid());
                info.extras.put("index", "10");
                Bundle data = info.pack();
                // Adds a source-from value of 1 to the same bundle before the jump.
                StatisticsApi.addSourceFromArg(data, 1);
                HashMap<String, String> param = new HashMap<>();
                // The statistics location is the item's number string, the same value shown as the
                // serial.
                param.put("location", item.getNumber());
                Statistics.onEvent("vip_statmodel_singerclick", param);
                // mContext is the adapter's context from BaseQuickAdapter.
                JumpUtils.jumpActivity(mContext, SongListDetailActivity.class, data);
            }
        }));
    }
}
