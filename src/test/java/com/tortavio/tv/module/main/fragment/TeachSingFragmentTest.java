/*
 * Checks the teach-sing tab, page 12 of the home screen. It lists four tags, the first tag's tip
 * and six videos with free or VIP marks. Clicking another tag asks the server for that tag's
 * videos and swaps in the new list and tip.
 */
package com.tortavio.tv.module.main.fragment;

import static com.tortavio.tv.testing.Home.page;
import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.testing.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TeachSingFragmentTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void teachTabListsTheTagsAndTheChosenTagsVideos() throws Exception {
        MainActivity home = Home.start();
        TeachSingFragment teach = page(home, 12, TeachSingFragment.class);
        RecyclerView tags = teach.getView().findViewById(R.id.list_left_category);
        RecyclerView videos = teach.getView().findViewById(R.id.ls_content);
        TextView tip = teach.getView().findViewById(R.id.tv_tip);
        // The tags, tip and videos are read only after the first video title shows, as the lists
        // fill from the server's answers.
        settle(() -> texts(videos).contains("气息练习入门"));

        assertEquals(Arrays.asList("发声技巧", "流行金曲", "经典老歌", "儿童歌曲"), texts(tags));
        assertEquals("从呼吸和发声开始，练好唱歌的基本功", tip.getText().toString());
        assertEquals(Arrays.asList("气息练习入门", "如何找到共鸣", "真假声转换", "高音不破音", "咬字与吐字", "颤音练习"), texts(videos));
        // Position 0 carries the free mark and position 2 the VIP mark, so both kinds of row are
        // checked.
        assertEquals(R.drawable.icon_free_gray, markOf(videos, 0));
        assertEquals(R.drawable.icon_vip, markOf(videos, 2));

        // Replacing the answer before the click gives the second tag a one-video list whose title
        // differs from the first list, which the settle below waits for.
        stub.server.answer("/app/other/teachsingdetail", "{\"result\":{\"video_count\":1,\"video_list\":"
                + "[{\"id\":\"8201\",\"name\":\"流行唱法\",\"pic\":\"\",\"url\":\"\",\"is_vip\":0}]}}");
        tags.getChildAt(1).findViewById(R.id.teach_sing_item_name).performClick();
        settle(() -> texts(videos).contains("流行唱法"));
        assertEquals("跟着老师逐句学唱热门流行歌", tip.getText().toString());
        // The second tag, at index 1, is asked for with type=2 in the query.
        assertTrue(stub.server.requests().stream().anyMatch(r -> r.path.equals("/app/other/teachsingdetail") && r.query.contains("type=2")));
    }

    /** The drawable of a video's free/VIP mark. */
    private static int markOf(RecyclerView videos, int position) {
        // The row must already be laid out, as findViewHolderForAdapterPosition gives null for a
        // position with no bound holder; getCreatedFromResId names the resource the mark's
        // drawable was loaded from.
        ImageView mark = videos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_video_type);
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }
}
