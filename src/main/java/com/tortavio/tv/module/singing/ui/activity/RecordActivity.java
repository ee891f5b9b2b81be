package com.tortavio.tv.module.singing.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.CBTitleLayout;

/**
 * The singing screen, opened with the song as the Parcelable extra "key_song" (and "mv", true to
 * sing over the MV). This version names the song being sung.
 */
public class RecordActivity extends BaseActivity {
    public static final String KEY_SONG = "key_song";
    public static final String KEY_MV = "mv";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(getString(R.string.page_record_title));
        SongItemData song = getIntent().getParcelableExtra(KEY_SONG);
        TextView textView = findViewById(R.id.simple_page_text);
        if (song != null && !TextUtils.isEmpty(song.songname)) {
            textView.setText(TextUtils.isEmpty(song.artist)
                    ? getString(R.string.page_record_song, song.songname)
                    : getString(R.string.page_record_song_with_artist, song.songname, song.artist));
        }
    }
}
