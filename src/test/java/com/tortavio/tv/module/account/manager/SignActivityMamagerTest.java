/*
 * Checks the daily sign-in flow of SignActivityMamager. Setup answers the active config with
 * sign-in and coins shown, waits for the manager to pick that up, and builds a BaseActivity to
 * host the dialogs. The main test logs a member in, opens the sign card, signs in, and trades
 * notes for a song through the exchange dialog, checking note counts, the request sent and the
 * toasts. The other test checks that no offer is made when logged out. A listener helper records
 * success and, when asked, the note count at that moment.
 */
package com.tortavio.tv.module.account.manager;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.widget.SignActivityDialog;
import com.tortavio.tv.testing.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The daily sign-in card, signing in, and trading notes, against the stand-in's sign activity. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityMamagerTest {

    @Rule
    public StubServer stub = new StubServer();

    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        stub.server.answer("/app/common/activeconfig-v2/1", "{\"result\":{\"cdn\":[\"${server}\"],\"showSign\":true,\"showCoin\":true}}");
        ConfigManager.getInsatance();
        // isShowSign becomes true only once the config answer has been read, so waiting here keeps
        // the tests from starting before it.
        await(() -> SignActivityMamager.getInstance().isShowSign());
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static void logIn() {
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        MemberManager.getInstance().setCurrentUser(member);
    }

    @Test
    public void cardShowsSigningInCountsAndNotesTradeForASong() throws Exception {
        // The exchange below sends this member's token, so a member must be current before the
        // card is opened.
        logIn();
        SignActivityMamager manager = SignActivityMamager.getInstance();
        boolean[] loaded = {false};
        manager.getGetSignActivityInfo(activity, SignActivityMamager.GET_SIGN_TYPE_SHOW_DIALOG, listener(loaded, null), SignActivityMamager.ENTER_MY);
        await(() -> loaded[0]);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof SignActivityDialog && card.isShowing());
        // The card's info answer has already set the member's note count to 10 before signing.
        assertEquals(10, MemberManager.getInstance().getCurrentUser().getSignNote());

        // Signing closes the card and adds notes: 10 plus the 5 from signing makes 15, and the 14
        // left after the exchange means it cost one.
        manager.builder.getGetSignIn(3, 2);
        await(() -> !card.isShowing());
        assertEquals(1, MemberManager.getInstance().getCurrentUser().isSigned);
        await(() -> "签到成功 获得5个音符".equals(ShadowToast.getTextOfLatestToast()));

        boolean[] exchanged = {false};
        int[] notesLeft = {-1};
        // checkExchangeDialog returns true when it shows the offer. Clicking the offer's positive
        // button sends dailyconvertsign with the token and the song id.
        assertTrue(manager.checkExchangeDialog(activity, 1, "10001", listener(exchanged, notesLeft)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        await(() -> exchanged[0]);
        assertEquals(14, notesLeft[0]);
        assertTrue(stub.server.requests().stream().anyMatch(r -> r.path.equals("/api/activity/dailyconvertsign")
                && r.query.contains("token=stub-token") && r.query.contains("song_id=10001")));
        await(() -> "兑换成功 剩余1次兑换额度".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noExchangeOfferWhenLoggedOut() {
        // With no member logged in, the check returns false before any request is sent, which the
        // next line confirms.
        MemberManager.getInstance().loginOut();
        assertFalse(SignActivityMamager.getInstance().checkExchangeDialog(activity, 1, "10001", listener(new boolean[1], null)));
        assertFalse(stub.got("/api/activity/dailyconvertsign"));
    }

    /**
     * notes may be null when only completion matters. done is set last, so an await on it already
     * sees the stored note count.
     */
    private static SignActivityMamager.OnExchangeSignNoteListener listener(boolean[] done, int[] notes) {
        return new SignActivityMamager.OnExchangeSignNoteListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess() {
                if (notes != null) {
                    notes[0] = MemberManager.getInstance().getCurrentUser().getSignNote();
                }
                done[0] = true;
            }
        };
    }
}
