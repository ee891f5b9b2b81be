/*
 * Covers two BaseActivity helpers. The first is callback runnables that run on each resume until
 * one removes itself. The second is assist views such as loading and error views, which go into a
 * container, replace each other, and can all be removed at once.
 */
package com.tortavio.tv.common.base;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void callbackRunsOnEachResumeUntilItRemovesItself() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        AtomicInteger runs = new AtomicInteger();
        controller.get().addCallbackRunnable(new BaseActivity.CallBackRunnable() {
            @Override
            public void run(android.content.Context context) {
                // Removing itself from inside run, on the second call, leaves nothing to run on
                // the third resume.
                if (runs.incrementAndGet() == 2) {
                    ((BaseActivity) context).removeCallbackRunnable(this);
                }
            }
        });

        for (int i = 0; i < 3; i++) {
            controller.pause().resume();
        }

        // The callback is added after setup, so it misses setup's resume. Of the three later
        // resumes it runs on two, and the third finds it removed.
        assertEquals(2, runs.get());
    }

    @Test
    public void assistViewsReplaceEachOtherAndAreRemoved() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.addView(new TextView(activity));

        activity.showLoading(container);
        activity.showError(container, new TextView(activity));
        // One original child plus one assist view makes 2: the error view replaced the loading
        // view rather than stacking on top of it.
        assertEquals(2, container.getChildCount());

        activity.removeAllAssistanviews();
        // Only the assist view goes, and the TextView added first stays, leaving 1.
        assertEquals(1, container.getChildCount());
    }
}
