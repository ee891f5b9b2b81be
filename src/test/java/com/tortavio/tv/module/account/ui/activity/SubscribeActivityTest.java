/*
 * Opens SubscribeActivity, waits for its three products and clicks the first one. Logged in, the
 * click must show a pay dialog whose two QR images get drawn and send a prepay request for product
 * 101, while the member stays non-paying. Logged out, the same click must start the QR login
 * activity and send no prepay request. openWithProducts stores the activity in a field so the
 * second test can read its next started activity.
 */
package com.tortavio.tv.module.account.ui.activity;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The subscribe page: products, the pay QR of a product, and the login gate before paying. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    private SubscribeActivity activity;

    private RecyclerView openWithProducts() throws InterruptedException {
        activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.rv_main);
        // The child count check makes sure a row is laid out before getChildAt(0) is clicked.
        settle(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3 && products.getChildCount() > 0);
        return products;
    }

    @Test
    public void choosingAProductShowsItsPayQrAndGrantsNothing() throws Exception {
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        member.nickname = "guest";
        MemberManager.getInstance().setCurrentUser(member);

        openWithProducts().getChildAt(0).performClick();
        // The pay dialog can appear later than the click, so the test waits for it to show.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        ImageView wechat = pay.findViewById(R.id.wechat_qr_iv);
        ImageView alipay = pay.findViewById(R.id.alipay_qr_iv);
        settle(() -> wechat.getDrawable() != null && alipay.getDrawable() != null);

        assertTrue(stub.server.requests().stream().anyMatch(r -> r.path.equals("/pay/prepayorder") && r.query.contains("product_id=101")));
        // Showing a pay QR must not make the member a paying member.
        assertFalse(MemberManager.getInstance().isPayMember());
    }

    @Test
    public void loggedOutChoosingAProductOpensTheLoginInstead() throws Exception {
        // resetUser clears the current member so the click meets the login gate.
        MemberManager.getInstance().resetUser();
        openWithProducts().getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WechatQrcodeLoginActivity.class.getName(), next.getComponent().getClassName());
        // No prepay request may be sent while logged out.
        assertFalse(stub.got("/pay/prepayorder"));
    }
}
