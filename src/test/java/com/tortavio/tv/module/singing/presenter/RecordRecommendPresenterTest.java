/*
 * Checks the two recommendation dialogs a RecordBasePresenter raises over a TestRecordView: the
 * end-of-song list and the back-press dialog. The end list's timing rule is tested directly
 * through the static shouldShowEndRecommend. Before each test exactly one song is queued and
 * handed to the presenter with player status 1, and the presenter is released afterwards.
 */
package com.tortavio.tv.module.singing.presenter;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tortavio.tv.R;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.ui.fragment.BackRecommendFragmentDialog;
import com.tortavio.tv.module.singing.ui.fragment.EndRecommendFragmentDialog;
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

/** The end-of-song and back-press recommendations over the singing screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordRecommendPresenterTest {

    @Rule
    public StubServer stub = new StubServer();

    private TestRecordView view;
    private RecordBasePresenter presenter;

    @Before
    public void singing() {
        // Clearing first keeps the queue at one song, which the end rule and the add-all count of
        // 6 rely on.
        SongSelectedDataManager.getInsatance().clear();
        SongItemData song = new SongItemData();
        song.id = "1001";
        song.songname = "sung";
        SongSelectedDataManager.getInsatance().addASong(song);
        view = Robolectric.buildActivity(TestRecordView.class).setup().get();
        presenter = new RecordBasePresenter(view);
        view.presenter = presenter;
        // The presenter gets the queue's own entry rather than the local song object.
        presenter.setSong(SongSelectedDataManager.getInsatance().getAllData().get(0));
        RecordPlayerState.getInsatance().setStatus(1);
    }

    @After
    public void release() {
        presenter.release();
    }

    @Test
    public void theEndRecommendationIsDueNearTheEndOfTheLastQueuedSong() {
        // The arguments are play position, duration, queued count and a flag. At 165000 of 180000
        // (15 s from the end), with one song queued and the flag false, the list is due. Each of
        // these stops it: 30 s left, a second queued song, or the flag set. So does a 50 s song 10
        // s from its end, so time left alone does not decide.
        assertTrue(RecordRecommendPresenter.shouldShowEndRecommend(165000, 180000, 1, false));
        assertFalse(RecordRecommendPresenter.shouldShowEndRecommend(150000, 180000, 1, false));
        assertFalse(RecordRecommendPresenter.shouldShowEndRecommend(165000, 180000, 2, false));
        assertFalse(RecordRecommendPresenter.shouldShowEndRecommend(165000, 180000, 1, true));
        assertFalse(RecordRecommendPresenter.shouldShowEndRecommend(40000, 50000, 1, false));
    }

    @Test
    public void addAllPutsTheRecommendedSongsInTheQueue() throws Exception {
        // 15 s before the end of the 180 s song, as in the first due case above.
        presenter.onProgress(new PlayProgress(165000, 180000, 0));
        // A one-element array lets the settle lambda hand the found dialog out.
        EndRecommendFragmentDialog[] dialog = new EndRecommendFragmentDialog[1];
        settle(() -> {
            // The wait ends only when the fragment exists, has a view, and its exit_list holds
            // five recommended songs.
            dialog[0] = (EndRecommendFragmentDialog) view.getSupportFragmentManager().findFragmentByTag("EndRecommendFragmentDialog");
            return dialog[0] != null && dialog[0].getView() != null
                    && ((androidx.recyclerview.widget.RecyclerView) dialog[0].getView().findViewById(R.id.exit_list)).getAdapter().getItemCount() == 5;
        });
        assertTrue(presenter.isShowEndRecommendDialog());

        // One queued song plus the five recommended gives six.
        dialog[0].getView().findViewById(R.id.tv_add_all).performClick();
        assertEquals(6, SongSelectedDataManager.getInsatance().getAllCount());
    }

    @Test
    public void backPausesTheSongAndOffersSongsOrQuitting() throws Exception {
        // True means the presenter handled the back press itself. The status then drops to 0 and
        // the back dialog opens.
        assertTrue(presenter.onBackPressed());
        assertEquals(0, RecordPlayerState.getInsatance().getStatus());
        BackRecommendFragmentDialog[] dialog = new BackRecommendFragmentDialog[1];
        settle(() -> {
            dialog[0] = (BackRecommendFragmentDialog) view.getSupportFragmentManager().findFragmentByTag("BackRecommendFragmentDialog");
            return dialog[0] != null && dialog[0].getView() != null;
        });
        assertTrue(presenter.isShowBackRecommendDialog());

        // make_sure is the quit choice, and clicking it finishes the activity.
        View quit = dialog[0].getView().findViewById(R.id.make_sure);
        quit.performClick();
        assertTrue(view.isFinishing());
    }
}
