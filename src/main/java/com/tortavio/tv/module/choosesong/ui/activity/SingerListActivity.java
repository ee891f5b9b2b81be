/*
 * Shows one page of singers found for a name. onCreate reads the name from the SongListArguments
 * in the intent, sets the title, builds a five-column grid and starts load, which asks
 * getSingerListForSearch for page 1 of up to PAGE_SIZE singers. The callback either shows the
 * empty text, with the error message if there is one, or fills the adapter and focuses the first
 * cell. A clicked singer starts SongListDetailActivity with new arguments that keep the incoming
 * source. The request carries TAG so that onDestroy can cancel it.
 */
package com.tortavio.tv.module.choosesong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.choosesong.adapter.SingerCategoryDetailAdapter;
import com.tortavio.tv.module.choosesong.model.SingerModel;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.SongListDetailActivity;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.recyclerview.FocusGridLayoutManager;
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration;

import java.util.List;

/**
 * Singers whose name matches the {@link SongListArguments} tagName (a hot singer of the empty
 * search result), from ChooseSongApi.getSingerListForSearch; a singer opens its songs
 * (SongListDetailActivity type 1).
 */
public class SingerListActivity extends BaseActivity {

    /**
     * Tag of the search request; onDestroy cancels by it, so the request is dropped when the
     * screen ends.
     */
    private static final String TAG = "SingerListActivity";
    private static final int COLUMN_NUM = 5;
    /**
     * Only page 1 is requested, so at most this many singers are shown; nothing loads further
     * pages.
     */
    private static final int PAGE_SIZE = 20;

    private ViewGroup mContent;
    private RecyclerView mRecyclerView;
    private TextView mEmpty;
    private SingerCategoryDetailAdapter mAdapter;
    private SongListArguments mArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer_list);
        mArgs = SongListArguments.unpack(getIntent().getExtras());
        // Without arguments the name is null: the title falls back to the category title string,
        // and the search runs with a null name.
        String name = mArgs == null ? null : mArgs.tagName;
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(TextUtils.isEmpty(name)
                ? getString(R.string.page_singer_category_title) : name);
        mContent = findViewById(R.id.singer_list_content);
        mEmpty = findViewById(R.id.singer_list_empty);
        mRecyclerView = findViewById(R.id.singer_list_recycler);
        mRecyclerView.setLayoutManager(new FocusGridLayoutManager(this, COLUMN_NUM));
        int space = (int) getResources().getDimension(R.dimen.d_20);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space, space, COLUMN_NUM - 1));
        mAdapter = new SingerCategoryDetailAdapter(this);
        mAdapter.setOnItemKeyPressedListener(new OnItemKeyClickListener<SingerModel>() {
            @Override
            public void onClick(View view, SingerModel item, int position) {
                SongListArguments arguments = new SongListArguments();
                arguments.type = 1;
                arguments.id = item.getId();
                arguments.title = item.getName();
                arguments.imgUrl = item.getPic();
                // The source is copied from the incoming arguments, or null when there were none.
                arguments.source = mArgs == null ? null : mArgs.source;
                JumpUtils.jumpActivity(SingerListActivity.this, SongListDetailActivity.class, arguments.pack());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        load(name);
    }

    private void load(String name) {
        // Both callback paths call removeAllAssistanviews before showing their result, pairing
        // with this showLoading.
        showLoading(mContent);
        API.getInstance().getChooseSongApi().getSingerListForSearch(TAG, name, "0", 1, PAGE_SIZE,
                new ObjectCallback<SingerModel.Page>("result", SingerModel.Page.class) {
                    @Override
                    public boolean onError(HttpCall httpCall, Exception e, int id) {
                        removeAllAssistanviews();
                        // A null exception, or one without a message, falls back to the
                        // singer_list_empty text.
                        mEmpty.setText(e == null || TextUtils.isEmpty(e.getMessage()) ? getString(R.string.singer_list_empty) : e.getMessage());
                        mEmpty.setVisibility(View.VISIBLE);
                        return true;
                    }

                    @Override
                    public void onResponse(SingerModel.Page response, int id) {
                        removeAllAssistanviews();
                        List<SingerModel> list = response == null ? null : response.list;
                        // A null page and an empty list end alike: the empty text shows, and the
                        // adapter keeps its old data.
                        if (list == null || list.isEmpty()) {
                            mEmpty.setText(R.string.singer_list_empty);
                            mEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                        mEmpty.setVisibility(View.GONE);
                        mAdapter.setData(list);
                        // Rows exist only after the new data is laid out, so focusing is posted;
                        // if the grid still has no children then, nothing is focused.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecyclerView.getChildCount() > 0) {
                                    mRecyclerView.getChildAt(0).requestFocus();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        BaseAPI.cancel(TAG);
        super.onDestroy();
    }
}
