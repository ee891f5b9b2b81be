/*
 * Shows the favourites of a logged-in member by fetching the member's song lists and placing the
 * first one in a SongListNumFragment. When logged out, or when the fetch fails or returns nothing,
 * the page shows only the empty text. The fragment's arguments come from the fetched list, plus a
 * source taken from the link that opened the page.
 */
package com.tortavio.tv.module.account.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.songlist.model.SongList;
import com.tortavio.tv.module.songlist.presenter.SongListPresenter;
import com.tortavio.tv.module.songlist.ui.SongListNumFragment;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.widgets.CBTitleLayout;

import java.util.Map;

/**
 * The logged-in user's favourite songs: the member's first song list ("我喜欢的歌",
 * /app/collection/menusonglist) shown as a numbered song list. Logged out, it shows only the
 * empty text.
 */
public class FavoriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(getString(R.string.page_favorite_title));
        final TextView text = findViewById(R.id.simple_page_text);
        // Logged out, no request is made.
        if (!MemberManager.getInstance().isLogin()) {
            text.setText(R.string.favorite_empty);
            return;
        }
        API.getInstance().getCollectApi().getSongListList(new ObjectCallback<SongList>(SongList.class) {
            @Override
            public void onResponse(SongList response, int id) {
                // The response can arrive after the page was closed; adding a fragment then would
                // act on a dead activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null response, a null result or an empty result all end in the empty text.
                if (response == null || response.result == null || response.result.isEmpty()) {
                    text.setText(R.string.favorite_empty);
                    return;
                }
                // Only the first list is shown; any further lists in the result are ignored.
                SongList.SongListItem list = response.result.get(0);
                SongListArguments args = new SongListArguments();
                args.type = SongListPresenter.TYPE_COLLECT;
                args.id = list.id;
                args.title = list.name;
                // A link's source (favorite?source=…) names where it came from.
                Map<String, String> argus = JumpUtils.getIntentArgus(getIntent());
                // Falls back to "favorite" when the intent carries no link arguments or no source
                // among them.
                args.source = argus != null && argus.get("source") != null ? argus.get("source") : "favorite";
                SongListNumFragment fragment = new SongListNumFragment();
                fragment.setArguments(args.pack());
                // commitAllowingStateLoss, because the response can arrive after the activity's
                // state was saved, when a plain commit would throw.
                getSupportFragmentManager().beginTransaction().add(R.id.simple_page_root, fragment).commitAllowingStateLoss();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                // A failed request ends in the same empty text as an empty result.
                text.setText(R.string.favorite_empty);
                return true;
            }
        });
    }
}
