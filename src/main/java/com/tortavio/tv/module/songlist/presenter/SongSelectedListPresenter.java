package com.tortavio.tv.module.songlist.presenter;

import android.app.Activity;

import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.songlist.event.SingASongEvent;
import com.tortavio.tv.module.songlist.event.SongListActionEvent;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the selected-songs list: shows the queue of SongSelectedDataManager again on each
 * change of it (SongListActionEvent, also from the phone) and each new song sung (SingASongEvent),
 * and applies the sing, top, delete and clear actions of the screen. While a song is being sung
 * it is the queue's first entry, so moves go to the second place and singing one means singing it
 * next.
 */
public class SongSelectedListPresenter {

    public interface View {
        void showList(List<SongItemData> songs, boolean singing);

        void finish();
    }

    private final BaseActivity mActivity;
    private final View mView;

    public SongSelectedListPresenter(BaseActivity activity, View view) {
        mActivity = activity;
        mView = view;
    }

    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void refresh() {
        mView.showList(SongSelectedDataManager.getInsatance().getAllData(), isSinging());
    }

    public void sing(SongItemData song) {
        SongSelectedDataManager manager = SongSelectedDataManager.getInsatance();
        if (isSinging()) {
            manager.topSong(song, 1);
            EventBus.getDefault().post(new SingASongEvent(3, song, true));
            mView.finish();
        } else {
            manager.topSong(song);
            SongListHelper.jumpSing(mActivity, song, 0);
        }
    }

    public void top(SongItemData song) {
        SongSelectedDataManager.getInsatance().topSong(song, isSinging() ? 1 : 0);
    }

    public void delete(SongItemData song) {
        SongSelectedDataManager.getInsatance().delASong(song);
    }

    public void clear() {
        SongSelectedDataManager.getInsatance().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListActionEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SingASongEvent event) {
        if (event.type == 3) {
            refresh();
        }
    }

    /** Whether the singing screen is open. */
    public static boolean isSinging() {
        for (Activity activity : TvApplication.getInstance().getRunningActivities()) {
            if (activity instanceof RecordActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
