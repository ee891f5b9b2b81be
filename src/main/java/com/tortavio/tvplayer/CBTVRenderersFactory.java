package com.tortavio.tvplayer;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.audio.AudioSink;

/**
 * Renderers of the singing player: with software audio decoding (Cfg.isSoftDecodeAudio) the
 * extension decoders come first, otherwise they are only a fallback after the platform's. When
 * the record type records (Cfg.isUseCBAudioTrack()), the audio goes to its track (CBAudioSink).
 */
public class CBTVRenderersFactory extends DefaultRenderersFactory {

    public CBTVRenderersFactory(Context context) {
        super(context);
        setExtensionRendererMode(Cfg.isSoftDecodeAudio ? EXTENSION_RENDERER_MODE_PREFER : EXTENSION_RENDERER_MODE_ON);
    }

    @Override
    protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams, boolean enableOffload) {
        if (Cfg.isUseCBAudioTrack()) {
            return new CBAudioSink();
        }
        return super.buildAudioSink(context, enableFloatOutput, enableAudioTrackPlaybackParams, enableOffload);
    }
}
