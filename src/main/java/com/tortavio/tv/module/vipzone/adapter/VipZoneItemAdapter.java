/*
 * Builds the VIP zone list, in which each row is a banner, a block of three rank cards, a block of
 * three song sheets, a grid of nine rights entries or a personal statistics panel. The adapter
 * picks the row kind from the holder's view type in convert. convert casts the item to the entity
 * class for that type and passes its sub-lists to setRankData, setSongData, setRightsData,
 * setArtistData and setSongListData. Those methods find child views by id, fill them and attach
 * click handlers. Banner and cover images are loaded through Glide, tied to the optional fragment
 * when one was given and to the target view otherwise. Clicks send statistics events, sometimes
 * gate on CheckMemberUtil, and then open another screen or post a RecyclerViewScrollerEvent on the
 * default EventBus.
 */
package com.tortavio.tv.module.vipzone.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.api.StatisticsApi;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.ui.activity.FavoriteActivity;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.FromFragmentActivity;
import com.tortavio.tv.module.choosesong.ui.SongListDetailActivity;
import com.tortavio.tv.module.choosesong.ui.activity.SingerCategoryDetailActivity;
import com.tortavio.tv.module.funplay.ui.activity.MultispeedActivity;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.ui.SongSelectedListActivity;
import com.tortavio.tv.module.vipzone.bean.AdEntity;
import com.tortavio.tv.module.vipzone.bean.EnjoyEntity;
import com.tortavio.tv.module.vipzone.bean.RankEntity;
import com.tortavio.tv.module.vipzone.bean.RightsEntity;
import com.tortavio.tv.module.vipzone.bean.SongEntity;
import com.tortavio.tv.module.vipzone.event.RecyclerViewScrollerEvent;
import com.tortavio.tv.module.vipzone.model.AdModel;
import com.tortavio.tv.module.vipzone.model.FavoriteModel;
import com.tortavio.tv.module.vipzone.model.RankListModel;
import com.tortavio.tv.module.vipzone.model.SongSheetModel;
import com.tortavio.tv.module.vipzone.model.VipRightModel;
import com.tortavio.tv.module.vipzone.util.CheckMemberUtil;
import com.tortavio.tv.module.vipzone.view.AutoScrollerLayoutManager;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.widgets.TvDialog;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class VipZoneItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Optional fragment that Glide requests are tied to. It stays null when the one-argument
     * constructor is used, and each load is then tied to its own target view instead.
     */
    private Fragment fragment;

    /**
     * Delegates to the one-argument constructor first, so the view types are registered and stable
     * ids are requested before the fragment is stored.
     */
    public VipZoneItemAdapter(List<MultiItemEntity> data, Fragment fragment) {
        this(data);
        this.fragment = fragment;
    }

    /**
     * Maps view types 0 to 5 to their layouts, and each MultiItemEntity supplies its own type.
     * convert binds types 1 to 5 and has no case for type 0, so that layout is inflated but
     * nothing in it is filled here.
     */
    public VipZoneItemAdapter(List<MultiItemEntity> data) {
        super(data);
        // RecyclerView only allows this call while the adapter has no registered observers and
        // throws IllegalStateException otherwise, so it must run here, before the adapter is
        // attached to a list.
        setHasStableIds(true);
        addItemType(0, R.layout.fragment_vip_zone_mv);
        addItemType(1, R.layout.item_vip_zone_ad_layout);
        addItemType(2, R.layout.item_vip_zone_rank_list);
        addItemType(3, R.layout.item_vip_zone_song_list);
        addItemType(4, R.layout.item_vip_zone_rights_list);
        addItemType(5, R.layout.item_vip_zone_enjoy_list);
    }

    /**
     * Runs on every bind of a recycled holder and chooses the branch from the holder's view type.
     * The item is then cast to the entity class that belongs to that type, so an item whose type
     * and class disagree fails with a ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1:
                // The show event is sent on every bind of the banner row, so a banner that scrolls
                // off screen and back is counted again.
                Statistics.onEvent(
                        "vip_banner_show"
                );
                AdEntity adEntity = (AdEntity) item;
                AdModel adModel = adEntity.getAd();

                CBImageView img_advert = holder.getView(R.id.img_advert);
                RequestManager requestManager;
                // Tying the request to the fragment lets Glide pause and clear it with the
                // fragment's lifecycle. Without a fragment, Glide falls back to whatever the view
                // itself is attached to.
                if (fragment != null) {
                    requestManager = Glide.with(fragment);
                } else {
                    requestManager = Glide.with(img_advert);
                }
                // The corner radius is the d_16 dimension in pixels, and the margin of 0 puts the
                // rounding at the image edge. The banner placeholder shows until the picture
                // arrives.
                requestManager.load(adModel.getPic())
                        .placeholder(R.drawable.icon_placeholder_banner)
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext.getResources().getDimensionPixelSize(R.dimen.d_16), 0)))
                        .into(img_advert);
                // Every bind replaces the row's click listener, so the adModel captured here is
                // always the ad currently shown and never one from an earlier bind of the same
                // recycled view.
                holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.onEvent(
                                "vip_banner_click"
                        );
                        // Hands the ad URL and the vipbanner source string to JumpUtils, which
                        // decides which screen to open.
                        JumpUtils.jumpActivity(mContext, adModel.getUrl(), "vipbanner");
                    }
                }));
                break;
            case 2:
                RankEntity rankEntity = (RankEntity) item;
                // Whether the section title shows depends only on the entity's position being 1,
                // so the same layout used at another position toggles it the other way.
                holder.setGone(R.id.tv_vip_item_des, rankEntity.getPosition() == 1);
                holder.setText(R.id.tv_vip_item_des, R.string.vip_zone_sing_rank_title);
                // Exactly three rank cards are filled, in list order. The list needs at least
                // three entries because get throws IndexOutOfBoundsException below that, and any
                // entries past the third are not shown.
                List<RankListModel> rankList = rankEntity.getRankList();
                View item_rank_01 = holder.getView(R.id.item_rank_01);
                View item_rank_02 = holder.getView(R.id.item_rank_02);
                View item_rank_03 = holder.getView(R.id.item_rank_03);
                setRankData(item_rank_01, rankList.get(0));
                setRankData(item_rank_02, rankList.get(1));
                setRankData(item_rank_03, rankList.get(2));
                break;
            case 3:
                SongEntity songEntity = (SongEntity) item;
                // The song block's title follows the same position-1 rule as the rank block's
                // title.
                holder.setGone(R.id.tv_vip_song_item_title, songEntity.getPosition() == 1);
                holder.setText(R.id.tv_vip_song_item_title, R.string.vip_zone_song_title);
                // Like the rank block, this needs at least three sheets and shows only the first
                // three.
                List<SongSheetModel> songList = songEntity.getSongList();
                View item_song_01 = holder.getView(R.id.item_song_01);
                View item_song_02 = holder.getView(R.id.item_song_02);
                View item_song_03 = holder.getView(R.id.item_song_03);
                setSongData(item_song_01, songList.get(0));
                setSongData(item_song_02, songList.get(1));
                setSongData(item_song_03, songList.get(2));
                break;
            case 4:
                RightsEntity rightsEntity = (RightsEntity) item;
                holder.setText(R.id.tv_vip_rights_item_title, R.string.vip_zone_rights_title);
                // The rights grid has nine fixed slots filled from indexes 0 to 8, so the list
                // must hold at least nine entries and any extras are ignored.
                List<VipRightModel> rightsList = rightsEntity.getRightsList();
                View item_right_01 = holder.getView(R.id.item_right_01);
                View item_right_02 = holder.getView(R.id.item_right_02);
                View item_right_03 = holder.getView(R.id.item_right_03);
                View item_right_04 = holder.getView(R.id.item_right_04);
                View item_right_05 = holder.getView(R.id.item_right_05);
                View item_right_06 = holder.getView(R.id.item_right_06);
                View item_right_07 = holder.getView(R.id.item_right_07);
                View item_right_08 = holder.getView(R.id.item_right_08);
                View item_right_09 = holder.getView(R.id.item_right_09);
                setRightsData(item_right_01, rightsList.get(0));
                setRightsData(item_right_02, rightsList.get(1));
                setRightsData(item_right_03, rightsList.get(2));
                setRightsData(item_right_04, rightsList.get(3));
                setRightsData(item_right_05, rightsList.get(4));
                setRightsData(item_right_06, rightsList.get(5));
                setRightsData(item_right_07, rightsList.get(6));
                setRightsData(item_right_08, rightsList.get(7));
                setRightsData(item_right_09, rightsList.get(8));
                break;
            case 5:
                // Chooses one of three states: logged out, logged in without a paid membership, or
                // paying member. Only the paying state shows the statistics panel; the other two
                // show the same prompt layout with different texts and button actions.
                if (MemberManager.getInstance().isLogin()) {
                    if (MemberManager.getInstance().isPayMember()) {
                        holder.setGone(R.id.ll_enjoy_not_vip, false);
                        holder.setGone(R.id.ll_enjoy_is_vip, true);
                        // The item is cast to EnjoyEntity only in the paying branch, because the
                        // other two branches never read it.
                        EnjoyEntity enjoyEntity = (EnjoyEntity) item;
                        // getEnjoyStatistics is read several times here without a null check, so a
                        // paying member's EnjoyEntity must always carry a statistics object.
                        setArtistData(holder, enjoyEntity.getEnjoyStatistics().getArtistlist());
                        setSongListData(holder, enjoyEntity.getEnjoyStatistics().getSonglist());

                        TextView tv_song_number = holder.getView(R.id.tv_song_number);
                        TextView tv_song_remain = holder.getView(R.id.tv_song_remain);
                        TextView tv_song_calorie = holder.getView(R.id.tv_song_calorie);
                        // Each figure falls back to a zero text when its value is null or empty,
                        // as tested by TextUtils.isEmpty, and a missing vip_sing object zeroes all
                        // three at once. For example, a count of "12" with an empty money string
                        // shows 12 and 0.0.
                        if (enjoyEntity.getEnjoyStatistics().getVip_sing() != null) {
                            if (!TextUtils.isEmpty(enjoyEntity.getEnjoyStatistics().getVip_sing().getCount())) {
                                tv_song_number.setText(enjoyEntity.getEnjoyStatistics().getVip_sing().getCount());
                            } else {
                                tv_song_number.setText("0");
                            }
                            if (!TextUtils.isEmpty(enjoyEntity.getEnjoyStatistics().getVip_sing().getMoney())) {
                                tv_song_remain.setText(enjoyEntity.getEnjoyStatistics().getVip_sing().getMoney());
                            } else {
                                tv_song_remain.setText("0.0");
                            }
                            if (!TextUtils.isEmpty(enjoyEntity.getEnjoyStatistics().getVip_sing().getKcal())) {
                                tv_song_calorie.setText(enjoyEntity.getEnjoyStatistics().getVip_sing().getKcal());
                            } else {
                                tv_song_calorie.setText("0");
                            }
                        } else {
                            tv_song_number.setText("0");
                            tv_song_remain.setText("0.0");
                            tv_song_calorie.setText("0");
                        }
                    } else {
                        //不是会员，开通引导态
                        holder.setGone(R.id.ll_enjoy_not_vip, true);
                        // The two prompt texts and the button label are set on every bind because
                        // the logged-out branch writes different texts into the same views. A
                        // branch that left any of them unset would show the other state's wording
                        // after recycling.
                        holder.setGone(R.id.ll_enjoy_is_vip, false);
                        holder.setText(R.id.tv_left_content, "很抱歉，此为VIP专享权益，请");
                        holder.setText(R.id.tv_right_content, "后查看");
                        holder.setText(R.id.tv_button_action, "开通会员");
                        // The button listener is replaced on every bind, so its action always
                        // matches the state the row currently shows.
                        holder.getView(R.id.tv_button_action).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到开通会员界面
                                Statistics.onEvent("vip_statmodel_openvip");
                                // Opens the subscribe screen with the vip_stat source and then
                                // posts a topTab scroll event on the default EventBus for
                                // whichever subscriber handles it.
                                SubscribeActivity.startAct(mContext, "vip_stat");
                                EventBus.getDefault().post(new RecyclerViewScrollerEvent("topTab"));
                            }
                        }));
                    }
                } else {
                    //没有登录的引导态
                    holder.setGone(R.id.ll_enjoy_not_vip, true);
                    holder.setGone(R.id.ll_enjoy_is_vip, false);
                    holder.setText(R.id.tv_left_content, "很抱歉，此为VIP专享权益，请");
                    holder.setText(R.id.tv_right_content, "后查看完整权益");
                    holder.setText(R.id.tv_button_action, "登录");
                    // The logged-out button sends its own statistics event, opens the QR login
                    // screen through JumpUtils without a bundle, and then posts the same topTab
                    // scroll event.
                    holder.getView(R.id.tv_button_action).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到微信扫码登录
                            Statistics.onEvent("vip_statmodel_login");
                            JumpUtils.jumpActivity(mContext, WechatQrcodeLoginActivity.class, null);
                            EventBus.getDefault().post(new RecyclerViewScrollerEvent("topTab"));
                        }
                    }));
                }
                break;
        }
    }

    /**
     * Shows up to five favourite songs in the fixed slots song_01 to song_05, with an empty
     * placeholder when there are none. For n entries from one to five, the first n slots are shown
     * and filled in order and the rest are removed; three songs, for example, show song_01 to
     * song_03 and remove song_04 and song_05. A size above five matches no case, so the slots keep
     * the visibility and contents they had from an earlier bind.
     */
    private void setSongListData(BaseViewHolder holder, List<FavoriteModel.FavoriteSongList> songList) {
        View song_01 = holder.getView(R.id.song_01);
        View song_02 = holder.getView(R.id.song_02);
        View song_03 = holder.getView(R.id.song_03);
        View song_04 = holder.getView(R.id.song_04);
        View song_05 = holder.getView(R.id.song_05);
        View song_empty = holder.getView(R.id.song_empty);
        TextView tv_song_des = holder.getView(R.id.tv_song_des);
        TextView tv_sing_song = holder.getView(R.id.tv_sing_song);
        // The sing button acts only when the adapter's context is MainActivity. It posts a top0
        // scroll event and then switches the main screen to tab index 3, and from any other host
        // the click does nothing.
        tv_sing_song.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof MainActivity) {
                    EventBus.getDefault().post(new RecyclerViewScrollerEvent("top0"));
                    ((MainActivity) mContext).jumpToMainTab(3);
                }
            }
        }));
        // A null list gets the same empty state as an empty one: the placeholder shows, and the
        // description and all five slots are removed.
        if (songList == null) {
            //展示空状态
            song_empty.setVisibility(View.VISIBLE);
            tv_song_des.setVisibility(View.GONE);
            song_01.setVisibility(View.GONE);
            song_02.setVisibility(View.GONE);
            song_03.setVisibility(View.GONE);
            song_04.setVisibility(View.GONE);
            song_05.setVisibility(View.GONE);
        } else {
            switch (songList.size()) {
                case 0:
                    //展示空状态
                    song_empty.setVisibility(View.VISIBLE);
                    tv_song_des.setVisibility(View.GONE);
                    song_01.setVisibility(View.GONE);
                    song_02.setVisibility(View.GONE);
                    song_03.setVisibility(View.GONE);
                    song_04.setVisibility(View.GONE);
                    song_05.setVisibility(View.GONE);
                    break;
                case 1:
                    song_empty.setVisibility(View.GONE);
                    // The description text shows for one to four entries but is removed at exactly
                    // five, in the case below.
                    tv_song_des.setVisibility(View.VISIBLE);
                    song_01.setVisibility(View.VISIBLE);
                    song_02.setVisibility(View.GONE);
                    song_03.setVisibility(View.GONE);
                    song_04.setVisibility(View.GONE);
                    song_05.setVisibility(View.GONE);
                    // Each visible slot is bound through setFavoriteSongData, which also replaces
                    // that slot's click listeners. A removed slot keeps the listener from its last
                    // bind, but it cannot be clicked while gone.
                    setFavoriteSongData(song_01, songList.get(0));
                    break;
                case 2:
                    song_empty.setVisibility(View.GONE);
                    tv_song_des.setVisibility(View.VISIBLE);
                    song_01.setVisibility(View.VISIBLE);
                    song_02.setVisibility(View.VISIBLE);
                    song_03.setVisibility(View.GONE);
                    song_04.setVisibility(View.GONE);
                    song_05.setVisibility(View.GONE);
                    setFavoriteSongData(song_01, songList.get(0));
                    setFavoriteSongData(song_02, songList.get(1));
                    break;
                case 3:
                    song_empty.setVisibility(View.GONE);
                    tv_song_des.setVisibility(View.VISIBLE);
                    song_01.setVisibility(View.VISIBLE);
                    song_02.setVisibility(View.VISIBLE);
                    song_03.setVisibility(View.VISIBLE);
                    song_04.setVisibility(View.GONE);
                    song_05.setVisibility(View.GONE);
                    setFavoriteSongData(song_01, songList.get(0));
                    setFavoriteSongData(song_02, songList.get(1));
                    setFavoriteSongData(song_03, songList.get(2));
                    break;
                case 4:
                    song_empty.setVisibility(View.GONE);
                    tv_song_des.setVisibility(View.VISIBLE);
                    song_01.setVisibility(View.VISIBLE);
                    song_02.setVisibility(View.VISIBLE);
                    song_03.setVisibility(View.VISIBLE);
                    song_04.setVisibility(View.VISIBLE);
                    song_05.setVisibility(View.GONE);
                    setFavoriteSongData(song_01, songList.get(0));
                    setFavoriteSongData(song_02, songList.get(1));
                    setFavoriteSongData(song_03, songList.get(2));
                    setFavoriteSongData(song_04, songList.get(3));
                    break;
                case 5:
                    song_empty.setVisibility(View.GONE);
                    tv_song_des.setVisibility(View.GONE);
                    song_01.setVisibility(View.VISIBLE);
                    song_02.setVisibility(View.VISIBLE);
                    song_03.setVisibility(View.VISIBLE);
                    song_04.setVisibility(View.VISIBLE);
                    song_05.setVisibility(View.VISIBLE);
                    setFavoriteSongData(song_01, songList.get(0));
                    setFavoriteSongData(song_02, songList.get(1));
                    setFavoriteSongData(song_03, songList.get(2));
                    setFavoriteSongData(song_04, songList.get(3));
                    setFavoriteSongData(song_05, songList.get(4));
                    break;
            }
        }
    }

    /**
     * Mirrors setSongListData for favourite artists. A null or empty list shows artist_empty, one
     * to five entries fill artist_01 onward in order, the description is removed at exactly five,
     * and sizes above five leave the views as they were.
     */
    private void setArtistData(BaseViewHolder holder, List<FavoriteModel.FavoriteArtistList> artistList) {
        View artist_01 = holder.getView(R.id.artist_01);
        View artist_02 = holder.getView(R.id.artist_02);
        View artist_03 = holder.getView(R.id.artist_03);
        View artist_04 = holder.getView(R.id.artist_04);
        View artist_05 = holder.getView(R.id.artist_05);
        View artist_empty = holder.getView(R.id.artist_empty);
        TextView tv_artist_des = holder.getView(R.id.tv_artist_des);
        TextView tv_sing_artist = holder.getView(R.id.tv_sing_artist);
        // Opens the singer category screen with a SongListArguments whose id is "0". pack turns
        // the arguments into the Bundle passed to JumpUtils.
        tv_sing_artist.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongListArguments arguments = new SongListArguments();
                arguments.id = "0";
                JumpUtils.jumpActivity(mContext, SingerCategoryDetailActivity.class, arguments.pack());
            }
        }));
        // The null case sets the same visibilities as case 0 below, only in a different order.
        if (artistList == null) {
            tv_artist_des.setVisibility(View.GONE);
            artist_empty.setVisibility(View.VISIBLE);
            artist_01.setVisibility(View.GONE);
            artist_02.setVisibility(View.GONE);
            artist_03.setVisibility(View.GONE);
            artist_04.setVisibility(View.GONE);
            artist_05.setVisibility(View.GONE);
        } else {
            switch (artistList.size()) {
                case 0:
                    artist_empty.setVisibility(View.VISIBLE);
                    tv_artist_des.setVisibility(View.GONE);
                    artist_01.setVisibility(View.GONE);
                    artist_02.setVisibility(View.GONE);
                    artist_03.setVisibility(View.GONE);
                    artist_04.setVisibility(View.GONE);
                    artist_05.setVisibility(View.GONE);
                    break;
                case 1:
                    artist_empty.setVisibility(View.GONE);
                    tv_artist_des.setVisibility(View.VISIBLE);
                    artist_01.setVisibility(View.VISIBLE);
                    artist_02.setVisibility(View.GONE);
                    artist_03.setVisibility(View.GONE);
                    artist_04.setVisibility(View.GONE);
                    artist_05.setVisibility(View.GONE);
                    setFavoriteArtistData(artist_01, artistList.get(0));
                    break;
                case 2:
                    artist_empty.setVisibility(View.GONE);
                    tv_artist_des.setVisibility(View.VISIBLE);
                    artist_01.setVisibility(View.VISIBLE);
                    artist_02.setVisibility(View.VISIBLE);
                    artist_03.setVisibility(View.GONE);
                    artist_04.setVisibility(View.GONE);
                    artist_05.setVisibility(View.GONE);
                    setFavoriteArtistData(artist_01, artistList.get(0));
                    setFavoriteArtistData(artist_02, artistList.get(1));
                    break;
                case 3:
                    artist_empty.setVisibility(View.GONE);
                    tv_artist_des.setVisibility(View.VISIBLE);
                    artist_01.setVisibility(View.VISIBLE);
                    artist_02.setVisibility(View.VISIBLE);
                    artist_03.setVisibility(View.VISIBLE);
                    artist_04.setVisibility(View.GONE);
                    artist_05.setVisibility(View.GONE);
                    setFavoriteArtistData(artist_01, artistList.get(0));
                    setFavoriteArtistData(artist_02, artistList.get(1));
                    setFavoriteArtistData(artist_03, artistList.get(2));
                    break;
                case 4:
                    artist_empty.setVisibility(View.GONE);
                    tv_artist_des.setVisibility(View.VISIBLE);
                    artist_01.setVisibility(View.VISIBLE);
                    artist_02.setVisibility(View.VISIBLE);
                    artist_03.setVisibility(View.VISIBLE);
                    artist_04.setVisibility(View.VISIBLE);
                    artist_05.setVisibility(View.GONE);
                    setFavoriteArtistData(artist_01, artistList.get(0));
                    setFavoriteArtistData(artist_02, artistList.get(1));
                    setFavoriteArtistData(artist_03, artistList.get(2));
                    setFavoriteArtistData(artist_04, artistList.get(3));
                    break;
                case 5:
                    artist_empty.setVisibility(View.GONE);
                    tv_artist_des.setVisibility(View.GONE);
                    artist_01.setVisibility(View.VISIBLE);
                    artist_02.setVisibility(View.VISIBLE);
                    artist_03.setVisibility(View.VISIBLE);
                    artist_04.setVisibility(View.VISIBLE);
                    artist_05.setVisibility(View.VISIBLE);
                    setFavoriteArtistData(artist_01, artistList.get(0));
                    setFavoriteArtistData(artist_02, artistList.get(1));
                    setFavoriteArtistData(artist_03, artistList.get(2));
                    setFavoriteArtistData(artist_04, artistList.get(3));
                    setFavoriteArtistData(artist_05, artistList.get(4));
                    break;
            }
        }
    }

    /**
     * Fills one favourite-song slot with its serial, cover, song name and artist, and makes the
     * whole slot start singing that song when clicked.
     */
    private void setFavoriteSongData(final View itemView, final FavoriteModel.FavoriteSongList favoriteSongList) {
        TextView tv_song_serial = itemView.findViewById(R.id.tv_song_serial);
        CBImageView img_song_cover = itemView.findViewById(R.id.img_song_cover);
        TextView tv_song_name = itemView.findViewById(R.id.tv_song_name);
        TextView tv_singer_name = itemView.findViewById(R.id.tv_singer_name);
        // getNumber is a String: it goes straight into setText here and into the statistics map
        // below, so it serves as both the shown serial and the logged location.
        tv_song_serial.setText(favoriteSongList.getNumber());
        //加载图片
        RequestManager requestManager;
        if (fragment != null) {
            requestManager = Glide.with(fragment);
        } else {
            requestManager = Glide.with(img_song_cover);
        }
        // The same placeholder is used while loading and on failure, so a missing or broken cover
        // URL leaves the placeholder in place.
        requestManager.load(favoriteSongList.getCover_pic())
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(img_song_cover.getContext().getResources().getDimensionPixelSize(R.dimen.d_16), 0)))
                .into(img_song_cover);
        tv_song_name.setText(favoriteSongList.getSongname());
        tv_singer_name.setText(favoriteSongList.getArtist());
        // Clicking the cover forwards to the slot's own listener through callOnClick, so the cover
        // and the slot always run the same action, even if the cover takes the click first.
        img_song_cover.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.callOnClick();
            }
        }));
        itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song click first logs the slot number as location, then builds a
                // SongItemData from the favourite entry.
                HashMap<String, String> params = new HashMap<>();
                params.put("location", favoriteSongList.getNumber());
                Statistics.onEvent("vip_statmodel_songclick", params);
                SongItemData songItemData = new SongItemData();
                // The song id is converted with String.valueOf, so it reaches SongItemData as text
                // whatever numeric type getSongid returns.
                songItemData.id = String.valueOf(favoriteSongList.getSongid());
                songItemData.artist = favoriteSongList.getArtist();
                songItemData.nameStr = favoriteSongList.getSongname();
                // The source codes 33 and 22, and the slot number as sourceId, are passed
                // unchanged to the sing flow.
                songItemData.source = 33;
                songItemData.sourceFrom = 22;
                songItemData.sourceId = favoriteSongList.getNumber();
                // mContext is cast to BaseActivity, so this click depends on the adapter running
                // inside a BaseActivity; -1 is passed unchanged as the third argument.
                SongListHelper.jumpSing(((BaseActivity) mContext), songItemData, -1);
            }
        }));
    }

    /**
     * Fills one favourite-artist slot and makes it open that artist's song list. Cover clicks are
     * forwarded to the slot's listener, as for songs.
     */
    private void setFavoriteArtistData(final View itemView, final FavoriteModel.FavoriteArtistList artistList) {
        TextView tv_artist_serial = itemView.findViewById(R.id.tv_artist_serial);
        CBImageView img_artist_cover = itemView.findViewById(R.id.img_artist_cover);
        TextView tv_artist_name = itemView.findViewById(R.id.tv_artist_name);
        tv_artist_serial.setText(artistList.getNumber());
        //加载图片
        RequestManager requestManager;
        if (fragment != null) {
            requestManager = Glide.with(fragment);
        } else {
            requestManager = Glide.with(img_artist_cover);
        }
        requestManager.load(artistList.getCover_pic())
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(img_artist_cover.getContext().getResources().getDimensionPixelSize(R.dimen.d_16), 0)))
                .into(img_artist_cover);
        tv_artist_name.setText(artistList.getArtist());
        img_artist_cover.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.callOnClick();
            }
        }));
        itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongListArguments arguments = new SongListArguments();
                // The detail screen receives type 1, the artist's name as title, the cover URL as
                // image, the artist id as text and an index extra of "10".
                arguments.type = 1;
                arguments.title = artistList.getArtist();
                arguments.imgUrl = artistList.getCover_pic();
                arguments.id = String.valueOf(artistList.getArtistid());
                arguments.extras.put("index", "10");
                Bundle bundle = arguments.pack();
                // StatisticsApi adds source code 1 to the packed bundle, so it must run after pack
                // and before the jump for the source to travel with it.
                StatisticsApi.addSourceFromArg(bundle, 1);
                HashMap<String, String> params = new HashMap<>();
                params.put("location", artistList.getNumber());
                Statistics.onEvent("vip_statmodel_singerclick", params);
                JumpUtils.jumpActivity(mContext, SongListDetailActivity.class, bundle);
            }
        }));
    }

    /**
     * Loads a song sheet's cover and makes the card open that sheet's song list. The open happens
     * only after CheckMemberUtil confirms membership; when the check returns false, the listener
     * sends no event and opens nothing.
     */
    private void setSongData(View itemView, final SongSheetModel sheetModel) {
        CBImageView itemSongImg = itemView.findViewById(R.id.item_song_img);
        RequestManager requestManager;
        if (fragment != null) {
            requestManager = Glide.with(fragment);
        } else {
            requestManager = Glide.with(itemSongImg);
        }
        // The card shows only the picture; no title or other text is bound from the sheet here.
        requestManager.load(sheetModel.getPicUrl())
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(itemSongImg.getContext().getResources().getDimensionPixelSize(R.dimen.d_16), 0)))
                .into(itemSongImg);
        itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPayMember = CheckMemberUtil.INSTANCE.checkMember(mContext, "songsheet", 1);
                if (isPayMember) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sheet_id", String.valueOf(sheetModel.getSheetId()));
                    int position = sheetModel.getPosition();
                    // Logs the sheet's position at error level before it is sent as the location.
                    TvLog.e("==position==" + position);
                    params.put("location", String.valueOf(position));
                    Statistics.onEvent("vip_songsheet_click", params);
                    // Two events go out per allowed click: the click with sheet id and location,
                    // then a page-show event tagged vip_album.
                    Statistics.onEvent("openingpath_page_show", "vip_album");
                    SongListArguments arguments = new SongListArguments();
                    // The detail screen receives type 12, a fixed title, and the sheet id as both
                    // its id and its index extra. Source code 22 is added to the bundle after
                    // packing.
                    arguments.type = 12;
                    arguments.title = "VIP会员尊享歌单";
                    arguments.id = String.valueOf(sheetModel.getSheetId());
                    arguments.extras.put("index", String.valueOf(sheetModel.getSheetId()));
                    Bundle bundle = arguments.pack();
                    StatisticsApi.addSourceFromArg(bundle, 22);
                    JumpUtils.jumpActivity(mContext, SongListDetailActivity.class, bundle);
                }
            }
        }));
    }

    /**
     * Binds one rights entry's name and icon and runs an action chosen by the entry's id when
     * clicked, then reports the click.
     */
    private void setRightsData(View itemView, final VipRightModel vipRightModel) {
        TextView tv_right_name = itemView.findViewById(R.id.tv_right_name);
        ImageView img_right_icon = itemView.findViewById(R.id.img_right_icon);
        tv_right_name.setText(vipRightModel.getItemName());
        // getItemIcon is a drawable resource id, so the icon comes from app resources and needs no
        // Glide load.
        img_right_icon.setImageResource(vipRightModel.getItemIcon());
        itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // location is always the right's id, while the right key is added only by some
                // branches, so the final event carries one or two keys. An id outside 1 to 9
                // matches no case and only sends the event.
                int id = vipRightModel.getItemId();
                HashMap<String, String> params = new HashMap<>();
                params.put("location", String.valueOf(id));
                switch (id) {
                    case 1:
                        // Works only inside MainActivity: it posts a top0 scroll event, switches
                        // to main tab 3 and records allsong. From any other host nothing happens,
                        // and the event carries just the location.
                        if (mContext instanceof MainActivity) {
                            EventBus.getDefault().post(new RecyclerViewScrollerEvent("top0"));
                            ((MainActivity) mContext).jumpToMainTab(3);
                            params.put("right", "allsong");
                        }
                        break;
                    case 2:
                        // Starts MultispeedActivity with a plain intent from whatever context the
                        // adapter has, with no host check.
                        Intent multiSpeedIntent = new Intent(mContext, MultispeedActivity.class);
                        mContext.startActivity(multiSpeedIntent);
                        params.put("right", "speed");
                        break;
                    case 3:
                        // Same flow as id 1 but switches to main tab 11, and it adds no right key.
                        if (mContext instanceof MainActivity) {
                            EventBus.getDefault().post(new RecyclerViewScrollerEvent("top0"));
                            ((MainActivity) mContext).jumpToMainTab(11);
                        }
                        break;
                    case 4:
                        // Requires MainActivity as host even though the jump goes through
                        // JumpUtils. The bundle hands type "1" to FromFragmentActivity.
                        if (mContext instanceof MainActivity) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1");
                            JumpUtils.jumpActivity(mContext, FromFragmentActivity.class, bundle);
                            params.put("right", "star");
                        }
                        break;
                    case 5:
                        //跳转到会员我喜欢的歌
                        boolean isPayMember = CheckMemberUtil.INSTANCE.checkMember(mContext, "right", 2);
                        if (isPayMember) {
                            Intent favouriteIntent = new Intent(mContext, FavoriteActivity.class);
                            mContext.startActivity(favouriteIntent);
                        }
                        params.put("right", "likesong");
                        break;
                    case 6:
                        //弹出会员客服
                        boolean isMember = CheckMemberUtil.INSTANCE.checkMember(mContext, "right", 2);
                        if (isMember) {
                            new TvDialog.Builder(mContext)
                                    .setShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            Statistics.onEvent("vip_service_show");
                                        }
                                    })
                                    .createVipService()
                                    .show1();
                        }
                        params.put("right", "service");
                        break;
                    case 7:
                        // Only posts a scroll event with the top key, and no screen is opened
                        // here.
                        EventBus.getDefault().post(new RecyclerViewScrollerEvent("top"));
                        params.put("right", "avatar");
                        break;
                    case 8:
                        //背景（我喜欢的歌）
                        boolean isVip = CheckMemberUtil.INSTANCE.checkMember(mContext, "right", 2);
                        if (isVip) {
                            Intent intent = new Intent(mContext, FavoriteActivity.class);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 9:
                        //跳入已点列表
                        JumpUtils.jumpActivity(mContext, SongSelectedListActivity.class, null);
                        break;
                }
                // Sent after every click, whichever branch ran, including gated clicks that were
                // refused.
                Statistics.onEvent("vip_rights_click", params);
            }
        }));
    }

    /**
     * Fills one rank card: the title image, the card background and an inner auto-scrolling list
     * of the rank's songs. A click opens the full rank after a membership check.
     */
    private void setRankData(final View itemView, final RankListModel rankListModel) {
        RecyclerView rvRank = itemView.findViewById(R.id.listView_rank);
        CBImageView img_rank_name = itemView.findViewById(R.id.img_rank_name);
        RequestManager requestManager;
        if (fragment != null) {
            requestManager = Glide.with(fragment);
        } else {
            requestManager = Glide.with(img_rank_name);
        }
        // The transparent placeholder is also used on error, so a failed title image leaves the
        // card background visible. The corner radius here comes from d_1 instead of d_16.
        requestManager.load(rankListModel.getPic_url())
                .placeholder(R.drawable.placeholder_transparent)
                .error(R.drawable.placeholder_transparent)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(img_rank_name.getContext().getResources().getDimensionPixelSize(R.dimen.d_1), 0)))
                .into(img_rank_name);
        // getBgId is a drawable resource id, so each rank can carry its own background.
        itemView.setBackgroundResource(rankListModel.getBgId());
        RecyclerView.Adapter adapter = rvRank.getAdapter();
        VipRankItemListAdapter vipRankItemListAdapter;
        // The inner list gets its layout manager and adapter only on the first bind of this view.
        // Later binds reuse that adapter and hand it this rank's songs.
        if (adapter == null) {
            rvRank.setLayoutManager(new AutoScrollerLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // The first adapter is created with this rank's songs and the fragment, so its own
            // image loads are tied to the same lifecycle as the rest of the card.
            vipRankItemListAdapter = new VipRankItemListAdapter(rankListModel.getSong_list(), fragment);
            vipRankItemListAdapter.setHasStableIds(true);
            rvRank.setAdapter(vipRankItemListAdapter);
        } else {
            vipRankItemListAdapter = (VipRankItemListAdapter) adapter;
            // A recycled card may have shown another rank, so setNewData swaps in this rank's list
            // instead of keeping the old rows.
            vipRankItemListAdapter.setNewData(rankListModel.getSong_list());
        }
        // Touches on the inner list are handed to the card's own onTouchEvent, so tapping the list
        // acts like tapping the card. When the card reports the event as handled, the inner list's
        // own touch handling is skipped.
        rvRank.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return itemView.onTouchEvent(event);
            }
        });
        // The focus listener reads the adapter through this final copy.
        final VipRankItemListAdapter finalVipRankItemListAdapter = vipRankItemListAdapter;
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Auto-scroll is driven by focus only on devices without a touchscreen. Gaining
                // focus scrolls toward the position equal to the item count, the end of the list,
                // and losing focus stops any scroll in progress.
                if (!TvApplication.getInstance().hasTouchScreen()) {
                    if (hasFocus) {
                        rvRank.smoothScrollToPosition(finalVipRankItemListAdapter.getItemCount());
                    } else {
                        rvRank.stopScroll();
                    }
                }
            }
        });
        // The click listener is replaced on every bind, so it always uses the rankListModel bound
        // last.
        itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes ranklist and 0 to the membership check. A false result ends the click
                // with no event and no jump.
                boolean isPayMember = CheckMemberUtil.INSTANCE.checkMember(mContext, "ranklist", 0);
                if (isPayMember) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("location", String.valueOf(rankListModel.getPosition()));
                    Statistics.onEvent("vip_ranklist_click", params);
                    Statistics.onEvent("openingpath_page_show", "vip_ranklist");
                    SongListArguments arguments = new SongListArguments();
                    // The detail screen receives type 13, a fixed title, and the rank id as both
                    // its id and its index extra. Source code 22 is added after packing, as for
                    // song sheets.
                    arguments.type = 13;
                    arguments.title = "VIP会员点唱排行榜";
                    arguments.id = String.valueOf(rankListModel.getRank_id());
                    arguments.extras.put("index", String.valueOf(rankListModel.getRank_id()));
                    Bundle bundle = arguments.pack();
                    StatisticsApi.addSourceFromArg(bundle, 22);
                    JumpUtils.jumpActivity(mContext, SongListDetailActivity.class, bundle);
                }
            }
        }));
    }
}
