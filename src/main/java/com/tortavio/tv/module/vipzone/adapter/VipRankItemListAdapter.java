/*
 * Binds ranked song rows (index, rounded cover, song name, artist) and shows the data as an
 * endless loop. The item count is reported as Integer.MAX_VALUE, and positions are wrapped by the
 * data size, so scrolling runs through the same items again and again. Image loading sits in a try
 * block, so a failing Glide call is logged and the row's text is still set.
 */
package com.tortavio.tv.module.vipzone.adapter;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.module.vipzone.model.RankListModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VipRankItemListAdapter extends BaseQuickAdapter<RankListModel.SongListBean, BaseViewHolder> {

    private Fragment fragment;

    public VipRankItemListAdapter(List<RankListModel.SongListBean> data) {
        super(R.layout.item_vip_zone_band_song, data);
    }

    public VipRankItemListAdapter(List<RankListModel.SongListBean> data, Fragment fragment) {
        super(R.layout.item_vip_zone_band_song, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, RankListModel.SongListBean item) {
        holder.setText(R.id.tv_vip_band_song_serial, item.getIndex());
        CBImageView imgPoster = holder.getView(R.id.img_band_song_cover);

        // An exception from Glide is caught here, so the text fields below are set anyway.
        try {
            RequestBuilder<Drawable> builder;
            if (fragment == null) {
                builder = Glide.with(imgPoster).load(item.getCover_pic());
            } else {
                builder = Glide.with(fragment).load(item.getCover_pic());
            }
            builder.placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(imgPoster.getContext().getResources().getDimensionPixelSize(R.dimen.d_16), 0)))
                    .into(imgPoster);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.setText(R.id.tv_vip_band_song_name, item.getSongname());
        holder.setText(R.id.tv_vip_band_singer_name, item.getArtist());

    }

    // 列表循环展示，位置按数据长度取模
    @Override
    public RankListModel.SongListBean getItem(int position) {
        // Example: with 5 items, position 12 maps to 12 % 5 = 2; with no data the modulo throws
        // ArithmeticException.
        int realPosition = position % getData().size();
        return getData().get(realPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // Headers count toward the cycle length. Example: 1 header and 5 items give 6, so position
        // 13 maps to 1; a count of 0 falls back to 1.
        int count = getHeaderLayoutCount() + getData().size();
        return super.getItemViewType(position % (count > 0 ? count : 1));
    }

    @Override
    public int getItemCount() {
        // The list reports the largest int count, so it never runs out of positions.
        return Integer.MAX_VALUE;
    }
}
