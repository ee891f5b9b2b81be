package com.tortavio.tv;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.databinding.ActivityMainBindingImpl;
import com.tortavio.tv.databinding.ActivitySpashBindingImpl;
import com.tortavio.tv.databinding.ActivityMicBindingImpl;
import com.tortavio.tv.databinding.FragmentNumKeyboardBindingImpl;
import com.tortavio.tv.databinding.FragmentKeyboardBindingImpl;
import com.tortavio.tv.databinding.ActivityVoiceAssistantBindingImpl;
import com.tortavio.tv.databinding.ItemSingerLableLayoutBindingImpl;
import com.tortavio.tv.databinding.ItemSingerCategoryDetailBindingImpl;
import com.tortavio.tv.databinding.ItemRankingPageLayoutBindingImpl;
import com.tortavio.tv.databinding.ItemRankingLayoutBindingImpl;
import com.tortavio.tv.databinding.FragmentFavoriteBindingImpl;
import com.tortavio.tv.databinding.ItemVipZoneChooseSongOldBindingImpl;
import com.tortavio.tv.databinding.ItemVipZoneChooseSongBindingImpl;
import com.tortavio.tv.databinding.ItemMedleySongBindingImpl;
import com.tortavio.tv.databinding.ItemCollectSongNumBindingImpl;
import com.tortavio.tv.databinding.ItemChorusChooseSongBindingImpl;
import com.tortavio.tv.databinding.ItemChooseSongNumRecommendBindingImpl;
import com.tortavio.tv.databinding.ItemChooseSongNumOldBindingImpl;
import com.tortavio.tv.databinding.ItemChooseSongNumBindingImpl;
import com.tortavio.tv.databinding.ItemChooseSongBindingImpl;
import com.tortavio.tv.databinding.FragmentSongListPageBindingImpl;
import com.tortavio.tv.databinding.FragmentSongListDetailBindingImpl;
import com.tortavio.tv.databinding.FragmentSongListBindingImpl;
import com.tortavio.tv.databinding.ActivitySongListBindingImpl;
import com.tortavio.tv.databinding.ViewSettingContorlBindingImpl;
import com.tortavio.tv.databinding.ActivitySettingBindingImpl;
import com.tortavio.tv.databinding.ActivityMatchDetailBindingImpl;
import com.tortavio.tv.databinding.ItemStarChorusBindingImpl;
import com.tortavio.tv.databinding.HeadviewKaraokeFragmentBindingImpl;
import com.tortavio.tv.databinding.FragmentExitDialogBindingImpl;
import com.tortavio.tv.databinding.ItemDanceTitleLayoutBindingImpl;
import com.tortavio.tv.databinding.ItemDanceLayoutBindingImpl;

