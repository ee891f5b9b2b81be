/*
 * Builds the eight song categories, binds them to a SongCategoryAdapter and gives the adapter to
 * the view. The constructor registers the presenter with the view. start() creates the adapter,
 * sets its click handler, fills the data and then passes the adapter on, so it needs the view to
 * supply a Context. Clicking a category opens SongListDetailActivity with type 2 and the
 * category's title, image URL and id, and logs two statistics events.
 */
package com.tortavio.tv.module.choosesong.presenter;

import android.content.res.Resources;
import android.view.View;

import com.tortavio.tv.R;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigImageModel;
import com.tortavio.tv.module.choosesong.adapter.SongCategoryAdapter;
import com.tortavio.tv.module.choosesong.contract.SongChooseSongContract;
import com.tortavio.tv.module.choosesong.model.SingerCategoryModel;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.SongListDetailActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SongChooseSongPresenter implements SongChooseSongContract.ISongChooseSongPresenter {

    private SongChooseSongContract.ISongChooseSongView mView;
    private SongCategoryAdapter mAdapter;
    /**
     * TITLES, PICS and CATEGORY_ID are parallel arrays of eight entries indexed by category
     * position, so their order and length must match.
     */
    private static final int[] TITLES = new int[]{R.string.title_category_1, R.string.title_category_2,
            R.string.title_category_3, R.string.title_category_4, R.string.title_category_5,
            R.string.title_category_6, R.string.title_category_7, R.string.title_category_8};

    private static final int[] PICS = new int[]{R.string.url_category_anime, R.string.url_category_ballad,
            R.string.url_category_cantonese, R.string.url_category_chinese, R.string.url_category_divine,
            R.string.url_category_foreign, R.string.url_category_operas, R.string.url_category_red};

    private static final String[] CATEGORY_ID = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};

    public SongChooseSongPresenter(SongChooseSongContract.ISongChooseSongView view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mAdapter = new SongCategoryAdapter(mView.getContext());
        mAdapter.setOnItemKeyPressedListener(new OnItemKeyClickListener() {
            @Override
            public void onClick(View view, Object item, int position) {
                SongListArguments arguments = new SongListArguments();
                // Besides the title and id, this screen also passes type 2 and the category's
                // picture URL to the detail activity.
                arguments.type = 2;
                SingerCategoryModel model = (SingerCategoryModel) item;
                arguments.title = model.title;
                arguments.imgUrl = model.pic;
                // The id comes from the click position, so a position of 8 or more would throw.
                // Position 2, for example, maps to id "3".
                arguments.id = CATEGORY_ID[position];
                JumpUtils.jumpActivity(mView.getContext(), SongListDetailActivity.class, arguments.pack());
                // Two events are logged: one with the title in a map, and one whose label embeds
                // the id, such as category_click_3 for position 2.
                HashMap<String, String> dcMap = new HashMap<>();
                dcMap.put("title", model.title);
                Statistics.onEvent("karaoke_category_list_show", dcMap);
                Statistics.onEvent("category_page_click", "category_click_" + arguments.id);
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
        // Category URLs from the config file replace the PICS resources only when there is at
        // least one per title. A null or shorter list, or no config, sends all eight categories to
        // the bundled resources, and extra entries are ignored.
        if (imageModel != null) {
            urls = imageModel.getCategory();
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
        // The data is added before start() passes the adapter to the view, so the view first sees
        // the full list of eight categories.
        mAdapter.addData(list);
    }

}
