/*
 * Checks the guide tip on a first run. The stubbed active config carries two guide texts and the
 * splash screen loads it. Once the home screen starts, its latest popup window must be showing
 * only the search text, and the shown-count in the "sp_guide" preferences must go to 1.
 */
package com.tortavio.tv.module.main.controller;

import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.testing.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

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

import java.util.Collections;

/** The first-run guide tip; the tip is tried once per process, so this class holds one test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeGuideControllerTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void firstRunShowsTheSearchTipAndCountsTheShowing() throws Exception {
        // Both guide texts are served, so the single text in the tip shows which one the home
        // screen picks for this tip.
        stub.server.answer("/app/common/activeconfig-v2/1", "{\"result\":{\"cdn\":[\"${server}\"],"
                + "\"guideModel\":{\"searchGuide\":\"按搜索键找歌\",\"karaokeGuide\":\"K歌从这里开始\"}}}");
        Robolectric.buildActivity(SpashActivity.class).setup();
        // The home screen starts only after the config manager holds a config file with its guide
        // model, so the guide texts are in place when the home screen looks for them.
        settle(() -> ConfigManager.getInsatanceNoGet().getConfigFile() != null
                && ConfigManager.getInsatanceNoGet().getConfigFile().getGuideModel() != null);

        Home.start();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(Collections.singletonList("按搜索键找歌"), texts(tip.getContentView()));
        // The count is read with a default of 0, so 1 means this one showing was stored.
        assertEquals(1, SharedPreferenceUtil.getInt("sp_guide", "sp_guide_home", 0));
    }
}
