/*
 * Checks MemberManager's member-info fetch and what each kind of answer leads to. A helper makes a
 * member with only an id and a token the current user. A successful answer replaces the member,
 * and every request then carries the token and the channel among its default parameters. errcode
 * -100 clears the member and calls logout on the server. Any other error keeps the member. A pay
 * push over the phone connection causes a refetch that leaves the member VIP and the home header
 * showing it.
 */
package com.tortavio.tv.module.account.manager;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.stub.ApiStubServer;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.songlist.service.DataSyncHelper;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberManagerTest {

    @Rule
    public StubServer stub = new StubServer();

    /**
     * Only accountId and token are set. The nickname and VIP state come from the fetched info,
     * which is how the tests tell that a fetch took effect.
     */
    private static Member loggedIn() {
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        MemberManager.getInstance().setCurrentUser(member);
        return member;
    }

    @Test
    public void memberInfoRefreshesAndDefaultParamsCarryTheToken() throws Exception {
        loggedIn();
        stub.server.answer("/api/payaccount/accountinfo",
                "{\"result\":{\"accountId\":10001,\"token\":\"stub-token\",\"isVip\":0,\"nickname\":\"singer\"}}");

        MemberManager.getInstance().getMemberInfo();
        await(() -> "singer".equals(MemberManager.getInstance().getCurrentUser().nickname));

        assertTrue(MemberManager.getInstance().isLogin());
        assertFalse(MemberManager.getInstance().isPayMember());
        // The last recorded request is the account-info fetch, so its query shows the default
        // parameters it was sent with.
        ApiStubServer.Request request = stub.server.requests().get(stub.server.requests().size() - 1);
        assertTrue(request.query, request.query.contains("default_token=stub-token"));
        assertTrue(request.query, request.query.contains("default_channelid=1"));
        // The device id must be the same in the API defaults and in the HTTP client defaults, so
        // both layers send one id.
        assertEquals(API.getInstance().getDefaultParams().get("default_deviceid"),
                HttpUtils.getInstance().getDefaultUrlParams().get("default_deviceid"));
    }

    @Test
    public void errorMinus100LogsTheUserOutOnTheServerToo() throws Exception {
        loggedIn();
        stub.server.answer("/api/payaccount/accountinfo", "{\"errcode\":-100,\"errmsg\":\"kicked\"}");

        MemberManager.getInstance().getMemberInfo();
        await(() -> MemberManager.getInstance().getCurrentUser() == null);

        assertFalse(MemberManager.getInstance().isLogin());
        await(() -> stub.got("/api/payaccount/logout"));
        // Logging out must also drop the token from the client's default URL parameters, or later
        // requests would still carry it.
        assertNull(HttpUtils.getInstance().getDefaultUrlParams().get("default_token"));
    }

    @Test
    public void otherErrorsKeepTheUser() throws Exception {
        Member member = loggedIn();
        stub.server.answer("/api/payaccount/accountinfo", "{\"errcode\":-101,\"errmsg\":\"busy\"}");

        MemberManager.getInstance().getMemberInfo();
        await(() -> stub.got("/api/payaccount/accountinfo"));
        // Keeping the user changes nothing that could be awaited. A short sleep and then a
        // main-looper idle give any late handling time to run before the check.
        Thread.sleep(200);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(member.accountId, MemberManager.getInstance().getCurrentUser().accountId);
    }

    private long memberFetches() {
        return stub.server.requests().stream().filter(r -> r.path.equals("/api/payaccount/accountinfo")).count();
    }

    @Test
    public void aPayPushSoonAfterAMemberFetchLeavesTheMemberVip() throws Exception {
        loggedIn();
        // The home activity must be running so that its user-info view can be read after the push.
        MainActivity home = Home.start();
        MemberManager.getInstance().getMemberInfo();
        // This first fetch must finish before the answer is switched, so that only the later
        // refetch can see isVip 1.
        await(() -> "guest".equals(MemberManager.getInstance().getCurrentUser().nickname));
        stub.server.answer("/api/payaccount/accountinfo",
                "{\"result\":{\"accountId\":10001,\"token\":\"stub-token\",\"isVip\":1,\"nickname\":\"guest\"}}");
        // A connect command to the remote service makes the phone side connect, and the pay push
        // below needs that connection.
        stub.remote.withIntent(new Intent().putExtra(DataSyncHelper.COMMAND_TYPE, DataSyncHelper.COMMAND_CONNECT)).startCommand(0, 1);
        await(() -> stub.phone.connected());

        // The phone's pay push, within the 5 s after the fetch: the app refetches the member.
        long fetches = memberFetches();
        stub.phone.send("{\"msg_type\":100,\"msg_body\":{\"account_id\":10001,\"pay_status\":1,\"is_vip\":1}}");
        // Counting fetches before and after the push shows that the push itself caused a new
        // request.
        await(() -> memberFetches() > fetches);
        // The extra half second lets the VIP answer reach MemberManager and then the home header.
        Home.settleFor(500);

        assertTrue(MemberManager.getInstance().isPayMember());
        assertEquals("guest · VIP会员", ((TextView) home.findViewById(R.id.home_user_info)).getText().toString());
    }
}
