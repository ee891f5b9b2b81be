/*
 * Opens MicConnectAndShopActivity against the stub server, whose shopguide answer gives four tabs
 * and four pages. It checks that page 0 is current and that clicking the second tab's name turns
 * the pager to page 1. On failure, an errcode 500 answer brings up the retry view, and clicking it
 * after restoring the guide file's answer loads the four tabs.
 */
package com.tortavio.tv.shop;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.CustomViewPager;
import com.tortavio.tv.testing.StubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mic connection and shop guide: the server's tabs, one page each. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MicConnectAndShopActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void showsTheGuideTabsAndAChosenTabTurnsThePage() throws Exception {
        MicConnectAndShopActivity activity = Robolectric.buildActivity(MicConnectAndShopActivity.class).setup().get();
        RecyclerView tabs = activity.findViewById(R.id.tab_list);
        CustomViewPager pages = activity.findViewById(R.id.viewpager);
        // Waits for laid-out children as well as the adapter count, because getChildAt(1) below
        // needs a child view and not only adapter data.
        await(() -> tabs.getAdapter().getItemCount() == 4 && tabs.getChildCount() > 1);
        // The tabs come only from the server, so the shopguide request must have been made.
        assertTrue(stub.got("/app/common/shopguide"));
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        assertEquals("蓝牙麦克风连接", ((TextView) tabs.getChildAt(1).findViewById(R.id.category_name)).getText().toString());

        // The click goes to the category name view, and the page is checked right after with no
        // wait, so the pager turns within the click.
        tabs.getChildAt(1).findViewById(R.id.category_name).performClick();
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        stub.server.answer("/app/common/shopguide", "{\"errcode\":500,\"errmsg\":\"busy\"}");
        MicConnectAndShopActivity activity = Robolectric.buildActivity(MicConnectAndShopActivity.class).setup().get();
        // retry_tv is looked up on each check because the view only exists once the failed answer
        // has been handled.
        await(() -> activity.findViewById(R.id.retry_tv) != null);
        View retry = activity.findViewById(R.id.retry_tv);

        // The server is back: it answers with its own guide file again (answer takes no null).
        stub.server.answer("/app/common/shopguide",
                new String(Files.readAllBytes(Paths.get("stubs/api/app/common/shopguide.json")), StandardCharsets.UTF_8));
        // Retry requests shopguide again, now answered with the file's contents.
        retry.performClick();
        RecyclerView tabs = activity.findViewById(R.id.tab_list);
        await(() -> tabs.getAdapter().getItemCount() == 4);
    }
}
