package com.tortavio.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tortavio.image.config.GlobalConfig;
import com.tortavio.image.config.SingleConfig;
import com.tortavio.image.imageloader.ILoader;

/**
 * The app's image view: a plain ImageView (Glide can load into it directly) that also hands out
 * the image library's loader, e.g.
 * {@code view.getImageLoader().load(new SingleConfig.ConfigBuilder(ctx).url(u).into(view).build())}.
 */
public class CBImageView extends ImageView {

    public CBImageView(Context context) {
        super(context);
    }

    public CBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A fresh loader for one request (a loader keeps per-request state). It also records the
     * application context in GlobalConfig if the library was not initialized yet.
     */
    public ILoader getImageLoader() {
        GlobalConfig.ensureContext(getContext());
        return GlobalConfig.newLoader();
    }

    /** Loads the image at the URL into this view. */
    public void load(String url) {
        getImageLoader().load(new SingleConfig.ConfigBuilder(getContext()).url(url).into(this).build());
    }

    /** Loads the image at the URL into this view with rounded corners of the radius. */
    public void loadRound(String url, int radius) {
        getImageLoader().load(new SingleConfig.ConfigBuilder(getContext()).url(url).rectRoundCorner(radius).into(this).build());
    }
}
