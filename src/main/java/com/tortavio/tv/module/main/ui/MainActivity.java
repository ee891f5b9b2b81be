package com.tortavio.tv.module.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.config.BlackWhiteViewManager;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.QrManager;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.event.UserInfoUpdateEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.manager.SignActivityMamager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.songlist.service.DataSyncHelper;
import com.tortavio.tv.module.main.adapter.MainFragmentPageAdapter;
import com.tortavio.tv.module.main.contract.OnScrollListener;
import com.tortavio.tv.module.main.contract.ScrollToTopInterface;
import com.tortavio.tv.module.main.controller.HomeGuideController;
import com.tortavio.tv.module.main.fragment.ConcertFragment;
import com.tortavio.tv.module.main.fragment.DanceFragment;
import com.tortavio.tv.module.main.fragment.ExitFragmentDialog;
import com.tortavio.tv.module.main.fragment.KaraokeFragmentV2;
import com.tortavio.tv.module.main.fragment.RecommendFragment;
import com.tortavio.tv.module.main.fragment.StarChorusFragment;
import com.tortavio.tv.module.main.fragment.TeachSingFragment;
import com.tortavio.tv.module.main.fragment.ZoneFragment;
import com.tortavio.tv.module.main.helper.MainStartDialogHelper;
import com.tortavio.tv.module.main.model.MainTabModel;
import com.tortavio.tv.module.vipzone.ui.VipZoneMainFragment;
import com.tortavio.tv.update.UpdateManager;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.QrcodeCallBack;
import com.tortavio.tv.utils.TVUtility;
import com.tortavio.tv.widgets.TvTabWidget;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The home screen: a search entry and the member line on top, the tab bar from the server's tab
 * list (HomeApi.requestTabList) and a pager holding one page per tab. A tab's id is the page
 * number that jumps use (the "index" extra or link parameter, jumpToMainTab): 1 VIP zone,
 * 2 recommend, 3 choose song and 4 karaoke (both the karaoke page), 5 children zone, 6 elder zone,
 * 7 star chorus, 9 square dance, 11 concert, 12 teach sing. Tabs of other ids have no page here
 * and are left out.
 *
 * <p>Pages that report their scroll offset fold the top bar away once scrolled past its height.
 *
 * <p>At start it checks for an update, then shows the first-run guide. Back inside a page sends
 * the page to its top and focus to the tab bar; back on the tab bar opens the exit prompt.
 */
public class MainActivity extends BaseActivity implements OnScrollListener {

    public static final String KEY_INDEX = "index";
    private static final String EXIT_DIALOG_TAG = "exit_dialog";
    private static final int DEFAULT_TAB = 2;

    /** The phone QR code of the home page, shown by the recommend page once it is made. */
    public Bitmap qrBitmap;

