/*
 * Checks the home screen's tabs through Home.start and page, which picks a tab's fragment by its
 * index: recommend (2), dance (9), star chorus (7), concert (11), and the kids and elders zones (5
 * and 6). It also follows the back key to the exit prompt. Each test waits until a known text from
 * the served data is on screen, then compares the shown texts, the stub server's request log, the
 * started activity or the event log read by talkingDataLog. openedLink and pressBack hold the
 * steps shared by link clicks and by the back key.
 */
package com.tortavio.tv.module.main.ui;

import static com.tortavio.tv.testing.Home.page;
import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.statistics.StatisticsTest.talkingDataLog;
import static com.tortavio.tv.testing.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortavio.tv.R;
import com.tortavio.tv.module.choosesong.ui.SongListDetailActivity;
import com.tortavio.tv.module.main.fragment.ConcertFragment;
import com.tortavio.tv.module.main.fragment.DanceFragment;
import com.tortavio.tv.module.main.fragment.RecommendFragment;
import com.tortavio.tv.module.main.fragment.StarChorusFragment;
import com.tortavio.tv.module.main.fragment.ZoneFragment;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The home screen's tabs, each showing the server stand-in's data (stubs/api). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MainActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    /** The link a click opened: the song list links open the app's song list page. */
    private static String openedLink(MainActivity home) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next click's intent once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SongListDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getDataString();
    }

    /** Back as a remote sends it (Robolectric's getCurrentFocus reports only what it is told). */
    private static void pressBack(MainActivity home) {
        // Focus is reported before the press so the back handler sees where focus is, and again
        // after it so getCurrentFocus in the tests shows where the press moved it.
        shadowOf(home).setCurrentFocus(home.getWindow().getDecorView().findFocus());
        home.onBackPressed();
        shadowOf(home).setCurrentFocus(home.getWindow().getDecorView().findFocus());
    }

    @Test
    public void recommendTabShowsTheServersBannersTopAdsAndSheets() throws Exception {
        MainActivity home = Home.start();
        RecommendFragment recommend = page(home, 2, RecommendFragment.class);
        settle(() -> texts(recommend.getView()).contains("华语金曲"));

        assertTrue(texts(recommend.getView()).containsAll(Arrays.asList("热门推荐", "华语金曲", "情歌对唱", "粤语经典", "欧美流行")));
        ViewPager banners = recommend.getView().findViewById(R.id.banner_vp);
        // The pager's child order need not follow page order, so the loop clicks the child whose
        // tag_banner tag equals the current item; Integer.valueOf lets equals compare it with the
        // tag, which is an Object.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (Integer.valueOf(banners.getCurrentItem()).equals(banners.getChildAt(i).getTag(R.id.tag_banner))) {
                banners.getChildAt(i).performClick();
            }
        }
        // The current banner opens song list 101 and the tile item_4_1 opens 111.
        assertTrue(openedLink(home).contains("songlist?type=2&id=101"));
        recommend.getView().findViewById(R.id.item_4_1).performClick();
        assertTrue(openedLink(home).contains("songlist?type=2&id=111"));
    }

    @Test
    public void danceTabListsTheVideosOfTheChosenTag() throws Exception {
        MainActivity home = Home.start();
        DanceFragment dance = page(home, 9, DanceFragment.class);
        settle(() -> texts(dance.getView()).contains("最炫民族风"));
        // The first text is the chosen tag's name, which the check after the tag click relies on.
        assertEquals(Arrays.asList("热门舞曲", "按OK键播放视频，跟着一起跳", "最炫民族风", "小苹果", "套马杆", "荷塘月色",
                "火火的姑娘", "站在草原望北京"), texts(dance.getView()));

        RecyclerView tags = dance.getView().findViewById(R.id.dance_top_tabs);
        // Clicking the second tag's scale_layout loads that tag's videos, and the first shown text
        // becomes that tag's name.
        tags.getChildAt(1).findViewById(R.id.scale_layout).performClick();
        settle(() -> texts(dance.getView()).contains("山路十八弯"));
        assertEquals("经典老歌", texts(dance.getView()).get(0));
    }

    @Test
    public void starChorusTabListsChorusesWithTheirStars() throws Exception {
        MainActivity home = Home.start();
        StarChorusFragment chorus = page(home, 7, StarChorusFragment.class);
        settle(() -> texts(chorus.getView()).contains("知足"));

        List<String> shown = texts(chorus.getView());
        // Each chorus shows its song and then its star line, so the first four texts are two
        // pairs.
        assertEquals(Arrays.asList("知足", "与五月天合唱", "小幸运", "与田馥甄合唱"), shown.subList(0, 4));
        assertTrue(shown.containsAll(Arrays.asList("光年之外", "与邓紫棋合唱")));
    }

    @Test
    public void concertTabListsConcertsWithArtistAndLength() throws Exception {
        MainActivity home = Home.start();
        ConcertFragment concert = page(home, 11, ConcertFragment.class);
        settle(() -> texts(concert.getView()).contains("2019演唱会live"));

        // Each concert shows its length, title and artist in that order.
        assertEquals(Arrays.asList("02:01:00", "2019演唱会live", "周杰伦", "02:15:00", "世界巡回演唱会", "五月天"),
                texts(concert.getView()).subList(0, 6));
    }

    @Test
    public void kidsAndEldersZonesLoadTheirChannelsSections() throws Exception {
        MainActivity home = Home.start();
        // Pages 5 and 6 are both ZoneFragment: the kids page asks for sheets with type=2 and has
        // no elder_entrance, while the elders page asks with type=3 and has one.
        ZoneFragment kids = page(home, 5, ZoneFragment.class);
        settle(() -> texts(kids.getView()).contains("经典红歌"));
        assertTrue(texts(kids.getView()).containsAll(Arrays.asList("精选歌单", "经典红歌", "跟着唱", "让我们荡起双桨", "少儿合唱团")));
        assertTrue(stub.server.requests().stream().anyMatch(r -> r.path.equals("/app/songsheet/sheetsmodule") && r.query.contains("type=2")));
        assertNull(kids.getView().findViewById(R.id.elder_entrance));

        ZoneFragment elders = page(home, 6, ZoneFragment.class);
        settle(() -> texts(elders.getView()).contains("经典红歌"));
        assertTrue(stub.server.requests().stream().anyMatch(r -> r.path.equals("/app/songsheet/sheetsmodule") && r.query.contains("type=3")));
        assertNotNull(elders.getView().findViewById(R.id.elder_entrance));
    }

    @Test
    public void backGoesToTheTabBarThenOpensTheExitPromptWithSuggestedSongs() throws Exception {
        MainActivity home = Home.start();
        RecommendFragment recommend = page(home, 2, RecommendFragment.class);
        settle(() -> texts(recommend.getView()).contains("华语金曲"));

        // Focus must really land on the tile, so the first back starts from inside the page's
        // content.
        assertTrue(recommend.getView().findViewById(R.id.item_4_1).requestFocus());

        pressBack(home);
        // The first back moves focus onto a child of the tab bar and opens no prompt; only the
        // second opens the dialog tagged exit_dialog.
        assertSame(home.findViewById(R.id.home_tab_widget), home.getCurrentFocus().getParent());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("exit_dialog"));
        pressBack(home);
        settle(() -> home.getSupportFragmentManager().findFragmentByTag("exit_dialog") != null);
        DialogFragment exit = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("exit_dialog");
        settle(() -> texts(exit.getDialog().getWindow().getDecorView()).contains("月亮代表我的心"));

        List<String> shown = texts(exit.getDialog().getWindow().getDecorView());
        // shown.toString() as the message prints the shown texts if the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("“ 今天还没唱够？ ”", "月亮代表我的心", "邓丽君", "后来", "刘若英")));
        RecyclerView songs = exit.getDialog().findViewById(R.id.exit_list);
        // The first suggested song hides its VIP mark and the second shows it.
        assertEquals(View.GONE, songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.exit_song_vip).getVisibility());
        assertEquals(View.VISIBLE, songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.exit_song_vip).getVisibility());

        // Showing the prompt is counted as such; its back count waits for the wait button.
        assertTrue(talkingDataLog().contains("quitmodel_show"));
        assertFalse(talkingDataLog().contains("quitmodel_back_click"));
        exit.getDialog().findViewById(R.id.wait).performClick();
        assertTrue(talkingDataLog().contains("quitmodel_back_click"));
    }
}
