/*
 * Drives a RecordBasePresenter against a TestRecordView activity while the StubServer rule answers
 * its HTTP calls, and checks what the presenter shows, which screen it starts and whether it
 * finishes. The player state, the selected-song queue and the logged-in member are process-wide
 * singletons, reset before each test, and each presenter is released after use. Every case goes
 * through presenter(), which builds a fresh view, links it back to the new presenter and sets the
 * song. Tests that need the network then call start() and settle on a condition that shows the
 * expected effect.
 */
package com.tortavio.tv.module.singing.presenter;

import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.testing.Home.settleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.widget.RecordPlayerState;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.testing.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The song's course on the singing screen's presenter, with the server stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class RecordBasePresenterTest {

    /**
     * Song info request path. stub.got reports whether the presenter asked for it, and the gate
     * tests replace its answer.
     */
    private static final String SONG_INFO = "/app/optimize/song/getsonginfo-v2";

    @Rule
    public StubServer stub = new StubServer();

    private TestRecordView view;
    private RecordBasePresenter presenter;

    /**
     * Without this reset, a status, queued song or login left by one test would change the next
     * one. The status starts at -1 before anything runs.
     */
    @Before
    public void reset() {
        RecordPlayerState.getInsatance().setStatus(-1);
        SongSelectedDataManager.getInsatance().clear();
        MemberManager.getInstance().loginOut();
    }

    /**
     * Stops the last presenter built by presenter(). The null check covers a test that failed
     * before building one.
     */
    @After
    public void release() {
        if (presenter != null) {
            presenter.release();
        }
    }

    private static SongItemData song(String id, String name) {
        SongItemData song = new SongItemData();
        song.id = id;
        song.songname = name;
        return song;
    }

    /**
     * Releases the previous presenter first because the gate test builds several in a row. The
     * view is created before the presenter, so view.presenter is null until the assignment below,
     * and TestRecordView.isAudition allows for that.
     */
    private RecordBasePresenter presenter(SongItemData song) {
        if (presenter != null) {
            presenter.release();
        }
        view = Robolectric.buildActivity(TestRecordView.class).setup().get();
        presenter = new RecordBasePresenter(view);
        // Without this back link, isAudition cannot see the song and answers false.
        view.presenter = presenter;
        presenter.setSong(song);
        return presenter;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees a newer
     * start. It yields null when nothing was started.
     */
    private String nextStarted() {
        Intent intent = shadowOf(view).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aSongWithoutFilesLoadsItsInfoAndThenItsFiles() throws Exception {
        // The song has an id but no name or files. The wait ends once the view is told to download
        // 1001. The asserts then check that the info was requested and that it filled in the name
        // and the mp3 path.
        presenter(song("1001", null)).start();
        settle(() -> view.shown.contains("download 1001"));
        assertTrue(stub.got(SONG_INFO));
        assertTrue(view.shown.toString(), view.shown.contains("song 月亮代表我的心"));
        assertTrue(presenter.getSong().mp3.endsWith("/song/1001.mp3"));
    }

    @Test
    public void gateCodesSendTheSingerToSubscribeOrLogin() throws Exception {
        // Each code gets its own answer and its own id, 2000 to 2003 from "200" + i. Each one must
        // both finish the screen and start SubscribeActivity.
        int[] subscribeCodes = {-101, -1011, -1012, 1012};
        for (int i = 0; i < subscribeCodes.length; i++) {
            stub.server.answer(SONG_INFO, "{\"errcode\":" + subscribeCodes[i] + ",\"errmsg\":\"gate\"}");
            presenter(song("200" + i, "gate")).start();
            settle(() -> view.isFinishing());
            assertEquals("code " + subscribeCodes[i], SubscribeActivity.class.getName(), nextStarted());
        }

        stub.server.answer(SONG_INFO, "{\"errcode\":-100,\"errmsg\":\"login\"}");
        presenter(song("2010", "login")).start();
        // Peeking leaves the intent queued so nextStarted can still read it. Waiting on
        // isFinishing would not work here, since the login code keeps the screen open.
        settle(() -> shadowOf(view).peekNextStartedActivity() != null);
        assertEquals(WechatQrcodeLoginActivity.class.getName(), nextStarted());
        assertFalse(view.isFinishing());
    }

    @Test
    public void anOfflineSongClosesTheScreen() throws Exception {
        // The song info comes back with collectisShow 0. The screen must finish and show the toast
        // text asserted below.
        stub.server.answer(SONG_INFO, "{\"result\":{\"id\":\"2020\",\"songname\":\"gone\",\"collectisShow\":0}}");
        presenter(song("2020", "gone")).start();
        settle(() -> view.isFinishing());
        assertEquals("歌曲已下线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSungSongEndsWithItsScoreAndTheNextQueuedSongFollows() throws Exception {
        SongSelectedDataManager queue = SongSelectedDataManager.getInsatance();
        queue.addASong(song("1001", "first"));
        queue.addASong(song("1002", "second"));
        // The presenter gets the queue's own first entry, not a separately built song.
        presenter(queue.getAllData().get(0));
        RecordPlayerState state = RecordPlayerState.getInsatance();
        state.setStatus(1);
        state.setSurpportScore(true);
        state.setScoring(true);
        // Feeds 86 as the score so onEnd can report it. showEnd stores it in view.endScore.
        presenter.update(3, 86);

        presenter.onEnd();
        assertEquals(86, view.endScore);

        // After settleFor(6000), the sung song has left the queue. That makes 1002 both the
        // current song and the only entry.
        settleFor(6000);
        assertEquals("1002", presenter.getSong().id);
        assertEquals("1002", queue.getAllData().get(0).id);
        assertEquals(1, queue.getAllCount());
        assertTrue(view.shown.contains("end hidden"));
    }

    @Test
    public void aVipSongStopsAfterItsAuditionForAUserWhoIsNotAMember() throws Exception {
        // isVip 1 with a logged-in member who has no paid membership makes
        // TestRecordView.isAudition true.
        SongItemData vipSong = song("1003", "vip");
        vipSong.isVip = 1;
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        MemberManager.getInstance().setCurrentUser(member);
        presenter(vipSong);
        RecordPlayerState.getInsatance().setStatus(1);

        // At 34000 ms of 200000 the status stays 1. At 35000 ms it drops to 0 and a dialog shows,
        // so the audition cut-off lies after 34 s and no later than 35 s.
        presenter.onProgress(new PlayProgress(34000, 200000, 0));
        assertEquals(1, RecordPlayerState.getInsatance().getStatus());

        presenter.onProgress(new PlayProgress(35000, 200000, 0));
        assertEquals(0, RecordPlayerState.getInsatance().getStatus());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
