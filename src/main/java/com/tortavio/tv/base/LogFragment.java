package com.tortavio.tv.base;

import androidx.fragment.app.Fragment;

import com.tortavio.tv.common.log.TvLog;

/**
 * A fragment that logs when it comes to the front and leaves it.
 */
public class LogFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        TvLog.v("LogFragment", getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        TvLog.v("LogFragment", getClass().getSimpleName() + " onPause");
    }
}
