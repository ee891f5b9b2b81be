/*
 * Builds the six singer categories, binds them to a SingerCategoryAdapter and gives the adapter to
 * the view. The constructor registers the presenter with the view. start() then creates the
 * adapter, installs its click handler, fills the data and passes the adapter to the view, so it
 * needs the view to already supply a Context. Clicking a category opens
 * SingerCategoryDetailActivity with the category's title and id and records a statistics event.
 */
package com.tortavio.tv.module.choosesong.presenter;

import android.content.res.Resources;
import android.view.View;

import com.tortavio.tv.R;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigImageModel;
import com.tortavio.tv.module.choosesong.adapter.SingerCategoryAdapter;
import com.tortavio.tv.module.choosesong.contract.SingerChooseSongContract;
import com.tortavio.tv.module.choosesong.model.SingerCategoryModel;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.activity.SingerCategoryDetailActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class SingerChooseSongPresenter implements SingerChooseSongContract.ISingerChooseSongPresenter {

    private SingerChooseSongContract.ISingerChooseSongView mView;
    private SingerCategoryAdapter mAdapter;
    /**
     * TITLES, PICS and CATEGORY_ID are parallel arrays indexed by category position, so they must
     * keep the same length and order.
     */
    private static final int[] TITLES = new int[]{R.string.title_singer_chinese_man, R.string.title_singer_chinese_woman,
            R.string.title_singer_chinese_bands, R.string.title_singer_foreign_man, R.string.title_singer_foreign_woman,
            R.string.title_singer_foreign_bands,};

    private static final int[] PICS = new int[]{R.string.url_singer_chenese_man, R.string.url_singer_chenese_woman,
            R.string.url_singer_chenese_bands, R.string.url_singer_foreign_man, R.string.url_singer_foreign_woman,
            R.string.url_singer_foreign_bands,};

    private static final String[] CATEGORY_ID = new String[]{"1", "2", "3", "4", "5", "6"};

    public SingerChooseSongPresenter(SingerChooseSongContract.ISingerChooseSongView view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mAdapter = new SingerCategoryAdapter(mView.getContext());
        mAdapter.setOnItemKeyPressedListener(new OnItemKeyClickListener() {
            @Override
            public void onClick(View view, Object item, int position) {
                SongListArguments arguments = new SongListArguments();
                arguments.title = ((SingerCategoryModel)item).title;
                // The id is looked up by the click position, which relies on the adapter reporting
                // positions in the order the list was built. A position of 6 or more would throw.
                arguments.id = CATEGORY_ID[position];
                JumpUtils.jumpActivity(mView.getContext(), SingerCategoryDetailActivity.class, arguments.pack());
                // Position 0, for example, yields id "1" and the event label singer_click_1.
                Statistics.onEvent("singer_click", "singer_click_" + arguments.id);
            }
        });
        initData();
        mView.setAdapter(mAdapter);
    }

    private void initData() {
        List<SingerCategoryModel> list = new ArrayList();
        Resources res = mView.getContext().getResources();
        ConfigImageModel imageModel = ConfigManager.getInsatance().getConfigFileImage();
        List<String> urls = null;
        // URLs from the config file are used only when the list has at least one entry per title.
        // A null or shorter list, or no config at all, makes every category use its PICS string
        // resource, so the two sources are never mixed. Entries beyond the sixth are ignored.
        if (imageModel != null) {
            urls = imageModel.getSinger();
            if (urls != null && urls.size() < TITLES.length) {
                urls = null;
            }
        }

        for (int i = 0; i < TITLES.length; i++) {
            String url = null;
            if (urls != null) {
                url = urls.get(i);
            } else {
                url = res.getString(PICS[i]);
            }
            list.add(new SingerCategoryModel(res.getString(TITLES[i]), url));
        }
        // The list is added before mView.setAdapter runs in start(), so the view receives an
        // adapter that already holds all six categories.
        mAdapter.addData(list);
    }
}
