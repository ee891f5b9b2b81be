/*
 * Holds shared constants for the singing module: play and sing mode types, picture ratio types
 * with a changeable current ratio, add and sing action kinds, the byte size of a float, app
 * credential strings, and numeric event codes for recording, scoring, tuning and panel display.
 */
package com.tortavio.tv.module.singing.constant;

/**
 * 常量定义
 */

public class Constants {
    /**
     * Mode types use the consecutive values 0 to 3.
     */
    public static final int PLAY_TYPE = 0;//播放歌曲
    public static final int SING_TYPE = 1;//清唱
    public static final int SING_TYPE_ANDROID = 2;//安卓手机K歌
    public static final int TINGTING_TYPE = 3;//试听作品


    public static final String APP_ID = ""; // APP_ID
    public static final String APP_SECRET = ""; //授权码

    /**
     * 画面比例
     */
    public static final int RATIO_TYPE_FULL = 1;//全视频
    public static final int RATIO_TYPE_ORIGINAL = 2;//原画

    /**
     * Together with FULL (1) and ORIGINAL (2) above, the ratio types run from 1 to 4.
     */
    public static final int RATIO_TYPE_16_9 = 3;//16*9
    public static final int RATIO_TYPE_4_3 = 4;//4*3
    /**
     * Not final: one static field shared by the whole process, starting at RATIO_TYPE_ORIGINAL
     * (2), so any code that assigns it changes the ratio that later readers see.
     */
    public static int RATIO_TYPE = RATIO_TYPE_ORIGINAL;//默认原画 2

    /**
     * Action kinds take the values 1 and 2; they overlap with the mode and ratio values, so a
     * number only has meaning within its own group.
     */
    public static final int ACTION_ADD = 1;//加
    public static final int ACTION_SING = 2;//唱

    /**
     * Matches the four-byte size of a Java float; for example, 256 floats span 256 * 4 = 1024
     * bytes.
     */
    public static final int BYTES_PER_FLOAT = 4;

    /**
     * Most event codes fall between 10000 and 10058; INIT is 1000, and the switch states below use
     * longer numbers.
     */
    public static final int EXIT = 10000;
    public static final int INIT = 1000;
    public static final int LOADING_SONG_DONE = 10001;//歌曲加载完成
    public static final int LOADING_SONG_ERROR = 10002;//加载失败
    public static final int COMPLETE_RECORDING = 10021;//录音完成
    public static final int SWITCH_REFRAIN = 10051;//改变切换副歌
    public static final int SWITCH_SCORE = 100116;//改变打分状态
    /**
     * The two score switch states extend SWITCH_SCORE (100116) with one more digit, 0 for off and
     * 1 for on, giving 1001160 and 1001161.
     */
    public static final int SWITCH_SCORE_UNCHECKED = 1001160;//打分关闭的开关状态
    public static final int SWITCH_SCORE_CHECKED = 1001161;//打分开启的开关状态
    public static final int RE_RECORDING = 10020;//开始录音
    public static final int CHANGE_NEXT_RECORD = 10024;//改变下一首
    public static final int CHANGE_PAUSE = 10027;//改变暂停状态
    public static final int SHOW_NEXT_RECORD_TIPS = 10022;//显示toast歌名
    public static final int HIDE_NEXT_RECORD_TIPS = 10023;//隐藏toast歌名
    public static final int HIDE_GUIDE_TIPS = 10026;//隐藏引导
    public static final int SHOW_GUIDE_TIPS = 10025;//显示引导
    public static final int PREPARE_START_RECORD = 10010;//准备开始录音
    public static final int HIDE_CONTROLLER_BOARD = 10012;//隐藏播放控制面板
    public static final int SHOW_CONTROLLER_BOARD = 10011;//显示播放控制面板
    public static final int SHOW_SCORE_BOARD = 10016;
    public static final int RE_RECORD = 10013;//重录
    public static final int HIDE_SCORE_BOARD = 10017;//隐藏板子
    public static final int SWITCH_ORIGINAL = 10015;//改变原唱模式
    /**
     * Same scheme for the original-vocal switch: SWITCH_ORIGINAL (10015) with a trailing 1 or 0
     * gives 100151 and 100150.
     */
    public static final int SWITCH_ORIGINAL_CHECKED = 100151;//改变原唱模式伴唱的开关状态
    public static final int SWITCH_ORIGINAL_UNCHECKED = 100150;//改变原唱模式原唱的开关状态
    public static final int SWITCH_RECORD = 10014;//切换K歌状态为录制
    public static final int HIDE_VOLUME_ADJUSTMENT = 10019;//隐藏音量调节控件
    public static final int SHOW_VOLUME_ADJUSTMENT = 10018;//显示音量调节控件
    public static final int SWITCH_SCORE_AND_RESTART = 10057;//切换打分重新开始
    public static final int SHOW_FEED_BACK = 10029;//显示反馈的控件
    public static final int SHOW_PAUSE_VIEW = 10028;//显示暂停的控件
    public static final int JUST_PAUSE = 10028;//仅暂停
    public static final int TUNING_MIC = 10030;//调节话筒的话签名
    public static final int TUNING_ACCOMPANIMENT = 10031;//调节伴奏签名
    public static final int TUNING_TONE = 10032;//调节音调签名
    public static final int HIDE_PAUSE_VIEW = 10029;//隐藏暂停的控件
    public static final int TUNING_STYLE = 10033;//调节风格
    public static final int RECORD_DECREASE_DIALOG_COUNT = 10050;//减少dialog弹出
    public static final int RECORD_SWITCH_MV = 10053;//切换mv状态
    public static final int HIDE_RECORD_SONG_SELECTED = 10048;//隐藏点歌签名
    public static final int RECORD_EXIT_SING = 10052;//退出K歌
    public static final int RECORD_HIDE_COLLECT = 10054;//隐藏收藏view
    public static final int RECORD_FREESONG_TOAST = 10056;//显示支付的view
    public static final int RECORD_SWITCH_ORIGINAL = 10055;//切换歌曲从原唱 -> 伴唱
    public static final int RECORD_SHOW_SONG_ID = 10047;//显示歌名id
    public static final int RECORD_SHOW_NAMING = 10058;//显示记名的布局
    public static final int RECORD_SING_MORE_SONG = 10046;//再唱一首歌
    public static final int RECORD_SHOW_COLLECT = 10045;//显示收藏view
    public static final int RECORD_CANCEL_HIDE_MENU = 10044;//隐藏面板
    public static final int RECORD_NULL_SHOW = 10043;//显示空歌单
    public static final int RECORD_SELECTED_SHOW = 10042;//显示K歌面板
    public static final int RECORD_TURING_SHOW = 10041;//显示调整面板
    public static final int RECORD_CONSOLE_SHOW = 10040;//显示点歌面板
    public static final int RECORD_FEED_BACK_SHOW = 10049;//显示反馈面板


}
