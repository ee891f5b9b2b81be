/*
 * Holder that renders one SongItemData row of the account product list and routes its button
 * clicks to an OnProductClickListener. create inflates the item layout, and onBindView pushes the
 * data into the binding and then adjusts focus links, the score display and the
 * local-versus-online buttons. It also installs one shared click listener that turns the clicked
 * view into an action code. onSongClick passes the view, the row's progress view, the data, its
 * position and that code to the listener given to setOnProductClickListener; while none is set,
 * clicks do nothing.
 */
package com.tortavio.tv.module.account.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.databinding.ItemAccountProductSongBinding;
import com.tortavio.tv.module.account.listener.OnProductClickListener;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.ui.activity.ProductActivity;
import com.tortavio.tv.module.songlist.adapter.SongListBaseHolder;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tvplayer.record.ScoreManager;
import com.tendcloud.dot.DotOnclickListener;

public class ProductListHolder extends SongListBaseHolder<SongItemData> {
    private OnProductClickListener onProductClickListener;
    /**
     * Text colours indexed by the level from ScoreManager.getScoreLevel; the same index picks the
     * level text from ScoreManager.LEVEL_STR_SCORE, so it must stay below seven.
     */
    private static int[] LEVEL_SCORE_COLOUR = {R.color.color_D9D1DC, R.color.color_FFD2D2, R.color.color_FF9191, R.color.color_FF4949, R.color.color_FFD198, R.color.color_FFD198, R.color.color_FFD198};
    int _talking_data_codeless_plugin_modified;

