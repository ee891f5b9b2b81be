/*
 * Renders songs as focusable rows in a RecyclerView, each holder looking up its views once and
 * filling them from a SongItemData on every bind. When a row gains focus it starts a preview
 * countdown in the shared PreviewMp3Manager singleton, and when it loses focus it asks that
 * manager to reset. Clicks pass the row's model and position to mListener when one is set. Item
 * ids are positions, so an id names a slot rather than a particular song.
 */
package com.tortavio.tv.module.choosesong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tortavio.tv.R;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.PreviewMp3Manager;
import com.tortavio.tv.common.adapter.SimpleRecyclerViewAdapter;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tendcloud.dot.DotOnclickListener;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PinyinEmptyAdapter extends
        SimpleRecyclerViewAdapter<PinyinEmptyAdapter.SongCHolder, SongItemData> {

    public PinyinEmptyAdapter(Context context) {
        super(context);
        // Stable ids let RecyclerView match holders to items across data changes. Because
        // getItemId returns the position, a song that moves takes the id of its new slot.
        setHasStableIds(true);
    }

    @Override
    public SongCHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_width and layout_height of item_song_empty's root are not
        // applied, and RecyclerView gives the row default layout params when it is attached.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_song_empty, null);
        return new SongCHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the view references for one row so that rebinding a recycled row only updates content
     * and does not search the view tree again.
     */
    public class SongCHolder extends SimpleRecyclerViewHolder<SongItemData> {
        private TextView name, artist, count;
        private View root;
        private ImageView cover;
        private ImageView free;
        private ImageView mvImg;
        private ImageView singHighImg;
        private ImageView scoreImg;

        public SongCHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            name = itemView.findViewById(R.id.song_name);
            artist = itemView.findViewById(R.id.song_artist);
            count = itemView.findViewById(R.id.sing_count);
            free = itemView.findViewById(R.id.song_free);

            cover = itemView.findViewById(R.id.img_song_cover);
            mvImg = itemView.findViewById(R.id.song_item_mv_tag);
            singHighImg = itemView.findViewById(R.id.song_item_high_tag);
            scoreImg = itemView.findViewById(R.id.song_item_score);
        }

        @Override
        public void onBindView(final SongItemData model, final int position) {
            // Both listeners are set again on every bind so they capture the current model and
            // position. A recycled row would otherwise act on the song it showed before.
            root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The song id is passed as a string. The preview flag is true only when
                        // getIsMp3Preview() equals 1, and the focused view is handed to the
                        // manager.
                        PreviewMp3Manager.Companion.getInstance().startCountDown(String.valueOf(model.getId()), model.getIsMp3Preview() == 1, PreviewMp3Manager.Companion.getTYPE_SONG(), v);
                    } else {
                        PreviewMp3Manager.Companion.getInstance().dealWithView(false, false);
                    }
                }
            });
            // The click listener is wrapped by DotOnclickListener, and the inner listener forwards
            // only when mListener is not null.
            root.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(view, model, position);
                    }
                }
            }));

            TextView artist = this.artist;
            // Artist names longer than 7 characters get the fixed d_160 width, and shorter or
            // empty ones wrap their content. For example, an 8-character name is capped at d_160
            // and a 7-character name sizes to fit. Both branches write the width because recycled
            // rows keep the previous value.
            if (!TextUtils.isEmpty(model.artist) && model.artist.length()>7){
                artist.getLayoutParams().width = (int) artist.getContext().getResources().getDimension(R.dimen.d_160);
            } else {
                artist.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // The cover shows icon_placeholder while it loads and if loading fails. Its corners
            // are rounded by d_16 pixels with a margin of zero.
            Glide.with(cover)
                    .load(model.getIcon()).placeholder(R.drawable.icon_placeholder).error(R.drawable.icon_placeholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(cover.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.d_16), 0)))
                    .into(cover);
            name.setText(model.songname);
            artist.setText(model.artist);
            count.setText(String.valueOf(model.singCount));
            // On special channels the VIP/free badge is hidden. Otherwise isVip == 1 selects the
            // VIP selector, and any other value selects the free selector.
            if (Channel.isSpecialChannel()) {
                free.setVisibility(View.GONE);
            } else {
                free.setVisibility(View.VISIBLE);
                if (model.isVip == 1) {
                    free.setImageResource(R.drawable.selector_vip_type);
                } else {
                    free.setImageResource(R.drawable.selector_free_type);
                }
            }

            // The MV icon image is only changed when the icon will be visible, and isHdMV() picks
            // the HD selector over the plain MV selector.
            mvImg.setVisibility(model.shouldShowMV() ? View.VISIBLE : View.GONE);
            if (model.shouldShowMV()) {
                int mvImageRes = model.isHdMV() ? R.drawable.selector_sing_mv_hd_type : R.drawable.selector_mv_type;
                mvImg.setImageResource(mvImageRes);
            }

            // The high-tag and score icons are shown or hidden on each bind so that recycled rows
            // do not keep the previous song's state.
            if (model.isHasHighTag()) {
                singHighImg.setVisibility(View.VISIBLE);
            } else {
                singHighImg.setVisibility(View.GONE);
            }

            if (model.shouldShowScore()) {
                scoreImg.setVisibility(View.VISIBLE);
            } else {
                scoreImg.setVisibility(View.GONE);
            }
        }
    }
}
