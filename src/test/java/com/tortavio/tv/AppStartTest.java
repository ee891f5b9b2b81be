/*
 * Checks the cold start under Robolectric. The application singleton must exist, and the splash
 * activity must come up resumed with its logo view. After three seconds of main-looper time the
 * splash must have started the home activity and be finishing. The intent it started is then used
 * to build a home activity, which must also reach the resumed state.
 */
package com.tortavio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.spash.ui.SpashActivity;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void launcherShowsSplashThenOpensHome() {
        assertNotNull(TvApplication.getInstance());
        ActivityController<SpashActivity> splash = Robolectric.buildActivity(SpashActivity.class).setup();
        assertEquals(Lifecycle.State.RESUMED, splash.get().getLifecycle().getCurrentState());
        assertNotNull(splash.get().findViewById(R.id.iv_logo));

        // Robolectric's paused main looper runs delayed work only when its clock is advanced. The
        // three seconds must cover the splash's delay before it starts the next activity, or
        // getNextStartedActivity below returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Building from the captured intent gives the home activity exactly what the splash sent,
        // extras included.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
    }
}
