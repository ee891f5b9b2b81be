/*
 * Runs the home recommendation tab. It builds one list with a header (a looping banner pager,
 * three tiles, a QR tile) and a footer (back to top, settings link). A fragment-scoped
 * RecommendViewModel feeds banner, tile, module and error LiveData to observers registered in
 * initViewModel. loadData shows a loading view as the adapter's empty view, then asks the view
 * model for content; an error swaps in a retry view. A scroll listener shows or hides the floating
 * QR view, and scrollToTop blocks it until scrolling goes idle. Clicks end in jumpByUrl, which
 * adds statistics query parameters before opening the target.
 */
package com.tortavio.tv.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tortavio.image.CBImageView;
import com.tortavio.image.util.DisplayUtil;
import com.tortavio.tv.R;
import com.tortavio.tv.base.LazyBaseFragment;
import com.tortavio.tv.module.main.adapter.BannerAdapter;
import com.tortavio.tv.module.main.adapter.RecommendSongListAdapter;
import com.tortavio.tv.module.main.contract.ScrollToTopInterface;
import com.tortavio.tv.module.main.model.Module;
import com.tortavio.tv.module.main.model.Songsheet;
import com.tortavio.tv.module.main.model.TopAd;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.main.ui.PhoneQrActivity;
import com.tortavio.tv.module.main.viewmodel.RecommendViewModel;
import com.tortavio.tv.module.setting.ui.SettingActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ViewUtils;
import com.tortavio.tv.widgets.PhoneOrderSongFloatView;
import com.tortavio.tv.widgets.ScaleItemLayout;
import com.tortavio.tv.widgets.TvRecyclerView1;
import com.tortavio.tv.widgets.banner.BannerTransformer;
import com.tortavio.tv.widgets.banner.BannerViewRPager;
import com.tortavio.tv.widgets.banner.FixedSpeedScroller;
import com.google.gson.Gson;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the host's scroll-to-top target, as the song-sheet click listener for the list adapter,
 * and as the click listener for the QR tile in the header.
 */
public class RecommendFragment extends LazyBaseFragment implements ScrollToTopInterface, View.OnClickListener, RecommendSongListAdapter.OnItemClickListener {

    /**
     * Inflated once and kept, so a later onCreateView returns the same hierarchy and does not run
     * init again.
     */
    private View contentView;
    private TvRecyclerView1 mainRecyclerView;
    private PhoneOrderSongFloatView floatView;
    private View headerView, loadingView, errorView;
    private BannerViewRPager bannerVp;
    private BannerAdapter bannerAdapter;
    /**
     * The adapter is built on this same list instance, so adding to it and calling
     * notifyDataSetChanged is how rows reach the screen.
     */
    private List<Module> data = new ArrayList<>();
    private RecommendSongListAdapter mAdapter = new RecommendSongListAdapter(this, data);
    private int pageIndex = 0;
    private ScaleItemLayout phoneOrderView;
    private List<TopAd> bannerList = new ArrayList<>();

