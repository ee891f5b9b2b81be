package com.tortavio.tv.module.account.presenter;

import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.module.account.manager.HistoryCacheManager;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.songlist.contract.SongListContract;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.SongListModel;
import com.tortavio.tv.module.songlist.presenter.SongListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs sung on this device (HistoryCacheManager, the last 30), page by page like any song
 * list: the most recent first, or with {@code mostSung} the most often sung first. Delete clears
 * the whole history.
 */
public class SingHistoryPresenter extends SongListPresenter {
    private final boolean mMostSung;

    public SingHistoryPresenter(SongListContract.ISonglistView view, boolean mostSung) {
        super(view);
        mMostSung = mostSung;
    }

    @Override
    protected void request(SongListArguments args, String keyword, int page, ObjectCallback<SongListModel> callback) {
        List<SongItemData> all = mMostSung ? HistoryCacheManager.getInstance().getHistoryMostTime()
                : HistoryCacheManager.getInstance().getHistoryList();
        int from = Math.min(all.size(), (page - 1) * mPageSize);
        SongListModel model = new SongListModel();
        model.result = new SongListModel.SongListData();
        model.result.page = page;
        model.result.total = all.size();
        model.result.songs = new ArrayList<>(all.subList(from, Math.min(all.size(), from + mPageSize)));
        callback.onResponse(model, 0);
    }

    /** The "delete all" button: forgets every song sung and shows the empty list. */
    @Override
    public void delete() {
        HistoryCacheManager.getInstance().deleteHistory();
        get();
    }

    @Override
    public void clearAll() {
        delete();
    }
}
