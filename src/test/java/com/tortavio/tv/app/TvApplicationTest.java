/*
 * Exercises the application's tracking of running activities and its cache clearing. The first
 * test stacks two BaseActivity instances and expects the later one on top. It destroys that one so
 * the earlier becomes top, then calls exit and expects the rest to finish and the app to leave the
 * foreground. The second test puts a file in a cache subfolder and expects clearCache to leave the
 * cache folder empty.
 */
package com.tortavio.tv.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tortavio.tv.common.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TvApplicationTest {

    @Test
    public void tracksRunningActivitiesAndExitFinishesThemAll() {
        TvApplication app = TvApplication.getInstance();
        ActivityController<BaseActivity> bottom = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> top = Robolectric.buildActivity(BaseActivity.class).setup();

        assertEquals(2, app.getRunningActivities().size());
        assertSame(top.get(), app.getTopActivity());
        assertTrue(app.isForground());

        top.pause().stop().destroy();
        assertSame(bottom.get(), app.getTopActivity());

        app.exit();
        assertTrue(bottom.get().isFinishing());
        // exit only marks the activity as finishing, so the test drives pause and stop itself
        // before reading the foreground flag.
        bottom.pause().stop();
        assertFalse(app.isForground());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        TvApplication app = TvApplication.getInstance();
        File dir = new File(app.getCacheDir(), "http");
        dir.mkdirs();
        new File(dir, "entry").createNewFile();

        app.clearCache();

        // The file sits in a subfolder, so the folder must be removed too for the listing to be
        // empty.
        assertEquals(0, app.getCacheDir().listFiles().length);
    }
}
