package com.tortavio.tvplayer;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

/**
 * Renderers of the singing player: with software audio decoding (Cfg.isSoftDecodeAudio) the
 * extension decoders come first, otherwise they are only a fallback after the platform's.
 */
public class CBTVRenderersFactory extends DefaultRenderersFactory {

    public CBTVRenderersFactory(Context context) {
        super(context);
        setExtensionRendererMode(Cfg.isSoftDecodeAudio ? EXTENSION_RENDERER_MODE_PREFER : EXTENSION_RENDERER_MODE_ON);
    }
}
