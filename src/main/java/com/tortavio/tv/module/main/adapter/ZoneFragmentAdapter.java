/*
 * Binds each zone section as a title over its own horizontal RecyclerView of song sheets. Each row
 * holder keeps one inner SheetAdapter and swaps in the section's items on every bind. The inner
 * adapter loads each sheet picture with Glide and reports clicks through the outer adapter's
 * single listener. That listener is read at click time, so setting it after binding still takes
 * effect.
 */
package com.tortavio.tv.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tendcloud.dot.DotOnclickListener;
import com.tortavio.tv.R;
import com.tortavio.tv.module.main.model.ZoneModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The sections of a zone channel, one row each: the section title over a horizontal row of its
 * items (picture, title and author). A click on an item reaches the OnItemClickListener.
 */
public class ZoneFragmentAdapter extends BaseQuickAdapter<ZoneModel, BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ZoneModel.SongSheet item);
    }

    private final Fragment fragment;
    private final Context context;
    /**
     * May stay null; clicks on sheets are then ignored. It is read when a click happens, not when
     * a row is bound.
     */
    private OnItemClickListener mItemClickListener;

    /** fragment may be null (image loads then follow the image views). */
    public ZoneFragmentAdapter(Fragment fragment, Context context, List<ZoneModel> data) {
        super(R.layout.item_zone_section, data);
        this.fragment = fragment;
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZoneModel item) {
        // A null title becomes "" so setText never receives null. The next line hides the title
        // view when the title is null or empty.
        helper.setText(R.id.zone_section_title, item.getTitle() == null ? "" : item.getTitle());
        helper.setGone(R.id.zone_section_title, !TextUtils.isEmpty(item.getTitle()));
        RecyclerView row = helper.getView(R.id.zone_section_rv);
        SheetAdapter adapter;
        // A recycled row still carries the SheetAdapter and horizontal layout manager from its
        // earlier binding, so only a holder's first bind creates them. This keeps scrolling from
        // building a new adapter for every bind.
        if (row.getAdapter() instanceof SheetAdapter) {
            adapter = (SheetAdapter) row.getAdapter();
        } else {
            row.setLayoutManager(new LinearLayoutManager(row.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new SheetAdapter();
            row.setAdapter(adapter);
        }
        // Replaces the row's items with this section's sheets. The inner adapter starts with null
        // data, which BaseQuickAdapter turns into an empty list.
        adapter.setNewData(item.getItemModels());
    }

    private class SheetAdapter extends BaseQuickAdapter<ZoneModel.SongSheet, BaseViewHolder> {
        SheetAdapter() {
            super(R.layout.item_zone_sheet, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ZoneModel.SongSheet sheet) {
            helper.setText(R.id.zone_sheet_title, sheet.getItemTitle() == null ? "" : sheet.getItemTitle());
            helper.setText(R.id.zone_sheet_author, sheet.getItemAuthor() == null ? "" : sheet.getItemAuthor());
            helper.setGone(R.id.zone_sheet_author, !TextUtils.isEmpty(sheet.getItemAuthor()));
            ImageView image = helper.getView(R.id.zone_sheet_img);
            // Uses the fragment's request manager only when the fragment is set and attached
            // (non-null context), tying loads to its lifecycle. Otherwise the load follows the
            // image view. For example, a null fragment gives Glide.with(image).
            RequestManager glide = fragment != null && fragment.getContext() != null
                    ? Glide.with(fragment) : Glide.with(image);
            // The same placeholder drawable covers both loading and a failed or null picture URL.
            // The corners are rounded by the d_16 dimension in pixels, with a margin of 0.
            glide.load(sheet.getItemPic())
                    .placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(
                            image.getResources().getDimensionPixelSize(R.dimen.d_16), 0)))
                    .into(image);
            // The whole sheet layout is the click target. The handler captures this bind's sheet,
            // so a recycled holder gets a new listener with its new sheet on each bind.
            helper.getView(R.id.zone_sheet_layout).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, sheet);
                    }
                }
            }));
        }
    }
}