    /**
     * Set by the scroll listener and read in onResume, so the floating view comes back in the
     * state it had before the pause.
     */
    boolean needShowFloatView = false;
    /**
     * Holds the pending delayed banner data swap, so a newer update or onPause can cancel it
     * before it runs.
     */
    private Runnable delayRunnable = null;
    /**
     * Set from the top-ad LiveData; refreshRunnable reloads the tile images only once all three
     * are set.
     */
    TopAd itemModel1, itemModel2, itemModel3;
    View view01, view02, view03;
    ImageView qrCodeView;
    CBImageView item1, item2, item3;
    /**
     * Posted 500 ms after refreshView; it reloads banner images, tile images and list rows without
     * fetching new data.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerAdapter != null) {
                bannerAdapter.refreshImage();
            }
            if (itemModel1 != null && itemModel2 != null && itemModel3 != null) {
                loadImage(item1, itemModel1.getPic());
                loadImage(item2, itemModel2.getPic());
                loadImage(item3, itemModel3.getPic());

            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and builds views; initViewModel still runs each time
        // because the view lifecycle owner changes with every new view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.home_fragment, container, false);
            init();
        }
        initViewModel();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Defaults to 0 when the "index" argument is absent.
            pageIndex = arguments.getInt("index", 0);
        }
        return contentView;
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void lazyInit(boolean isRefreshView) {
        // The flag is passed unchanged to loadData and on to the view model.
        loadData(isRefreshView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    private void resetBanner() {
        if (bannerVp != null && bannerAdapter != null) {
            bannerVp.setAdapter(bannerAdapter);
            bannerVp.setOffscreenPageLimit(2);
            // Starting at Integer.MAX_VALUE / 2 (1073741823) leaves room to page in both
            // directions from the first shown item.
            bannerVp.setCurrentItem(Integer.MAX_VALUE / 2);
        }
    }

    private void init() {
        mainRecyclerView = contentView.findViewById(R.id.content_rv);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mainRecyclerView.setAdapter(mAdapter);
        mainRecyclerView.setAbsoluteCenter(false);
        mAdapter.setItemClickListener(this);
        floatView = contentView.findViewById(R.id.qr_code_float_view);
        if (getActivity() != null) {
            // The cast assumes the host is MainActivity; qrBitmap may still be null here, and
            // showQr applies it later.
            floatView.setQrBitmap(((MainActivity) getActivity()).qrBitmap);
        }
        // Both views take the recycler as parent only for layout params and stay unattached; the
        // adapter shows them as its empty view.
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_loading_layout, mainRecyclerView, false);
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_error_layout, mainRecyclerView, false);
        // The header must exist before anything reads bannerVp or the tile views, since those come
        // from headerView.
        addHeadView();
        addBackTopFooter();
        ViewUtils.INSTANCE.setShowGoTopTip(mainRecyclerView);
        mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reaching idle ends a scroll started by scrollToTop or the footer, so show
                    // and hide decisions resume.
                    canOperateFloatView = true;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                if (recyclerView.getLayoutManager() == null) return;
                // Any position above 0 means the first row has scrolled out of view.
                int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // While a programmatic scroll runs, a running animation is cancelled and the view
                // is forced hidden. Nothing is started, so the smooth scroll to the top does not
                // fight the animations.
                if (!canOperateFloatView) {
                    if (floatView != null && floatView.animation != null) {
                        floatView.animation.cancel();
                        needShowFloatView = false;
                        floatView.setVisibility(View.GONE);
                    }
                    return;
                }
                if (firstCompletelyVisibleItemPosition > 0) {
                    // The visibility checks stop each onScrolled callback from restarting the same
                    // show or hide animation.
                    if (floatView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    floatView.startShowAnimation();
                    needShowFloatView = true;
                } else {
                    if (floatView.getVisibility() == View.GONE) {
                        return;
                    }
                    floatView.startHideAnimation();
                    needShowFloatView = false;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Set false by scrollToTop and the footer click, and true again only when the list reports
     * SCROLL_STATE_IDLE.
     */
    private boolean canOperateFloatView = true;

    /**
     * The QR bitmap may not exist yet when the view is built, so it is applied again on every
     * resume, and by MainActivity once it is made. Float view visibility is restored from
     * needShowFloatView.
     */
    @Override
    public void onResume() {
        if (floatView != null) {
            showQr();
            floatView.refreshVisibleStatus(needShowFloatView);
        }
        super.onResume();
    }

    /**
     * Does nothing until MainActivity has a qrBitmap; it needs floatView from init, so it must run
     * after the view is built.
     */
    public void showQr() {
        if (getActivity() != null && ((MainActivity) getActivity()).qrBitmap != null) {
            floatView.setQrBitmap(((MainActivity) getActivity()).qrBitmap);
            if (qrCodeView != null && getActivity() != null && ((MainActivity) getActivity()).qrBitmap != null) {
                qrCodeView.setVisibility(View.VISIBLE);
                Glide.with(qrCodeView).load(((MainActivity) getActivity()).qrBitmap).into(qrCodeView);
            }
        }
    }

    private RecommendViewModel mViewModel;

