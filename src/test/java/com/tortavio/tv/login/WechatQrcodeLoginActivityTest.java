/*
 * Drives the QR login activity from no member to a logged-in one. Opening the activity must log
 * the device in and fetch a QR code, which ends up as the image's drawable. A login-info sync
 * event carrying a member is then posted on EventBus. The member info is fetched and replaces the
 * pushed member, and the activity finishes with RESULT_OK.
 */
package com.tortavio.tv.login;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.module.songlist.service.WrapDataHelper;
import com.tortavio.tv.testing.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** QR login: the QR after the device login, then the phone's login push and the member info. */
@RunWith(RobolectricTestRunner.class)
public class WechatQrcodeLoginActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void loginPushLogsTheMemberInAndVipComesFromTheMemberInfo() throws Exception {
        // With no member at the start, the push below is the only thing that can log one in.
        MemberManager.getInstance().resetUser();
        WechatQrcodeLoginActivity activity = Robolectric.buildActivity(WechatQrcodeLoginActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.login_qr_iv);
        // The drawable appears only after both the device login and the qrcode request are done,
        // so the two checks that follow can be made at once.
        settle(() -> qr.getDrawable() != null);
        assertTrue(stub.got("/account/Login"));
        assertTrue(stub.got("/app/common/qrcode"));

        // The phone logged in: the server pushes the member; its member info is asked for next.
        Member pushed = new Member();
        pushed.accountId = 10001;
        pushed.token = "stub-token";
        EventBus.getDefault().post(new SyncActionEvent(WrapDataHelper.TYPE_LOGIN_INFO, pushed));
        // The pushed member has no nickname, so seeing guest shows that the fetched member info,
        // not the push, is now the current user.
        settle(() -> "guest".equals(MemberManager.getInstance().getCurrentUser().nickname));

        assertTrue(stub.got("/api/payaccount/accountinfo"));
        assertTrue(MemberManager.getInstance().isLogin());
        assertFalse(MemberManager.getInstance().isPayMember());
        assertTrue(activity.isFinishing());
        // The activity must finish itself on login and report success to its caller.
        assertEquals(WechatQrcodeLoginActivity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
