/*
 * Adapts category models into picture-and-title tiles for a RecyclerView. onCreateViewHolder
 * inflates whatever layout getLayoutId returns, so a subclass can supply a different cell that has
 * the same two view ids; SongCategoryAdapter does this. Each bind sets the title and picture and
 * passes clicks, with the item and position, to the adapter's listener.
 */
package com.tortavio.tv.module.choosesong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.common.adapter.SimpleRecyclerViewAdapter;
import com.tortavio.tv.module.choosesong.model.SingerCategoryModel;
import com.tendcloud.dot.DotOnclickListener;

/**
 * Grid of singer category tiles (picture and title); a click goes to the item listener.
 */
public class SingerCategoryAdapter extends SimpleRecyclerViewAdapter<SingerCategoryAdapter.Holder, SingerCategoryModel> {

    public SingerCategoryAdapter(Context context) {
        super(context);
    }

    /**
     * Layout hook; any replacement layout must contain category_img and category_title or the
     * holder's views are null.
     */
    protected int getLayoutId() {
        return R.layout.item_singer_category;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(getLayoutId(), parent, false));
    }

    class Holder extends SimpleRecyclerViewAdapter.SimpleRecyclerViewHolder<SingerCategoryModel> {
        private final CBImageView mImage;
        private final TextView mTitle;

        Holder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            mImage = itemView.findViewById(R.id.category_img);
            mTitle = itemView.findViewById(R.id.category_title);
        }

        @Override
        public void onBindView(final SingerCategoryModel data, final int position) {
            mTitle.setText(data.title);
            // A null or empty URL shows the default picture; setting it each time also clears a
            // picture left by a recycled tile.
            if (data.pic == null || data.pic.isEmpty()) {
                mImage.setImageResource(R.drawable.default_img);
            } else {
                mImage.load(data.pic);
            }
            // Set again on every bind so a recycled tile reports its current item and position,
            // not those of the row it showed before.
            itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes clicks do nothing; it is read at click time.
                    if (mListener != null) {
                        mListener.onClick(v, data, position);
                    }
                }
            }));
        }
    }
}
