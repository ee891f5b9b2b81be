/*
 * Drives the VIP zone tab of the home screen against the stub server twice, once with the account
 * answer's isVip at 0 and once at 1, and checks the order of the row types and which titles are
 * visible. vipZoneRowsFor logs a member in and waits until the member info answer has landed. It
 * then opens tab 1 and maps each adapter view type to a key through ROW_TYPES. It leaves the list
 * in the field so the test can read the list's texts once the method returns. A second test binds
 * one rank card holder to two rank rows in turn and checks that the nested song list follows the
 * second row.
 */
package com.tortavio.tv.module.vipzone.viewmodel;

import static com.tortavio.tv.testing.Home.page;
import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.testing.Home.settleFor;
import static com.tortavio.tv.testing.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.tv.R;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.vipzone.adapter.VipRankItemListAdapter;
import com.tortavio.tv.module.vipzone.adapter.VipZoneItemAdapter;
import com.tortavio.tv.module.vipzone.bean.RankEntity;
import com.tortavio.tv.module.vipzone.model.RankListModel;
import com.tortavio.tv.module.vipzone.ui.VipZoneMainFragment;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The VIP zone tab shows the member panel, then orders its rows by the server's "sort" lists: "vip" for paying members, else "not_vip". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class VipZonePresenterTest {

    /** VipZoneItemAdapter's row view types, by their type key. */
    private static final List<String> ROW_TYPES = Arrays.asList("mv", "ad", "rank_list", "song_sheet", "vip_rights", "enjoy_stat");

    /**
     * The rule starts a fresh API server and websocket server before each test and stops them
     * after, so an answer overridden in one test does not carry into the next.
     */
    @Rule
    public StubServer stub = new StubServer();

    /**
     * Assigned by vipZoneRowsFor and read by the test afterwards, so texts always come from the
     * list the last call scrolled.
     */
    private RecyclerView list;

    /**
     * Logs the stand-in's member in with the isVip its member answer gives, starts the home, opens
     * the VIP zone tab and returns its rows' type keys in order.
     */
    private List<String> vipZoneRowsFor(int isVip) throws Exception {
        // Overrides the account info answer so getMemberInfo sees the requested isVip; the
        // nickname also carries the isVip, and that is what the settle below waits on.
        stub.server.answer("/api/payaccount/accountinfo", "{\"result\":{\"accountId\":10001,\"token\":\"stub-token\",\"isVip\":"
                + isVip + ",\"nickname\":\"singer" + isVip + "\"}}");
        // Only accountId and token are set here; the nickname comes later from the answer that
        // getMemberInfo fetches, as the settle checks.
        Member member = new Member();
        member.accountId = 10001;
        member.token = "stub-token";
        MemberManager.getInstance().setCurrentUser(member);
        settleFor(HttpUtils.DEFAULT_EXPIRE); // past the client's GET cache of an earlier answer
        MemberManager.getInstance().getMemberInfo();
        // Waiting on the nickname rather than on isVip keeps the second call from passing on the
        // first call's state, since "singer0" differs from "singer1".
        settle(() -> ("singer" + isVip).equals(MemberManager.getInstance().getCurrentUser().nickname));

        // Tab id 1 is the VIP zone; page waits until exactly one resumed VipZoneMainFragment
        // exists and returns it.
        VipZoneMainFragment zone = page(Home.start(), 1, VipZoneMainFragment.class);
        list = zone.getView().findViewById(R.id.vip_zone_rv);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The view type is used as an index into ROW_TYPES, so type 2 reads as "rank_list"; a
            // type outside 0 to 5 would throw IndexOutOfBoundsException.
            rows.add(ROW_TYPES.get(list.getAdapter().getItemViewType(i)));
        }
        // Past the member panel, to the server's rows.
        list.scrollBy(0, list.getChildAt(0).getHeight());
        // 100 ms of looper time lets the rows scrolled into view lay out and bind before their
        // texts are read.
        settleFor(100);
        return rows;
    }

    @Test
    public void rowsFollowTheServersOrderForNonVipAndForVipMembers() throws Exception {
        // For a non-VIP member an enjoy_stat row is present, yet its title must not be visible.
        // The random song with mv request must also have reached the server.
        assertEquals(Arrays.asList("mv", "ad", "vip_rights", "song_sheet", "song_sheet", "rank_list", "enjoy_stat"), vipZoneRowsFor(0));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("VIP会员专属权益", "歌曲加速唱", "VIP会员尊享歌单")));
        assertFalse(shown.contains("我的VIP点唱统计"));
        assertTrue(stub.got("/app/optimize/song/getrandomsonginfowithmv"));

        // The second call reuses the same test's server and member with isVip 1. enjoy_stat moves
        // up to follow vip_rights and the song sheets go last, and the song sheet title must then
        // be hidden.
        assertEquals(Arrays.asList("mv", "ad", "vip_rights", "enjoy_stat", "rank_list", "song_sheet", "song_sheet"), vipZoneRowsFor(1));
        shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("VIP会员专属权益", "我的VIP点唱统计")));
        assertFalse(shown.contains("VIP会员尊享歌单"));
    }

    /**
     * Builds a rank row holding three identical ranks of one song each, parsed by Gson so
     * RankListModel takes songname straight from the JSON keys.
     */
    private static RankEntity rankRow(String song) {
        RankEntity row = new RankEntity();
        String rank = "{\"song_list\":[{\"songname\":\"" + song + "\"}]}";
        // The anonymous TypeToken subclass keeps List<RankListModel> as the generic type, so Gson
        // builds RankListModel elements rather than maps.
        row.setRankList(new Gson().fromJson("[" + rank + "," + rank + "," + rank + "]", new TypeToken<List<RankListModel>>() { }.getType()));
        return row;
    }

    /** A rank card bound again to another rank row shows that rank's songs. */
    @Test
    public void aRankCardReboundToAnotherRankShowsItsSongs() {
        // The Arrays.asList result is copied into an ArrayList so the adapter holds a resizable
        // list of two rows with different songs.
        VipZoneItemAdapter adapter = new VipZoneItemAdapter(new ArrayList<>(Arrays.asList(rankRow("晴天"), rankRow("稻香"))));
        RecyclerView parent = new RecyclerView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // View type 2 is rank_list in ROW_TYPES.
        BaseViewHolder card = adapter.createViewHolder(parent, 2);
        // Binding one holder to position 0 and then to 1 reuses a card as recycling does; the
        // assertion fails if the nested song adapter keeps the first row's data.
        adapter.bindViewHolder(card, 0);
        adapter.bindViewHolder(card, 1);
        // The song list sits inside the card's item_rank_01 view, so it is read through that view
        // rather than the holder directly.
        RecyclerView songs = card.getView(R.id.item_rank_01).findViewById(R.id.listView_rank);
        assertEquals("稻香", ((VipRankItemListAdapter) songs.getAdapter()).getData().get(0).getSongname());
    }
}
