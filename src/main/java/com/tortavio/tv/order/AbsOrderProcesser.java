/*
 * Declares the contract for order processors and the string constants they share. A subclass turns
 * an Intent or an OrderModel into a Bundle with pack, and handles a Bundle with process, with or
 * without a Context, so the Bundle that pack returns is the type process consumes. Const groups
 * the Bundle keys, command names and page identifiers used with those Bundles.
 */
package com.tortavio.tv.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Subclasses must implement all four abstract methods; the class itself holds no state.
 */
public abstract class AbsOrderProcesser {
    
    /**
     * Handles a Bundle without a Context; the overload below also receives one.
     */
    public abstract void process(Bundle bundle);
    
    public abstract void process(Bundle bundle, Context context);
    
    /**
     * Both pack overloads return a Bundle, so Intent and OrderModel inputs reach process in one
     * form.
     */
    public abstract Bundle pack(Intent intent);
    
    public abstract Bundle pack(OrderModel orderModel);
    
    /**
     * Const and its nested classes are inner classes, but their members are compile-time String
     * constants, so callers read them as AbsOrderProcesser.Const.StringName.SORT and so on without
     * creating any instance.
     */
    public class Const{
     
        /**
         * Bundle keys; lookups are case-sensitive, so PAGE ("Page") and JUMP_PAGE ("page") are
         * different keys.
         */
        public class StringName {
            public static final String IS_KEEP_ALIVE = "isKeepAlive";
            public static final String SORT = "Sort";
            public static final String FLAG = "Flag";
            public static final String COMMAND = "Command";
            public static final String SONG = "Song";
            /**
             * ID and JUMP_ID share the value "id", so a Bundle can hold only one of them at a
             * time.
             */
            public static final String ID = "id";
            public static final String ALBUM = "Album";
            public static final String ARTIST = "Artist";
            public static final String MI_MV = "MV";
            public static final String TIME = "Time";
            public static final String PAGE = "Page";
            public static final String INDEX = "Index";
            public static final String SUBID = "SubId";
            public static final String REFROM = "refrom";
            public static final String SRC = "src";
            public static final String VALUE = "Value";
            public static final String URL = "url";
            public static final String JUMP_PAGE = "page";
            public static final String JUMP_ID = "id";
            public static final String JUMP_SUBID = "subid";
            public static final String JUMP_TIME = "time";
        }
        
        /**
         * Command names to be compared exactly; several hold spaces and lower-case words, for
         * example PLAY_NEXT is "Play next" and OPEN_APP is "open App".
         */
        public class Command {
          
          public static final String OPEN_PAGE = "OpenPage";
          public static final String NEXT_PAGE= "NextPage";
          public static final String PRE_PAGE= "PrePage";
          public static final String TOP_SONG= "TopSong";
          public static final String DELETE_SONG= "DeleteSong";
          public static final String RESING = "ReSing";
          public static final String SWITCH_ORIGINAL= "SwitchOriginal";
          public static final String PLAY = "Play";
          public static final String PAUSE = "Pause";
          public static final String ADJUST_TONE= "AdjustTone";
          public static final String ADJUST_MIC_VOLUME = "AdjustMicVolume";
          public static final String ADJUST_MUSIC_VOLUME ="AdjustMusicVolume";
          public static final String ADJUST_EFFECT ="AdjustEffect";
          public static final String SEARCH = "Search";
          public static final String PLAY_NEXT = "Play next";
          public static final String OPEN_APP ="open App";
          public static final String OPEN_AND_SEARCH ="open and Search";
          public static final String CLOSE_APP ="Close App";
          public static final String STOP = "Stop";
          public static final String SWITCH_SCORING = "SwitchScoring";
          public static final String BACK = "Back";
        
            
        }
        
        /**
         * Page identifiers are not formed one way: most end in _page, while QR, ADJUST_VOLUME,
         * HOT_LIST, RECOMMENDED_LIST and the SORT and SELECT entries start with page_, and the MY_
         * entries start with my_page_, so values must be copied exactly.
         */
        public class Page {
            public static final String MAIN= "main_page";
            public static final String ALL_SHEET_PAGE= "all_sheet_page";
            public static final String LOGIN= "login_page";
            public static final String HISTORY= "history_page";
            public static final String SINGER= "singer_page";
            public static final String CATEGORY= "category_page";
            public static final String RECORD= "record_page";
            public static final String VIDEO_PAGE= "video_page";
            public static final String MY= "my_page";
            public static final String QR= "page_QR";
            public static final String LYRICS_SONG= "lyricssong_page";
            public static final String MEDLEY_SONG= "medley_song_page";
            public static final String STAR_CHORUS= "star_chorus_page";
            public static final String CONCERT= "concert_page";
            public static final String CHORUS= "chorus_page";
            public static final String MULTI_SPEED= "multispeed_page";
            public static final String SHOP= "shop_page";
            public static final String MIC_CONNECT_SHOP= "mic_connect_shop_page";
            public static final String REDEEM_CODE= "redeem_code_page";
            public static final String SQUARE_DANCE= "square_dance_page";
            /**
             * RANK ("rank_page") and RANKLIST ("ranklist_page") are distinct identifiers and are
             * not interchangeable.
             */
            public static final String RANK= "rank_page";
            public static final String RANKLIST= "ranklist_page";
            public static final String H5= "h5_page";
            public static final String SUBSCRIBE= "subscribe_page";
            public static final String PINYIN= "pinyin_page";
            public static final String TEACH_SING= "teach_sing_page";
            public static final String TEACH_VIDEO= "teach_video_page";
            public static final String CONCERT_VIDEO= "concert_video_page";
            public static final String TAG_DETAIL_PAGE= "tag_detail_page";
            public static final String SINGER_DETAIL= "singer_detail_page";
            public static final String MY_PRODUCT= "my_page_product";
            public static final String MY_FAVORITE= "my_page_favorite";
            public static final String MY_LOCAL_RECORD= "my_page_local_record";
            public static final String ADJUST_VOLUME= "page_adjust_volume";
            public static final String SORT_GUIDE= "page_sort_guide";
            public static final String SORT_SONG_LIST= "page_sort_song_list";
            public static final String SELECT_SONG_GUIDE= "page_select_song_guide";
            public static final String SELECTED_SONG_LIST= "page_selected_song_list";
            public static final String HOT_LIST= "page_hot_list";
            public static final String RECOMMENDED_LIST= "page_recommended_list";
            public static final String GUESS= "guess_page";
            public static final String SONGSHEET= "songsheet_page";
        }
        
                 
    }
}
