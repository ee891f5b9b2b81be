/*
 * Adapts singer models into picture-and-name cells for one page of a grid through a data-binding
 * layout. setData replaces the whole list with the new page. Each bind hands the singer to the
 * binding, sets the name and picture, and passes clicks on the picture area to the adapter's
 * listener with the item and position.
 */
package com.tortavio.tv.module.choosesong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tortavio.tv.R;
import com.tortavio.tv.common.adapter.SimpleRecyclerViewAdapter;
import com.tortavio.tv.databinding.ItemSingerCategoryDetailBinding;
import com.tortavio.tv.module.choosesong.model.SingerModel;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

/**
 * Grid of singers (picture and name) of one page; a click goes to the item listener.
 */
public class SingerCategoryDetailAdapter extends SimpleRecyclerViewAdapter<SingerCategoryDetailAdapter.Holder, SingerModel> {

    public SingerCategoryDetailAdapter(Context context) {
        super(context);
    }

    /** Replaces the shown singers. */
    public void setData(List<SingerModel> list) {
        // Clears before adding so the new page never follows the previous page's singers.
        clear();
        addData(list);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSingerCategoryDetailBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_singer_category_detail, parent, false);
        // The holder keeps the binding to reach its views directly without lookups.
        return new Holder(binding);
    }

    class Holder extends SimpleRecyclerViewAdapter.SimpleRecyclerViewHolder<SingerModel> {
        private final ItemSingerCategoryDetailBinding mBinding;

        Holder(ItemSingerCategoryDetailBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        @Override
        public void onBindView(final SingerModel data, final int position) {
            // Gives the layout the singer as a binding variable; the name and picture below are
            // still set in code.
            mBinding.setSinger(data);
            mBinding.singerName.setText(data.getName());
            // TextUtils.isEmpty covers both null and empty, and either shows the default head
            // picture; setting it each bind also clears a recycled cell's picture.
            if (TextUtils.isEmpty(data.getPic())) {
                mBinding.singerImg.setImageResource(R.drawable.default_user_header);
            } else {
                mBinding.singerImg.load(data.getPic());
            }
            // Only the picture area takes clicks, not the whole cell; it is set on every bind so a
            // recycled cell reports its current singer and position.
            mBinding.singerImgLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes clicks do nothing; it is read when the click happens.
                    if (mListener != null) {
                        mListener.onClick(v, data, position);
                    }
                }
            }));
        }
    }
}
