/*
 * Converts song-list and playback data to JSON strings built around WebSocketModel, and turns
 * incoming message maps and remote-control OrderModel codes into SyncActionEvent objects. The make
 * methods wrap a payload in a WebSocketModel tagged with one of the type codes and serialize it
 * with Gson. The parse methods read loosely typed Maps back into models. parseSyncActionEvent
 * dispatches on a type code, while parseSyncActionEventByOrder maps numeric order codes onto the
 * same type codes. Volume handling and whole-state sync read the shared RecordPlayerState
 * singleton, and the diamond-charge case writes the logged-in Member through MemberManager.
 */
package com.tortavio.tv.module.songlist.service;

import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.DiamondPayInfo;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.singing.widget.RecordPlayerState;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.module.songlist.model.ControlModel;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.VolumeModel;
import com.tortavio.tv.module.songlist.model.WebSocketModel;
import com.tortavio.tv.order.OrderModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WrapDataHelper {
    /**
     * Message type codes. The make methods stamp them on outgoing WebSocketModel envelopes, and
     * both parse methods put them on returned SyncActionEvents. TYPE_SYNC_REQUEST and TYPE_ACCOUNT
     * have no case in parseSyncActionEvent, so such messages yield an event with null data.
     */
    public static final int TYPE_SYNC_REQUEST = 0;
    public static final int TYPE_SING_SONG = 1;
    public static final int TYPE_UPDATE_LIST = 2;
    public static final int TYPE_VOLUME = 3;
    public static final int TYPE_NEXT_SONG = 4;
    public static final int TYPE_TRACK_SWITCH = 5;
    public static final int TYPE_SOUND_EFFECTS = 6;
    public static final int TYPE_PLAY_STATE = 7;
    public static final int TYPE_REPLAY = 8;
    public static final int TYPE_SYNC = 9;
    public static final int TYPE_SELECT_SONG = 10;
    public static final int TYPE_TOP_SONG = 11;
    public static final int TYPE_DEL_SONG = 12;
    public static final int TYPE_PLAY_STOP = 13;
    public static final int TYPE_SCORING_SWITCH = 14;
    public static final int TYPE_INTERACTION = 15;
    public static final int TYPE_VIP_PLAY_ALL = 16;
    public static final int TYPE_CONTROL_EXTRA = 99;
    public static final int TYPE_ORDER_PAY_INFO = 100;
    public static final int TYPE_LOGIN_INFO = 101;
    public static final int TYPE_MEMBER_INFO = 102;
    public static final int TYPE_CHARGE_DIAMOND = 103;
    public static final int TYPE_OPEN_WEB = 200;
    public static final int TYPE_ACCOUNT = 50;

    /**
     * Sends only the VIP flag, as the string form of member.isVip. A null member is reported as
     * "0".
     */
    public static String makeUpdateAccount(Member member) {
        WebSocketModel model = new WebSocketModel(TYPE_ACCOUNT);
        Map map = new HashMap();
        if (member != null) {
            map.put("is_vip", member.isVip+"");
        }else{
            map.put("is_vip", "0");
        }
        model.setMsg_body(map);
        return new Gson().toJson(model);
    }

    public static String makeSelectSong(SongItemData songItemData) {
        //选择点歌单
        WebSocketModel model = new WebSocketModel(TYPE_SELECT_SONG);
        model.setMsg_body(songItemData);
        return new Gson().toJson(model);
    }

    /**
     * Any Throwable from serialization is printed and turned into an empty string, so callers must
     * treat "" as "nothing to send" rather than expect an exception.
     */
    public static String makeUpdateList(List<SongItemData> list) {
        WebSocketModel model = new WebSocketModel(TYPE_UPDATE_LIST);
        model.setMsg_body(list);
        try {
            return new Gson().toJson(model);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public static String makeVolume(VolumeModel model) {
        WebSocketModel wsModel = new WebSocketModel(TYPE_VOLUME);
        wsModel.setMsg_body(model);
        return new Gson().toJson(wsModel);
    }

    /**
     * The flag goes out as a JSON boolean under "music". The incoming side, parseTackSwitch, reads
     * the same key as a number instead.
     */
    public static String makeTrackSwitch(boolean original) {
        WebSocketModel model = new WebSocketModel(TYPE_TRACK_SWITCH);
        HashMap<String, Boolean> data = new HashMap<>();
        data.put("music", original);
        model.setMsg_body(data);
        return new Gson().toJson(model);
    }

    /**
     * The effect code is sent as a string, for example 2 becomes "2", not as a JSON number.
     */
    public static String makeSoundEffects(int effect) {
        WebSocketModel model = new WebSocketModel(TYPE_SOUND_EFFECTS);
        HashMap<String, String> data = new HashMap<>();
        data.put("effect", effect + "");
        model.setMsg_body(data);
        return new Gson().toJson(model);
    }

    public static String makePlayState(int state) {
        WebSocketModel model = new WebSocketModel(TYPE_PLAY_STATE);
        HashMap<String, String> data = new HashMap<>();
        data.put("status", state + "");
        model.setMsg_body(data);
        return new Gson().toJson(model);
    }

    /**
     * Carries only the type code; the message has no body.
     */
    public static String makeReplay() {
        WebSocketModel model = new WebSocketModel(TYPE_REPLAY);
        return new Gson().toJson(model);
    }

    /**
     * Delegates with false, which also resets the interaction flag that an earlier call with true
     * may have left set on the shared state.
     */
    public static String makeSyncWholeState() {
        return makeSyncWholeState(false);
    }

    /**
     * The interaction flag is written onto the RecordPlayerState singleton itself before
     * serializing, so it stays set for later readers until the next call changes it.
     */
    public static String makeSyncWholeState(boolean isInteraction) {
        WebSocketModel model = new WebSocketModel(TYPE_SYNC);
        RecordPlayerState insatance = RecordPlayerState.getInsatance();
        insatance.setInteraction(isInteraction);
        model.setMsg_body(insatance);
        return new Gson().toJson(model);
    }

    /**
     * Returns null when the input is not a List, and an empty list for an empty input. Each
     * element is cast to Map, so a non-map element throws ClassCastException.
     */
    public static List<SongItemData> parseList(Object dataObj) {
        if (dataObj instanceof List) {
            List<Map> originData = ((List) dataObj);
            List<SongItemData> list = new ArrayList<>();
            for (Map data : originData) {
                SongItemData item = new SongItemData(data);
                list.add(item);
            }
            return list;
        }
        return null;
    }

    public static SongItemData parseSong(Object dataObj) {
        if (dataObj instanceof Map) {
            return new SongItemData((Map) dataObj);
        }
        return null;
    }

    /**
     * Numeric map values are cast to Double, the type Gson gives untyped JSON numbers. The result
     * is true only when "music" equals 0, and a missing key throws on unboxing. The same cast and
     * unboxing rule applies to the other Double readers below.
     */
    public static boolean parseTackSwitch(Map data) {
        return ((Double) data.get("music")) == 0;
    }

    /**
     * True only when "score" is 0; any other number gives false.
     */
    public static boolean parseScoringSwitch(Map data) {
        return ((Double) data.get("score")) == 0;
    }

    /**
     * Truncates the numeric value toward zero, so 2.7 becomes 2.
     */
    public static int parseSoundEffects(Map data) {
        return ((Double) data.get("effect")).intValue();
    }

    public static int parseInteractionType(Map data) {
        return ((Double) data.get("interaction")).intValue();
    }

    public static int parseSongSheetType(Map data) {
        return ((Double) data.get("songSheetId")).intValue();
    }

    public static ControlModel parseControlExtraType(Map data) {
        return new ControlModel(data);
    }

    public static DiamondPayInfo parseDiamondPayInfo(Map data) {
        return new DiamondPayInfo(data);
    }

    /**
     * A missing "status" counts the same as 0 and yields true; any other number yields false.
     */
    public static boolean parsePlayState(Map data) {
        Double state = (Double) data.get("status");
        if (state == null) {
            return true;
        }
        return state == 0;
    }
    public static Member parseMemberInfo(Map data) {
        return new Member(data);
    }

    public static String parseOpenWeb(Map data) {
        return (String) data.get("url");
    }

    /**
     * Translates a remote-control order code into the same event types that incoming messages
     * produce. Codes outside 5 to 15 leave out_type at -1, so the method returns null for them.
     */
    public static SyncActionEvent parseSyncActionEventByOrder(OrderModel model) {
        Object out_data = null;
        int out_type = -1;
            switch (model.order) {
                // Orders 5 and 6 share TYPE_PLAY_STATE and differ only in the boolean data, true
                // for 5 and false for 6.
                case 5: {
                    out_type = TYPE_PLAY_STATE;
                    out_data = true;
                    break;
                }
                case 6: {
                    out_type = TYPE_PLAY_STATE;
                    out_data = false;
                    break;
                }
                case 7: {//点停播放
                    out_type = TYPE_PLAY_STOP;
                    break;
                }
                case 8: {//点切播放
                    out_type = TYPE_NEXT_SONG;
                    break;
                }
                case 9: {//遥控点重唱
                    out_type = TYPE_REPLAY;
                    break;
                }
                case 10: {//原伴唱切换,按下代表伴唱模式，返回true为原唱模式
                    out_type = TYPE_TRACK_SWITCH;
                    out_data = model.flag;
                    break;
                }
                case 11: {//评分开关切换,按下代表有评分，返回true为无评分模式
                    out_type = TYPE_SCORING_SWITCH;
                    out_data = !model.flag;
                    break;
                }
                case 12:
                case 13:
                case 14: {
                    // Orders 12 to 14 carry a relative step. parseVolume turns it into an absolute
                    // VolumeModel based on the current sound state.
                    VolumeModel volume = parseVolume(model);
                    out_type = TYPE_VOLUME;
                    out_data = volume;
                    break;
                }
                case 15: {
                    out_type = TYPE_SOUND_EFFECTS;
                    // Clamps the effect to 0 through 3. For example, value 7 becomes 3 and value
                    // -2 becomes 0.
                    Integer value = model.value;
                    if (value < 0) {
                        value = 0;
                    } else if (value > 3) {
                        value = 3;
                    }
                    out_data = value;
                    break;
                }
            }

        if (out_type < 0) {
            return null;
        }
        return new SyncActionEvent(out_type, out_data);
    }

    /**
     * Unlike the order-based variant, this always returns an event. An unhandled type, or
     * TYPE_NEXT_SONG and TYPE_REPLAY, carries null data.
     */
    public static SyncActionEvent parseSyncActionEvent(int type, Map dataObj) {
        Object out_data = null;
        switch (type) {
            case TYPE_SING_SONG: {
                SongItemData songItemData = parseSong(dataObj);
                if (songItemData != null) {
                    //重属性传递进去,遥控点歌的来源就是23，SourceFrom传递到后台为手机点歌的来源
                    songItemData.source = 23;
                    // These fields are set only when parseSong produced an item; a non-map body
                    // passes null through as the event data.
                    songItemData.sourceFrom = 16;
                }
                out_data = songItemData;
                break;
            }

            case TYPE_SELECT_SONG:
                out_data = parseSong(dataObj);
                break;
            case TYPE_UPDATE_LIST:
                out_data = parseList(dataObj);
                break;
            case TYPE_VOLUME:
                VolumeModel volume = new VolumeModel(dataObj);
                out_data = volume;
                break;
            case TYPE_NEXT_SONG:
            case TYPE_REPLAY:
                break;
            case TYPE_TRACK_SWITCH:
                out_data = parseTackSwitch(dataObj);
                break;

            case TYPE_CONTROL_EXTRA:
                out_data = parseControlExtraType(dataObj);
                break;
            case TYPE_TOP_SONG:
            case TYPE_DEL_SONG:
                out_data = parseSong(dataObj);
                break;
            case TYPE_SOUND_EFFECTS:
                out_data = parseSoundEffects(dataObj);
                break;
            case TYPE_PLAY_STATE:
                out_data = parsePlayState(dataObj);
                break;
            // Order pay info, login info and member info all parse into a Member, and the event
            // type is what distinguishes them to the receiver.
            case TYPE_ORDER_PAY_INFO:
                out_data = parseMemberInfo(dataObj);
                break;
            case TYPE_LOGIN_INFO:
                out_data = parseMemberInfo(dataObj);
                break;
            case TYPE_MEMBER_INFO:
                out_data = parseMemberInfo(dataObj);//菜单会员按钮账户信息
                break;
            case TYPE_CHARGE_DIAMOND:
                out_data = parseDiamondPayInfo(dataObj);//充值推送信息
                DiamondPayInfo diamondPayInfo = (DiamondPayInfo) out_data;
                // Besides building the event, this updates the stored balance. The change applies
                // only when a user is logged in, the account id matches, class_type is 8 and
                // pay_status is 1. The member is then saved to disk and a MemberEvent with code 4
                // is posted.
                if(diamondPayInfo != null && MemberManager.getInstance().isLogin()){
                    Member member = MemberManager.getInstance().getCurrentUser();
                    if(member.accountId == diamondPayInfo.account_id && diamondPayInfo.class_type == 8 && diamondPayInfo.pay_status == 1){
                        member.diamond = diamondPayInfo.diamond;
                        MemberManager.getInstance().storeUserToDisk(member);
                        EventBus.getDefault().post(new MemberEvent(4,member));
                    }
                }
                break;
            case TYPE_OPEN_WEB:
                out_data = parseOpenWeb(dataObj);
                break;
            case TYPE_INTERACTION:
                out_data = parseInteractionType(dataObj);
                break;
            case TYPE_SCORING_SWITCH:
                out_data = parseScoringSwitch(dataObj);
                break;
            case TYPE_VIP_PLAY_ALL:
                out_data = parseSongSheetType(dataObj);
                break;
        }
        return new SyncActionEvent(type, out_data);
    }


    /**
     * Adjusts the clone, not the object returned by getSound(), so the shared player state changes
     * only if the receiver applies the event. An unknown order falls to default and returns an
     * unchanged copy.
     */
    private static VolumeModel parseVolume(OrderModel orderModel) {
        VolumeModel source = RecordPlayerState.getInsatance().getSound();
        VolumeModel out = source.clone();
        switch (orderModel.order) {
            case 12: {//调节音乐音量
                // Music volume is clamped to 0 through 100. For example, 95 plus a step of 10
                // gives 105, which is stored as 100.
                out.music_volumn += orderModel.value;
                if (out.music_volumn < 0) {
                    out.music_volumn = 0;
                } else if (out.music_volumn > 100) {
                    out.music_volumn = 100;
                }
                break;
            }
            case 13: {//调节麦克音量
                // Mic volume uses the same 0 through 100 clamp. For example, 3 plus a step of -5
                // gives -2, which is stored as 0.
                out.mic_volumn += orderModel.value;
                if (out.mic_volumn < 0) {
                    out.mic_volumn = 0;
                } else if (out.mic_volumn > 100) {
                    out.mic_volumn = 100;
                }
                break;
            }
            case 14: {//调节升降调
                // Tone is clamped to -5 through 5. For example, 4 plus a step of 3 gives 7, which
                // is stored as 5.
                out.tone += orderModel.value;
                if (out.tone < -5) {
                    out.tone = -5;
                } else if (out.tone > 5) {
                    out.tone = 5;
                }
                break;
            }
            default: {
            }
        }
        return out;
    }
}
