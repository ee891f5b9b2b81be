/*
 * Calls CollectHelper.checkAndCollectSong on a host activity, with the login state set through
 * MemberManager. It then checks which activity starts and which collection endpoints the stub
 * server receives. A logged-out user goes to login without any list fetch, and a single list
 * toggles the song in and out. No lists means no collect, and several lists open a dialog whose
 * create button needs VIP. The last test reaches the same flow from a search row's collect button
 * and finishes it after the user logs in.
 */
package com.tortavio.tv.module.songlist.ui;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.choosesong.ui.ChooseSongActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.voice.ui.VoiceAssistantActivity;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Collecting a song into the user's song lists, and the login and VIP gates in front of it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CollectSongTest {

    @Rule
    public StubServer stub = new StubServer();

    private final VoiceAssistantActivity host = Robolectric.buildActivity(VoiceAssistantActivity.class).setup().get();

    private SongItemData song() {
        SongItemData song = new SongItemData();
        song.id = "10004";
        song.songname = "海阔天空";
        return song;
    }

    /**
     * The tests here pass 0, so the user is never VIP.
     */
    private static void login(int isVip) {
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        member.isVip = isVip;
        MemberManager.getInstance().setCurrentUser(member);
    }

    private long requests(String path) {
        return stub.server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // Drops any user left by an earlier test.
        MemberManager.getInstance().loginOut();
        SongListListDialogFragment.CollectHelper.checkAndCollectSong(host, song(), true);
        assertEquals(WechatQrcodeLoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The song lists are not even fetched while logged out.
        assertFalse(stub.got("/app/collection/menusonglist"));
    }

    @Test
    public void theOnlyListTogglesTheSong() throws Exception {
        login(0);
        SongListListDialogFragment.CollectHelper.checkAndCollectSong(host, song(), true);
        // With the stub server's default answer for the lists, the first call collects the song.
        settle(() -> requests("/app/collection/song") == 1);
        SongListListDialogFragment.CollectHelper.checkAndCollectSong(host, song(), true);
        // The song is now in the list, so the same call deletes it instead of collecting it again.
        settle(() -> requests("/app/collection/delsong") == 1);
        assertEquals(1, requests("/app/collection/song"));
    }

    @Test
    public void aUserWithoutSongListsCollectsNothing() throws Exception {
        // An empty result leaves no list to collect into.
        stub.server.answer("/app/collection/menusonglist", "{\"result\":[]}");
        login(0);
        SongListListDialogFragment.CollectHelper.checkAndCollectSong(host, song(), true);
        settle(() -> stub.got("/app/collection/menusonglist"));
        // Gives any follow-up request 200 ms to show up before asserting that none came.
        Home.settleFor(200);
        assertFalse(stub.got("/app/collection/song"));
    }

    @Test
    public void severalListsOpenTheDialogAndOnlyVipCreates() throws Exception {
        stub.server.answer("/app/collection/menusonglist", "{\"result\":[{\"id\":\"501\",\"name\":\"我喜欢的歌\"},{\"id\":\"502\",\"name\":\"车上听\"}]}");
        login(0);
        SongListListDialogFragment.CollectHelper.checkAndCollectSong(host, song(), true);
        // The dialog is shown under the tag "dialog" once the two lists arrive.
        settle(() -> host.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        SongListListDialogFragment dialog = (SongListListDialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView lists = dialog.getView().findViewById(R.id.content_rv);
        settle(() -> lists.findViewHolderForAdapterPosition(1) != null);
        // Row 1 is list 502.
        lists.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.focus_layout).performClick();
        // The list id may travel in the query or the body, so either one matches.
        settle(() -> stub.server.requests().stream().anyMatch(r -> r.path.equals("/app/collection/song") && r.query.contains("502")
                || r.path.equals("/app/collection/song") && r.body != null && r.body.contains("502")));

        // For a user who is not VIP, create shows a prompt whose positive button opens
        // SubscribeActivity, and no list is created.
        dialog.getView().findViewById(R.id.create_tv).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_dialog_positive).performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(stub.got("/app/collection/createsong"));
    }

    @Test
    public void aSongRowsCollectButtonAsksALoggedOutUserToLogInFirst() throws Exception {
        MemberManager.getInstance().loginOut();
        MainActivity home = Home.start();
        home.findViewById(R.id.search).performClick();
        ActivityController<ChooseSongActivity> search = Robolectric.buildActivity(ChooseSongActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView songs = search.get().findViewById(R.id.songlist);
        settle(() -> songs.findViewHolderForAdapterPosition(1) != null);
        // Row 1 of the search results is song 10006.
        songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.songlist_item_collect).performClick();
        assertEquals(WechatQrcodeLoginActivity.class.getName(),
                shadowOf(search.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(stub.got("/app/collection/menusonglist"));

        login(0);
        search.pause().resume(); // back from the login page, logged in: collecting goes on
        // Joining query and body lets one contains check cover the id in either place.
        settle(() -> stub.server.requests().stream().anyMatch(r -> r.path.equals("/app/collection/song")
                && (r.query + r.body).contains("10006")));
    }
}
