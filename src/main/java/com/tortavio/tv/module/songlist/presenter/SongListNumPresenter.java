package com.tortavio.tv.module.songlist.presenter;

import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.choosesong.event.ChooseSongSearchEvent;
import com.tortavio.tv.module.choosesong.event.SongListAddAnimationEvent;
import com.tortavio.tv.module.songlist.contract.SongListContract;
import com.tortavio.tv.module.songlist.event.SongListActionEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter of SongListNumFragment: numbered rows appended page by page as the user scrolls a
 * SongListNumPageView (the view calls initPageSelector(SongListNumPageView, pageSize) before
 * start()). It also reloads when the member changes, since VIP state decides what may be sung.
 * ClearHistoryEvent (MyEventBusIndex lists a handler for it) joins when its event class exists.
 */
public class SongListNumPresenter extends SongListPresenter {

    public SongListNumPresenter(SongListContract.ISonglistView view) {
        super(view);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(ChooseSongSearchEvent event) {
        super.onEventAction(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListActionEvent event) {
        super.onEventAction(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListAddAnimationEvent event) {
        super.onEventAction(event);
    }

    /** Login, logout or a VIP change: load the list again from its first page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        if (mAdapter != null) {
            get();
        }
    }
}
