/*
 * Turns remote-control intents that carry a "Command" extra into OrderModel bundles, and later
 * carries those orders out inside the TV app. pack(Intent) maps the command text to a numeric
 * order through packInner, packPlay and packOrder, copies intent extras into the model and
 * serialises it with OrderModel.pack(). process(Bundle, Context) reads the model back under
 * OrderModel.KEY_ORDERMODEL and lets OrderManager claim it first. It then dispatches to search,
 * page opening, back navigation, app exit, or a playback-control event posted on EventBus. Search,
 * page opening and back all do nothing while the last running activity is a RecordActivity.
 */
package com.tortavio.tv.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortavio.tv.R;
import com.tortavio.tv.api.StatisticsApi;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.ui.activity.AccountActivity;
import com.tortavio.tv.module.account.ui.activity.FavoriteActivity;
import com.tortavio.tv.module.account.ui.activity.ProductActivity;
import com.tortavio.tv.module.account.ui.activity.RedeemCodeActivity;
import com.tortavio.tv.module.account.ui.activity.SingHistoryActivity;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.FromFragmentActivity;
import com.tortavio.tv.module.choosesong.ui.SongListDetailActivity;
import com.tortavio.tv.module.choosesong.ui.activity.PinYinChooseSongActivity;
import com.tortavio.tv.module.choosesong.ui.activity.SingerCategoryDetailActivity;
import com.tortavio.tv.module.funplay.ui.activity.LyricsSongCategoryActivity;
import com.tortavio.tv.module.funplay.ui.activity.MultispeedActivity;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.main.ui.PhoneQrActivity;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.WrapDataHelper;
import com.tortavio.tv.module.songlist.ui.SongSelectedListActivity;
import com.tortavio.tv.module.video.ui.VideoPlayActivity;
import com.tortavio.tv.module.voice.ui.VoiceAssistantActivity;
import com.tortavio.tv.shop.MicConnectAndShopActivity;
import com.tortavio.tv.shop.ShopActivity;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.utils.XiaoMiUtils;
import com.tortavio.tv.webview.WebviewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Order processor whose two pack overloads share one error path, a toast for models flagged
 * errorflag, and whose process methods route each order code either to a local handler or to an
 * EventBus event.
 */
public class DefaultOrderProcesser extends AbsOrderProcesser {
    /**
     * Public intent action names for other code to match against; pack reads only the extras and
     * does not check these.
     */
    public static final String ACTION_ORDER            = "com.tortavio.tv.from.ainemo";
    public static final String ACTION_ORDER_NORMAL = "com.tortavio.tv.action.control";
    @Override
    public        Bundle pack(Intent intent) {
        String action = intent.getAction();
        Bundle bundle = new Bundle();
        String command = intent.getStringExtra("Command");
        TvLog.e("====command==" + command);
        // Checked before any parsing, so an intent without a Command extra produces no model and
        // no toast.
        if (TextUtils.isEmpty(command)) {
            return null;
        }
        OrderModel orderModel = packInner(command, intent);
        if (orderModel != null) {
            // errorflag is set only by packPlay, for a "Search" with no song, singer or index. The
            // user sees a toast suggesting a search by singer or song name, and the caller gets
            // null.
            if (orderModel.errorflag) {
                ToastUtil.showToast("暂不支持这样点歌，你可以试试用歌手或者歌曲名进行搜索噢：）");
            } else {
                return orderModel.pack();
            }
        }
        return null;
    }

    @Override
    public Bundle pack(OrderModel orderModel) {
        if (orderModel != null) {
            if (orderModel.errorflag) {
                ToastUtil.showToast("暂不支持这样点歌，你可以试试用歌手或者歌曲名进行搜索噢：）");
            } else {
                return orderModel.pack();
            }
        }
        return null;
    }

