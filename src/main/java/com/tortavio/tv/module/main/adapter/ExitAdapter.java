/*
 * Binds each Sheet of the exit prompt: name and singer go into text views, the VIP mark follows
 * isVip, and Glide loads the cover into the image, showing the placeholder while loading and on
 * failure.
 */
package com.tortavio.tv.module.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortavio.tv.R;
import com.tortavio.tv.module.main.model.ExitSheetModel;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The suggested songs of the exit prompt: cover, name, singer and a VIP mark.
 */
public class ExitAdapter extends BaseQuickAdapter<ExitSheetModel.Sheet, BaseViewHolder> {

    public ExitAdapter() {
        super(R.layout.item_exit_sheet);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExitSheetModel.Sheet item) {
        helper.setText(R.id.exit_song_name, item.songname);
        helper.setText(R.id.exit_song_singer, item.songauthor);
        // The VIP mark's visibility is tied to isVip == 1; any other value gives the other state.
        helper.setGone(R.id.exit_song_vip, item.isVip == 1);
        ImageView cover = helper.getView(R.id.exit_song_img);
        // The radius comes from the d_10 dimension, so the corners scale with the screen; the 0
        // passed after it is the transformation's margin.
        int radius = cover.getResources().getDimensionPixelSize(R.dimen.d_10);
        Glide.with(cover).load(item.songimg)
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, 0)))
                .into(cover);
    }
}
