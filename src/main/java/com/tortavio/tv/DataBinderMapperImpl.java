/*
 * Resolves data bindings for the app's layouts in both directions: from a layout id plus the tag
 * on the inflated root view to a new binding object, and from such a tag back to the layout id,
 * plus a lookup of binding variable names by numeric id. Both switches hold the same layouts with
 * the same tag text, and they must stay paired: a layout present only in the first can be bound
 * but not found by tag, and one present only in the second yields an id for which the first
 * returns null. Nothing is cached between calls; each successful bind creates a fresh binding
 * object.
 */
package com.tortavio.tv;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.databinding.ActivityMainBindingImpl;
import com.tortavio.tv.databinding.ActivitySpashBindingImpl;
import com.tortavio.tv.databinding.ActivityLoadingSongBindingImpl;
import com.tortavio.tv.databinding.ViewMvContorlBindingImpl;
import com.tortavio.tv.databinding.FragmentRecordControlMenuDialogBindingImpl;
import com.tortavio.tv.databinding.FragmentRecordConsoleBindingImpl;
import com.tortavio.tv.databinding.FragmentEndRecommendDialogBindingImpl;
import com.tortavio.tv.databinding.FragmentBackRecommendDialogBindingImpl;
import com.tortavio.tv.databinding.ItemAccountPaylistProductBindingImpl;
import com.tortavio.tv.databinding.ItemAccountPayProductBindingImpl;
import com.tortavio.tv.databinding.FragmentOldVipDialogBindingImpl;
import com.tortavio.tv.databinding.ActivityRedeemCodeBindingImpl;
import com.tortavio.tv.databinding.ActivityOrderBindingImpl;
import com.tortavio.tv.databinding.ActivityOpenVipBindingImpl;
import com.tortavio.tv.databinding.ActivityNewAccountBindingImpl;
import com.tortavio.tv.databinding.ActivityLoginBindingImpl;
import com.tortavio.tv.databinding.ActivityBuyVipHistoryBindingImpl;
import com.tortavio.tv.databinding.ActivityAccountSettingBindingImpl;
import com.tortavio.tv.databinding.ItemFunplayRelyricDialogBindingImpl;
import com.tortavio.tv.databinding.FragmentRelyricDialogBindingImpl;
import com.tortavio.tv.databinding.FragmentSingHistoryBindingImpl;
import com.tortavio.tv.databinding.ActivitySingHistoryBindingImpl;
import com.tortavio.tv.databinding.FragmentProductListNewBindingImpl;
import com.tortavio.tv.databinding.FragmentProductListBindingImpl;
import com.tortavio.tv.databinding.ItemAccountProductSongBindingImpl;
import com.tortavio.tv.databinding.ItemSongSelectedSingBindingImpl;
import com.tortavio.tv.databinding.ItemSongSelectedBindingImpl;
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

    /**
     * Names indexed by their BR id: convertBrIdToString(0) gives "_all" and convertBrIdToString(3)
     * gives "presenter", so the array order is the mapping itself and inserting a name in the
     * middle shifts every later id.
     */
    private static final String[] BR_NAMES = {
            "_all", "result", "item", "presenter", "data", "singer", "matchDetail", "member", "model"};

    /**
     * Matches the layout id first, then requires the root tag to equal that layout's exact
     * "layout/NAME_0" text before building its binding; the component and view go straight to the
     * binding's constructor.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A null tag ends the lookup before the switch, so even a known layout id returns null
        // here instead of reaching the throw below.
        if (tag == null) {
            return null; // a layout without data binding, such as a ViewStub's
        }
        // Each case either returns a new binding or breaks out to the throw at the end; only ids
        // with no case reach default and return null. Case labels must be constant expressions, so
        // these R.layout values have to be constant fields.
        switch (layoutId) {
            // Example: activity_main inflated with root tag "layout/activity_main_0" builds
            // ActivityMainBindingImpl; the same id with tag "layout/activity_spash_0" breaks and
            // throws.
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
            // item_dance_layout and item_dance_title_layout are separate cases; a root tagged
            // "layout/item_dance_title_layout_0" passed with the item_dance_layout id does not
            // build the title binding but breaks and throws.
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
            // The activity and the three fragment song list layouts each need their own tag;
            // equals compares the whole string, so a shared prefix such as
            // "layout/fragment_song_list" never counts as a match.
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
            // The plain, old and recommend variants of item_choose_song_num are distinct layouts;
            // a tag from one variant under another variant's id ends in the throw, not in the
            // neighbouring binding.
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
            // Same rule as the plain VIP zone item: the "_old" tag only matches this id, and the
            // plain tag under this id throws.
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
            // item_ranking_layout and item_ranking_page_layout differ only in the middle of the
            // tag, and only the exact string for this id builds the page binding.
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
            // The number keyboard and the plain keyboard have separate ids and tags; a
            // fragment_keyboard root passed with this id throws.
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
            case R.layout.item_song_selected:
                if ("layout/item_song_selected_0".equals(tag)) {
                    return new ItemSongSelectedBindingImpl(component, view);
                }
                break;
            // item_song_selected_sing is a separate layout from item_song_selected; its tag has
            // the extra "_sing" before "_0" and must arrive with this id.
            case R.layout.item_song_selected_sing:
                if ("layout/item_song_selected_sing_0".equals(tag)) {
                    return new ItemSongSelectedSingBindingImpl(component, view);
                }
                break;
            case R.layout.item_account_product_song:
                if ("layout/item_account_product_song_0".equals(tag)) {
                    return new ItemAccountProductSongBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_product_list:
                if ("layout/fragment_product_list_0".equals(tag)) {
                    return new FragmentProductListBindingImpl(component, view);
                }
                break;
            // The "_new" product list pairs only with its own id; the older fragment_product_list
            // tag under this id throws.
            case R.layout.fragment_product_list_new:
                if ("layout/fragment_product_list_new_0".equals(tag)) {
                    return new FragmentProductListNewBindingImpl(component, view);
                }
                break;
            case R.layout.activity_sing_history:
                if ("layout/activity_sing_history_0".equals(tag)) {
                    return new ActivitySingHistoryBindingImpl(component, view);
                }
                break;
            // The sing history fragment and activity differ only in the tag prefix, and each must
            // arrive with its own layout id.
            case R.layout.fragment_sing_history:
                if ("layout/fragment_sing_history_0".equals(tag)) {
                    return new FragmentSingHistoryBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_relyric_dialog:
                if ("layout/fragment_relyric_dialog_0".equals(tag)) {
                    return new FragmentRelyricDialogBindingImpl(component, view);
                }
                break;
            case R.layout.item_funplay_relyric_dialog:
                if ("layout/item_funplay_relyric_dialog_0".equals(tag)) {
                    return new ItemFunplayRelyricDialogBindingImpl(component, view);
                }
                break;
            case R.layout.activity_account_setting:
                if ("layout/activity_account_setting_0".equals(tag)) {
                    return new ActivityAccountSettingBindingImpl(component, view);
                }
                break;
            case R.layout.activity_buy_vip_history:
                if ("layout/activity_buy_vip_history_0".equals(tag)) {
                    return new ActivityBuyVipHistoryBindingImpl(component, view);
                }
                break;
            case R.layout.activity_login:
                if ("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBindingImpl(component, view);
                }
                break;
            case R.layout.activity_new_account:
                if ("layout/activity_new_account_0".equals(tag)) {
                    return new ActivityNewAccountBindingImpl(component, view);
                }
                break;
            case R.layout.activity_open_vip:
                if ("layout/activity_open_vip_0".equals(tag)) {
                    return new ActivityOpenVipBindingImpl(component, view);
                }
                break;
            case R.layout.activity_order:
                if ("layout/activity_order_0".equals(tag)) {
                    return new ActivityOrderBindingImpl(component, view);
                }
                break;
            case R.layout.activity_redeem_code:
                if ("layout/activity_redeem_code_0".equals(tag)) {
                    return new ActivityRedeemCodeBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_old_vip_dialog:
                if ("layout/fragment_old_vip_dialog_0".equals(tag)) {
                    return new FragmentOldVipDialogBindingImpl(component, view);
                }
                break;
            case R.layout.item_account_pay_product:
                if ("layout/item_account_pay_product_0".equals(tag)) {
                    return new ItemAccountPayProductBindingImpl(component, view);
                }
                break;
            // "paylist" and "pay" product items are separate cases; the tag text must match this
            // id letter for letter.
            case R.layout.item_account_paylist_product:
                if ("layout/item_account_paylist_product_0".equals(tag)) {
                    return new ItemAccountPaylistProductBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_back_recommend_dialog:
                if ("layout/fragment_back_recommend_dialog_0".equals(tag)) {
                    return new FragmentBackRecommendDialogBindingImpl(component, view);
                }
                break;
            // The back and end recommend dialogs have separate bindings; swapping their tags and
            // ids makes either case throw.
            case R.layout.fragment_end_recommend_dialog:
                if ("layout/fragment_end_recommend_dialog_0".equals(tag)) {
                    return new FragmentEndRecommendDialogBindingImpl(component, view);
                }
                break;
            case R.layout.fragment_record_console:
                if ("layout/fragment_record_console_0".equals(tag)) {
                    return new FragmentRecordConsoleBindingImpl(component, view);
                }
                break;
            // The record console and its control menu dialog each bind through their own case;
            // neither accepts the other's tag.
            case R.layout.fragment_record_control_menu_dialog:
                if ("layout/fragment_record_control_menu_dialog_0".equals(tag)) {
                    return new FragmentRecordControlMenuDialogBindingImpl(component, view);
                }
                break;
            case R.layout.view_mv_contorl:
                if ("layout/view_mv_contorl_0".equals(tag)) {
                    return new ViewMvContorlBindingImpl(component, view);
                }
                break;
            case R.layout.activity_loading_song:
                if ("layout/activity_loading_song_0".equals(tag)) {
                    return new ActivityLoadingSongBindingImpl(component, view);
                }
                break;
            // An id with no case here is not a layout this mapper knows, so null is returned and
            // the throw below is skipped.
            default:
                return null;
        }
        // Reached only through a case's break, meaning the layout id is known but the tag differs,
        // such as id activity_setting with tag "layout/view_setting_contorl_0"; the message
        // carries the numeric id and the received tag.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    /**
     * This overload binds nothing: it returns null for every layout id and every views array, so
     * none of the listed layouts can be bound from several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Inverse of the first switch: turns a root tag back into its layout id, or 0 when the tag is
     * null or names no layout listed here.
     */
    @Override
    public int getLayoutId(String tag) {
        // Needed because a switch on a null String throws NullPointerException instead of reaching
        // default.
        if (tag == null) {
            return 0;
        }
        // A String switch compares with equals, so the match is exact and case-sensitive:
        // "layout/activity_main_0" gives R.layout.activity_main, while "layout/activity_main_1" or
        // "Layout/activity_main_0" gives 0.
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
            // Only the exact plain tag lands here; "layout/item_choose_song_num_old_0" and the
            // recommend tag each have their own case below.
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
            case "layout/item_song_selected_0":
                return R.layout.item_song_selected;
            case "layout/item_song_selected_sing_0":
                return R.layout.item_song_selected_sing;
            case "layout/item_account_product_song_0":
                return R.layout.item_account_product_song;
            case "layout/fragment_product_list_0":
                return R.layout.fragment_product_list;
            // The "_new" suffix sits before "_0", so this tag and the plain product list tag never
            // collide.
            case "layout/fragment_product_list_new_0":
                return R.layout.fragment_product_list_new;
            case "layout/activity_sing_history_0":
                return R.layout.activity_sing_history;
            case "layout/fragment_sing_history_0":
                return R.layout.fragment_sing_history;
            case "layout/fragment_relyric_dialog_0":
                return R.layout.fragment_relyric_dialog;
            case "layout/item_funplay_relyric_dialog_0":
                return R.layout.item_funplay_relyric_dialog;
            case "layout/activity_account_setting_0":
                return R.layout.activity_account_setting;
            case "layout/activity_buy_vip_history_0":
                return R.layout.activity_buy_vip_history;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_new_account_0":
                return R.layout.activity_new_account;
            case "layout/activity_open_vip_0":
                return R.layout.activity_open_vip;
            case "layout/activity_order_0":
                return R.layout.activity_order;
            case "layout/activity_redeem_code_0":
                return R.layout.activity_redeem_code;
            case "layout/fragment_old_vip_dialog_0":
                return R.layout.fragment_old_vip_dialog;
            case "layout/item_account_pay_product_0":
                return R.layout.item_account_pay_product;
            case "layout/item_account_paylist_product_0":
                return R.layout.item_account_paylist_product;
            case "layout/fragment_back_recommend_dialog_0":
                return R.layout.fragment_back_recommend_dialog;
            case "layout/fragment_end_recommend_dialog_0":
                return R.layout.fragment_end_recommend_dialog;
            case "layout/fragment_record_console_0":
                return R.layout.fragment_record_console;
            case "layout/fragment_record_control_menu_dialog_0":
                return R.layout.fragment_record_control_menu_dialog;
            // Like every other tag here, this one must match the text checked in getDataBinder
            // letter for letter, or the id found here would be rejected there with the throw.
            case "layout/view_mv_contorl_0":
                return R.layout.view_mv_contorl;
            // A layout added to the bindings needs an entry here and a case in getDataBinder, with
            // the same tag text in both.
            case "layout/activity_loading_song_0":
                return R.layout.activity_loading_song;
            // 0 is the "not found" answer shared with the null case, so a caller cannot tell a
            // null tag from an unknown one.
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // The bounds check turns any id outside 0..8 into null: with nine names, -1 and 9 both
        // return null while 8 returns "model".
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