    /**
     * The view model is scoped to this fragment, so it outlives view re-creation. removeObservers
     * comes before each observe, so repeated calls do not stack duplicate observers. The banner
     * uses the view lifecycle owner; the other three use the activity.
     */
    private void initViewModel() {
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(RecommendViewModel.class);
        }
        mViewModel.getmBannerLiveData().removeObservers(getViewLifecycleOwner());
        mViewModel.getmBannerLiveData().observe(getViewLifecycleOwner(), new Observer<List<TopAd>>() {
            @Override
            public void onChanged(final List<TopAd> bannerList) {
                // First banner list: create and attach the adapter at the middle position. Adapter
                // holds no data: fill it, attach it if detached, else notify. Otherwise the new
                // list replaces the old after 500 ms, and any pending replacement is cancelled
                // first.
                if (bannerAdapter == null) {
                    bannerAdapter = new BannerAdapter(RecommendFragment.this, getActivity(), bannerList);
                    bannerVp.setAdapter(bannerAdapter);
                    bannerVp.setOffscreenPageLimit(2);
                    bannerVp.setCurrentItem(Integer.MAX_VALUE / 2);
                } else if (bannerAdapter.getDataSize() == 0) {
                    bannerAdapter.setmData(bannerList);
                    if (bannerVp.getAdapter() == null) {
                        bannerVp.setAdapter(bannerAdapter);
                        bannerVp.setOffscreenPageLimit(2);
                        bannerVp.setCurrentItem(Integer.MAX_VALUE / 2);
                    } else {
                        bannerAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (delayRunnable != null) {
                        AQUtility.removePost(delayRunnable);
                    }
                    delayRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (bannerAdapter != null) {
                                bannerAdapter.setmData(bannerList);
                                bannerAdapter.notifyDataSetChanged();
                            }
                        }
                    };
                    AQUtility.postDelayedMaybeException(delayRunnable, 500);
                }

            }
        });


        // Expects at least three items; a shorter list makes get throw IndexOutOfBoundsException.
        mViewModel.getmTopLiveData().removeObservers(getActivity());
        mViewModel.getmTopLiveData().observe(getActivity(), new Observer<List<TopAd>>() {
            @Override
            public void onChanged(final List<TopAd> topModels) {
                itemModel1 = topModels.get(0);
                itemModel2 = topModels.get(1);
                itemModel3 = topModels.get(2);

                // Tiles pass indexes 4, 5 and 0, which jumpByUrl maps to the underbanner1,
                // underbanner2 and underbanner3 hash tags.
                view01.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpByUrl("underbanner", itemModel1.getUrl(), itemModel1.getTitle(), 4);

                    }
                }));
                view02.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpByUrl("underbanner", itemModel2.getUrl(), itemModel2.getTitle(), 5);
                    }
                }));

                view03.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The third tile logs its own events because jumpByUrl logs clicks only
                        // for indexes above 0.
                        Statistics.onEvent("home_page", "tutorial_click");

                        Statistics.onEvent("home_tutorial_click");

                        jumpByUrl("banner", itemModel3.getUrl(), itemModel3.getTitle(), 0);
                    }
                }));
                loadImage(item1, topModels.get(0).getPic());
                loadImage(item2, topModels.get(1).getPic());
                loadImage(item3, topModels.get(2).getPic());
            }
        });
        mViewModel.getMyLiveData().removeObservers(getActivity());
        mViewModel.getMyLiveData().observe(getActivity(), new Observer<List<Module>>() {
            @Override
            public void onChanged(List<Module> modules) {
                // Modules are taken only while the list is empty, so a later emission does not
                // replace rows already shown.
                if (data.size() == 0) {
                    data.clear();
                    data.addAll(modules);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        mViewModel.getErrorMsg().removeObservers(getActivity());
        mViewModel.getErrorMsg().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String str) {
                // The message text is ignored; any error shows the retry view.
                showEmptyView();
            }
        });
    }

    private void loadData() {
        loadData(false);
    }

    private void loadData(boolean isRefreshView) {
        // A null context means the fragment is detached; mViewModel must already be set by
        // initViewModel.
        if (getContext() == null) {
            return;
        }
        showLoading();
        mViewModel.loadRecommendContent(isRefreshView);
    }

    public void showLoading() {
        mAdapter.setEmptyView(loadingView);
        mAdapter.openLoadAnimation();
        // The loading view takes focus so remote-control navigation has a target while the list
        // has no rows.
        loadingView.requestFocus();
    }

    private void showEmptyView() {
        if (getContext() == null) {
            return;
        }
        // The retry listener is set again on each error; it reloads, records the retry and asks
        // MainActivity to go back to the top.
        errorView.findViewById(R.id.retry_tv).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                Statistics.onEvent("network_error_retry");
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).backToTop();
                }
            }
        }));
        mAdapter.setEmptyView(errorView);
        errorView.requestFocus();
    }


    private void addHeadView() {
        headerView = View.inflate(getContext(), R.layout.header_recommend_fragment, null);
        mAdapter.setHeaderView(headerView);
        // With clipping off on the header layout, its children can draw outside its bounds.
        mAdapter.getHeaderLayout().setClipChildren(false);
        initBannerView();
        initTopAdView();
    }

    private void initBannerView() {
        bannerVp = headerView.findViewById(R.id.banner_vp);
        // Sets each banner page change to take 400 ms.
        FixedSpeedScroller.controlViewPagerSpeed(getActivity(), bannerVp, 400);
        int bannerWidth = bannerVp.getLayoutParams().width;
        // Needs a fixed pixel width in the layout params. With width 1200, screen 1920 and d_100 =
        // 100 px: 1200 - 720 / 2 + 100 - 120 = 820, so the transformer gets -820.
        float offset = bannerWidth - (DisplayUtil.getScreenWidth(getActivity()) - bannerWidth) / 2.0f
                + getActivity().getResources().getDimension(R.dimen.d_100)
                - bannerWidth * 0.1f;
        bannerVp.setPageTransformer(false, new BannerTransformer(0.2f, -offset));


        // Tied to the fragment lifecycle: the banner loops only while resumed, and pausing also
        // drops a pending delayed banner swap.
        getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            void onResume() {
                bannerVp.startLoop();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            void onPause() {
                bannerVp.stopLoop();
                if (delayRunnable != null) {
                    AQUtility.removePost(delayRunnable);
                }
            }
        });

    }


    private void initTopAdView() {
        view01 = headerView.findViewById(R.id.item_4_1);
        view02 = headerView.findViewById(R.id.item_4_2);
        view03 = headerView.findViewById(R.id.item_4_3);
        phoneOrderView = headerView.findViewById(R.id.qr_layout_4_4);
        qrCodeView = headerView.findViewById(R.id.iv_qr_code);
        // The header QR image stays in its layout state until a bitmap exists; showQr shows it
        // later.
        if (qrCodeView != null && getActivity() != null && ((MainActivity) getActivity()).qrBitmap != null) {
            qrCodeView.setVisibility(View.VISIBLE);
            Glide.with(qrCodeView).load(((MainActivity) getActivity()).qrBitmap).into(qrCodeView);
        }
        // Passing this routes the tap to onClick, which checks for the qr_layout_4_4 id.
        phoneOrderView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // Each tile layout holds its own item_iv, so the same id finds three separate images.
        item1 = view01.findViewById(R.id.item_iv);
        item2 = view02.findViewById(R.id.item_iv);
        item3 = view03.findViewById(R.id.item_iv);
    }


    /**
     * Skipped when detached. The placeholder shows while loading and on failure, and the image is
     * center-cropped before corners are rounded with a d_16 radius in pixels. Exceptions are
     * printed, not rethrown.
     */
    private void loadImage(CBImageView imageView, String url) {
        try {
            if (getActivity() != null) {
                Glide.with(RecommendFragment.this).load(url)
                        .placeholder(R.drawable.icon_placeholder).error(R.drawable.icon_placeholder)
                        .transform(new CenterCrop(), new RoundedCorners(imageView.getContext().getResources()
                                .getDimensionPixelSize(R.dimen.d_16)))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void scrollToTop() {
        if (mainRecyclerView == null) return;
        // Hiding the view at once and blocking the listener until idle keeps the listener from
        // starting animations during the smooth scroll.
        if (floatView != null && floatView.animation != null) {
            floatView.animation.cancel();
            floatView.setVisibility(View.GONE);
        }
        canOperateFloatView = false;
        mainRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public boolean isScrollToTop() {
        // A missing list counts as being at the top.
        return mainRecyclerView == null || mainRecyclerView.computeVerticalScrollOffset() == 0;
    }


    private void addBackTopFooter() {
        // Returns early so that a second call cannot add a second footer.
        if (mAdapter.getFooterLayoutCount() > 0) {
            return;
        }
        View footerView = View.inflate(getContext(), R.layout.fragment_home_footer, null);
        TextView footerTv = footerView.findViewById(R.id.footerTv);
        View phoneOrderSettingView = footerView.findViewById(R.id.ll_phone_order_setting);
        phoneOrderSettingView.setVisibility(View.VISIBLE);
        phoneOrderSettingView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpActivity(getContext(), SettingActivity.class, null);
            }
        }));
        mAdapter.addFooterView(footerView);
        footerTv.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatView != null && floatView.animation != null) {
                    floatView.animation.cancel();
                    floatView.setVisibility(View.GONE);
                }

                // Same steps as scrollToTop, plus asking MainActivity to move back to the top as
                // well.
                canOperateFloatView = false;
                mainRecyclerView.smoothScrollToPosition(0);
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).backToTop();
                }
            }
        }));

    }


    @Override
    public void refreshView() {
        super.refreshView();
        // Paired with cannelRefreshView, which removes this post if it has not yet run.
        AQUtility.postDelayed(refreshRunnable, 500);

    }

    @Override
    public void cannelRefreshView() {
        super.cannelRefreshView();
        AQUtility.removePost(refreshRunnable);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qr_layout_4_4) {
            Statistics.onEvent("home_page", "QRcode_click");
            Statistics.onEvent("home_QRcode_click");

            Bundle bundle = new Bundle();
            // The "source" extra tells PhoneQrActivity it was opened from the home page.
            bundle.putString("source", "home");
            JumpUtils.jumpActivity(getActivity(), PhoneQrActivity.class, bundle);
        }
    }

    @Override
    public void onItemClick(View view, Songsheet item) {
        // Turns the clicked sheet into a global index that also feeds the statistics and the
        // refrom value.
        int index = getItemModeIndex(item);
        jumpByUrl("recommend", item.getSongsheet_url(), item.getSongsheet_title(), index);

    }


    /**
     * Walks the modules in order, adding each module's sheet count until one contains the item by
     * equals, then adds 6 plus its position. Sizes 4 and 3 with the item second in the next module
     * give 4 + 6 + 1 = 11. A found item always yields at least 6. If none contains it, the result
     * is the total sheet count.
     */
    private int getItemModeIndex(Songsheet songsheet) {
        int count = 0;
        for (Module onelevel : data) {
            int index = onelevel.getSongsheet().indexOf(songsheet);
            if (index > -1) {
                count += (6 + index);
                break;
            } else {
                count += onelevel.getSongsheet().size();
            }
        }
        return count;
    }

    private void jumpByUrl(String source, String url, String title, int index) {
        HashMap<String, String> map = new HashMap<>();
        // Above 3 counts as a sheet; 3 or below is logged as a banner using the absolute index.
        if (index > 3) {
            map.put("sheet", String.valueOf(index));
            map.put("songlist_key_event_pre", "home_sheet");
        } else {
            map.put("banner", String.valueOf(Math.abs(index)));
            map.put("songlist_key_event_pre", "home_banner");
        }

        // The map always holds two entries, so this branch always runs.
        if (!map.isEmpty()) {
            Gson gson = new Gson();
            String joinType = gson.toJson(map);
            // Joins with "&" when the URL already has a query. "a/b" at index 11 from "recommend"
            // becomes a/b?statistics={...}&source=recommend&refrom=1011, with keys in HashMap
            // order.
            if (url.contains("?")) {
                url += "&statistics=" + joinType + "&source=" + source;
            } else {
                url += "?statistics=" + joinType + "&source=" + source;
            }
            url += "&refrom=" + (index + 1000);
        }
        String hashTag = "";
        // Only the tile indexes 0, 4 and 5 get a hash tag; other indexes pass an empty one.
        if (index == 0) {
            hashTag = "underbanner3";
        } else if (index == 4) {
            hashTag = "underbanner1";
        } else if (index == 5) {
            hashTag = "underbanner2";
        }
        JumpUtils.jumpActivity(getActivity(), url, hashTag);
        // "sheet_click" is removed before the second event, so that event carries only the title.
        if (index > 0) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("sheet_click",String.valueOf(index));
            map1.put("title", title);
            Statistics.onEvent("home_page", "sheet_click",map1);
            map1.remove("sheet_click");
            Statistics.onEvent("home_sheet_click", map1);
        }

    }


}