/**
 * The app's data-binding mapper: maps each bound layout (root tag "layout/NAME_0") to its
 * binding class. A layout joins here when its binding joins the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String[] BR_NAMES = {
            "_all", "result", "item", "presenter", "data", "singer", "matchDetail", "member", "model"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            return null; // a layout without data binding, such as a ViewStub's
        }
        switch (layoutId) {
            case R.layout.activity_main:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBindingImpl(component, view);
                }
                break;
            case R.layout.activity_spash:
                if ("layout/activity_spash_0".equals(tag)) {
                    return new ActivitySpashBindingImpl(component, view);
                }
                break;
            case R.layout.item_dance_layout:
                if ("layout/item_dance_layout_0".equals(tag)) {
                    return new ItemDanceLayoutBindingImpl(component, view);
                }
                break;
            case R.layout.item_dance_title_layout:
                if ("layout/item_dance_title_layout_0".equals(tag)) {
                    return new ItemDanceTitleLayoutBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_exit_dialog:
                if ("layout/fragment_exit_dialog_0".equals(tag)) {
                    return new FragmentExitDialogBindingImpl(component, view);
                }
                break;
            case R.layout.headview_karaoke_fragment:
                if ("layout/headview_karaoke_fragment_0".equals(tag)) {
                    return new HeadviewKaraokeFragmentBindingImpl(component, view);
                }
                break;
            case R.layout.item_star_chorus:
                if ("layout/item_star_chorus_0".equals(tag)) {
                    return new ItemStarChorusBindingImpl(component, view);
                }
                break;
            case R.layout.activity_match_detail:
                if ("layout/activity_match_detail_0".equals(tag)) {
                    return new ActivityMatchDetailBindingImpl(component, view);
                }
                break;
            case R.layout.activity_setting:
                if ("layout/activity_setting_0".equals(tag)) {
                    return new ActivitySettingBindingImpl(component, view);
                }
                break;
            case R.layout.view_setting_contorl:
                if ("layout/view_setting_contorl_0".equals(tag)) {
                    return new ViewSettingContorlBindingImpl(component, view);
                }
                break;
            case R.layout.activity_song_list:
                if ("layout/activity_song_list_0".equals(tag)) {
                    return new ActivitySongListBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_song_list:
                if ("layout/fragment_song_list_0".equals(tag)) {
                    return new FragmentSongListBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_song_list_detail:
                if ("layout/fragment_song_list_detail_0".equals(tag)) {
                    return new FragmentSongListDetailBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_song_list_page:
                if ("layout/fragment_song_list_page_0".equals(tag)) {
                    return new FragmentSongListPageBindingImpl(component, view);
                }
                break;
            case R.layout.item_choose_song:
                if ("layout/item_choose_song_0".equals(tag)) {
                    return new ItemChooseSongBindingImpl(component, view);
                }
                break;
            case R.layout.item_choose_song_num:
                if ("layout/item_choose_song_num_0".equals(tag)) {
                    return new ItemChooseSongNumBindingImpl(component, view);
                }
                break;
            case R.layout.item_choose_song_num_old:
                if ("layout/item_choose_song_num_old_0".equals(tag)) {
                    return new ItemChooseSongNumOldBindingImpl(component, view);
                }
                break;
            case R.layout.item_choose_song_num_recommend:
                if ("layout/item_choose_song_num_recommend_0".equals(tag)) {
                    return new ItemChooseSongNumRecommendBindingImpl(component, view);
                }
                break;
            case R.layout.item_chorus_choose_song:
                if ("layout/item_chorus_choose_song_0".equals(tag)) {
                    return new ItemChorusChooseSongBindingImpl(component, view);
                }
                break;
            case R.layout.item_collect_song_num:
                if ("layout/item_collect_song_num_0".equals(tag)) {
                    return new ItemCollectSongNumBindingImpl(component, view);
                }
                break;
            case R.layout.item_medley_song:
                if ("layout/item_medley_song_0".equals(tag)) {
                    return new ItemMedleySongBindingImpl(component, view);
                }
                break;
            case R.layout.item_vip_zone_choose_song:
                if ("layout/item_vip_zone_choose_song_0".equals(tag)) {
                    return new ItemVipZoneChooseSongBindingImpl(component, view);
                }
                break;
            case R.layout.item_vip_zone_choose_song_old:
                if ("layout/item_vip_zone_choose_song_old_0".equals(tag)) {
                    return new ItemVipZoneChooseSongOldBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_favorite:
                if ("layout/fragment_favorite_0".equals(tag)) {
                    return new FragmentFavoriteBindingImpl(component, view);
                }
                break;
            case R.layout.item_ranking_layout:
                if ("layout/item_ranking_layout_0".equals(tag)) {
                    return new ItemRankingLayoutBindingImpl(component, view);
                }
                break;
            case R.layout.item_ranking_page_layout:
                if ("layout/item_ranking_page_layout_0".equals(tag)) {
                    return new ItemRankingPageLayoutBindingImpl(component, view);
                }
                break;
            case R.layout.item_singer_category_detail:
                if ("layout/item_singer_category_detail_0".equals(tag)) {
                    return new ItemSingerCategoryDetailBindingImpl(component, view);
                }
                break;
            case R.layout.item_singer_lable_layout:
                if ("layout/item_singer_lable_layout_0".equals(tag)) {
                    return new ItemSingerLableLayoutBindingImpl(component, view);
                }
                break;
            case R.layout.activity_voice_assistant:
                if ("layout/activity_voice_assistant_0".equals(tag)) {
                    return new ActivityVoiceAssistantBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_keyboard:
                if ("layout/fragment_keyboard_0".equals(tag)) {
                    return new FragmentKeyboardBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_num_keyboard:
                if ("layout/fragment_num_keyboard_0".equals(tag)) {
                    return new FragmentNumKeyboardBindingImpl(component, view);
                }
                break;
            case R.layout.activity_mic:
                if ("layout/activity_mic_0".equals(tag)) {
                    return new ActivityMicBindingImpl(component, view);
                }
                break;
            default:
                return null;
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_spash_0":
                return R.layout.activity_spash;
            case "layout/item_dance_layout_0":
                return R.layout.item_dance_layout;
            case "layout/item_dance_title_layout_0":
                return R.layout.item_dance_title_layout;
            case "layout/fragment_exit_dialog_0":
                return R.layout.fragment_exit_dialog;
            case "layout/headview_karaoke_fragment_0":
                return R.layout.headview_karaoke_fragment;
            case "layout/item_star_chorus_0":
                return R.layout.item_star_chorus;
            case "layout/activity_match_detail_0":
                return R.layout.activity_match_detail;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/view_setting_contorl_0":
                return R.layout.view_setting_contorl;
            case "layout/activity_song_list_0":
                return R.layout.activity_song_list;
            case "layout/fragment_song_list_0":
                return R.layout.fragment_song_list;
            case "layout/fragment_song_list_detail_0":
                return R.layout.fragment_song_list_detail;
            case "layout/fragment_song_list_page_0":
                return R.layout.fragment_song_list_page;
            case "layout/item_choose_song_0":
                return R.layout.item_choose_song;
            case "layout/item_choose_song_num_0":
                return R.layout.item_choose_song_num;
            case "layout/item_choose_song_num_old_0":
                return R.layout.item_choose_song_num_old;
            case "layout/item_choose_song_num_recommend_0":
                return R.layout.item_choose_song_num_recommend;
            case "layout/item_chorus_choose_song_0":
                return R.layout.item_chorus_choose_song;
            case "layout/item_collect_song_num_0":
                return R.layout.item_collect_song_num;
            case "layout/item_medley_song_0":
                return R.layout.item_medley_song;
            case "layout/item_vip_zone_choose_song_0":
                return R.layout.item_vip_zone_choose_song;
            case "layout/item_vip_zone_choose_song_old_0":
                return R.layout.item_vip_zone_choose_song_old;
            case "layout/fragment_favorite_0":
                return R.layout.fragment_favorite;
            case "layout/item_ranking_layout_0":
                return R.layout.item_ranking_layout;
            case "layout/item_ranking_page_layout_0":
                return R.layout.item_ranking_page_layout;
            case "layout/item_singer_category_detail_0":
                return R.layout.item_singer_category_detail;
            case "layout/item_singer_lable_layout_0":
                return R.layout.item_singer_lable_layout;
            case "layout/activity_voice_assistant_0":
                return R.layout.activity_voice_assistant;
            case "layout/fragment_keyboard_0":
                return R.layout.fragment_keyboard;
            case "layout/fragment_num_keyboard_0":
                return R.layout.fragment_num_keyboard;
            case "layout/activity_mic_0":
                return R.layout.activity_mic;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
