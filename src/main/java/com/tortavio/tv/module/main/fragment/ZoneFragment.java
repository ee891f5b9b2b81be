/*
 * Shows one home-page channel's zone content as a vertical TV list whose rows come from
 * ZoneViewModel's LiveData. The channel type is taken from the "index" argument, and it decides
 * the request, the statistics tags and the elder-mode header and footer. onCreateView registers
 * observers that refill the shared data list, add the elder header and mark the UI as loaded.
 * onViewCreated builds the list, adapter, click routing and the error and loading views. lazyInit
 * starts loading and adds the footer, and refreshView schedules a delayed reload or redraw.
 */
package com.tortavio.tv.module.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tortavio.http.okhttp.utils.SecurityUtil;
import com.tortavio.tv.R;
import com.tortavio.tv.base.LazyBaseFragment;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.main.adapter.ZoneDanceInnerView;
import com.tortavio.tv.module.main.adapter.ZoneFragmentAdapter;
import com.tortavio.tv.module.main.contract.ScrollToTopInterface;
import com.tortavio.tv.module.main.model.ZoneModel;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.main.ui.MainOldActivity;
import com.tortavio.tv.module.main.viewmodel.ZoneViewModel;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.TimeUtils;
import com.tortavio.tv.utils.ViewUtils;
import com.tortavio.tv.widgets.TvRecyclerView1;
import com.tortavio.tv.widgets.recyclerview.OffsetLinearLayoutManager;
import com.google.gson.Gson;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ZoneFragment extends LazyBaseFragment implements ScrollToTopInterface {
    private static final String VIDEO_ZONE = "video_zone";
    /**
     * Set to the "index" argument minus one; it stays 0 when there are no arguments.
     */
    private int pageIndex;                              //首页页面index
    /**
     * 2 when pageIndex is 4, 3 when pageIndex is 5, otherwise 0; it is passed to loadZoneContent
     * and picks the header, footer and statistics variants.
     */
    private int type;                                   //频道种类
    private ZoneViewModel mViewModel;
    /**
     * The adapter gets this same list, so observers clear and refill it in place rather than
     * replacing it, and getItemModeIndex reads it.
     */
    private ArrayList<ZoneModel> data = new ArrayList<>();
    private ZoneFragmentAdapter zoneFragmentAdapter;
    private TvRecyclerView1 contentRv;
    private View contentView;
    /**
     * Set at the end of onViewCreated's first setup and read only by lazyLoad, together with
     * isVisible.
     */
    private boolean isInitialized = false;               //是否已完成初始化
    private boolean isVisible = false;                   //fragment是否可见
    private ZoneDanceInnerView mZoneDanceInnerView; // 广场舞
    private View errorView;
    private View loadingView;
    private View elderEntranceView = null;              //老年模式入口视图

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView returns the same view
        // instead of inflating again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.home_fragment, container, false);
        }
        // Runs on every onCreateView so the observers follow the current view lifecycle owner.
        registerObserve();
        return contentView;
    }

    private void  registerObserve(){
        if(mViewModel == null){
            mViewModel = new ViewModelProvider(this).get(ZoneViewModel.class);
        }
        // Clears any observer already on this owner, so calling this twice does not deliver each
        // emission twice.
        mViewModel.getZoneLiveData().removeObservers(this.getViewLifecycleOwner());
        mViewModel.getZoneLiveData().observe(this.getViewLifecycleOwner(), new Observer<List<ZoneModel>>() {
            @Override
            public void onChanged(final List<ZoneModel> zoneModels) {
                // Later emissions are dropped while the UI is marked loaded, so the list is filled
                // once and is not rebuilt on every update.
                if (getUiLoaded()) {
                    //已经加载成功
                    return;
                }
                data.clear();
                data.addAll(zoneModels);
                // The elder header is added before notifying, so it appears with the first data.
                setOldZoneHeader();
                zoneFragmentAdapter.notifyDataSetChanged();
                setUiLoaded(true);
            }
        });
        mViewModel.getErrorMsg().removeObservers(this.getViewLifecycleOwner());
        mViewModel.getErrorMsg().observe(this.getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String error) {
                // No context means the fragment is detached, so the views are not touched.
                if (getContext() == null) {
                    return;
                }
                zoneFragmentAdapter.setEmptyView(errorView);
                // Focus moves to the error view so the remote lands on its retry button.
                errorView.requestFocus();
            }
        });
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // For example, index 5 gives pageIndex 4 and type 2, and index 6 gives pageIndex 5 and
            // type 3.
            pageIndex = bundle.getInt("index", 0) - 1;
        }
        if (pageIndex == 4) {
            type = 2;
        } else if (pageIndex == 5) {
            type = 3;
        }
        // type is worked out before this return, but the list, adapter, listeners and empty views
        // are built only once per fragment instance.
        if (contentRv != null) {
            return;
        }
        contentRv = view.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new OffsetLinearLayoutManager(getContext()));
        contentRv.setImageLoadFragment(this);
        if (zoneFragmentAdapter == null) {
            zoneFragmentAdapter = new ZoneFragmentAdapter(this, getContext(), data);
        }
        contentRv.setAdapter(zoneFragmentAdapter);
        handleJump();
        ViewUtils.INSTANCE.setShowGoTopTip(contentRv);
        createEmptyView();

        Space mView = new Space(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.d_29));
        mView.setLayoutParams(layoutParams);
        // Headers are cleared and the top padding grows by d_29 in their place; the early return
        // above keeps that padding from being added again.
        zoneFragmentAdapter.removeAllHeaderView();
        //用顶部内边距代替头部占位
        contentRv.setPadding(0, contentRv.getPaddingTop() + getResources().getDimensionPixelSize(R.dimen.d_29), 0, 0);
        isInitialized = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept for lazyLoad's visibility check.
        isVisible = isVisibleToUser;
    }

    private void setOldZoneHeader() {
        //老年频道顶部显示老年模式入口图片
        if (type == 3) {
            // The header is inflated and attached only once, and later calls only reload its
            // image.
            if (elderEntranceView == null) {
                elderEntranceView = LayoutInflater.from(getContext()).inflate(R.layout.zone_elder_entrance, null);
                zoneFragmentAdapter.addHeaderView(elderEntranceView);
                ViewGroup viewGroup = zoneFragmentAdapter.getHeaderLayout();
                // Turning off clipping lets the header's children draw outside the header layout's
                // bounds.
                viewGroup.setClipChildren(false);
                elderEntranceView.findViewById(R.id.elder_entrance).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainOldActivity.Companion.goToMainOldActivity(getActivity(),"old_zone",null);
                    }
                }));
            }
            ImageView imageView = elderEntranceView.findViewById(R.id.elder_img);
            ConfigModel configModel = ConfigManager.getInsatance().getConfigFile();
            // The day value from TimeUtils is added as a query parameter, so the URL changes from
            // day to day; url is null when no config file is loaded.
            String url = configModel != null ? configModel.getElderModeBannerUrl() + "?time=" + TimeUtils.getCurrentDayShort() : null;
            // The banner is drawn with corners rounded by the d_16 dimension, with a margin of 0.
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.icon_placeholder)
                    .error(R.drawable.icon_placeholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation( getContext().getResources()
                    .getDimensionPixelSize(R.dimen.d_16), 0)))
                    .into(imageView);
        }
    }

    private void lazyLoad() {
        // Goes on only when no ViewModel exists yet and the view is both set up and visible.
        if (mViewModel !=null || !isInitialized || !isVisible ) {
            return;
        }
        mViewModel = new ViewModelProvider(this).get(ZoneViewModel.class);
        mViewModel.getZoneLiveData().observe(this.getViewLifecycleOwner(), new Observer<List<ZoneModel>>() {
            @Override
            public void onChanged(final List<ZoneModel> zoneModels) {
                data.clear();
                data.addAll(zoneModels);
                zoneFragmentAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.getErrorMsg().observe(this.getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                zoneFragmentAdapter.setEmptyView(errorView);
            }
        });
        loadData();
    }

    //底部回到顶部的footview
    private void addBackTopFooter() {
        // An existing footer means this already ran, so only one footer is ever added.
        if (zoneFragmentAdapter.getFooterLayoutCount() > 0) {
            return;
        }

        View mBackTopFooterView;
        // Defaults to an empty string, so a missing config or status leads to the plain footer.
        String elderSquareStatus = "";
        ConfigModel mConfigModel = ConfigManager.getInsatance().getConfigFile();
        if (mConfigModel != null && !TextUtils.isEmpty(mConfigModel.getElderSquareStatus())) {
            elderSquareStatus = mConfigModel.getElderSquareStatus();
        }

        // The square-dance footer is used only on the elder channel when the config status is
        // exactly "1".
        if (type == 3 && TextUtils.equals("1", elderSquareStatus)) {
            mBackTopFooterView = View.inflate(getContext(), R.layout.fragment_home_footer_dance, null);
            FrameLayout frameLayout = mBackTopFooterView.findViewById(R.id.fl_dance_container);
            mZoneDanceInnerView = new ZoneDanceInnerView(this, getContext());
            frameLayout.addView(mZoneDanceInnerView);
            zoneFragmentAdapter.addFooterView(mBackTopFooterView);
            ViewGroup viewGroup = zoneFragmentAdapter.getFooterLayout();
            // Unclipped so the dance view's children can draw outside the footer layout.
            viewGroup.setClipChildren(false);
        } else {
            mBackTopFooterView = View.inflate(getContext(), R.layout.fragment_home_footer, null);
            zoneFragmentAdapter.addFooterView(mBackTopFooterView);
            ViewGroup viewGroup = zoneFragmentAdapter.getFooterLayout();
            viewGroup.setClipChildren(false);
        }
        TextView textView = mBackTopFooterView.findViewById(R.id.footerTv);
        textView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the position equal to the header count, the first data row; with the
                // elder header that is position 1.
                contentRv.smoothScrollToPosition(zoneFragmentAdapter.getHeaderLayoutCount());

                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).backToTop();
                }
            }
        }));
    }

    private void createEmptyView() {
        // Inflated with the list as parent only for layout params and not attached; setEmptyView
        // shows it later.
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_error_layout, contentRv, false);
        errorView.findViewById(R.id.retry_tv).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view again and sends a new request.
                loadData();
                Statistics.onEvent("network_error_retry");

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).backToTop();
                }
            }
        }));
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_loading_layout, contentRv, false);
    }


    private void loadData() {
        // The loading view stays until an observer puts in the data or swaps in the error view.
        zoneFragmentAdapter.setEmptyView(loadingView);
        mViewModel.loadZoneContent(getLifecycle(), type);
    }

    private void handleJump() {
        // One Gson instance is built here and reused by every item click.
        final Gson gson = new Gson();
        zoneFragmentAdapter.setItemClickListener(new ZoneFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ZoneModel.SongSheet item) {
                if (item == null) {
                    return;
                }

                String jumpUrl = item.getItemJumpUrl();
                // Click type 1 opens the item's jump URL, type 2 opens the recording screen, and
                // any other type does nothing.
                if (item.getItemClickType() == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", item.getItemTitle());
                    if (type == 2) {
                        Statistics.onEvent("kid_page_click", map);
                    } else if (type == 3) {
                        Statistics.onEvent("old_page_click", map);
                    }

                    //追加一层统计埋点
                    int refrom = 13;
                    String statistics = "";
                    Map<String, String> pathMap = new HashMap<>();
                    if (type == 2) {
                        statistics = "children";
                        pathMap.put("songlist_key_event_pre", "kid_sheet");
                    } else if (type == 3) {
                        refrom = 14;
                        statistics = "old";
                        pathMap.put("songlist_key_event_pre", "old_sheet");
                    } else {
                        refrom = 0;
                    }
                    // "sheet" is always put in the map, so the check below always passes and the
                    // query is always appended.
                    pathMap.put("sheet", getItemModeIndex(item) + "");

                    if (!pathMap.isEmpty()) {
                        String pathJson = gson.toJson(pathMap);
                        // For example, "a?x=1" on the kids channel becomes
                        // "a?x=1&statistics=<json>&source=children&refrom=13", and a URL without
                        // "?" starts the query with "?".
                        if (jumpUrl.contains("?")) {
                            jumpUrl += "&statistics=" +pathJson +"&source=" + statistics;
                        }else{
                            jumpUrl += "?statistics=" +pathJson +"&source=" + statistics;
                        }
                        jumpUrl += "&refrom="+ refrom;
                    }

                    JumpUtils.jumpActivity(getContext(), jumpUrl);
                } else if (item.getItemClickType() == 2) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", item.getItemTitle() + item.getItemAuthor());
                    Statistics.onEvent("child_tt_video_click", map);

                    //跳转视频演唱
                    SongItemData songItemData = new SongItemData();
                    songItemData.source = Statistics.SING_SOURCE_TT_SING_ZONE;
                    songItemData.sourceFrom = 13;
                    songItemData.songtype = 3;
                    songItemData.mp3 = item.getItemJumpUrl();
                    // The id is the MD5 of the video URL, so the same video always gets the same
                    // id.
                    songItemData.id = SecurityUtil.md5(item.getItemJumpUrl());
                    songItemData.songname = item.getItemTitle();
                    songItemData.artist = item.getItemAuthor();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_song", songItemData);
                    // These bundle keys, together with "key_song", are the inputs RecordActivity
                    // is started with.
                    bundle.putInt("key_isoriginal", -1);
                    bundle.putInt("key_type", 1);
                    JumpUtils.jumpActivity(getContext(), RecordActivity.class, bundle);

                    Map<String, String> chapterMap = new HashMap<>();
                    chapterMap.put("childtt", item.getItemTitle());
                    Statistics.onEvent("play_song_click", chapterMap);
                }
            }
        });
    }

    /**
     * 获取当前item在频道下的所有歌单类型数据中的index，从一开始
     */
    private int getItemModeIndex(ZoneModel.SongSheet item) {
        // Counts across sections in order: a full section adds its size, and the section holding
        // the item adds its index plus one. With sizes 3 and 4 and the item at index 1 of the
        // second section, the result is 3 + 2 = 5. An item that is not found gives the total
        // count.
        int sum = 0;
        for (ZoneModel dataItem : data) {
            // indexOf matches by equals, so an equal item in an earlier section is counted there.
            int index = dataItem.getItemModels().indexOf(item);
            if (index > -1) {
                sum += (index + 1);
                break;
            }
            sum += dataItem.getItemModels().size();
        }
        return sum;
    }

    @Override
    public void scrollToTop() {
        // Does nothing before the list exists.
        if (contentRv != null) {
            contentRv.smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean isScrollToTop() {
        // No list yet counts as being at the top.
        if (contentRv == null) {
            return true;
        }
        return contentRv.computeVerticalScrollOffset() == 0;
    }

    @Override
    public void lazyInit() {
        // Starts the request with the loading view shown and adds the footer once.
        loadData();
        addBackTopFooter();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The runnable runs after 500 ms; cannelRefreshView removes this same instance, so a
        // cancelled refresh never runs.
        AQUtility.postDelayed(refreshRunnable, 500);
    }

    @Override
    public void cannelRefreshView() {
        super.cannelRefreshView();
        AQUtility.removePost(refreshRunnable);
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Not loaded yet means the content is requested again; once loaded, the rows and the
            // dance view are redrawn instead.
            if (!getUiLoaded()) {
                if (mViewModel != null) {
                    mViewModel.loadZoneContent(getLifecycle(), type);
                }
            } else {
                if (zoneFragmentAdapter != null) {
                    zoneFragmentAdapter.notifyDataSetChanged();
                }
                if (mZoneDanceInnerView != null) {
                    mZoneDanceInnerView.refreshView();
                }
            }
            // Reloads the elder banner on every refresh; it does nothing unless type is 3.
            setOldZoneHeader();
        }
    };
}