    /**
     * Maps command text to an order code with exact, case-sensitive matching: "open App" and
     * "Close App" differ in capitalisation. Any command not listed leaves orderModel null, so pack
     * returns null.
     */
    private OrderModel packInner(String command, Intent intent) {
        OrderModel orderModel = null;
        switch (command) {
            case "open App":
                orderModel = new OrderModel(1);
                break;
            case "Close App":
                orderModel = new OrderModel(2);
                break;
            // The three play-like commands share packPlay, which picks the final order code from
            // the extras rather than from the command alone.
            case "open and Search":
            case "Search":
            case "Play":
                orderModel = packPlay(command, intent);
                break;
            // Stop, next, pause and resing carry no parameters, so a bare model is built instead
            // of going through packOrder.
            case "Stop":
                orderModel = new OrderModel(7);
                break;
            case "Play next":
                orderModel = new OrderModel(8);
                break;
            case "Pause":
                orderModel = new OrderModel(6);
                break;
            case "ReSing":
                orderModel = new OrderModel(9);
                break;
            case "SwitchOriginal":
                // Every remaining command goes through packOrder, which copies the same full set
                // of extras whatever the order code.
                orderModel = packOrder(10, intent);
                break;
            case "SwitchScoring":
                orderModel = packOrder(11, intent);
                break;
            case "AdjustMusicVolume":
                orderModel = packOrder(12, intent);
                break;
            case "AdjustMicVolume":
                orderModel = packOrder(13, intent);
                break;
            case "AdjustTone":
                orderModel = packOrder(14, intent);
                break;
            case "AdjustEffect":
                orderModel = packOrder(15, intent);
                break;
            case "OpenPage":
                orderModel = packOrder(16, intent);
                break;
            case "Back":
                orderModel = packOrder(17, intent);
                break;
            case "NextPage":
                orderModel = packOrder(18, intent);
                break;
            case "PrePage":
                orderModel = packOrder(19, intent);
                break;
            case "DeleteSong":
                orderModel = packOrder(20, intent);
                break;
            case "TopSong":
                orderModel = packOrder(21, intent);
                break;

        }
        return orderModel;
    }

    /**
     * Copies every known extra into the model regardless of which fields the order uses. Absent
     * values become Flag false, Value 0, Index -1, Time 0, refrom 0, MV false, and null for the
     * string fields.
     */
    private OrderModel packOrder(@OrderType int order, Intent intent) {
        OrderModel orderModel = new OrderModel(order);
        orderModel.flag = intent.getBooleanExtra("Flag", false);
        orderModel.value = intent.getIntExtra("Value", 0);
        orderModel.page = intent.getStringExtra("Page");
        orderModel.song = intent.getStringExtra("Song");
        orderModel.artist = intent.getStringExtra("Artist");
        orderModel.url = intent.getStringExtra("url");
        orderModel.sort = intent.getStringExtra("Sort");
        orderModel.index = intent.getIntExtra("Index", -1);
        orderModel.id = intent.getStringExtra("id");
        orderModel.time = intent.getLongExtra("Time", 0);
        // The "SubId" extra is stored in the model's extra field; processOpenPage later puts it
        // into the bundle as "id" for the main_page and teach_sing_page cases.
        orderModel.extra = intent.getStringExtra("SubId");
        orderModel.refrom = intent.getIntExtra("refrom", 0);
        orderModel.isMv = intent.getBooleanExtra("MV", false);
        return orderModel;
    }

    /**
     * Chooses the order by precedence: a non-negative Index gives 4, otherwise a song or singer
     * gives 3, otherwise a plain "Play" gives 5. For example, Command "Search" with Song "abc" and
     * no Index gives -1, then song not empty, so order 3.
     */
    private OrderModel packPlay(String cmd, Intent intent) {
        String song = intent.getStringExtra("Song");
        String singer = intent.getStringExtra("Artist");
        int index = intent.getIntExtra("Index", -1);
        OrderModel orderModel = null;
        int order = -1;
        // Index wins even when Song or Artist is present, so Index 2 plus Song "abc" still yields
        // order 4.
        if (index >= 0) {
            order = 4;
        } else if (!TextUtils.isEmpty(song) || !TextUtils.isEmpty(singer)) {
            order = 3;
        } else if (cmd.equals("Play")) {
            order = 5;
        }
        // order stays -1 only when nothing matched, because every code assigned above is positive.
        if (order > 0) {
            orderModel = new OrderModel(order);
            orderModel.song = song;
            orderModel.artist = singer;
            orderModel.index = index;
        } else {
            // A bare "Search" becomes an error model with order -1, which triggers the toast in
            // pack. A bare "open and Search" returns null and is dropped silently.
            if (cmd.equals("Search")) {
                orderModel = new OrderModel(order);
                orderModel.errorflag = true;
            }
        }
        // refrom and MV are copied only once a model exists; song, artist and index were already
        // set in the order > 0 branch.
        if (orderModel != null) {
            orderModel.refrom = intent.getIntExtra("refrom", 0);
            orderModel.isMv = intent.getBooleanExtra("MV", false);
        }
        return orderModel;
    }