    private TvTabWidget tabWidget;
    private ViewPager viewPager;
    private TextView tabStateView;
    private TextView userInfoView;
    private View topBar;
    private final List<MainTabModel> tabList = new ArrayList<>();
    private final List<MainFragmentPageAdapter.FragmentHolder> holders = new ArrayList<>();
    private HomeGuideController guideController;
    private MainStartDialogHelper startDialogHelper;
    /** Page number asked for before the tabs arrived. */
    private int pendingIndex = -1;
    private boolean startTasksRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        BlackWhiteViewManager.change(getWindow().getDecorView());
        tabWidget = findViewById(R.id.home_tab_widget);
        viewPager = findViewById(R.id.home_view_pager);
        tabStateView = findViewById(R.id.home_tab_state);
        userInfoView = findViewById(R.id.home_user_info);
        topBar = findViewById(R.id.home_top_bar);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page turned by the pager itself (left/right at a page edge) moves the mark too.
                tabWidget.setSelectedTab(position);
            }
        });
        findViewById(R.id.search).setOnClickListener(v -> openSearch());
        tabStateView.setOnClickListener(v -> loadTabs());
        guideController = new HomeGuideController(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pendingIndex = readIndex(getIntent());
        refreshUserInfo();
        loadTabs();
        loadQr();
        DataSyncHelper.init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int index = readIndex(intent);
        if (index > 0) {
            jumpToMainTab(index);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pages of changed ad slots reload on their next resume (LazyBaseFragment.checkReload).
        ConfigManager.getInsatance().getCheckAdChange();
    }

    /**
     * The page number of the intent: an int extra from the app's own jumps, or text from a main
     * page link's query. -1 when absent or not a number.
     */
    private static int readIndex(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        Object value = extras != null ? extras.get(KEY_INDEX) : null;
        Map<String, String> argus = intent != null ? JumpUtils.getIntentArgus(intent) : null;
        if (value == null && argus != null) {
            value = argus.get(KEY_INDEX);
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ tabs

    /** The page class of a tab id, or null when the home screen has no page for it. */
    @Nullable
    static Class<? extends Fragment> pageClassOf(int id) {
        switch (id) {
            case 1:
                return VipZoneMainFragment.class;
            case 2:
                return RecommendFragment.class;
            case 3:
            case 4:
                return KaraokeFragmentV2.class;
            case 5:
            case 6:
                return ZoneFragment.class;
            case 7:
                return StarChorusFragment.class;
            case 9:
                return DanceFragment.class;
            case 11:
                return ConcertFragment.class;
            case 12:
                return TeachSingFragment.class;
            default:
                return null;
        }
    }

    private void loadTabs() {
        tabStateView.setText(R.string.home_tab_loading);
        tabStateView.setVisibility(View.VISIBLE);
        tabStateView.setFocusable(false);
        API.getInstance().getHomeApi().requestTabList(new ObjectCallback<MainTabModel[]>("result", MainTabModel[].class) {
            @Override
            public void onResponse(MainTabModel[] response, int id) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                setTabs(response == null ? new ArrayList<>() : Arrays.asList(response));
                runStartTasks();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                if (isFinishing() || isDestroyed()) {
                    return true;
                }
                TvLog.e("tab list failed: " + e);
                if (tabList.isEmpty()) {
                    showTabError();
                }
                runStartTasks();
                return true;
            }
        });
    }

    private void showTabError() {
        tabStateView.setText(R.string.home_tab_error);
        tabStateView.setVisibility(View.VISIBLE);
        tabStateView.setFocusable(true);
        tabStateView.requestFocus();
    }

    private void setTabs(List<MainTabModel> list) {
        tabList.clear();
        holders.clear();
        tabWidget.removeAllViews();
        for (MainTabModel tab : list) {
            Class<? extends Fragment> page = tab == null ? null : pageClassOf(tab.id);
            if (page == null) {
                continue;
            }
            MainFragmentPageAdapter.FragmentHolder holder = new MainFragmentPageAdapter.FragmentHolder();
            holder.fragmentClass = page;
            holder.args = new Bundle();
            holder.args.putInt(KEY_INDEX, tab.id);
            if (page == DanceFragment.class) {
                holder.args.putBoolean(DanceFragment.KEY_ARGUMENTS_FROME_MAIN, true);
            }
            holders.add(holder);
            tabList.add(tab);
        }
        if (tabList.isEmpty()) {
            showTabError();
            return;
        }
        tabStateView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabList.size(); i++) {
            final int position = i;
            TextView tabView = (TextView) inflater.inflate(R.layout.item_home_tab, tabWidget, false);
            tabView.setText(tabList.get(i).name);
            if (holders.get(i).fragmentClass == KaraokeFragmentV2.class) {
                // The first-run guide points at the karaoke tab by this id.
                tabView.setId(R.id.tabwidget2);
            }
            tabView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    showPage(position);
                }
            });
            tabView.setOnClickListener(v -> showPage(position));
            tabWidget.addView(tabView);
        }
        viewPager.setAdapter(new MainFragmentPageAdapter(getSupportFragmentManager(), holders));
        int start = pendingIndex > 0 ? positionOf(pendingIndex) : -1;
        pendingIndex = -1;
        if (start < 0) {
            start = Math.max(0, positionOf(DEFAULT_TAB));
        }
        showPage(start);
        tabWidget.getChildAt(start).requestFocus();
    }

    /** The position of the tab with this id, else of a tab showing the same page; -1 if none. */
    private int positionOf(int id) {
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).id == id) {
                return i;
            }
        }
        Class<? extends Fragment> page = pageClassOf(id);
        for (int i = 0; page != null && i < holders.size(); i++) {
            if (holders.get(i).fragmentClass == page) {
                return i;
            }
        }
        return -1;
    }

    private void showPage(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        tabWidget.setSelectedTab(position);
        topBar.setVisibility(View.VISIBLE);
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /** Shows the page of this page number and puts focus on its tab. */
    public void jumpToMainTab(int index) {
        if (holders.isEmpty()) {
            pendingIndex = index;
            return;
        }
        int position = positionOf(index);
        if (position < 0) {
            TvLog.e("no home page " + index);
            return;
        }
        showPage(position);
        tabWidget.getChildAt(position).requestFocus();
    }

    /** Called by the pages when focus goes up past their first row: focus returns to the tab bar. */
    public void backToTop() {
        topBar.setVisibility(View.VISIBLE);
        View selected = tabWidget.getSelectedTab();
        if (selected != null) {
            selected.requestFocus();
        }
    }

    /** A page's list scroll offset: the top bar folds away while the list is scrolled down. */
    @Override
    public void onScroll(int verticalScrollOffset) {
        int visibility = verticalScrollOffset > getResources().getDimensionPixelSize(R.dimen.d_110) ? View.GONE : View.VISIBLE;
        if (topBar.getVisibility() != visibility) {
            topBar.setVisibility(visibility);
        }
    }

    /** Whether the karaoke page is the one shown. */
    public boolean isKaraokeTab() {
        int position = viewPager.getCurrentItem();
        return position >= 0 && position < holders.size()
                && holders.get(position).fragmentClass == KaraokeFragmentV2.class;
    }

    @Nullable
    private Fragment currentPage() {
        int position = viewPager.getCurrentItem();
        if (position < 0 || position >= holders.size()) {
            return null;
        }
        MainFragmentPageAdapter.FragmentHolder holder = holders.get(position);
        return holder.fragment;
    }

    // ------------------------------------------------------------------ start-up prompts

    private void runStartTasks() {
        if (startTasksRun) {
            return;
        }
        startTasksRun = true;
        startDialogHelper = new MainStartDialogHelper()
                .addTask(listener -> UpdateManager.getInstance().checkUpdate(this, false, listener))
                .addTask(listener -> {
                    // After layout, so the guide can measure its anchor.
                    getWindow().getDecorView().post(() -> {
                        if (!isFinishing()) {
                            guideController.showGuide();
                        }
                        listener.onEnd();
                    });
                })
                .addTask(listener -> {
                    // The daily sign-in card: at most once a day, from the home.
                    SignActivityMamager.getInstance().getAutoSignActivityInfo(this, null, SignActivityMamager.ENTER_HOME);
                    listener.onEnd();
                });
        startDialogHelper.start();
    }

    // ------------------------------------------------------------------ top bar

    private void openSearch() {
        // The song choosing screens (their first page is the pinyin search), as the home's search.
        Intent intent = new Intent().setClassName(this,
                "com.tortavio.tv.module.choosesong.ui.ChooseSongActivity").putExtra("page_from", 1);
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivity(intent);
        } else {
            TvLog.e("no search page");
        }
    }

    private void refreshUserInfo() {
        MemberManager manager = MemberManager.getInstance();
        Member member = manager.isLogin() ? manager.getCurrentUser() : null;
        if (member == null) {
            userInfoView.setText(R.string.home_not_login);
            return;
        }
        String name = TextUtils.isEmpty(member.nickname) ? getString(R.string.home_member) : member.nickname;
        userInfoView.setText(manager.isPayMember() ? getString(R.string.home_vip_member, name) : name);
    }

    private void loadQr() {
        final int size = getResources().getDimensionPixelSize(R.dimen.d_200);
        QrManager.getInstance().getQrphoneUrl("home", false, new QrcodeCallBack() {
            @Override
            public void onCallBack(Bitmap bitmap) {
            }

            @Override
            public void onUrlCallBack(String url) {
                TVUtility.getQrBitmap(url, size, size, new QrcodeCallBack() {
                    @Override
                    public void onCallBack(Bitmap bitmap) {
                        qrBitmap = bitmap;
                        // A recommend page built before the bitmap was made gets it now.
                        for (Fragment page : getSupportFragmentManager().getFragments()) {
                            if (page instanceof RecommendFragment && page.getView() != null) {
                                ((RecommendFragment) page).showQr();
                            }
                        }
                    }

                    @Override
                    public void onUrlCallBack(String url) {
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(UserInfoUpdateEvent event) {
        refreshUserInfo();
    }

    // ------------------------------------------------------------------ keys and results

    @Override
    public void onBackPressed() {
        View focused = getCurrentFocus();
        boolean onTabs = focused != null && focused.getParent() == tabWidget;
        if (!onTabs && tabWidget.getChildCount() > 0) {
            Fragment page = currentPage();
            if (page instanceof ScrollToTopInterface) {
                ((ScrollToTopInterface) page).scrollToTop();
            }
            backToTop();
            return;
        }
        ExitFragmentDialog.Companion.newInstance().showDialog(this, EXIT_DIALOG_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UpdateManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** The storage permission asked for by the update download. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UpdateManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (startDialogHelper != null) {
            startDialogHelper.cancel();
        }
        API.getInstance().getHomeApi().cancelTabRequest();
        UpdateManager.getInstance().destroy();
        super.onDestroy();
    }

}
