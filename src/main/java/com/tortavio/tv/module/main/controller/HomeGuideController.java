/*
 * Shows a one-off guide bubble under a home-screen view, with text taken from the remote config,
 * and dismisses it after six seconds. A counter stored in shared preferences cycles the bubble
 * between the search view and the tab view across launches, and a static flag limits it to one
 * attempt per process. `showGuide` builds and places the popup. The delayed `removeRunnable`
 * dismisses it and clears the popup and view, after which the temporary show and hide calls do
 * nothing.
 */
package com.tortavio.tv.module.main.controller;

import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.config.BlackWhiteViewManager;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigGuideModel;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.utils.AQUtility;

public class HomeGuideController {


    private static final int INDEX_0 = 0;
    private static final int INDEX_1 = 1;
    private static final int INDEX_2 = 2;
    private static final int INDEX_3 = 3;
    private static final int INDEX_4 = 4;
    private static final int INDEX_5 = 5;
    private static final int INDEX_6 = 6;
    /**
     * Static, so it is shared by every instance and only resets when the process restarts; it is
     * set before the config check, so a missing config also uses up this process's attempt.
     */
    private static boolean hasShow;
    private MainActivity activity;
    private PopupWindow popupWindow;
    private View guideView;

    public HomeGuideController(MainActivity act) {
        activity = act;
    }

    public void showGuide() {
        if (hasShow) {
            return;
        }
        hasShow = true;
        if (popupWindow == null) {
            ConfigModel configFile = ConfigManager.getInsatance().getConfigFile();
            if (configFile == null || configFile.getGuideModel() == null) {
                return;
            }
            ConfigGuideModel guideModel = configFile.getGuideModel();
            String content = null;
            // The stored counter picks the anchor: 0 and 2 point at the search view, 1 and 3 at
            // the tab view. From 4 upward no case matches, `anchor` stays 0, and the guide stops
            // appearing for good.
            int showIndex = SharedPreferenceUtil.getInt("sp_guide", "sp_guide_home", 0);
            int anchor = 0;
            switch (showIndex) {
                case INDEX_0:
                case INDEX_2:
                    anchor = R.id.search;
                    content = guideModel.getSearchGuide();
                    break;
                case INDEX_1:
                case INDEX_3:
                    anchor = R.id.tabwidget2;
                    content = guideModel.getKaraokeGuide();
                    break;
                default:
                    break;
            }
            if (anchor > 0) {
                // The counter advances as soon as an anchor is chosen, even if the anchor view is
                // not found below, so that show is still counted.
                SharedPreferenceUtil.saveInt("sp_guide", "sp_guide_home", showIndex + 1);
                View a = activity.findViewById(anchor);
                if (a != null) {
                    guideView = createGuideView(content);
                    popupWindow = new PopupWindow(activity);
                    popupWindow.setBackgroundDrawable(null);
                    popupWindow.setContentView(guideView);
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                    //黑白模式切换
                    BlackWhiteViewManager.INSTANCE.change(popupWindow.getContentView());

                    // Measuring with unspecified specs gives the bubble's wrap-content size before
                    // it is shown; `offsetX` is needed to centre it. For example, an anchor 200 px
                    // wide and a bubble 120 px wide give 80, halved to 40.
                    guideView.measure(0, 0);
                    int offsetX = a.getMeasuredWidth() - guideView.getMeasuredWidth();
                    int offsetY = a.getMeasuredHeight();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        popupWindow.showAsDropDown(a, offsetX >> 1, 0, Gravity.CENTER);
                    } else {
                        // Older platforms lack the gravity overload of `showAsDropDown`, so the
                        // position is computed by hand: the anchor's window coordinates, shifted
                        // right by half the width difference and down by the anchor's height.
                        int[] location = new int[2];
                        a.getLocationInWindow(location);
                        int xOffset = location[0];
                        int yOffset = location[1];
                        popupWindow.showAtLocation(a, Gravity.NO_GRAVITY, xOffset + offsetX / 2, yOffset + offsetY);
                    }
                    AQUtility.postDelayed(removeRunnable, 6000);
                }
            }
        }
    }

    /**
     * Dismisses the popup and nulls both fields, so a later `showGuide` on this instance would
     * build a new popup if the static flag allowed it.
     */
    private Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null) {
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupWindow = null;
                guideView = null;
            }
        }
    };


    /**
     * Changes only the content's visibility and leaves the popup attached; INVISIBLE keeps its
     * space, so the bubble does not move when shown again.
     */
    public void showGuideTemp() {
        if (guideView != null) {
            guideView.setVisibility(View.VISIBLE);
        }
    }

    public void hideGuideTemp() {
        if (guideView != null) {
            guideView.setVisibility(View.INVISIBLE);
        }
    }

    public View createGuideView(String content) {
        // Inflated without a parent, so the layout's own root size attributes do not apply; the
        // popup's wrap-content width and height size it instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.guide_home_layout, null);
        TextView contentTv = view.findViewById(R.id.guide_home_tv);
        contentTv.setText(content);
        return view;
    }
}
