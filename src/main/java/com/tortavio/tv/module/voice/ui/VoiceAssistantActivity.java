/*
 * The activity takes its input from the launching intent or a newer one. With no text it shows the
 * voice guide, with text and songs it shows them, and with text alone it starts a speech search. A
 * search answer is dropped if the page is finishing or its text has since changed. The text field
 * tracks the query now on screen, and a single private adapter feeds the list; item clicks sing a
 * song and onKeyDown handles MENU and the voice keys.
 */
package com.tortavio.tv.module.voice.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.ActivityVoiceAssistantBinding;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.ui.SongListListDialogFragment;
import com.tortavio.tv.speech.SpeechManager;
import com.tortavio.tv.speech.search.SpeechSearchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice assistant page ("page_select_song_guide", or the result of a speech search): shows
 * the recognised text (KEY_TEXT) and the songs found for it (KEY_SONGS; searched here when only
 * the text is given). Without a text it tells how to search by voice. OK on a song sings it, MENU
 * collects it into a song list, the remote's voice/search key starts a new speech search.
 */
public class VoiceAssistantActivity extends BaseActivity {
    /**
     * KEY_TEXT carries a String; KEY_SONGS carries a Serializable List of SongItemData.
     */
    public static final String KEY_TEXT = "key_text";
    public static final String KEY_SONGS = "key_songs";

    private ActivityVoiceAssistantBinding binding;
    private final SongAdapter adapter = new SongAdapter();
    /**
     * The query now shown or searched for, or null while the guide is up; the search callback
     * compares against it to drop stale answers.
     */
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_assistant);
        binding.btBack.setOnClickListener(v -> finish());
        binding.voiceListview.setAdapter(adapter);
        binding.voiceListview.setOnItemClickListener((parent, view, position, id) ->
                SongListHelper.jumpSing(this, adapter.getItem(position), position));
        // A missing intent is treated like one without extras, so the guide is shown.
        handleIntent(getIntent() == null ? null : getIntent().getExtras());
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest request when this activity is reused.
        setIntent(intent);
        handleIntent(intent.getExtras());
    }

    @SuppressWarnings("unchecked")
    private void handleIntent(Bundle extras) {
        String text = extras == null ? null : extras.getString(KEY_TEXT);
        List<SongItemData> songs = extras == null ? null : (List<SongItemData>) extras.getSerializable(KEY_SONGS);
        if (TextUtils.isEmpty(text)) {
            showGuide();
        } else if (songs != null) {
            showResult(text, songs);
        } else {
            // Setting text before searching lets a newer intent replace this search. Example:
            // searching "A" and then "B" leaves text "B", so the late answer for "A" fails the
            // equals check.
            this.text = text;
            binding.voiceTitle.setText(getString(R.string.voice_assistant_searching, text));
            SpeechSearchHelper.INSTANCE.search(text, found -> {
                if (!isFinishing() && text.equals(this.text)) {
                    showResult(text, found);
                }
                // The callback is a Kotlin function type, so it has to return Unit.
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    private void showGuide() {
        text = null;
        // The mic type is refreshed before its label is read; an empty label leaves the mic hint
        // out of the guide.
        SpeechManager.INSTANCE.initMicType();
        String mics = SpeechManager.INSTANCE.getMicTxt();
        String guide = getString(R.string.voice_assistant_guide);
        if (!TextUtils.isEmpty(mics)) {
            guide += getString(R.string.voice_assistant_mics, mics);
        }
        binding.voiceTitle.setText(guide);
        // Passing null clears any songs left from an earlier result.
        adapter.setSongs(null);
        binding.btBack.requestFocus();
    }

    /** Shows the text and its songs; also called by SpeechSearchHelper when this page searched. */
    public void showResult(@NonNull String text, List<? extends SongItemData> songs) {
        this.text = text;
        boolean empty = songs == null || songs.isEmpty();
        // Both string formats receive the text; which one is used depends only on whether songs
        // were found.
        binding.voiceTitle.setText(getString(empty ? R.string.voice_assistant_empty : R.string.voice_assistant_result, text));
        adapter.setSongs(songs);
        if (empty) {
            // An empty list cannot hold focus, so focus goes to the back button instead.
            binding.btBack.requestFocus();
        } else {
            binding.voiceListview.requestFocus();
            binding.voiceListview.setSelection(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys start a new speech search from this page and consume the key press.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_VOICE_ASSIST) {
            SpeechSearchHelper.INSTANCE.start(this, "voice_assistant");
            return true;
        }
        // MENU collects a song only when the list has focus and a row is selected; otherwise the
        // key goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && binding.voiceListview.hasFocus()) {
            int position = binding.voiceListview.getSelectedItemPosition();
            if (position != AdapterView.INVALID_POSITION) {
                SongListListDialogFragment.CollectHelper.checkAndCollectSong(this, adapter.getItem(position), true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so SpeechManager can act on the microphone permission it asked for.
        SpeechManager.INSTANCE.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Tells the search helper this page is going away before the base class finishes
        // destroying it.
        SpeechSearchHelper.INSTANCE.destroy(this);
        super.onDestroy();
    }

    private static class SongAdapter extends BaseAdapter {
        private final List<SongItemData> songs = new ArrayList<>();

        /**
         * Songs are copied into the adapter's own list; null leaves the list empty.
         */
        void setSongs(List<? extends SongItemData> data) {
            songs.clear();
            if (data != null) {
                songs.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public SongItemData getItem(int position) {
            return songs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids are not stable across setSongs calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if it is a TextView; the inflated layout's root must
            // be a TextView for the cast to hold.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_assistant_song, parent, false);
            SongItemData song = songs.get(position);
            // Example: song "Song" by "Singer" shows "Song - Singer"; with an empty artist only
            // "Song" is shown.
            view.setText(TextUtils.isEmpty(song.artist) ? song.songname : song.songname + " - " + song.artist);
            return view;
        }
    }
}
