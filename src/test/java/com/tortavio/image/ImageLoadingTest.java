/*
 * Writes a 20x10 red PNG to the cache dir and loads it by path into a CBImageView through the
 * view's image loader, waiting until a drawable appears. It then asks for a bitmap of a file that
 * does not exist and expects the fail callback. Results may arrive after the load call returns, so
 * waitFor alternates running the main looper with short sleeps until a condition holds or ten
 * seconds pass.
 */
package com.tortavio.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.tortavio.image.config.SingleConfig;
import com.tortavio.image.imageloader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Test
    public void fileLoadsIntoTheViewAndAMissingFileFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "red.png");
        Bitmap source = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CBImageView view = new CBImageView(app);
        // Gives the view its 20x10 bounds before the load asks it for a size.
        view.layout(0, 0, 20, 10);
        view.getImageLoader().load(ImageLoader.with(app).filePath(png.getAbsolutePath()).into(view).build());
        waitFor(() -> view.getDrawable() != null);
        // waitFor returns quietly on timeout, so the assertion here is what fails if no drawable
        // arrived.
        assertNotNull(view.getDrawable());

        AtomicReference<String> result = new AtomicReference<>();
        ImageLoader.load(ImageLoader.with(app).filePath(new File(app.getCacheDir(), "none.png").getAbsolutePath())
                .asBitmap(new SingleConfig.BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        result.set("success");
                    }

                    @Override
                    public void onFail() {
                        result.set("fail");
                    }
                }).build());
        waitFor(() -> result.get() != null);
        // Only the fail callback may be recorded for a path with no file behind it.
        assertEquals("fail", result.get());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds caps the wait, so a load that never finishes ends the loop instead of
        // hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs tasks posted to the main thread, and the sleep gives work on other threads
            // time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