    @Override
    public        void process(Bundle bundle) {
        process(bundle, TvApplication.getTVApplicationContext());

    }

    @Override
    public void process(Bundle bundle, Context context) {
        // A bundle without a model under OrderModel.KEY_ORDERMODEL is ignored.
        OrderModel orderModel = bundle.getParcelable(OrderModel.KEY_ORDERMODEL);
        if (orderModel == null) {
            return;
        }
        // OrderManager gets the first chance at every order; when it returns true, none of the
        // default handling below runs.
        if (OrderManager.getInstance().handleOrder(orderModel)) {
            return;
        }
        // Codes 1, 4 and 18–21, and any other code not listed, fall through with no action here
        // unless OrderManager has already handled them.
        switch (orderModel.order) {
            case 3:
                processSearch(orderModel);
                break;
            case 16:
                processOpenPage(orderModel, context);
                break;
            case 17:
                processBack();
                break;
            case 2:
                TvApplication.getInstance().exit();
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // Orders 5–15 become a SyncActionEvent built by WrapDataHelper; a null result is
                // simply not posted.
                SyncActionEvent event = WrapDataHelper.parseSyncActionEventByOrder(orderModel);
                if (event != null) {
                    EventBus.getDefault().post(event);
                }
                break;

        }
    }

    /**
     * Works in two steps: the page string is first turned into a page code, then the code picks
     * the activity class and fills the bundle. An activity is started only when a class was
     * chosen.
     */
    private void processOpenPage(OrderModel orderModel, Context context) {
        // Opening pages is blocked while recording is on top, so a voice command cannot navigate
        // away mid-song.
        if (isSinging()) {
            return;
        }
        // Stops when XiaoMiUtils.checkUser(null, false) returns false; no page opens.
        if (!XiaoMiUtils.checkUser(null, false)) {
            return;
        }
        Bundle bundle = new Bundle();
        Class<? extends Activity> clz = null;
        int page = -1;
        TvLog.e("==page==" + orderModel.page);
        // A null page is replaced with "" so the string switch does not throw. Like any unknown
        // name, it leaves page at -1, clz stays null and nothing opens.
        switch (orderModel.page == null ? "" : orderModel.page) {
            case "page_selected_song_list":
                page = 1;
                break;
            case "page_QR":
                page = 2;
                break;
            case "record_page":
                page = 3;
                break;
            case "pinyin_page":
                page = 4;
                break;
            case "singer_page":
                page = 5;
                break;
            case "singer_detail_page":
                page = 6;
                break;
            case "category_page":
                page = 7;
                break;
            case "ranklist_page":
                page = 8;
                break;
            case "songsheet_page":
                page = 9;
                break;
            case "history_page":
                page = 10;
                break;
            case "my_page":
                page = 11;
                break;
            case "main_page":
                page = 12;
                break;
            case "h5_page":
                page = 13;
                break;
            case "login_page":
                page = 14;
                break;
            case "shop_page":
                page = 15;
                break;
            case "my_page_favorite":
                page = 16;
                break;
            case "my_page_product":
                page = 17;
                break;
            case "my_page_local_record":
                page = 18;
                break;
            case "subscribe_page":
                page = 19;
                break;
            case "guess_page":
                page = 20;
                break;
            case "chorus_page":
                page = 21;
                break;
            case "lyricssong_page":
                page = 22;
                break;
            case "multispeed_page":
                page = 23;
                break;
            case "teach_sing_page":
                page = 24;
                break;
            case "star_chorus_page":
                page = 25;
                break;
            case "square_dance_page":
                page = 26;
                break;
            case "medley_song_page":
                page = 27;
                break;
            case "rank_page":
                page = 28;
                break;
            case "concert_page":
                page = 29;
                break;
            case "concert_video_page":
                page = 30;
                break;
            case "teach_video_page":
                page = 31;
                break;
            case "mic_connect_shop_page":
                page = 32;
                break;
            case "all_sheet_page":
                page = 33;
                break;
            case "tag_detail_page":
                page = 34;
                break;
            case "redeem_code_page":
                page = 35;
                break;
            case "video_page":
                page = 36;
                break;
            case "page_select_song_guide":
                page = 0;
                break;
        }
        // Each case sets clz and fills the bundle; cases that set no class leave the jump at the
        // end skipped.
        switch (page) {
            case 0:
                clz = VoiceAssistantActivity.class;
                break;
            case 1:
                clz = SongSelectedListActivity.class;
                break;
            case 2:
                //扫二维码
                clz = PhoneQrActivity.class;
                break;
            case 3:
                clz = RecordActivity.class;
                // The recording screen gets a SongItemData built from the command's id and time,
                // with source fixed at 25 and sourceFrom taken from refrom, plus the MV flag under
                // "mv".
                SongItemData songItemData = new SongItemData();
                songItemData.setId(orderModel.id);
                songItemData.setTime(orderModel.time);
                songItemData.source = 25;
                songItemData.sourceFrom = orderModel.refrom;
                bundle.putParcelable("key_song", songItemData);
                bundle.putBoolean("mv",orderModel.isMv);
                break;
            case 4:
                clz = PinYinChooseSongActivity.class;
                break;
            case 5:
                SongListArguments singArgument = new SongListArguments();
                // An empty or missing id falls back to "0" before the arguments are packed.
                if (TextUtils.isEmpty(orderModel.id)) {
                    singArgument.id = "0";
                } else {
                    singArgument.id = orderModel.id;
                }
                singArgument.source = String.valueOf(orderModel.refrom);
                clz = SingerCategoryDetailActivity.class;
                bundle.putAll(singArgument.pack());
                // This case tags the bundle with source 9 here. The common step at the end then
                // calls addSourceFromArg again with orderModel.refrom.
                StatisticsApi.addSourceFromArg(bundle, 9);
                break;
            case 6:
                //歌手详情页
                singArgument = new SongListArguments();
                singArgument.type = 1;
                singArgument.id = orderModel.id;
                singArgument.source = String.valueOf(orderModel.refrom);
                clz = SongListDetailActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 7:
                //歌曲分类
                singArgument = new SongListArguments();
                singArgument.type = 2;
                singArgument.id = orderModel.id;
                singArgument.source = String.valueOf(orderModel.refrom);
                clz = SongListDetailActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 8:
                singArgument = new SongListArguments();
                singArgument.type = 3;
                singArgument.id = orderModel.id;
                singArgument.source = String.valueOf(orderModel.refrom);
                clz = SongListDetailActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 9:
                singArgument = new SongListArguments();
                singArgument.type = 4;
                singArgument.id = orderModel.id;
                singArgument.source = String.valueOf(orderModel.refrom);
                clz = SongListDetailActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 10:
                clz = SingHistoryActivity.class;
                bundle.putString("source", "jump");
                break;
            case 11:
                // When isXiaoMi() is true, the account activity class is loaded by name. If it
                // cannot be found, clz stays null and no page opens.
                if (XiaoMiUtils.isXiaoMi()) {
                    try {
                        clz = (Class<? extends Activity>) Class.forName("com.tortavio.tv.account.MiAccountActivity");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    clz = AccountActivity.class;
                }
                break;
            case 12:
                // With SubId "s" and id "12", the bundle gets id "s" and type "2" and opens
                // FromFragmentActivity. With id "7" it gets type "1". With id "3", MainActivity
                // opens with index 3. An empty id opens MainActivity without an index.
                try {
                    if (!TextUtils.isEmpty(orderModel.extra)) {
                        bundle.putString("id", orderModel.extra);
                    }
                    if (!TextUtils.isEmpty(orderModel.id)) {
                        if (Integer.valueOf(orderModel.id) == 12) {
                            bundle.putString("type", "2");
                            clz = FromFragmentActivity.class;
                        } else if (Integer.valueOf(orderModel.id) == 7) {
                            bundle.putString("type", "1");
                            clz = FromFragmentActivity.class;
                        } else {
                            bundle.putInt("index", Integer.valueOf(orderModel.id));
                            clz = MainActivity.class;
                        }
                    } else {
                        clz = MainActivity.class;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    clz = MainActivity.class;
                }

                break;
            case 13:
                clz = WebviewActivity.class;
                bundle.putString("key_url", orderModel.url);
                break;
            case 14:
                //微信登录
                clz = WechatQrcodeLoginActivity.class;
                break;
            case 15:
                bundle.putString("id", orderModel.id);
                clz = ShopActivity.class;
                break;
            case 16:
                //收藏
                if (MemberManager.getInstance().isLogin()) {
                    clz = FavoriteActivity.class;
                } else {
                    clz = WechatQrcodeLoginActivity.class;
                    bundle.putString("key_target_page", context.getString(R.string.jump_favorite_url));
                }
                break;
            case 17:
                // Same login gating as the favorites case, using the product jump string as the
                // target page.
                if (MemberManager.getInstance().isLogin()) {
                    clz = ProductActivity.class;
                } else {
                    clz = WechatQrcodeLoginActivity.class;
                    bundle.putString("key_target_page", context.getString(R.string.jump_product_url));
                }
                break;
            case 18:
                // Local records open ProductActivity directly, with no login check, using
                // load_data 1 and source "personal".
                clz = ProductActivity.class;
                bundle.putInt("load_data", 1);
                bundle.putString("source", "personal");
                break;
            case 19:
                clz = SubscribeActivity.class;
                break;
            case 20:
                // Type 14 is packed with no id or source, unlike the neighbouring song-list cases.
                singArgument = new SongListArguments();
                singArgument.type = 14;
                clz = SongListDetailActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 21:
                singArgument = new SongListArguments();
                singArgument.type = 15;
                // Type 15 carries tag "jump" and the refrom source, but no id.
                singArgument.tag = "jump";
                singArgument.source = String.valueOf(orderModel.refrom);
                clz = SongListDetailActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 22:
                clz = LyricsSongCategoryActivity.class;
                break;
            case 23:
                clz = MultispeedActivity.class;
                break;
            case 24:
                // The teach-sing page reuses FromFragmentActivity with type "2" and forwards SubId
                // as "id" when it is present.
                bundle.putString("type", "2");
                try {
                    if (!TextUtils.isEmpty(orderModel.extra)) {
                        bundle.putString("id", orderModel.extra);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clz = FromFragmentActivity.class;
                break;
            case 25:
                // Cases 25–29 open FromFragmentActivity and differ only in the type string, "1" to
                // "6" with "2" handled above.
                bundle.putString("type", "1");
                clz = FromFragmentActivity.class;
                break;
            case 26:
                bundle.putString("type", "3");
                clz = FromFragmentActivity.class;
                break;
            case 27:
                bundle.putString("type", "4");
                clz = FromFragmentActivity.class;
                break;
            case 28:
                bundle.putString("type", "5");
                clz = FromFragmentActivity.class;
                break;
            case 29:
                bundle.putString("type", "6");
                clz = FromFragmentActivity.class;
                break;
            case 30:
                // Cases 30 and 31 pass the command id under the target activity's key_id,
                // alongside the packed fields of a default SongListArguments.
                singArgument = new SongListArguments();
                bundle.putString(ConcertJumpActivity.key_id, orderModel.id);
                clz = ConcertJumpActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 31:
                singArgument = new SongListArguments();
                bundle.putString(TeachJumpActivity.key_id, orderModel.id);
                clz = TeachJumpActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 32:
                // This page opens only when Channel.getChannelId() equals Channel.XIAOMI_ID; on
                // any other channel clz stays null and nothing happens.
                if (Channel.getChannelId() == Channel.XIAOMI_ID) {
                    singArgument = new SongListArguments();
                    clz = MicConnectAndShopActivity.class;
                    bundle.putAll(singArgument.pack());
                }
                break;
            case 33:
                singArgument = new SongListArguments();
                singArgument.type = 16;
                singArgument.id = orderModel.id;
                singArgument.source = String.valueOf(orderModel.refrom);
                clz = SongListDetailActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 34:
                singArgument = new SongListArguments();
                singArgument.type = 17;
                singArgument.id = orderModel.id;
                singArgument.source = String.valueOf(orderModel.refrom);
                clz = SongListDetailActivity.class;
                bundle.putAll(singArgument.pack());
                break;
            case 35://兑换码页
                clz = RedeemCodeActivity.class;
                break;
            case 36://视频播放控制页
                // The video page receives a Video carrying the command id with isLive set to 1,
                // and sourceFrom fixed at 6 rather than refrom.
                Video video = new Video();
                video.id = orderModel.id;
                video.isLive = 1;
                bundle.putParcelable("key_video", video);
                bundle.putInt("sourceFrom", 6);
                clz = VideoPlayActivity.class;
                break;
        }
        // Every successful case is tagged with refrom as its source before the jump, using the
        // context passed to process.
        if (clz != null) {
            StatisticsApi.addSourceFromArg(bundle, orderModel.refrom);
            JumpUtils.jumpActivity(context, clz, bundle);
        }
    }

    /**
     * Search prefers the song: when a song is given, the singer is passed along only as an extra.
     * A singer alone opens a singer list. When both are empty, nothing happens.
     */
    private void processSearch(OrderModel orderModel) {
        if (isSinging()) {
            return;
        }
        // For Song "abc" and Artist "xyz", the result list uses type 7, titled "搜索结果", with both
        // names in extras and refrom as source.
        if (!TextUtils.isEmpty(orderModel.song)) {
            SongListArguments arguments = new SongListArguments();
            arguments.type = 7;
            arguments.extras.put("extra_song", orderModel.song);
            arguments.extras.put("extra_singer", orderModel.artist);
            arguments.source  = String.valueOf(orderModel.refrom);
            arguments.title = "搜索结果";
            Bundle bundle = arguments.pack();
            StatisticsApi.addSourceFromArg(bundle, orderModel.refrom);
            JumpUtils.jumpActivity(TvApplication.getTVApplicationContext(), SongListDetailActivity.class, bundle);
        } else if (!TextUtils.isEmpty(orderModel.artist)) {
            SongListArguments arguments = new SongListArguments();
            arguments.extras.put("key_name", orderModel.artist);
            arguments.type = 1;
            arguments.title = "歌手";
            arguments.source  = String.valueOf(orderModel.refrom);
            Bundle bundle = arguments.pack();
            StatisticsApi.addSourceFromArg(bundle, orderModel.refrom);
            JumpUtils.jumpActivity(TvApplication.getTVApplicationContext(), SongListDetailActivity.class, bundle);
        }
    }


    /**
     * Sends a back press to the last entry of the running-activity list. It does nothing while
     * recording or when the list is empty.
     */
    private void processBack() {
        if (isSinging()) {
            return;
        }
        List<Activity> activities = TvApplication.getInstance().getRunningActivities();
        if (activities.size() > 0) {
            activities.get(activities.size() - 1).onBackPressed();
        }
    }


    /**
     * True only when the last running activity is a RecordActivity; an empty list counts as not
     * singing.
     */
    private boolean isSinging() {
        List<Activity> activities = TvApplication.getInstance().getRunningActivities();
        if (activities.size() > 0) {
            Activity activity = activities.get(activities.size() - 1);
            if (RecordActivity.class.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }
}
