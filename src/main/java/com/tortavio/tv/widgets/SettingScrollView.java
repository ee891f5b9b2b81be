/*
 * A ScrollView that forwards each scroll position change to one optional listener after the
 * platform has handled it, passing the new and previous horizontal and vertical offsets.
 */
package com.tortavio.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SettingScrollView extends ScrollView {


    private OnScrollChangeListener listener;
    public interface OnScrollChangeListener{
        void onScrollChange(int l, int t, int oldL, int oldT);
    }
    public SettingScrollView(Context context) {
        super(context);
    }
    public SettingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        // Without a registered listener, scroll changes are handled by ScrollView alone.
        if(listener != null){
            listener.onScrollChange(l,t,oldL,oldT);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setScrollChangeListener(OnScrollChangeListener listener){
        this.listener = listener;
    }
}
