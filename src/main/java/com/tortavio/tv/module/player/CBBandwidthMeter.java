/*
 * Forwards every BandwidthMeter and TransferListener call to a wrapped DefaultBandwidthMeter, so
 * ExoPlayer's estimates are unchanged. Because getTransferListener returns this, each transfer
 * callback passes through here first. onBytesTransferred also adds up network bytes and reports a
 * rate each time a chunk arrives at least a second after the last report. The counters change only
 * inside that synchronized method. The listener field is volatile so it can be set from another
 * thread.
 */
package com.tortavio.tv.module.player;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * The player's bandwidth meter: ExoPlayer's DefaultBandwidthMeter for the estimates, plus the
 * bytes loaded over the network each second, reported to an optional listener in bytes per second
 * (the singing screen shows it while the player buffers).
 */
public class CBBandwidthMeter implements BandwidthMeter, TransferListener {

    /** Called on the loading thread with the bytes loaded in the last second. */
    public interface OnLoadingSpeedUpdateListener {
        void onUpdate(long speed);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CBBandwidthMeter build() {
            // The constructor is private, so instances come only from this builder with a default
            // meter.
            return new CBBandwidthMeter(new DefaultBandwidthMeter.Builder(context).build());
        }
    }

    private static final long SPEED_INTERVAL_MS = 1000;

    private final DefaultBandwidthMeter meter;
    private volatile OnLoadingSpeedUpdateListener onLoadingSpeedUpdateListener;
    private long bytesSinceUpdate;
    /**
     * -1 means no network bytes have arrived yet; the first chunk sets the start of the window.
     */
    private long lastUpdateMs = -1;

    private CBBandwidthMeter(DefaultBandwidthMeter meter) {
        this.meter = meter;
    }

    public void setOnLoadingSpeedUpdateListener(OnLoadingSpeedUpdateListener listener) {
        onLoadingSpeedUpdateListener = listener;
    }

    @Override
    public long getBitrateEstimate() {
        return meter.getBitrateEstimate();
    }

    @Override
    public TransferListener getTransferListener() {
        return this;
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        meter.addEventListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        meter.removeEventListener(eventListener);
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        meter.onTransferInitializing(source, dataSpec, isNetwork);
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        meter.onTransferStart(source, dataSpec, isNetwork);
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        meter.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred);
        // Cache and file reads still reach the estimator but are left out of the speed count.
        if (!isNetwork) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastUpdateMs < 0) {
            lastUpdateMs = now;
        }
        bytesSinceUpdate += bytesTransferred;
        long elapsed = now - lastUpdateMs;
        // Reports happen only when a chunk arrives, so a stalled download produces no report until
        // data flows again. A chunk after a pause averages its bytes over the whole pause.
        if (elapsed >= SPEED_INTERVAL_MS) {
            OnLoadingSpeedUpdateListener listener = onLoadingSpeedUpdateListener;
            if (listener != null) {
                // Multiplies before dividing to keep precision. For example, 300000 bytes over
                // 1200 ms gives 300000*1000/1200 = 250000 bytes per second. elapsed is at least
                // 1000 here, so there is no division by zero.
                listener.onUpdate(bytesSinceUpdate * 1000 / elapsed);
            }
            // The window resets even when no listener is set, so a listener added later starts
            // from a fresh count.
            bytesSinceUpdate = 0;
            lastUpdateMs = now;
        }
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        meter.onTransferEnd(source, dataSpec, isNetwork);
    }
}
