/*
 * Loads the VIP zone screen data through the API, reshapes it, and turns it into the rows of a
 * RecyclerView. start() calls getData, whose callback numbers the rank lists and song sheets,
 * assigns rank backgrounds and the fixed rights list, then hands the result to updateList.
 * updateList reads the server's sort order, which differs for logged-in paying members, and builds
 * two index-aligned lists: string row keys for the view and row entities for the adapter.
 * setRecyclerView must be called before a response arrives, because updateList reads the adapter
 * from that RecyclerView and may attach a new one to it.
 */
package com.tortavio.tv.module.vipzone.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.manager.ProductManager;
import com.tortavio.tv.module.vipzone.adapter.VipZoneItemAdapter;
import com.tortavio.tv.module.vipzone.bean.AdEntity;
import com.tortavio.tv.module.vipzone.bean.EnjoyEntity;
import com.tortavio.tv.module.vipzone.bean.RankEntity;
import com.tortavio.tv.module.vipzone.bean.RightsEntity;
import com.tortavio.tv.module.vipzone.bean.SongEntity;
import com.tortavio.tv.module.vipzone.contract.VipZoneContract;
import com.tortavio.tv.module.vipzone.model.RankListModel;
import com.tortavio.tv.module.vipzone.model.SongSheetModel;
import com.tortavio.tv.module.vipzone.model.SortBean;
import com.tortavio.tv.module.vipzone.model.VipRightModel;
import com.tortavio.tv.module.vipzone.model.VipZoneBean;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipZonePresenter implements VipZoneContract.Presenter {

    private static final String TAG = "VipZonePresenter";

    /**
     * View that this presenter drives; the constructor registers the presenter with it, and its
     * lifecycle both hosts the observer and is passed to the API request.
     */
    final private VipZoneContract.View mView;

    private RecyclerView mRecyclerView;

    private Fragment fragment;

    /**
     * Nine rank backgrounds handed out by rank position; lists longer than nine wrap around, as
     * traced in the loop in getData.
     */
    private final int[] bgArray = {R.drawable.bg_rank_01, R.drawable.bg_rank_02, R.drawable.bg_rank_03,
            R.drawable.bg_rank_04, R.drawable.bg_rank_05, R.drawable.bg_rank_06,
            R.drawable.bg_rank_07, R.drawable.bg_rank_08, R.drawable.bg_rank_09
    };

    /**
     * Last adapter used; updateList overwrites it on each call with whatever adapter the
     * RecyclerView holds.
     */
    private VipZoneItemAdapter mAdapter;

    public VipZonePresenter(Fragment fragment, VipZoneContract.View view) {
        this.fragment = fragment;
        mView = view;
        mView.setPresenter(this);
        // The observer's start and stop handlers do nothing; its only effect is removing itself
        // from the view's lifecycle on destroy.
        view.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void onStart() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void onStop() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                mView.getLifecycle().removeObserver(this);
            }
        });
    }

    @Override
    public void start() {
        start(true);
    }

    /**
     * force is passed unchanged to the API request; start() always uses true.
     */
    public void start(boolean force) {
        getData(force);
    }

    private void getData(boolean force) {
        TvLog.e("=getData=force==" + force);
        // The loading state stays until the callback shows content or an error.
        mView.showLoading();
        API.getInstance().getVipZoneApi()
                .getVipZoneDataList(force,
                        mView.getLifecycle(),
                        new ObjectCallback<VipZoneBean>(VipZoneBean.class) {

                            @Override
                            public boolean onError(HttpCall call, Exception e, int id) {
                                // The error state shows the exception's own message, which may be
                                // null.
                                mView.showError(e.getMessage());
                                return true;
                            }

                            @Override
                            public void onResponse(VipZoneBean response, int id) {

                                VipZoneBean.ResultBean resultBean = response.getResult();
                                // A response without a result body is shown as an error with no
                                // message, and the list is not rebuilt.
                                if (resultBean != null) {
                                    mView.showContent();
                                    /*处理权益展示对象*/
                                    resultBean.setVipRightModelList(getVipRightsData());


                                    /*处理排行榜数据*/
                                    List<RankListModel> rankList = new ArrayList<>();
                                    // Positions are 1-based: the first rank gets 1.
                                    for (int i = 0; i < resultBean.getRank_list().size(); i++) {
                                        RankListModel bean = resultBean.getRank_list().get(i);
                                        bean.setPosition(i + 1);
                                        /*设置背景图*/
                                        if (i <= bgArray.length - 1) {
                                            int resId = bgArray[i];
                                            bean.setBgId(resId);
                                        } else {
                                            int resId = bgArray[i - bgArray.length * (i / bgArray.length)];
                                            bean.setBgId(resId);
                                        }
                                        /*处理列表数据信息*/
                                        List<RankListModel.SongListBean> songList = new ArrayList<>();
                                        List<RankListModel.SongListBean> list = bean.getSong_list();
                                        // Each song gets a display index built from its 0-based
                                        // position; a null or empty song list is replaced by an
                                        // empty list, so later code never sees null here.
                                        if (list != null && list.size() > 0) {
                                            for (int j = 0; j < list.size(); j++) {
                                                RankListModel.SongListBean songListBean = list.get(j);
                                                songListBean.setIndex(StringUtil.makeNameStr(j));
                                                songList.add(songListBean);
                                            }
                                        }
                                        bean.setSong_list(songList);
                                        rankList.add(bean);
                                    }
                                    resultBean.setRank_list(rankList);

                                    /*处理歌单*/
                                    List<SongSheetModel> songSheetModels = new ArrayList<>();
                                    // Song sheets are numbered 1-based in server order, like the
                                    // ranks.
                                    for (int i = 0; i < resultBean.getSong_sheet().size(); i++) {
                                        SongSheetModel model = resultBean.getSong_sheet().get(i);
                                        model.setPosition(i + 1);
                                        songSheetModels.add(model);
                                    }
                                    resultBean.setSong_sheet(songSheetModels);
                                    updateList(resultBean);
                                } else {
                                    mView.showError(null);
                                }
                            }

                        });
    }

    @Override
    public void updateList(VipZoneBean.ResultBean resultBean) {

        SortBean sortBean = resultBean.getSort();
        List<String> sortList;

        // Only a logged-in paying member gets the vip order; everyone else, including a paying
        // member who is logged out, gets the not_vip order.
        if (MemberManager.getInstance().isLogin() && MemberManager.getInstance().isPayMember()) {
            sortList = sortBean.getVip();
        } else {
            sortList = sortBean.getNot_vip();
        }

        /**
         * 两个list一个类型数据，一个列表展示数据
         */
        List<String> list = new ArrayList<>();
        // list and mList stay index-aligned: every branch below adds one key for each entity it
        // adds, so position n of the type list describes row n of the adapter.
        List mList = new ArrayList<>();
        // The member panel with its MV preview (row type 0) comes first, above the server's rows.
        list.add("vip_mv");
        mList.add((MultiItemEntity) () -> 0);
        for (String type : sortList) {
            // Type names not in the switch keep -1 and match no case below, so unknown server
            // types produce no row.
            int typeValue = -1;
            switch (type) {
                case "ad":
                    typeValue = 0;
                    break;
                case "rank_list":
                    typeValue = 3;
                    break;
                case "song_sheet":
                    typeValue = 2;
                    break;
                case "enjoy_stat":
                    typeValue = 4;
                    break;
                case "vip_rights":
                    typeValue = 1;
                    break;
            }
            switch (typeValue) {
                case 0:
                    // The ad row is added only when the server marks it shown; otherwise neither a
                    // key nor an entity is added.
                    if (resultBean.getAd().isShow()) {
                        list.add("ad");
                        AdEntity adEntity = new AdEntity();
                        adEntity.setAd(resultBean.getAd());
                        mList.add(adEntity);
                    }

                    break;
                case 1:
                    list.add("vip_rights");
                    RightsEntity rightsEntity = new RightsEntity();
                    // A fresh fixed rights list is built here, separate from the one getData
                    // stored on the result.
                    List<VipRightModel> datas = getVipRightsData();
                    rightsEntity.setRightsList(datas);
                    mList.add(rightsEntity);
                    break;
                case 2:
                    // The sheets are split by ProductManager with 3 as its size argument; each
                    // resulting entity becomes its own row, keyed song_sheet0, song_sheet1 and so
                    // on.
                    List<SongEntity> songEntities = ProductManager.getInstance().getSongSplitList(3, resultBean.getSong_sheet());
                    for (int i = 0; i < songEntities.size(); i++) {
                        list.add("song_sheet" + i);
                    }
                    mList.addAll(songEntities);
                    break;
                case 3:
                    /*组装排行榜数据*/
                    List<RankEntity> rankEntity = ProductManager.getInstance().getSplitList(3, resultBean.getRank_list());

                    // The view is told how many rank rows there are before their keys are added.
                    mView.setRankListSize(rankEntity.size());


                    for (int i = 0; i < rankEntity.size(); i++) {
                        list.add("rank_list" + i);
                    }


                    mList.addAll(rankEntity);
                    break;
                case 4:
                    list.add("enjoy_stat");
                    EnjoyEntity item = new EnjoyEntity();
                    item.setEnjoyStatistics(resultBean.getEnjoy_stat());
                    // Up to two vip_statmodel_show events are sent, one carrying the song count
                    // and one the singer count, each only when its list is present.
                    if (item.getEnjoyStatistics().getSonglist() != null) {
                        int songcnt = item.getEnjoyStatistics().getSonglist().size();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("songcnt", String.valueOf(songcnt));
                        Statistics.onEvent("vip_statmodel_show", map);
                    }
                    if (item.getEnjoyStatistics().getArtistlist() != null) {
                        int singercnt = item.getEnjoyStatistics().getArtistlist().size();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("singercnt", String.valueOf(singercnt));
                        Statistics.onEvent("vip_statmodel_show", map);
                    }

                    mList.add(item);
                    break;
            }
        }

        mView.setTpeList(list);
        // Reusing the RecyclerView's adapter keeps it in place and swaps its data on refresh; the
        // cast expects any adapter already set there to be a VipZoneItemAdapter.
        mAdapter = (VipZoneItemAdapter) mRecyclerView.getAdapter();
        TvLog.e("==mAdapter==" + mAdapter);
        if (mAdapter == null) {
            mAdapter = new VipZoneItemAdapter(mList, fragment);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(mList);
        }
        // The view receives the adapter on both paths, after the type keys, so it sees the new row
        // order.
        mView.setItemAdapter(mAdapter);

    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * 获取权益固定table数据
     */
    private List<VipRightModel> getVipRightsData() {

        // Builds nine fixed rights entries with ids 1 to 9 and selector drawables; only the first
        // label varies, chosen by Channel.isSpecialChannel(). Each call returns a new list.
        List<VipRightModel> datas = new ArrayList<>();
        datas.add(new VipRightModel(1, Channel.isSpecialChannel() ? "全量曲库无限唱" : "全量曲库随心唱", R.drawable.selector_right_qk_item));
        datas.add(new VipRightModel(2, "歌曲加速唱", R.drawable.selector_right_speed_item));
        datas.add(new VipRightModel(3, "演唱会", R.drawable.selector_right_gc_item));
        datas.add(new VipRightModel(4, "与明星合唱", R.drawable.selector_right_stars_item));
        datas.add(new VipRightModel(5, "创建歌单", R.drawable.selector_right_create_sheet_item));
        datas.add(new VipRightModel(6, "专属客服", R.drawable.selector_right_vip_service_item));
        datas.add(new VipRightModel(7, "会员装扮", R.drawable.selector_right_vip_head_item));
        datas.add(new VipRightModel(8, "收藏歌单", R.drawable.selector_right_vip_rank_item));
        datas.add(new VipRightModel(9, "一键乱序", R.drawable.selector_right_vip_song_item));

        return datas;
    }


}
