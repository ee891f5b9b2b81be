/*
 * Binds each tab's image, draws the tab at selectedPosition as selected, and sends both focus gain
 * and click to select. select moves the selection and reports the tab to the listener.
 * selectedPosition starts at 0, so the first tab is drawn selected before any input. With fromMain
 * set, each image is resized to d_300 by d_120 at bind time.
 */
package com.tortavio.tv.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tendcloud.dot.DotOnclickListener;
import com.tortavio.tv.R;
import com.tortavio.tv.module.funplay.model.LyricCategoryTabModel;
import com.tortavio.tv.widgets.ScaleSelectItemLayout;

/**
 * The three image tabs over the dance grid. Focusing or clicking a tab selects it and tells the
 * listener. On the home page (fromMain) the tabs are drawn smaller.
 */
public class DanceTabAdapter extends BaseQuickAdapter<LyricCategoryTabModel.LyricCategoryTagItem, BaseViewHolder> {

    public interface OnItemSelectListener {
        void onClick(View v, LyricCategoryTabModel.LyricCategoryTagItem item, int position);
    }

    private OnItemSelectListener mListener;
    private boolean fromMain;
    private int selectedPosition = 0;

    public DanceTabAdapter() {
        super(R.layout.dance_tab_item_layout);
    }

    public void setFromMain(boolean fromMain) {
        this.fromMain = fromMain;
    }

    public void setOnSelectItemListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    /**
     * Each item's id is simply its position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LyricCategoryTabModel.LyricCategoryTagItem item) {
        helper.setImageResource(R.id.img_tab_item, item.getImgId());
        if (fromMain) {
            // The image's existing layout params are changed in place; when fromMain is false they
            // are left untouched.
            ViewGroup.LayoutParams lp = helper.getView(R.id.img_tab_item).getLayoutParams();
            lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.d_300);
            lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.d_120);
        }
        final ScaleSelectItemLayout scale = helper.getView(R.id.scale_layout);
        scale.setPerforSelect(false);
        // Selection is decided by the item's index in the data compared with selectedPosition.
        scale.setSelected(getData().indexOf(item) == selectedPosition);
        scale.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus loss does nothing; moving D-pad focus onto a tab selects it just as a
                // click does.
                if (hasFocus) {
                    select(v, helper, item);
                }
            }
        });
        scale.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(v, helper, item);
            }
        }));
    }

    private void select(View v, BaseViewHolder helper, LyricCategoryTabModel.LyricCategoryTagItem item) {
        // The position is read when the event happens rather than at bind, so it stays right after
        // the list shifts; a negative position means the holder is no longer bound, and the event
        // is ignored.
        int position = helper.getBindingAdapterPosition();
        // Returns when the tab is already selectedPosition and its view is marked selected; if the
        // view is not marked yet, the same position goes through again.
        if (position < 0 || position == selectedPosition && v.isSelected()) {
            return;
        }
        ((ScaleSelectItemLayout) v).performSelect();
        int old = selectedPosition;
        selectedPosition = position;
        // Re-binds the old tab with payload "select" so it is drawn unselected; nothing is
        // re-bound when the position did not change.
        if (old != position) {
            notifyItemChanged(old, "select");
        }
        if (mListener != null) {
            mListener.onClick(v, item, position);
        }
    }
}
