/*
 * Lets a signed-in user add a song to one of their song lists, or remove it, through a list dialog
 * or a single direct request. The nested static CollectHelper is the entry point. It sends users
 * who are not logged in to the QR login screen and queues a retry. Otherwise it fetches the user's
 * song lists and shows this dialog when there is more than one, or toggles collection on the only
 * list. Collected state is read from and written to the module-level CollectHelper singleton,
 * keyed by song id and list id. Each successful add or delete posts a SongListActionEvent(3) so
 * other screens can refresh.
 */
package com.tortavio.tv.module.songlist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.base.controller.LceController;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tv.config.model.CollectResult;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.manager.CreateSongSheetManager;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.singing.widget.RecordPlayerState;
import com.tortavio.tv.module.songlist.event.SongListActionEvent;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.SongList;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.widgets.TvDialog;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A dialog that shows the user's song lists, each row with a collect toggle, plus an optional
 * button for creating a new list. It registers itself with RecordPlayerState while its view
 * exists.
 */
public class SongListListDialogFragment extends DialogFragment {
    private RecyclerView contentRv;
    private SongListItemAdapter adapter;
    private View createTv;
    /**
     * Copied from the arguments in onViewCreated. The adapter's convert and the row click handler
     * use it to look up collected state for each list.
     */
    private String songId;
    /**
     * Bundle keys written by getInstance and read back in onCreate and onViewCreated.
     */
    private static String ARG_SONG_ID = "song_id";
    private static String ARG_SHOW_CREATE = "show_create";
    private static String ARG_NOTDIMENABLED = "not_dimenabled";
    private static String ARG_DATA = "data_items";
    /**
     * Created in onCreate and nulled in onDestroy. showLoading and hideLoading check for null, so
     * a network callback that arrives after destroy does not touch it.
     */
    private LceController lceController;
    /**
     * Chooses between two dialog styles. When it is true, the window is also stretched to full
     * screen and a translucent black background is drawn on root_fl.
     */
    private boolean notDimEnabled;
    /**
     * The container that showLoading hands to the LceController. It is assigned in onViewCreated.
     */
    private ViewGroup rootLayout;

    /**
     * Convenience overload that passes no preloaded lists and keeps dimming enabled. The dialog
     * then fetches the lists itself in onViewCreated.
     */
    public static SongListListDialogFragment getInstance(@NonNull SongItemData data,
                                                         boolean showCreate) {
        return getInstance(data, showCreate, null, false);
    }

