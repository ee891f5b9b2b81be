package com.tortavio.tv;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.databinding.ActivityMainBindingImpl;
import com.tortavio.tv.databinding.ActivitySpashBindingImpl;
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
            throw new RuntimeException("view must have a tag");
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
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
