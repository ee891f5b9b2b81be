/*
 * Shows star chorus entries in a single-type BaseQuickAdapter grid, with each row inflated through
 * data binding and filled by its StarChorusHolder. getItemView inflates the binding and stores it
 * in the view's tag, and the holder constructor reads it back from there, so inflation must come
 * before holder creation. convert hands each model and its position to the holder. Models with id
 * 0 are drawn as blank, non-clickable slots. Clicks on real items go to the listener from
 * setOnItemKeyPressedListener with action code 1 and log a statistics event. The starChorusDialog
 * field is shared by every holder, and isShowBtn reads it.
 */
package com.tortavio.tv.module.main.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.tortavio.tv.R;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.databinding.ItemStarChorusBinding;
import com.tortavio.tv.module.main.model.StarChorusModel;
import com.tortavio.tv.module.main.widget.StarChorusDialog;
import com.tortavio.tv.statistics.Statistics;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StarChorusAdapter extends BaseQuickAdapter<StarChorusModel, StarChorusAdapter.StarChorusHolder> {
    private int totalCount;
    private Fragment fragment;
    /**
     * 海报圆角处理
     */
    private RequestOptions requestOptions;
    /**
     * 类型
     */
    public static final int TYPE_STAR_CHORUS = 1;
    private int type = TYPE_STAR_CHORUS;

    private StarChorusDialog starChorusDialog;

    /**
     * item事件监听
     */
    protected OnItemKeyClickListener mListener;

    public StarChorusAdapter(Context context) {
        super(null);
    }

    public StarChorusAdapter(Context context, Fragment fragment) {
        super(null);
        this.fragment = fragment;
        // Stable ids come from getItemId, which returns the position, so an id names a slot in the
        // list rather than a particular model.
        setHasStableIds(true);
        // With BaseQuickAdapter, this sets how close to the end of the list binding must get (two
        // items) before the load-more callback fires.
        setPreLoadNumber(2);
        setMultiTypeDelegate(new MultiTypeDelegate<StarChorusModel>() {
            @Override
            protected int getItemType(StarChorusModel danceCategoryModelList) {
                // Every model maps to the same type field, so all rows use the layout registered
                // below.
                return type;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_STAR_CHORUS, R.layout.item_star_chorus);
        // Rounds only the two top corners of posters, with a radius of d_16 pixels and no margin,
        // and is applied to every Glide load in convert.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation(context.getResources().getDimensionPixelSize(R.dimen.d_16), 0, RoundedCornersTransformation.CornerType.TOP));
    }

    /**
     * 加入数据绑定的支持
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // DataBindingUtil.inflate returns null when the layout is not a data binding layout, and
        // that case falls back to plain inflation with no tag stored.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        // The binding is stored under this id so StarChorusHolder can fetch it in its constructor,
        // which runs after this method.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    protected StarChorusHolder createBaseViewHolder(View view) {
        StarChorusHolder holder = null;
        switch (type) {
            case TYPE_STAR_CHORUS:
                // type is private and only ever holds TYPE_STAR_CHORUS here, so this branch builds
                // the holder.
                holder = new StarChorusHolder(view);
                break;
        }
        if (holder != null) {
            return holder;
        }
        return super.createBaseViewHolder(view);
    }

    /**
     * 绑定数据
     */
    @Override
    protected void convert(StarChorusHolder helper, StarChorusModel item) {
        // The adapter position is passed along with the model, though the holder's convert does
        // not read it.
        helper.convert(item,helper.getAdapterPosition());
    }


    /**
     * adapter事件监听
     */
    public void setOnItemKeyPressedListener(OnItemKeyClickListener onItemKeyClickListener) {
        this.mListener = onItemKeyClickListener;
    }

    /**
     * 获取监听
     */
    public OnItemKeyClickListener getOnItemKeyPressedListener() {
        return this.mListener;
    }

    /**
     * 当前是否正在显示合唱弹窗
     */
    public boolean isShowBtn() {
        // True only while a dialog instance exists and is on screen, and the dismiss listener
        // clears the field.
        return starChorusDialog != null && starChorusDialog.isShowing();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class StarChorusHolder extends BaseViewHolder {
        // 当前itemView操作的Binding对象
        protected ItemStarChorusBinding mBinding;

        public StarChorusHolder(View view) {
            super(view);

            // 必须返回Binding的对象
            mBinding = (ItemStarChorusBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }

        public void convert(StarChorusModel model,int position) {
            // Id 0 marks a placeholder. Its text and badge are cleared, its click listener is
            // removed and any pending poster load is cancelled, so a recycled view cannot show an
            // old item's image or react to clicks.
            if(model.getId()==0){
                // id为0的时候填充空数据
                mBinding.starChorusTitle.setText("");
                mBinding.starChorusLable.setText("");
                mBinding.imgVideoType.setVisibility(View.GONE);
                mBinding.starChorusLayout.setOnClickListener(null);
                (fragment == null ? Glide.with(mBinding.starChorusImg) : Glide.with(fragment)).clear(mBinding.starChorusImg);
                mBinding.starChorusImg.setImageResource(R.drawable.default_img);
                return;
            }
            // The listener is wrapped by DotOnclickListener before it is attached. The model is
            // captured, so the click acts on the item bound at this moment.
            mBinding.starChorusLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TvLog.e("==onClick==");
                    // Checks the captured model's id again when the click happens and ignores
                    // placeholders.
                    if(model.getId()==0){
                        return;
                    }
                    // Action code 1 tells the listener to play; the statistics event is logged
                    // after the listener returns.
                    mListener.onClick(view, model, 1);
                    Statistics.onEvent("star_play_song");
                }
            }));
            // 数据绑定变量id
            mBinding.setVariable(5, model);
            (fragment == null ? Glide.with(mBinding.starChorusImg) : Glide.with(fragment)).load(model.getPic()).placeholder(R.drawable.default_img).error(R.drawable.default_img).apply(requestOptions).into(mBinding.starChorusImg);

            // Glide ties the load above to the fragment's lifecycle when a fragment was given, and
            // to the image view otherwise.
            mBinding.starChorusTitle.setText(model.getName());
            // Selecting the title lets a TextView with marquee ellipsizing scroll without having
            // focus.
            mBinding.starChorusTitle.setSelected(true);

            mBinding.imgVideoType.setVisibility(View.VISIBLE);
            // Only isVip == 1 gets the VIP badge, and any other value shows the gray free icon.
            if(model.getIsVip() == 1){
                mBinding.imgVideoType.setImageResource(R.drawable.icon_vip);
            }else{
                mBinding.imgVideoType.setImageResource(R.drawable.icon_free_gray);
            }
            // The subtitle is the chorus_with format string filled in with the artist name.
            mBinding.starChorusLable.setText(mContext.getString(R.string.chorus_with, model.getArtistName()));
        }


        /* 展示播放按钮dialog
         * @param model
         * @param view anchor
         */
        private void showBtnDialog(final StarChorusModel model, View view) {
            if (starChorusDialog != null) {
                starChorusDialog.dismiss();
                starChorusDialog = null;
                return;
            }
            starChorusDialog = new StarChorusDialog(view.getContext());
            starChorusDialog.setAnchor(view)
                    .setData(model)
                    .setClickListener(new StarChorusDialog.StarChorusClickListener() {
                        @Override
                        public void onAddSong(View anchor) {
                            mListener.onClick(anchor, model, 4);
                            Statistics.onEvent("star_add_song");
                        }

                        @Override
                        public void onPlaySong(View view) {
                            mListener.onClick(view, model, 1);
                            starChorusDialog.dismiss();
                            starChorusDialog = null;
                            Statistics.onEvent("star_play_song");
                        }
                    });
            starChorusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    starChorusDialog = null;
                    mBinding.starChorusTitle.setVisibility(View.VISIBLE);
                    mBinding.starChorusLable.setVisibility(View.VISIBLE);
                }
            });
            starChorusDialog.show();
            mBinding.starChorusTitle.setVisibility(View.GONE);
            mBinding.starChorusLable.setVisibility(View.GONE);

            HashMap<String, String> map = new HashMap<>();
            map.put("title", model.getName());
            Statistics.onEvent("star_chorus_click", map);
        }
    }




}
