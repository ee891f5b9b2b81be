package com.tortavio.tv.module.choosesong.adapter;

import android.content.Context;

import com.tortavio.tv.R;

/**
 * Grid of song category tiles; the same tile as the singer categories in a wider cell.
 */
public class SongCategoryAdapter extends SingerCategoryAdapter {

    public SongCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_song_category;
    }
}
