/*
 * Exercises the account pages through their views with Robolectric and the StubServer rule. The
 * log-off test sets a logged-in member, clicks the logout row and confirms in the dialog, then
 * checks the member is logged out, the activity finishes with RESULT_OK after starting
 * AccountActivity, and the logout request reaches the server. The login test starts logged out,
 * follows the account page into the QR login activity, connects the remote service to the phone
 * side, pushes a login message and checks the account page shows the member.
 */
package com.tortavio.tv.module.account.ui.activity;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortavio.tv.R;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.songlist.service.DataSyncHelper;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging off from the account settings, and logging in from the account page. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void confirmedLogOffLogsOutAndOpensTheAccountPage() throws Exception {
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        MemberManager.getInstance().setCurrentUser(member);
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();

        activity.findViewById(R.id.rl_account_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_dialog_positive).performClick();

        // These checks run right after the confirm click, while the server's logout request is
        // only awaited at the end, so the local logout is expected to happen synchronously with
        // the click.
        assertFalse(MemberManager.getInstance().isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The request goes out after the click returns, so the test waits for it instead of
        // asserting at once.
        settle(() -> stub.got("/api/payaccount/logout"));
    }

    @Test
    public void aLoginFromTheAccountPageShowsTheMember() throws Exception {
        // Starts logged out so the account page shows its not-logged-in layout, whose click opens
        // the login.
        MemberManager.getInstance().loginOut();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.account_not_login_layout).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        WechatQrcodeLoginActivity login = Robolectric.buildActivity(WechatQrcodeLoginActivity.class, next).setup().get();
        // Sends the connect command to the remote service so the phone side can connect; the push
        // below needs that connection.
        stub.remote.withIntent(new Intent().putExtra(DataSyncHelper.COMMAND_TYPE, DataSyncHelper.COMMAND_CONNECT)).startCommand(0, 1);
        settle(() -> stub.phone.connected());

        // The phone scanned the login QR: its push carries the member and its token.
        stub.phone.send("{\"msg_type\":101,\"msg_body\":{\"account_id\":10001,\"token\":\"stub-token\",\"nickname\":\"guest\",\"login_status\":1}}");
        // The login activity finishes once it handles the push; the account page must then show
        // the login layout and the nickname taken from the push, since the test sets no member
        // otherwise.
        settle(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(View.VISIBLE, account.findViewById(R.id.account_login_layout).getVisibility());
        assertEquals("guest", ((TextView) account.findViewById(R.id.account_name_tv)).getText().toString());
    }
}
