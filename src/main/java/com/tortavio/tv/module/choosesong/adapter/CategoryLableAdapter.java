/*
 * Adapts label models into checkable tab rows for a RecyclerView. The layout comes from the type
 * set before holders are made: type 2 uses the singer tab layout, any other type the rank tab
 * layout. Both bindings hand the holder a FocusCheckedTextView. On each bind the holder sets the
 * name, checks the row whose id equals the stored selected id, and passes clicks with the item and
 * position to the adapter's listener.
 */
package com.tortavio.tv.module.choosesong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tortavio.tv.R;
import com.tortavio.tv.common.adapter.SimpleRecyclerViewAdapter;
import com.tortavio.tv.databinding.ItemRankingLayoutBinding;
import com.tortavio.tv.databinding.ItemSingerLableLayoutBinding;
import com.tortavio.tv.module.choosesong.model.LableModel;
import com.tortavio.tv.widgets.songlist.FocusCheckedTextView;
import com.tendcloud.dot.DotOnclickListener;

/**
 * Row of category label tabs. The tab whose id is the selected id is checked. Type 2 draws the
 * singer tabs (item_singer_lable_layout), any other type the rank tabs (item_ranking_layout).
 */
public class CategoryLableAdapter extends SimpleRecyclerViewAdapter<CategoryLableAdapter.Holder, LableModel> {

    /**
     * Read only when holders are created, so set it before the list is first shown; rows created
     * earlier keep their layout.
     */
    private int mType;
    /**
     * -1 leaves every tab unchecked unless a label's id is also -1.
     */
    private long mSelectedId = -1;

    public CategoryLableAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Only stores the id; rows show the change when they are bound again, so the caller must
     * refresh the list.
     */
    public void setSelectedId(long id) {
        mSelectedId = id;
    }

    public long getSelectedId() {
        return mSelectedId;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mType == 2) {
            ItemSingerLableLayoutBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_singer_lable_layout, parent, false);
            return new Holder(binding.getRoot(), binding.categoryName);
        }
        ItemRankingLayoutBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_ranking_layout, parent, false);
        return new Holder(binding.getRoot(), binding.categoryName);
    }

    class Holder extends SimpleRecyclerViewAdapter.SimpleRecyclerViewHolder<LableModel> {
        private final FocusCheckedTextView mName;

        /**
         * Takes the name view from whichever binding was inflated, since both layouts expose
         * categoryName.
         */
        Holder(View itemView, FocusCheckedTextView name) {
            super(itemView);
            mName = name;
        }

        @Override
        public void onBindView(final LableModel data, final int position) {
            mName.setText(data.getName());
            // Evaluated on every bind, so a recycled row never keeps another row's checked state.
            mName.setChecked(data.getId() == mSelectedId);
            itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so it can be set after the rows are
                    // bound.
                    if (mListener != null) {
                        mListener.onClick(v, data, position);
                    }
                }
            }));
        }
    }
}
