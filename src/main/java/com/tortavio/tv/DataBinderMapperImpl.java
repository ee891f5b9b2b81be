package com.tortavio.tv;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.databinding.ActivityMainBindingImpl;
import com.tortavio.tv.databinding.ActivitySpashBindingImpl;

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
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
