/*
 * Opens the buy-VIP history with a logged-in member, waits for two order rows from the stub server
 * and for the subtitle text, then clicks the first row's renewal button and confirms. The next
 * dialog shown marks that the cancel answer was handled. The test then checks the cancel request
 * carried renewal id 7001 and that the member is not a paying member.
 */
package com.tortavio.tv.module.account.ui.activity;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.stub.ApiStubServer;
import com.tortavio.tv.R;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The buy-VIP history list and cancelling an automatic renewal from it. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipHistoryActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void listsTheOrdersAndCancelsTheRenewalOnTheServer() throws Exception {
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        MemberManager.getInstance().setCurrentUser(member);
        BuyVipHistoryActivity activity = Robolectric.buildActivity(BuyVipHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Both adapter count and child count must reach 2: data arriving is not enough, the rows
        // must also be laid out before getChildAt(0) is used.
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        settle(() -> "订购记录仅显示近一年的会员订单".equals(((TextView) activity.findViewById(R.id.sub_title)).getText().toString()));

        TextView cancel = list.getChildAt(0).findViewById(R.id.tv_click);
        assertEquals("退订自动续费", cancel.getText().toString());
        cancel.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_positive).performClick();
        // A dialog other than the confirm one showing means the cancel response has been
        // processed.
        settle(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());

        ApiStubServer.Request request = stub.server.requests().stream()
                .filter(r -> r.path.equals("/pay/cancelautomaticrenewal")).findFirst().get();
        // The query is also the assertion message, so a failure prints what was sent.
        assertTrue(request.query, request.query.contains("pay_renew_id=7001"));
        assertFalse(MemberManager.getInstance().isPayMember());
    }
}
