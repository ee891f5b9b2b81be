/*
 * Checks how ConfigManager loads its three config parts and what follows from them. Before each
 * test the stored config is cleared by reflection, so every test starts unloaded. One test answers
 * the cache-switch request with a null result. The active and inactive parts must still end marked
 * as responded while the cache-switch part does not. The other test starts the splash and waits
 * for the full config and the lyric map, then checks that the CDN list and the lyric URL point at
 * the stub server. It also checks that CdnRewriteManager rewrites a song URL only after its host
 * is registered.
 */
package com.tortavio.tv.config;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.tv.R;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.spash.ui.SpashActivity;
import com.tortavio.tv.testing.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadingTest {

    @Rule
    public StubServer stub = new StubServer();

    @Before
    public void forgetTheConfig() {
        // The ConfigManager instance outlives each test. Without clearing mConfig, a config loaded
        // earlier would satisfy the waits below at once.
        ReflectionHelpers.setField(ConfigManager.getInsatanceNoGet(), "mConfig", null);
    }

    @Test
    public void aCacheAnswerWithoutResultLeavesTheOtherPartsLoaded() throws Exception {
        stub.server.answer("/app/common/cacheswitch", "{\"result\":null}");
        ConfigManager manager = ConfigManager.getInsatanceNoGet();
        manager.getConfig();

        // Waiting for OkHttp to have no running calls lets the null-result response be handled,
        // not merely received, before the flags are read.
        await(() -> stub.got("/app/common/cacheswitch")
                && HttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        await(() -> manager.getConfigFile() != null && manager.getConfigFile().isActiveResponsed()
                && manager.getConfigFile().isInactiveResponsed());
        assertFalse(manager.getConfigFile().isCacheSwitchResponsed());
    }

    @Test
    public void splashLoadsTheConfigAndFeedsTheCdnRewrite() throws Exception {
        Robolectric.buildActivity(SpashActivity.class).setup();

        ConfigManager manager = ConfigManager.getInsatanceNoGet();
        await(() -> manager.getConfigFile() != null && manager.getConfigFile().isActiveResponsed()
                && manager.getConfigFile().isInactiveResponsed() && manager.getConfigFile().isCacheSwitchResponsed()
                && manager.getLrcMap().containsKey("1001"));
        ConfigModel config = manager.getConfigFile();
        assertEquals(Collections.singletonList(stub.server.url()), config.getCdn());
        // The lyric URL for id 1001 is built as CDN address + /song/ + id + .zrce, and the CDN
        // address here is the server URL.
        assertEquals(stub.server.url() + "/song/1001.zrce", manager.getLrcMap().get("1001"));
        await(() -> stub.got("/app/common/getcurrenttime") && stub.got("/app/common/checkadsensechange"));

        String song = "http://cdn-a.songs.example/song/1.mp3";
        // Before its host is registered, rewriteUrl returns null rather than the input URL.
        assertNull(CdnRewriteManager.INSTANCE.rewriteUrl(song));
        CdnRewriteManager.INSTANCE.addNeedRewriteHost("http://cdn-a.songs.example");
        // Once the host is registered, it is swapped for the CDN address and the path /song/1.mp3
        // is kept unchanged.
        assertEquals(stub.server.url() + "/song/1.mp3", CdnRewriteManager.INSTANCE.rewriteUrl(song));
    }
}
