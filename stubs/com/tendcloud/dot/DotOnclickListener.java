// Stand-in for the unavailable TalkingData SDK, written from the project's calls (not from the
// SDK's source). Only what the project uses is here.
package com.tendcloud.dot;

import android.view.View;

/** Click listener wrapper of TalkingData's click tracking; this stand-in tracks nothing. */
public final class DotOnclickListener implements View.OnClickListener {
    private final View.OnClickListener listener;

    private DotOnclickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /** A listener that passes every click to the given one; null for a null listener. */
    public static View.OnClickListener getDotOnclickListener(View.OnClickListener listener) {
        return listener == null ? null : new DotOnclickListener(listener);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
