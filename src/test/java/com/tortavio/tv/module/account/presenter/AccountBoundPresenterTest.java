/*
 * Drives AccountBoundPresenter against the StubServer rule's canned API answers. setUp puts a
 * logged-in member into the MemberManager singleton and builds the presenter on a Robolectric
 * BaseActivity, and tearDown destroys the presenter after every test. One test opens the bind QR
 * dialog, waits for a drawn code and a device login request, then binds and checks that the
 * member's VIP flag follows the member-info answer and not the bind answer. The other test makes
 * the bind call fail and checks the error dialog's text.
 */
package com.tortavio.tv.module.account.presenter;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortavio.stub.ApiStubServer;
import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.testing.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account-bound QR dialog and the bind call behind it. */
@RunWith(RobolectricTestRunner.class)
public class AccountBoundPresenterTest {

    /**
     * The rule must be public for JUnit; the tests use stub.got to check requested paths and
     * stub.server to override answers and read requests.
     */
    @Rule
    public StubServer stub = new StubServer();

    private AccountBoundPresenter presenter;

    @Before
    public void setUp() {
        // Both tests need a current user with an account id and a token; the bind query check
        // below expects tvid=tv-10001 next to this account id 10001.
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        MemberManager.getInstance().setCurrentUser(member);
        presenter = new AccountBoundPresenter(Robolectric.buildActivity(BaseActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        // MemberManager is not reset here, so each test relies on setUp to install its own member.
        presenter.onDestroy();
    }

    @Test
    public void qrShowsAfterTheDeviceLoginAndBindingTakesVipOnlyFromTheMemberInfo() throws Exception {
        presenter.showBoundQr();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        ImageView code = qr.findViewById(R.id.iv_qr);
        // setImageBitmap(null) already leaves an empty BitmapDrawable: wait for the drawn code.
        await(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap() != null);
        // The device login request must already have reached the server by the time the code is
        // drawn.
        assertTrue(stub.got("/account/Login"));

        // The bind answer says VIP, the member info answer does not: the member info wins.
        stub.server.answer("/api/payaccount/accountbind", "{\"result\":{\"accountId\":10001,\"token\":\"stub-token\",\"isVip\":1}}");
        stub.server.answer("/api/payaccount/accountinfo", "{\"result\":{\"accountId\":10001,\"token\":\"stub-token\",\"isVip\":0,\"phone\":\"138****0000\"}}");
        // Of these arguments only the phone number is checked, in the bind request's query below.
        presenter.bound("", "13800000000", "1234", "1");
        await(() -> !qr.isShowing());
        // The masked phone only appears once the member-info answer is applied, so this wait puts
        // the VIP check after that answer.
        await(() -> "138****0000".equals(MemberManager.getInstance().getCurrentUser().phone));

        assertFalse(MemberManager.getInstance().isPayMember());
        ApiStubServer.Request bind = stub.server.requests().stream()
                .filter(r -> r.path.equals("/api/payaccount/accountbind")).findFirst().get();
        // The query is also the assertion message, so a failure prints what was actually sent.
        assertTrue(bind.query, bind.query.contains("phone=13800000000") && bind.query.contains("tvid=tv-10001"));
    }

    @Test
    public void refusedBindShowsTheServersReason() throws Exception {
        stub.server.answer("/api/payaccount/accountbind", "{\"errcode\":-5004,\"errmsg\":\"该手机号已绑定其他账号\"}");
        // Captured before binding, and possibly null, so the wait can tell a newly shown error
        // dialog from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        presenter.bound("", "13800000000", "1234", "1");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);

        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The dialog must show the server's errmsg exactly as sent.
        assertEquals("该手机号已绑定其他账号", ((TextView) error.findViewById(R.id.tv_message)).getText().toString());
    }
}
