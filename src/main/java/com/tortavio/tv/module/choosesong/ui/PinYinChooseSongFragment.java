/*
 * Shows a keyboard on the left and a song-number list on the right as child fragments, plus a
 * phone QR panel below the keyboard. When the activity is created, setUi builds the list's
 * arguments (type 5 and extra "key" = "true"), merges in this fragment's own arguments, and swaps
 * both children in with a single transaction. The QR image's source tag and the statistics sent on
 * a QR click both follow ChooseSongGlobal.pageFrom (1 → "search", 2 → "pinyin"). When the fragment
 * is hidden it posts KeyboardClearEvent(0). isBackUp lets the host use a back press to clear typed
 * text first.
 */
package com.tortavio.tv.module.choosesong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseFragment;
import com.tortavio.tv.config.QrManager;
import com.tortavio.tv.module.choosesong.ChooseSongGlobal;
import com.tortavio.tv.module.choosesong.event.KeyboardClearEvent;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.keyboard.ui.KeyboardFragment;
import com.tortavio.tv.module.main.ui.PhoneQrActivity;
import com.tortavio.tv.module.songlist.ui.SongListNumFragment;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tendcloud.dot.DotOnclickListener;

import org.greenrobot.eventbus.EventBus;

public class PinYinChooseSongFragment extends BaseFragment {
    /**
     * Tags for the two child fragments in the child FragmentManager, so they can be found again by
     * tag.
     */
    private static final String FRAGMENT_KEYBOARD = "keyboard";
    private static final String FRAGMENT_SONGLIST = "songlist";
    /**
     * 搜索结果集
     */
    private Fragment rightFragment;

    /**
     * 键盘
     */
    private KeyboardFragment keyboardFragment;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choose_song_pinyin, container, false);
        return rootView;
    }

    @Override
    protected String getPageName() {
        // No page name is reported for this fragment.
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUi calls getView(), so it must run after onCreateView has returned the inflated root;
        // running it here meets that order.
        setUi();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Posted each time the fragment is marked not visible to the user; the argument 0 is
            // sent as is.
            EventBus.getDefault().post(new KeyboardClearEvent(0));
        }
    }

    private void setUi() {
        FragmentManager manager = getChildFragmentManager();
        rightFragment = manager.findFragmentByTag(FRAGMENT_SONGLIST);
        // A new list fragment is created on every setUi call and replaces whatever is in the right
        // container.
        rightFragment = new SongListNumFragment();
        SongListArguments args = new SongListArguments();
        args.type = 5;
        args.extras.put("key", "true");
        Bundle b = args.pack();
        //接收回传参数
        if (getArguments() != null) {
            // putAll runs after pack, so any key in the caller's arguments overrides the same key
            // from the packed SongListArguments.
            b.putAll(getArguments());
        }
        rightFragment.setArguments(b);

        keyboardFragment = new KeyboardFragment();
        // replace removes any fragment already in each container, and both swaps go in one commit,
        // so the keyboard and list change together.
        manager.beginTransaction()
                .replace(R.id.fragment_pinyin_right, rightFragment, FRAGMENT_SONGLIST)
                .replace(R.id.fragment_pinyin_left, keyboardFragment, FRAGMENT_KEYBOARD)
                .commit();


        ImageView qrImage = getView().findViewById(R.id.fragment_pinyin_left_qr_img);
        // The dimension in pixels, truncated to int, is used for both the width and the height of
        // the square QR.
        int size = (int) (getResources().getDimension(R.dimen.d_106));
        // Stays null when pageFrom is anything other than 1 or 2.
        String pageFrom = null;
        if (ChooseSongGlobal.pageFrom == 1) {
            pageFrom = "search";
        } else if (ChooseSongGlobal.pageFrom == 2) {
            pageFrom = "pinyin";
        }
        QrManager.getInstance().setPhoneQr(size, size, qrImage, getLifecycleProvider().bindToLifecycle(), pageFrom);
        View qrLayout = getView().findViewById(R.id.fragment_pinyin_left_qr);
        qrLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                Bundle bundle = new Bundle();
                // For a pageFrom other than 1 or 2, no event is sent and the bundle goes out
                // without a "source" entry.
                if (ChooseSongGlobal.pageFrom == 1) {
                    Statistics.onEvent("home_search_phone_click");
                    bundle.putString("source", "search");

                } else if (ChooseSongGlobal.pageFrom == 2) {
                    Statistics.onEvent("karaoke_pinyin_phone_click");
                    bundle.putString("source", "pinyin");
                }
                //jump
                JumpUtils.jumpActivity(getContext(), PhoneQrActivity.class, bundle);
            }
        }));
    }


    /**
     * Null until setUi has run.
     */
    public Fragment getRightFragment() {
        return rightFragment;
    }

    /**
     * Returns false only when the keyboard has focus and holds text, after clearing that text, so
     * the host stays on this page; otherwise returns true and the back press goes ahead.
     */
    public boolean isBackUp() {
        if (keyboardFragment != null && keyboardFragment.getFocus() && !TextUtils.isEmpty(keyboardFragment.getInputText())) {
            keyboardFragment.clearInput();
            return false;
        }
        return true;
    }
}
