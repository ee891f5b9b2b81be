package com.tortavio.tv.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tortavio.tv.R;
import com.tortavio.tv.module.main.ui.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the home screen as the splash does and reads what its pages show. */
public final class Home {

    private Home() {
    }

    /**
     * Builds MainActivity (as SpashActivity.goMain starts it) out of touch mode and waits for the
     * server's tabs.
     */
    public static MainActivity start() throws InterruptedException {
        // A TV has no touch screen: focus moves with the remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> ((ViewGroup) home.findViewById(R.id.home_tab_widget)).getChildCount() > 0);
        return home;
    }

    /** Jumps to the page of this tab id as the app's links do and returns its fragment once resumed. */
    public static <T extends Fragment> T page(MainActivity home, int id, Class<T> type) throws InterruptedException {
        home.jumpToMainTab(id);
        List<T> found = new ArrayList<>();
        settle(() -> {
            found.clear();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) {
                    found.add(type.cast(f));
                }
            }
            return found.size() == 1;
        });
        return found.get(0);
    }

    /**
     * Runs the main looper, moving its clock on (the pages load 100 ms after resuming), until the
     * condition holds; fails after 10 s.
     */
    public static void settle(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for this long of its clock, giving answers on other threads time to land. */
    public static void settleFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
