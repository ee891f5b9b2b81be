/*
 * Tests the app update check. installed sets the version name in the shadow package manager, and
 * offered pairs that version with a server version parsed into UpdateModel to ask isNeedUpgrade
 * directly. The other tests let the stub server answer /app/common/upgrade. They then wait for the
 * prompt dialog from home start-up or from Settings, or for the start-up callback when the answer
 * has no result.
 */
package com.tortavio.tv.update;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortavio.tv.R;
import com.tortavio.tv.module.setting.ui.SettingActivity;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;
import com.tortavio.tv.update.model.UpdateModelResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UpdateManagerTest {

    @Rule
    public StubServer stub = new StubServer();

    /** Sets the installed app's version name (the manifest's own is 1.0.0). */
    private static void installed(String versionName) {
        Application app = RuntimeEnvironment.getApplication();
        // Changes the package info Robolectric keeps for the app's own package, so later lookups
        // of the version name see this value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    private static boolean offered(String installed, String remote) {
        installed(installed);
        // Only the version field is set; every other UpdateModel field stays at Gson's default.
        return UpdateManager.getInstance().isNeedUpgrade(
                new Gson().fromJson("{\"version\":\"" + remote + "\"}", UpdateModelResult.UpdateModel.class));
    }

    /** Segments compare as numbers; a longer version wins on a number and loses on "alpha" < "beta" < any number. */
    @Test
    public void versionsCompareSegmentByNumberWithAlphaAndBetaLowest() {
        // "2.10" beats "2.9" because 10 > 9 as numbers, where a string comparison would rank "2.9"
        // higher.
        assertTrue(offered("2.9", "2.10"));
        assertFalse(offered("2.10", "2.9"));
        assertFalse(offered("2.1.0", "2.1.0"));
        // "2.1.0" beats "2.1" because the extra segment is a number, while "2.1.beta" loses to
        // "2.1" because beta ranks below the absent segment.
        assertTrue(offered("2.1", "2.1.0"));
        assertFalse(offered("2.1", "2.1.beta"));
        // "alpha" sits below "beta", and both sit below any number, so "2.1.beta" is offered
        // "2.1.0".
        assertTrue(offered("2.1.alpha", "2.1"));
        assertTrue(offered("2.1.alpha", "2.1.beta"));
        assertFalse(offered("2.1.beta", "2.1.alpha"));
        assertTrue(offered("2.1.beta", "2.1.0"));
    }

    @Test
    public void homeStartShowsTheUpdatePromptForANewerServerVersion() throws Exception {
        // Installed 2.1.0 against the server's 2.2.0, so start-up should offer the update.
        installed("2.1.0");
        // The content's "@" separates lines: the prompt shows it as a newline, as the info
        // assertion below expects.
        stub.server.answer("/app/common/upgrade", "{\"result\":{\"version\":\"2.2.0\",\"content\":\"新增演唱会@修复已知问题\","
                + "\"url\":\"${server}/apk/tv_2.2.0.apk\",\"md5\":\"0\"}}");

        Home.start();
        // Home.start triggers the check during start-up; settle waits until any dialog exists,
        // then the prompt's texts are read.
        settle(() -> ShadowDialog.getLatestDialog() != null);

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本 V2.2.0", ((TextView) prompt.findViewById(R.id.update_title)).getText().toString());
        assertEquals("新增演唱会\n修复已知问题", ((TextView) prompt.findViewById(R.id.update_info)).getText().toString());
        // isNeedUpdate is set on the UpdateManager singleton, not on the dialog.
        assertTrue(UpdateManager.getInstance().isNeedUpdate);
    }

    /** An answer without a result still ends the start-up task, so the next start-up prompt comes. */
    @Test
    public void anAnswerWithoutAResultEndsTheStartTask() throws Exception {
        stub.server.answer("/app/common/upgrade", "{\"result\":null}");
        AtomicBoolean ended = new AtomicBoolean();
        // The callback must run even when result is null; otherwise settle fails after 10 s.
        UpdateManager.getInstance().checkUpdate(RuntimeEnvironment.getApplication(), false, () -> ended.set(true));
        settle(ended::get);
    }

    /** Settings → 检查更新 compares the server's version with the manifest's own. */
    @Test
    public void settingsCheckOffersAVersionNewerThanTheManifests() throws Exception {
        stub.server.answer("/app/common/upgrade", "{\"result\":{\"version\":\"1.0.1\",\"content\":\"修复已知问题\","
                + "\"url\":\"${server}/apk/tv_1.0.1.apk\",\"md5\":\"0\"}}");

        // Without an installed call, the version compared is the manifest's 1.0.0, below the
        // answer's 1.0.1.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The setting_item inside ll_app is the update check entry; clicking it sends the upgrade
        // request.
        settings.findViewById(R.id.ll_app).findViewById(R.id.setting_item).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals("发现新版本 V1.0.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_title)).getText().toString());
    }
}
