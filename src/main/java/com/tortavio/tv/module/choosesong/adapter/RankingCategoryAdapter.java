/*
 * Feeds a ViewPager with pages that each show two ranking categories, left and right, taken in
 * pairs from a flat list of RankingCategoryModel. With more than two items the pager reports
 * Integer.MAX_VALUE pages so it can scroll without end, and each position is folded back onto
 * mSize real pages counted from the middle value. With one or two items there is a single page.
 * Pages are inflated empty in instantiateItem, and setPrimaryItem fills their images and attaches
 * click handlers, so the mapping depends on setData having set mSize.
 */
package com.tortavio.tv.module.choosesong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.tortavio.tv.R;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.databinding.ItemRankingPageLayoutBinding;
import com.tortavio.tv.module.choosesong.model.RankingCategoryModel;
import com.tortavio.tv.utils.StringUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class RankingCategoryAdapter extends PagerAdapter {

    private List<RankingCategoryModel> mData = new ArrayList<>();
    private OnItemKeyClickListener mListener;

    private LayoutInflater mInflater;

    /**
     * Corner radius passed to loadRound for both images.
     */
    int radius;
    private Context mContext;

    public RankingCategoryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.radius = 4;
    }

    /**
     * Replaces the whole list, then recomputes mSize before notifying the pager, so later position
     * mapping uses the new size.
     */
    public void setData(List<RankingCategoryModel> list) {
        mData.clear();
        mData.addAll(list);
        resetSize();
        notifyDataSetChanged();
    }

    public void setOnItemKeyPressedListener(OnItemKeyClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // With more than two items the pager becomes endless. One or two items fit on one page,
        // and an empty list gives no pages.
        return mData.size() > 2 ? Integer.MAX_VALUE : (mData.size() > 0 ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is identified by its binding object, so a view belongs to the page whose
        // binding root it is.
        return ((ItemRankingPageLayoutBinding) object).getRoot() == view;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return DataBindingUtil.inflate(mInflater, R.layout.item_ranking_page_layout, container, false);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((ItemRankingPageLayoutBinding) object).getRoot());
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, final int position, @NonNull Object object) {
        final ItemRankingPageLayoutBinding dataBinding = (ItemRankingPageLayoutBinding) object;
        if (dataBinding == null) {
            return;
        }

        // One listener serves both halves of the page, and getRealPosition tells left from right
        // by the clicked view. Indices past the end of the list, such as the empty right half of
        // the last page when the count is odd, are ignored.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    int index = getRealPosition(dataBinding, view, position);
                    if (index >= 0 && index < mData.size()) {
                        RankingCategoryModel model = mData.get(index);
                        mListener.onClick(view, model, index);
                    }
                }
            }
        };

        dataBinding.rankingImgLeftLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(clickListener));

        dataBinding.rankingImgRightLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(clickListener));

        // An empty pic URL shows default_img and clears the tag. A different URL is loaded with
        // rounded corners and stored as the tag, so setting the same page as primary again with
        // the same URL skips the reload.
        int index = getRealPosition(dataBinding, dataBinding.rankingImgLeftLayout, position);
        if (index >= 0 && index < mData.size()) {
            String left = mData.get(index).getPic();
            if (TextUtils.isEmpty(left)) {
                dataBinding.rankingImgLeft.setImageResource(R.drawable.default_img);
                dataBinding.rankingImgLeft.setTag(null);
            } else if (!StringUtil.isSame(left, (String)dataBinding.rankingImgLeft.getTag())) {
                dataBinding.rankingImgLeft.loadRound(left, radius);
                dataBinding.rankingImgLeft.setTag(left);
            }
        } else {
            dataBinding.rankingImgLeft.setImageResource(R.drawable.default_img);
            dataBinding.rankingImgLeft.setTag(null);
        }

        // The right item is always one index after the left item. When it is past the end, as on
        // the last page of an odd-sized list, the right slot shows default_img.
        index++;
        if (index >= 0 && index < mData.size()) {
            String right = mData.get(index).getPic();
            if (TextUtils.isEmpty(right)) {
                dataBinding.rankingImgRight.setImageResource(R.drawable.default_img);
                dataBinding.rankingImgRight.setTag(null);
            } else if (!StringUtil.isSame(right, (String)dataBinding.rankingImgRight.getTag())) {
                dataBinding.rankingImgRight.loadRound(right, radius);
                dataBinding.rankingImgRight.setTag(right);
            }
        } else {
            dataBinding.rankingImgRight.setImageResource(R.drawable.default_img);
            dataBinding.rankingImgRight.setTag(null);
        }

    }

    private int mSize;

    /**
     * The page count is the item count halved and rounded up. For example, 5 items give 2 + 1 = 3
     * pages.
     */
    private void resetSize() {
        int size = mData.size();
        mSize = (size >> 1) + (size % 2);
    }

    private int getPageIndex(int position) {
        // Measures the position from Integer.MAX_VALUE / 2 and wraps it into 0..mSize-1, adding
        // mSize back because Java's remainder is negative below the middle. With mSize 3 and
        // position 1073741821, -2 % 3 gives -2, which becomes 1. This requires mSize above zero,
        // which holds whenever getCount reports pages.
        int index = (position - Integer.MAX_VALUE / 2) % mSize;
        index = index < 0 ? index + mSize : index;
        return index;
    }

    private int getRealPosition(ItemRankingPageLayoutBinding dataBinding, View view, int position) {
        int index = getPageIndex(position);
        // Page p holds items 2p on the left and 2p+1 on the right. For example, page 1 maps to
        // items 2 and 3.
        return view == dataBinding.rankingImgLeftLayout ? index << 1 : ((index << 1) + 1);
    }
}
