package com.tortavio.tv.module.choosesong.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.ActivitySongListBinding;
import com.tortavio.tv.module.choosesong.event.ChooseSongSearchEvent;
import com.tortavio.tv.module.choosesong.event.SongListDetailEvent;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ParseUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * A list of songs (a singer's, a category, a rank list, a song sheet, a search result …) described
 * by the {@link SongListArguments} its extras carry, or by a link's type and id: a back button, the
 * list's title and, below, SongListDetailFragment (the left panel of the type and the numbered songs).
 */
public class SongListDetailActivity extends BaseActivity {
    private static final String TAG_DETAIL = "songlist_detail";

    private ActivitySongListBinding binding;
    private SongListArguments args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_song_list);
        args = SongListArguments.unpack(getIntent().getExtras());
        if (args == null) {
            args = new SongListArguments();
            // A link (cbtv://tortavio/songlist?type=…&id=…) names the list in its query.
            Map<String, String> argus = JumpUtils.getIntentArgus(getIntent());
            if (argus != null) {
                args.type = ParseUtil.parseInt(argus.get("type"));
                args.id = argus.get("id");
            }
        }
        binding.songlistDetailTitleLayout.setTitle(titleOf(args.title));
        binding.btBack.setOnClickListener(v -> finish());
        if (getSupportFragmentManager().findFragmentByTag(TAG_DETAIL) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.songlist_detail_fragment_content, SongListDetailFragment.newInstance(args), TAG_DETAIL)
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private String titleOf(String title) {
        return !TextUtils.isEmpty(title) ? title : getString(R.string.page_song_list_title);
    }

    /** A page of the list loaded: take the server's heading when the caller gave none. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListDetailEvent event) {
        if (event.type == SongListDetailEvent.TYPE_INFO && TextUtils.isEmpty(args.title) && !TextUtils.isEmpty(event.title)) {
            binding.songlistDetailTitleLayout.setTitle(event.title);
        }
    }

    /** The keyboard of the page searches: the title shows what is searched for. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(ChooseSongSearchEvent event) {
        binding.songlistDetailTitleLayout.setTitle(TextUtils.isEmpty(event.getKey()) ? titleOf(args.title)
                : titleOf(args.title) + " · " + event.getKey());
    }
}
