package com.tortavio.tv.login.third;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortavio.tv.login.LoginEvent;
import com.tortavio.tv.login.LoginManager;
import com.tortavio.tv.login.third.dalsaria.DalsaRiaLoginEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.testing.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The third-party login proxy: it starts the third-party login only for a device that has its tv
 * id and no member yet, and an OS logout logs the member out. One test: the device login is kept
 * for the whole process.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginProxyTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void osLoginGoesThroughTheDeviceLoginAndOsLogoutLogsTheMemberOut() throws Exception {
        int[] logins = {0};
        ThirdLoginProxy.getInstance().init(() -> logins[0]++);
        assertTrue(ThirdLoginProxy.getInstance().isNeedLogin());

        // No tv id yet: the OS login first logs the device in; its LoginEvent starts the third login.
        assertFalse(LoginManager.getInstance().isLogin());
        EventBus.getDefault().post(new DalsaRiaLoginEvent(DalsaRiaLoginEvent.TYPE_LOGIN));
        await(() -> logins[0] == 1);
        assertTrue(stub.got("/account/Login"));
        assertTrue(LoginManager.getInstance().isLogin());

        // A member already logged in: a device login event starts nothing more.
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        MemberManager.getInstance().setCurrentUser(member);
        EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_LOGIN_SUCCESS));
        assertEquals(1, logins[0]);

        EventBus.getDefault().post(new DalsaRiaLoginEvent(DalsaRiaLoginEvent.TYPE_LOGOUT));
        assertFalse(MemberManager.getInstance().isLogin());
        await(() -> stub.got("/api/payaccount/logout"));
    }
}