    /**
     * Only data.id is kept from the song. dataList is stored as a Serializable argument and may be
     * null, in which case onViewCreated calls getSongListData instead of using it.
     */
    public static SongListListDialogFragment getInstance(@NonNull SongItemData data,
                                                         boolean showCreate, ArrayList<SongList.SongListItem> dataList,
                                                         boolean notDimEnabled) {
        SongListListDialogFragment fragment = new SongListListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SONG_ID, data.id);
        bundle.putBoolean(ARG_SHOW_CREATE, showCreate);
        bundle.putBoolean(ARG_NOTDIMENABLED, notDimEnabled);
        bundle.putSerializable(ARG_DATA, dataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // Read in onCreate rather than later because setStyle only takes effect if it is
            // called before the dialog is created.
            notDimEnabled  = bundle.getBoolean(ARG_NOTDIMENABLED);
        }
        setStyle(STYLE_NO_TITLE,
                notDimEnabled?R.style.notDimEnablesingMenuDialogStyle: R.style.singMenuDialogStyle);
        lceController = new LceController(getContext());
    }

    private void showLoading(){
        if (lceController!=null) {
                lceController.showLoading(rootLayout);
        }
    }

    private void hideLoading(){
        if (lceController!=null) {
            lceController.removeAllAssistanviews();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Assumes the context is an Activity. The custom density is applied before inflating, so
        // the layout's dimensions are resolved with it.
        TvUtils.setCustomDensity((Activity) getContext(), ((Activity) getContext()).getApplication());
        View view = inflater.inflate(R.layout.song_list_list_dialog_layout, container, false);
        // Without dimming, the window drops its decor padding and fills the screen. The dimmed
        // look is then supplied by root_fl's semi-transparent background, set in onViewCreated.
        if (notDimEnabled){
            final Window window = getDialog().getWindow();
            final View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String songId = bundle.getString(ARG_SONG_ID);
        boolean showCreate = bundle.getBoolean(ARG_SHOW_CREATE, false);

        // Null when the dialog was opened through the two-argument getInstance. In that case the
        // list is loaded from the network further below.
        List<SongList.SongListItem> dataList = (List<SongList.SongListItem>) bundle.getSerializable(ARG_DATA);
        this.songId = songId;
        if (notDimEnabled){
            View rootFl = view.findViewById(R.id.root_fl);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Makes root_fl fill the full-screen window, whether or not it already has layout
            // params.
            if (rootFl.getLayoutParams()==null){
                rootFl.setLayoutParams(params);
            }else{
                rootFl.getLayoutParams().height=ViewGroup.LayoutParams.MATCH_PARENT;
                rootFl.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
            }
            rootFl.setBackgroundColor(getContext().getResources().getColor(R.color.background_black_7f000000));
        }
        rootLayout = view.findViewById(com.tortavio.sd.R.id.root_layout);
        contentRv = view.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives the list focus up front so key navigation starts inside it rather than on the
        // create button.
        contentRv.requestFocus();
        adapter = new SongListItemAdapter();
        contentRv.setAdapter(adapter);
        contentRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view
                    , @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // For example, with 3 items, positions 0 and 1 get d_40 of bottom spacing.
                // Position 2 gets none because 2 + 1 equals the item count.
                int itemPosition = parent.getChildAdapterPosition(view);
                // spacing below every item except the last one
                if (parent.getAdapter().getItemCount() != (itemPosition + 1)) {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.d_40);
                }
            }
        });
        contentRv.setScrollbarFadingEnabled(false);
        // No item animator, so rows rebind without change animations when setNewData or collect
        // state refreshes them.
        contentRv.setItemAnimator(null);
        contentRv.setHasFixedSize(true);
        createTv = view.findViewById(R.id.create_tv);
        if (showCreate) {
            createTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the dialog layout does not
            // shift.
            createTv.setVisibility(View.INVISIBLE);
        }
        createTv.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSongList();
            }
        }));
        // Asks convert to focus the first row when it is bound. convert resets the value to -1
        // afterwards, so focus is taken only once.
        adapter.focusPosition = 0;
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early on a null item, so a stale position delivers no request.
                SongList.SongListItem item = (SongList.SongListItem) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Tapping the row or its collect icon does the same thing. If the song is already
                // in this list, it is deleted; otherwise it is added. Either request dismisses the
                // dialog on success.
                if (view.getId() == R.id.focus_layout) {
                    if (com.tortavio.tv.module.songlist.helper.CollectHelper.INSTANCE.isCollectedByMenu(songId, item.id)) {
                        // The unqualified CollectHelper here is the nested static class below. The
                        // fully qualified one is the module-level singleton that holds collected
                        // state.
                        CollectHelper.requestDeleteCollect(songId, item, SongListListDialogFragment.this);
                    } else {
                        requestCollectSong(item, songId);
                    }
                }
                else if (view.getId() == R.id.iv_collect) {
                    if (com.tortavio.tv.module.songlist.helper.CollectHelper.INSTANCE.isCollectedByMenu(songId, item.id)) {
                        CollectHelper.requestDeleteCollect(songId, item, SongListListDialogFragment.this);
                    } else {
                        requestCollectSong(item, songId);
                    }
                }
            }
        });
        // A list preloaded by checkAndCollectSong skips the network fetch.
        if (dataList==null){
            getSongListData();
        }else{
            adapter.setNewData(dataList);
        }
        // Paired with the decrement in onDestroy. The counter therefore rises once for each
        // created view and falls once for each destroyed fragment.
        RecordPlayerState.getInsatance().addDialogCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RecordPlayerState.getInsatance().decrementDialogCount();
        lceController = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Paying members get the create-song-sheet dialog. Everyone else gets a membership prompt
     * whose confirm button opens the subscribe page.
     */
    private void createSongList() {
        if (MemberManager.getInstance().isPayMember()) {
            Statistics.onEvent("newsonglist_button_click", "Popupwindow");
            CreateSongSheetManager.getInstance().showCreateSongSheetDialog(getContext(), "1", "",
                    new CreateSongSheetManager.OnUpdateSongListListener() {
                        @Override
                        public void onRefresh(String id) {
                            // After a new list is created, the reload focuses the row at position
                            // 1 when that row is bound.
                            adapter.focusPosition = 1;
                            getSongListData();
                        }
                    });
        } else {
            new TvDialog.Builder(getContext()).setMessage1("该功能为会员功能")
                    .setMessage2("开通会员个人歌单随心建")
                    .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SubscribeActivity.startAct(getContext(), "membership_page_show_sing");
                            dialog.dismiss();
                            // The fragment may already be detached when the user confirms. In that
                            // case no retry is queued.
                            if (getActivity() == null) {
                                return;
                            }
                            // retry creating once the user is back from the subscribe page
                            ((BaseActivity) getActivity()).addCallbackRunnable(new BaseActivity.CallBackRunnable() {
                                @Override
                                public void run(Context context) {
                                    // The callback runs later, when the activity invokes its
                                    // queued runnables. The fragment may be gone by then.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // Creation is retried only if the user has actually become a
                                    // paying member. The callback removes itself afterwards either
                                    // way, so it runs at most once.
                                    if (MemberManager.getInstance().isPayMember()) {
                                        createSongList();
                                    }
                                    ((BaseActivity) getActivity()).removeCallbackRunnable(this);
                                }
                            });
                        }
                    })
                    .create3()
                    .show1();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the collect API's request when the dialog stops, so a list fetch or collect
        // response is not delivered to a hidden dialog.
        API.getInstance().getCollectApi().cancelRequest();
    }

    /**
     * Loading is shown before the request and hidden on both the error and the success path. A
     * successful result replaces all adapter rows; on error the current rows are left as they are.
     */
    private void getSongListData() {
        showLoading();
        API.getInstance().getCollectApi().getSongListList(new ObjectCallback<SongList>(SongList.class) {
            @Override
            public boolean onError(HttpCall call, Exception e, int statusCode) {
                hideLoading();
                return false;
            }

            @Override
            public void onResponse(SongList response, int statusCode) {
                hideLoading();
                List<SongList.SongListItem> data = (List) response.result;
                adapter.setNewData(data);
            }
        });
    }

    /**
     * Binds each SongListItem to a row with its name and a collect icon. The row and the icon are
     * both registered as child-click targets.
     */
    private class SongListItemAdapter extends BaseQuickAdapter<SongList.SongListItem, BaseViewHolder> {
        /**
         * -1 means no pending focus request. Any other value is the adapter position that convert
         * should focus once.
         */
        private int focusPosition = -1;

        public SongListItemAdapter() {
            super(R.layout.song_list_dialog_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongList.SongListItem item) {
            helper.setText(com.tortavio.sd.R.id.name_tv, item.name);
            // Focus is requested only when the matching position is bound. The value is then
            // reset, so later rebinds do not steal focus.
            if (helper.getAdapterPosition() == focusPosition) {
                ((View) helper.getView(R.id.focus_layout)).requestFocus();
                focusPosition = -1;
            }
            // The ic view is hidden on every row.
            helper.setVisible(R.id.ic, false);
            // Collected state is looked up on every bind. Reloading the data refreshes the icons
            // from the shared cache.
            if (com.tortavio.tv.module.songlist.helper.CollectHelper.INSTANCE.isCollectedByMenu(songId, item.getId())) {
                helper.setImageResource(R.id.iv_collect, R.drawable.selector_focus_collected_src);
                helper.setBackgroundRes(R.id.iv_collect, R.drawable.selector_focus_collected_bg);
            } else {
                helper.setImageResource(R.id.iv_collect, R.drawable.selector_focus_collect_src);
                helper.setBackgroundRes(R.id.iv_collect, R.drawable.selector_focus_collect_bg);
            }
            // Without these registrations the adapter would not forward clicks to
            // onItemChildClick.
            helper.addOnClickListener(R.id.focus_layout);
            helper.addOnClickListener(R.id.iv_collect);
        }

    }

    /**
     * Adds the song to the chosen list. On success it records the returned csid in the shared
     * cache under the song id and list id, posts the refresh event and dismisses this dialog. A
     * response with a null result does nothing and leaves the dialog open.
     */
    private void requestCollectSong(SongList.SongListItem songList, String songId) {
        API.getInstance().getCollectApi().collectSong(String.valueOf(songList.id), songId
                , new ObjectCallback<CollectResult>(CollectResult.class) {
                    @Override
                    public boolean onError(HttpCall call, Exception e, int statusCode) {
                        ToastUtil.showToast(e.getMessage());
                        return true;
                    }

                    @Override
                    public void onResponse(CollectResult response, int statusCode) {
                        if (response.result == null) {
                            return;
                        }
                        ToastUtil.showToast("收藏成功");
                        com.tortavio.tv.module.songlist.helper.CollectHelper.INSTANCE.addCollectedSong(songId, songList.id, response.result.csid);
                        EventBus.getDefault().post(new SongListActionEvent(3));
                        dismiss();
                    }
                });
    }

    /**
     * Static entry points that callers use to start collecting a song without holding a dialog
     * instance.
     */
    public static class CollectHelper {

        /**
         * Weak, so this static field does not keep a dismissed fragment alive. cancelCollectDialog
         * reads it to close the dialog from outside.
         */
        private static WeakReference<SongListListDialogFragment> mSongListListDialogFragment;

        /**
         * Keeps dimming enabled and forwards the caller's position and song type for statistics.
         */
        public static void checkAndCollectSong(final Context context, final SongItemData model,
                                               final boolean showCreate, final int position,
                                               final int songType) {
            checkAndCollectSong(context, model, showCreate, false, position, songType);
        }

        /**
         * Keeps dimming enabled and passes position 0 and song type 0, so the
         * list_collection_click event is logged.
         */
        public static void checkAndCollectSong(final Context context, final SongItemData model,
                                               final boolean showCreate) {
            checkAndCollectSong(context, model, showCreate, false, 0, 0);
        }

        public static void checkAndCollectSong(final Context context, final SongItemData model,
                                               final boolean showCreate, final boolean notDimEnabled,
                                               final int position, final int songType) {
            // A BaseActivity is needed for the retry callback and the fragment manager. Any other
            // context makes the call do nothing.
            if (!(context instanceof BaseActivity)) {
                return;
            }
            if (!MemberManager.getInstance().isLogin()) {
                // The Bundle passed to the login screen is empty. The source map is sent only with
                // the statistics event.
                Bundle mBundle = new Bundle();
                HashMap<String, String> data = new HashMap<>();
                data.put("source", "collect_song");
                JumpUtils.jumpActivity(context, WechatQrcodeLoginActivity.class, mBundle);
                Statistics.onEvent("login_page_show", "login_page_show", data);

                // resume collecting after a successful login
                ((BaseActivity) context).addCallbackRunnable(new BaseActivity.CallBackRunnable() {
                    @Override
                    public void run(Context context) {
                        if (MemberManager.getInstance().isLogin()) {
                            // Runs the whole flow again with the same arguments, now logged in.
                            // The callback then removes itself, so it fires once.
                            checkAndCollectSong(context, model, showCreate, notDimEnabled, position, songType);
                        }
                        ((BaseActivity) context).removeCallbackRunnable(this);
                    }
                });
                return;
            }
            API.getInstance().getCollectApi()
                    .getSongListList(new ObjectCallback<SongList>(SongList.class) {
                        @Override
                        public boolean onError(HttpCall call, Exception e, int statusCode) {
                           if (e!=null){
                               ToastUtil.showToast(e.getMessage());
                           }
                            return true;
                        }

                        @Override
                        public void onResponse(SongList response, int statusCode) {
                            // The activity can be destroyed while the request is in flight, and no
                            // dialog or request should start from it afterwards.
                            if (((BaseActivity) context).isDestroyed()) {
                                return;
                            }
                            List<SongList.SongListItem> songList = (List) response.result;
                            if (songList == null) {
                                return;
                            }
                            String actionType;
                            Map<String, String> data = new HashMap<>();
                            // several song lists: let the user pick one; otherwise toggle the only one
                            if (songList.size() > 1) {
                                actionType = "showmodel";
                                FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
                                // Committing a fragment transaction after state has been saved
                                // throws IllegalStateException. In that case the dialog is simply
                                // not shown and no statistics are logged.
                                if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
                                  return;
                                }
                                try {
                                    // Passes the fetched lists in, so the dialog does not fetch
                                    // them again.
                                    SongListListDialogFragment fragment = getInstance(model, showCreate
                                            , (ArrayList<SongList.SongListItem>) songList, notDimEnabled);
                                    // Stored before show so cancelCollectDialog can reach this
                                    // instance.
                                    mSongListListDialogFragment = new WeakReference<SongListListDialogFragment>(
                                           fragment);
                                    fragment.show(fragmentManager, "dialog");
                                }catch (Exception e){
                                }
                            } else {
                                // With no song lists at all, the method returns before the
                                // statistics event, so nothing is logged.
                                if (songList.isEmpty()) {
                                    return;
                                }
                                SongList.SongListItem item = songList.get(0);
                                // With exactly one list, collection is toggled directly, using the
                                // shared cache keyed by song id and list id.
                                if (com.tortavio.tv.module.songlist.helper.CollectHelper.INSTANCE.isCollectedByMenu(model.id, item.id)) {
                                    actionType = "cancel";
                                    // A null fragment is passed because no dialog is open on this
                                    // path.
                                    requestDeleteCollect(model.id, item, null);
                                } else {
                                    actionType = "collection";
                                    requestCollectSong(item, model);
                                }

                            }
                            data.put("type", actionType);
                            // For song type 17 the location is one-based. For example, position 4
                            // is logged as location "5" with tag_collection_click. Every other
                            // type logs list_collection_click without a location.
                            if (songType == 17) {
                                data.put("location", String.valueOf(position + 1));
                                Statistics.onEvent("tag_collection_click", data);
                            } else {
                                Statistics.onEvent("list_collection_click", data);
                            }
                        }
                    });
        }

        /**
         * Dismisses the fragment most recently shown by checkAndCollectSong if it is still
         * reachable, then clears the reference. Any throwable is caught and printed.
         */
        public static void cancelCollectDialog(){
            if (mSongListListDialogFragment!=null){
                try {
                    SongListListDialogFragment fragment = mSongListListDialogFragment.get();
                    if (fragment!=null){
                        fragment.dismiss();
                    }
                    mSongListListDialogFragment = null;
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        }

        /**
         * Removes the song from a list using the collect id recorded when it was added. If no id
         * is recorded for this song and list, no request is made. On success it clears the cache
         * entry, posts the refresh event and dismisses the given dialog if there is one.
         */
        public static void requestDeleteCollect(final String songId, SongList.SongListItem item
                , final DialogFragment dialogFragment) {
            final String collectId = com.tortavio.tv.module.songlist.helper.CollectHelper.INSTANCE.getCollectId(songId, item.id);
            if (TextUtils.isEmpty(collectId)) {
                return;
            }
            API.getInstance().getCollectApi().delCollectSong(collectId, new ObjectCallback<Object>(Object.class) {
                @Override
                public void onResponse(Object response, int statusCode) {
                    ToastUtil.showToast("取消收藏成功");
                    com.tortavio.tv.module.songlist.helper.CollectHelper.INSTANCE.deleteCollectedSong(songId, collectId);
                    EventBus.getDefault().post(new SongListActionEvent(3));
                    if (dialogFragment!=null){
                        dialogFragment.dismiss();
                    }
                }

                @Override
                public boolean onError(HttpCall call, Exception e, int statusCode) {
                    return false;
                }
            });
        }

        /**
         * The static counterpart of the fragment's requestCollectSong, used on the single-list
         * path. It records the csid and posts the event, but there is no dialog to dismiss.
         */
        private static void requestCollectSong(SongList.SongListItem songList, SongItemData model) {
            API.getInstance().getCollectApi().collectSong(String.valueOf(songList.id), model.id
                    , new ObjectCallback<CollectResult>(CollectResult.class) {
                        @Override
                        public boolean onError(HttpCall call, Exception e, int statusCode) {
                            if (e!=null){
                                ToastUtil.showToast(e.getMessage());
                            }
                            return true;
                        }

                        @Override
                        public void onResponse(CollectResult response, int statusCode) {
                            if (response.result == null) {
                                return;
                            }
                            ToastUtil.showToast("收藏成功");
                            com.tortavio.tv.module.songlist.helper.CollectHelper.INSTANCE.addCollectedSong(model.id, songList.id, response.result.csid);
                            EventBus.getDefault().post(new SongListActionEvent(3));
                        }
                    });
        }

    }

}