    public ProductListHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        // onBindView casts the binding to ItemAccountProductSongBinding, so the binding passed
        // here must come from the item_account_product_song layout.
        setBinding(binding);
    }


    public static ProductListHolder create(ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; the parent only supplies
        // layout params.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_account_product_song, parent, false);

        return new ProductListHolder(binding);
    }


    @Override
    protected void onBindView(SongItemData data, int position) {
        // Sets binding variable id 2 to the row data and runs the pending bindings at once, so
        // that the manual view changes below are applied after the bound values.
        mBinding.setVariable(2, data);
        mBinding.executePendingBindings();

        // Only the first row links upward focus, and leftward focus for play, to ProductActivity's
        // selected tab, so D-pad up from the top row returns to the tabs; if another activity is
        // on top or no tab is selected, the links are not touched.
        if(position == 0){
            Activity topActivity = TvApplication.getInstance().getTopActivity();
            if(topActivity instanceof ProductActivity){
                View selTabView = ((ProductActivity) topActivity).getSelTabView();
                if(selTabView != null){
                    ((ItemAccountProductSongBinding) mBinding).productlistItemPlay.setNextFocusUpId(selTabView.getId());
                    ((ItemAccountProductSongBinding) mBinding).productlistItemPlay.setNextFocusLeftId(selTabView.getId());
                    ((ItemAccountProductSongBinding) mBinding).productlistItemShare.setNextFocusUpId(selTabView.getId());
                    ((ItemAccountProductSongBinding) mBinding).productlistItemDel.setNextFocusUpId(selTabView.getId());
                    ((ItemAccountProductSongBinding) mBinding).productlistItemUpload.setNextFocusUpId(selTabView.getId());
                }
            }
        }
        ((ItemAccountProductSongBinding) mBinding).productlistItemChorus.setVisibility(data.getSongtype()==1?View.VISIBLE : View.INVISIBLE);
        // Maps the clicked view to an action code: play 1, delete 2, share 5, upload 6, and any
        // other view 0. The data and position captured are those of this bind call.
        View.OnClickListener onLocalClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int action = 0;
                if(v.getId() == R.id.productlist_item_play){
                    action = 1;
                }else if(v.getId() == R.id.productlist_item_share){
                    action = 5;
                }else if(v.getId() == R.id.productlist_item_del){
                    action = 2;
                }else if(v.getId() == R.id.productlist_item_upload){
                    action = 6;
                }
                onSongClick(v, ((ItemAccountProductSongBinding) mBinding).pgProgress , data, position, action);

            }
        };
        //没有分数的作品隐藏评分

        if(data != null && data.getIsScore() == 1) {
            ((ItemAccountProductSongBinding) mBinding).productlistItemGradle.setVisibility(View.GONE);
            ((ItemAccountProductSongBinding) mBinding).productlistItemScore.setVisibility(View.GONE);
            ((ItemAccountProductSongBinding) mBinding).productlistItemImg.setVisibility(View.GONE);
        } else{
            ((ItemAccountProductSongBinding) mBinding).productlistItemGradle.setVisibility(View.VISIBLE);
            ((ItemAccountProductSongBinding) mBinding).productlistItemScore.setVisibility(View.VISIBLE);
            ((ItemAccountProductSongBinding) mBinding).productlistItemImg.setVisibility(View.VISIBLE);
            // One level index picks both the text and the colour, e.g. level 3 gives
            // LEVEL_STR_SCORE[3] in color_FF4949; the score is then shown with the 分 suffix.
            int levelIdx = ScoreManager.getInstance().getScoreLevel(data.getScore(), data.getScoreSum());
            ((ItemAccountProductSongBinding) mBinding).productlistItemGradle.setText(ScoreManager.LEVEL_STR_SCORE[levelIdx]);
            ((ItemAccountProductSongBinding) mBinding).productlistItemGradle.setTextColor(mBinding.getRoot().getContext().getResources().getColor(LEVEL_SCORE_COLOUR[levelIdx]));
            ((ItemAccountProductSongBinding) mBinding).productlistItemScore.setText(data.getScore() + "分");
        }
        // Local works show upload and hide share and the online marker; other works show share and
        // the online marker and hide upload.
        if(data.isLocal){
            ((ItemAccountProductSongBinding) mBinding).productlistItemUpload.setVisibility(View.VISIBLE);
            ((ItemAccountProductSongBinding) mBinding).productlistItemShare.setVisibility(View.GONE);
            // Without a member login, the upload button stays visible but is made unfocusable and
            // dimmed to half alpha, so D-pad users cannot reach it.
            if(MemberManager.getInstance().isLogin()) {
                ((ItemAccountProductSongBinding) mBinding).productlistItemUpload.setFocusable(true);
                ((ItemAccountProductSongBinding) mBinding).productlistItemUpload.setAlpha(1.0f);
            } else{
                ((ItemAccountProductSongBinding) mBinding).productlistItemUpload.setFocusable(false);
                ((ItemAccountProductSongBinding) mBinding).productlistItemUpload.setAlpha(0.5f);
            }
            ((ItemAccountProductSongBinding) mBinding).productlistItemOnline.setVisibility(View.GONE);
        }else{
            ((ItemAccountProductSongBinding) mBinding).productlistItemUpload.setVisibility(View.GONE);
            ((ItemAccountProductSongBinding) mBinding).productlistItemShare.setVisibility(View.VISIBLE);
            ((ItemAccountProductSongBinding) mBinding).productlistItemShare.setFocusable(true);
            ((ItemAccountProductSongBinding) mBinding).productlistItemShare.setAlpha(1.0f);
            ((ItemAccountProductSongBinding) mBinding).productlistItemOnline.setVisibility(View.VISIBLE);

        }
        ((ItemAccountProductSongBinding) mBinding).productlistItemPlay.setOnClickListener(DotOnclickListener.getDotOnclickListener(onLocalClickListener));
        ((ItemAccountProductSongBinding) mBinding).productlistItemShare.setOnClickListener(DotOnclickListener.getDotOnclickListener(onLocalClickListener));
        ((ItemAccountProductSongBinding) mBinding).productlistItemDel.setOnClickListener(DotOnclickListener.getDotOnclickListener(onLocalClickListener));
        ((ItemAccountProductSongBinding) mBinding).productlistItemUpload.setOnClickListener(DotOnclickListener.getDotOnclickListener(onLocalClickListener));

        ((ItemAccountProductSongBinding) mBinding).productlistItemOnline.setFocusable(false);

    }

    /**
     * Action is the code chosen by the click listener, and percent is the row's pgProgress view.
     */
    protected void onSongClick(View clickView,View percent, SongItemData data, int index, int Action) {
        if (null != onProductClickListener) {
            onProductClickListener.onClick(clickView,percent, data, index, Action);
        }
    }

    /**
     * 点击控件监听
     *
     */
    public void setOnProductClickListener(OnProductClickListener<SongItemData> listener) {
        // Replaces any earlier listener; passing null stops click forwarding.
        onProductClickListener = listener;
    }

}
