/*
 * Binds a mixed list where each Video's textType picks one of two data-bound layouts through a
 * MultiTypeDelegate. getItemView inflates through DataBindingUtil so that convert can fetch the
 * binding from the item view. convert either styles a text cell or binds the model, loads the
 * rounded poster with Glide and sets a click handler. The handler reads the row's position when
 * the click happens and turns it into a data index for the listener set by
 * setOnItemKeyPressedListener.
 */
package com.tortavio.tv.module.video.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.tendcloud.dot.DotOnclickListener;
import com.tortavio.tv.R;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.databinding.ItemDanceLayoutBinding;
import com.tortavio.tv.databinding.ItemDanceTitleLayoutBinding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Grid of videos (dance and car-life lists). A Video with textType 0 is a video cell
 * (item_dance_layout: poster and name, clickable); any other textType is a text cell
 * (item_dance_title_layout): 2 is the small right-aligned tip, others a title or a blank cell.
 * A click on a video cell reaches the OnItemKeyClickListener with the item's index in the data.
 */
public class VideoListAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    /**
     * View type for textType 0, bound with item_dance_layout.
     */
    private static final int TYPE_VIDEO = 0;
    /**
     * View type for every other textType, bound with item_dance_title_layout.
     */
    private static final int TYPE_TEXT = 1;

    /**
     * Used only to scope Glide loads to the fragment's lifecycle. It may be null.
     */
    private final Fragment fragment;
    /**
     * Optional. Clicks are dropped while it is null.
     */
    private OnItemKeyClickListener<Video> mListener;

    public VideoListAdapter(List<Video> data, Fragment fragment) {
        super(data);
        this.fragment = fragment;
        // Registers both layouts so the base adapter inflates the right one per item. For example,
        // textType 0 gives TYPE_VIDEO, while 1 and 2 give TYPE_TEXT.
        setMultiTypeDelegate(new MultiTypeDelegate<Video>() {
            @Override
            protected int getItemType(Video video) {
                return video.textType == 0 ? TYPE_VIDEO : TYPE_TEXT;
            }
        }.registerItemType(TYPE_VIDEO, R.layout.item_dance_layout)
                .registerItemType(TYPE_TEXT, R.layout.item_dance_title_layout));
    }

    public void setOnItemKeyPressedListener(OnItemKeyClickListener<Video> listener) {
        mListener = listener;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Inflating through DataBindingUtil attaches the binding to the root view. Without it,
        // DataBindingUtil.getBinding in convert would return null.
        return DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false).getRoot();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the row positions, so an id follows the slot, not the video.
        return position;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Video item) {
        // Text cells get no click handler and no image, so the method returns early.
        if (item.textType != 0) {
            ItemDanceTitleLayoutBinding title = DataBindingUtil.getBinding(helper.itemView);
            title.danceName.setText(item.name);
            boolean tip = item.textType == 2;
            // A tip (textType 2) is right-aligned at size f_24. Any other non-zero type is
            // left-aligned at f_32. Both are vertically centred.
            title.danceName.setGravity((tip ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
            title.danceName.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                    .getDimension(tip ? R.dimen.f_24 : R.dimen.f_32));
            return;
        }
        ItemDanceLayoutBinding binding = DataBindingUtil.getBinding(helper.itemView);
        binding.setModel(item);
        // Applies the new model at once, so a recycled row does not show the previous item's name
        // until the next frame.
        binding.executePendingBindings();
        // Glide.with(fragment) fails for a fragment that is not attached (no context). In that
        // case the load is tied to the image view instead.
        RequestManager glide = fragment != null && fragment.getContext() != null
                ? Glide.with(fragment) : Glide.with(binding.danceImg);
        // The poster gets rounded corners of radius d_16 and no margin. The placeholder image is
        // shown while loading and on failure.
        glide.load(item.pic)
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(
                        mContext.getResources().getDimensionPixelSize(R.dimen.d_16), 0)))
                .into(binding.danceImg);
        binding.danceWholeLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays right after rows move. Headers are subtracted to get a data index: with
                // one header, adapter position 3 gives index 2. A detached row reports -1, which
                // becomes negative and is ignored.
                int index = helper.getBindingAdapterPosition() - getHeaderLayoutCount();
                if (mListener != null && index >= 0) {
                    mListener.onClick(v, item, index);
                }
            }
        }));
    }
}
