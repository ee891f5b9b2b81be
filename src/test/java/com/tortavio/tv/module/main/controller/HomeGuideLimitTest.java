/*
 * Checks the cap on the guide tip: with the stored count already at 4 and the same guide config
 * served, the home screen opens no popup window at all and leaves the count at 4.
 */
package com.tortavio.tv.module.main.controller;

import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.testing.Home.settleFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.module.spash.ui.SpashActivity;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The guide tip shows at most four times; the tip is tried once per process, hence its own class. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeGuideLimitTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void noTipAfterFourShowings() throws Exception {
        // Stored before the splash and home screens start, so the count is already 4 when the home
        // screen decides on the tip.
        SharedPreferenceUtil.saveInt("sp_guide", "sp_guide_home", 4);
        stub.server.answer("/app/common/activeconfig-v2/1", "{\"result\":{\"cdn\":[\"${server}\"],"
                + "\"guideModel\":{\"searchGuide\":\"按搜索键找歌\",\"karaokeGuide\":\"K歌从这里开始\"}}}");
        Robolectric.buildActivity(SpashActivity.class).setup();
        settle(() -> ConfigManager.getInsatanceNoGet().getConfigFile() != null
                && ConfigManager.getInsatanceNoGet().getConfigFile().getGuideModel() != null);

        Home.start();
        // Without the wait for the upgrade request and the pause after it, the null check below
        // could pass only because the tip's turn had not come yet.
        settle(() -> stub.got("/app/common/upgrade"));
        settleFor(1000); // the update check ends, then the guide's turn comes

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(4, SharedPreferenceUtil.getInt("sp_guide", "sp_guide_home", 0));
    }
}
