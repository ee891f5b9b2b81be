/*
 * Checks the VIP gate on the teach-sing video list on MainActivity's page 12. logIn sets a member,
 * fetches its member info from the stub server and waits for the nickname that answer fills in.
 * With a non-VIP answer the video at position 2 opens SubscribeActivity and the one at position 0
 * opens VideoPlayActivity with its Video; after the member-info answer is switched to VIP and
 * fetched again, position 2 opens the player too.
 */
package com.tortavio.tv.module.main.adapter;

import static com.tortavio.tv.testing.Home.page;
import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.testing.Home.settleFor;
import static com.tortavio.tv.testing.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.tv.R;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.main.fragment.TeachSingFragment;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.video.ui.VideoPlayActivity;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TeachSingVideoAdapterTest {

    @Rule
    public StubServer stub = new StubServer();

    /** Logs the stand-in's member in and waits for its member info (isVip as the server answers). */
    private static void logIn() throws InterruptedException {
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        MemberManager.getInstance().setCurrentUser(member);
        MemberManager.getInstance().getMemberInfo();
        // The nickname stays null until the member-info answer is applied, so it marks that the
        // fetch completed.
        settle(() -> MemberManager.getInstance().getCurrentUser().nickname != null);
    }

    /**
     * Returns the next recorded started Intent after the click, taking it off the queue.
     */
    private static Intent click(MainActivity home, RecyclerView videos, int position) {
        videos.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void vipVideosOpenTheSubscribePageUnlessTheMemberIsVip() throws Exception {
        logIn();
        MainActivity home = Home.start();
        // Page 12 of the home screen is expected to be a TeachSingFragment holding the video list.
        RecyclerView videos = page(home, 12, TeachSingFragment.class).getView().findViewById(R.id.ls_content);
        // Waits until the VIP video's title is shown, so its row is bound before clicking.
        settle(() -> texts(videos).contains("真假声转换"));

        // Position 2 holds the VIP video and position 0 a free one, as the names asserted below
        // confirm.
        assertEquals(SubscribeActivity.class.getName(), click(home, videos, 2).getComponent().getClassName());
        Intent free = click(home, videos, 0);
        assertEquals(VideoPlayActivity.class.getName(), free.getComponent().getClassName());
        assertEquals("气息练习入门", free.<Video>getParcelableExtra("key_video").name);

        stub.server.answer("/api/payaccount/accountinfo",
                "{\"result\":{\"accountId\":10001,\"token\":\"stub-token\",\"isVip\":1,\"nickname\":\"vip\"}}");
        settleFor(HttpUtils.DEFAULT_EXPIRE); // past the client's GET cache
        // A fresh fetch is needed because the earlier one stored the non-VIP flag.
        MemberManager.getInstance().getMemberInfo();
        settle(() -> MemberManager.getInstance().isPayMember());
        Intent vip = click(home, videos, 2);
        assertEquals(VideoPlayActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("真假声转换", vip.<Video>getParcelableExtra("key_video").name);
    }
}
