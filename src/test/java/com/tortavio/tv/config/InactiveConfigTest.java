/*
 * Checks the inactive config part. When its request returns an error, the manager still ends with
 * a config marked inactive-responded and reports skip-return as false. When a later request
 * succeeds, the filing number from its result is stored, and a new splash shows it in its
 * filing-number view.
 */
package com.tortavio.tv.config;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tortavio.tv.R;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.spash.ui.SpashActivity;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Its own class: ConfigManager is a process-wide singleton. */
@RunWith(RobolectricTestRunner.class)
public class InactiveConfigTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void inactiveConfigFallsBackToTheBundledFileAndTheSplashShowsTheFilingNumber() throws Exception {
        stub.server.answer("/app/common/inactiveconfig", "{\"errcode\":500,\"errmsg\":\"down\"}");
        ConfigManager manager = ConfigManager.getInsatanceNoGet();
        manager.getConfigInactive(null);
        await(() -> manager.getConfigFile() != null && manager.getConfigFile().isInactiveResponsed());
        // getSkipReturn gives a Boolean, and comparing it with Boolean.FALSE also fails on null,
        // so the error path must set it explicitly.
        assertEquals(Boolean.FALSE, manager.getSkipReturn());

        stub.server.answer("/app/common/inactiveconfig", "{\"result\":{\"icpRegNum\":\"ICP 12345\"}}");
        manager.getConfigInactive(null);
        // The second answer on the same path replaces the error body, so this call sees the
        // success result.
        await(() -> "ICP 12345".equals(manager.getConfigFile().getIcpRegNum()));
        SpashActivity splash = Robolectric.buildActivity(SpashActivity.class).setup().get();
        // The splash is built only after the number is stored, so it reads the value while it sets
        // itself up.
        assertEquals("ICP 12345", ((TextView) splash.findViewById(R.id.tv_filing_number)).getText().toString());
    }
}
