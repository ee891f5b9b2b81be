/*
 * Runs JumpUtils.jumpActivity against the app's manifest under Robolectric. Most tests fire one
 * link and then read the Intent that the shadow application recorded as started next, checking its
 * target class and extras. Links come either from string resources filled with a tab index or from
 * literal links. A link that no activity claims must open WebviewActivity, with key_url carrying
 * the whole link as its targetPage query value. One test instead resolves an ACTION_VIEW link
 * through the package manager, builds MainActivity with it and waits through settle for the named
 * tab.
 */
package com.tortavio.tv.utils;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.ui.activity.FavoriteActivity;
import com.tortavio.tv.module.account.ui.activity.ProductActivity;
import com.tortavio.tv.module.choosesong.ui.FromFragmentActivity;
import com.tortavio.tv.module.main.fragment.StarChorusFragment;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.testing.StubServer;
import com.tortavio.tv.webview.WebviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links: the app's own page by the manifest's intent filters, and the web page when none answers. */
@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {

    /**
     * StubServer is a JUnit rule, so it is set up before each test and torn down after it; no test
     * here calls it directly.
     */
    @Rule
    public StubServer stub = new StubServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the oldest started Intent that has not yet been read. Each
     * call therefore moves on to the next jump, and calling it once per jump pairs each Intent
     * with its own link.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app's links come from its screens (banners, tiles): an Activity starts the page in its own task. */
    @Test
    public void appLinksOpenTheirPages() {
        // Built through setup(), so the activity is created, started and resumed before it serves
        // as the jump's context.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // jump_main_page takes the tab index as its format argument. "3" must arrive as the index
        // extra, and the third argument must arrive as the source extra.
        JumpUtils.jumpActivity(screen, app.getString(R.string.jump_main_page, "3"), "banner");
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("index"));
        assertEquals("banner", next.getStringExtra("source"));
        assertTrue(next.getBooleanExtra("isKeepAlive", false));

        // The two-argument overload passes no source, so only the target class is checked.
        JumpUtils.jumpActivity(screen, app.getString(R.string.jump_favorite_url));
        assertEquals(FavoriteActivity.class.getName(), nextStarted().getComponent().getClassName());
        JumpUtils.jumpActivity(screen, app.getString(R.string.jump_product_url));
        assertEquals(ProductActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void starChorusTabOpensItsOwnPage() {
        // Index "7" with the Application as context starts FromFragmentActivity rather than
        // MainActivity, with type "1".
        JumpUtils.jumpActivity(app, app.getString(R.string.jump_main_page, "7"));
        Intent next = nextStarted();
        assertEquals(FromFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    /** A link from outside (the host's ACTION_VIEW) reaches the home screen, which opens the tab its query names. */
    @Test
    public void outsideMainLinkOpensTheTabOfItsIndex() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.jump_main_page, "7")));
        // Resolving the link first shows that the manifest's intent filter routes it to
        // MainActivity before the activity is built with it.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // settle is given a condition that is true only once a resumed StarChorusFragment is among
        // the fragment manager's fragments.
        settle(() -> {
            for (Fragment page : home.getSupportFragmentManager().getFragments()) {
                if (page instanceof StarChorusFragment && page.isResumed()) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void linkWithoutPageFallsBackToTheWebPage() {
        // No page claims the nowhere path, so the web fallback is taken.
        JumpUtils.jumpActivity(app, "cbtv://tortavio/nowhere?id=9");
        Intent next = nextStarted();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        // The Intent extra is passed through Uri.decode before the check, because the link sits
        // encoded inside key_url's query.
        assertTrue(Uri.decode(next.getStringExtra("key_url")).contains("/html/appJumpPage/index.html?targetPage=cbtv://tortavio/nowhere?id=9"));
    }

    /** The app's own web page link opens its web view, which other apps and web pages cannot start. */
    @Test
    public void webviewLinkOpensTheWebViewForTheAppAlone() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The url query parameter of the webview path must come through unchanged as the url
        // extra.
        JumpUtils.jumpActivity(screen, "cbtv://tortavio/webview?url=https://web.karaoke.example/a.html");
        Intent next = nextStarted();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://web.karaoke.example/a.html", next.getStringExtra("url"));
        // Reads the exported flag from the manifest entry of the component that was actually
        // started.
        assertFalse(app.getPackageManager().getActivityInfo(next.getComponent(), 0).exported);
    }

    @Test
    public void webPageGetsTheWholeLinkWithAllItsParameters() {
        // The & introduces a second parameter, so the link must be encoded inside key_url;
        // otherwise type=2 would become a parameter of key_url itself and targetPage would lose
        // it.
        String link = "cbtv://tortavio/nowhere?id=9&type=2";
        JumpUtils.jumpActivity(app, link);
        assertEquals(link, Uri.parse(nextStarted().getStringExtra("key_url")).getQueryParameter("targetPage"));
        // The overload with an int argument must build the same fallback url.
        JumpUtils.jumpActivity(app, link, 5);
        assertEquals(link, Uri.parse(nextStarted().getStringExtra("key_url")).getQueryParameter("targetPage"));
    }
}
