/*
 * Builds the dialog through chained setters that return this, and they must run before show().
 * show() reads mAnchor to place and size the window. onCreate runs on the first show and reads
 * mModel for the title. mListener is read only when a button is clicked, so it can still be set
 * afterwards. Both buttons wrap their handlers in DotOnclickListener and forward the pressed view
 * to the listener; without a listener a press does nothing.
 */
package com.tortavio.tv.module.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tortavio.tv.R;
import com.tortavio.tv.module.main.model.StarChorusModel;
import com.tortavio.tv.widgets.BaseDialog;
import com.tendcloud.dot.DotOnclickListener;

/**
 * Small window laid over one star chorus item with two buttons: sing it now, or add it to the
 * song queue. It covers its anchor exactly.
 */
public class StarChorusDialog extends BaseDialog {

    /** The two actions of the dialog; each gets the button that was pressed. */
    public interface StarChorusClickListener {
        void onAddSong(View anchor);

        void onPlaySong(View view);
    }

    private View mAnchor;
    private StarChorusModel mModel;
    private StarChorusClickListener mListener;

    public StarChorusDialog(Context context) {
        super(context, R.style.dialog);
    }

    public StarChorusDialog setAnchor(View anchor) {
        mAnchor = anchor;
        return this;
    }

    public StarChorusDialog setData(StarChorusModel model) {
        mModel = model;
        return this;
    }

    public StarChorusDialog setClickListener(StarChorusClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_star_chorus);
        TextView title = findViewById(R.id.star_chorus_dialog_title);
        // Without a model, the title keeps the layout's text.
        if (mModel != null) {
            title.setText(mModel.getName());
        }
        final View play = findViewById(R.id.star_chorus_dialog_play);
        final View add = findViewById(R.id.star_chorus_dialog_add);
        play.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPlaySong(v);
                }
            }
        }));
        add.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAddSong(v);
                }
            }
        }));
        // Focus starts on the play button, so OK on the remote sings the song right away.
        play.requestFocus();
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null && mAnchor != null) {
            int[] location = new int[2];
            // Screen coordinates combined with TOP|START gravity place the window's top-left
            // corner on the anchor's. For example, an anchor at (320, 180) sized 300x200 gives a
            // 300x200 window at x=320, y=180.
            mAnchor.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            params.y = location[1];
            // An anchor that has not been laid out yet reports a size of 0, so the window keeps
            // its style's size but still moves to the anchor's position.
            if (mAnchor.getWidth() > 0 && mAnchor.getHeight() > 0) {
                params.width = mAnchor.getWidth();
                params.height = mAnchor.getHeight();
            }
            // A zero dim amount plus clearing FLAG_DIM_BEHIND keeps the screen behind at full
            // brightness, so only the anchored item appears covered.
            params.dimAmount = 0f;
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The attributes are set before super.show(), so the window appears already in place.
        super.show();
    }
}
