/*
 * Decides when a player should keep loading and when it may start, using larger thresholds while
 * the current item is AAC and has not yet started. The AAC state comes from setIsAAC. onPrepared,
 * onStopped and onReleased all clear it along with the first-start flag, so it must be set again
 * for each item after preparation. The threshold logic lives in shouldStartPlayback(long, boolean)
 * and shouldContinueLoading(long); the LoadControl overloads that take playback speed return
 * false.
 */
package com.tortavio.tv.module.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.PriorityTaskManager;

/**
 * 修改 {@link com.google.android.exoplayer2.DefaultLoadControl} 逻辑，
 * 对于aac格式在播放时提供更大的缓存区间，保证播放流程
 */
public class TortavioLoadControl implements LoadControl {
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_MAX_BUFFER_MS = 30000;
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;

    //对于aac，提供更大的播放缓存
    //开始播放值为DEFAULT_BUFFER_FOR_PLAYBACK_MS的8倍，20s
    public static final int AAC_BUFFER_FOR_FIRST_PLAYBACK_MS = DEFAULT_BUFFER_FOR_PLAYBACK_MS * 8;
    /**
     * AAC low watermark before the first start: 30000 ms, twice the default 15000.
     */
    public static final int AAC_MIN_BUFFER_MS = DEFAULT_MIN_BUFFER_MS * 2;
    /**
     * AAC high watermark: 30000 * 3 / 2 = 45000 ms.
     */
    public static final int AAC_MAX_BUFFER_MS = DEFAULT_MAX_BUFFER_MS * 3 / 2;
    private final DefaultAllocator allocator;
    private final long minBufferUs;
    private final long maxBufferUs;
    private final long bufferForPlaybackUs;
    private final long aacMinBufferUs;
    private final long aacMaxBufferUs;
    private final long aacBufferForFirstPlaybackUs;
    private final long bufferForPlaybackAfterRebufferUs;
    private final PriorityTaskManager priorityTaskManager;
    /**
     * Byte count compared with the allocator's total in shouldContinueLoading; reset puts it back
     * to 0.
     */
    private int targetBufferSize;
    /**
     * Result of the previous shouldContinueLoading call, which gives the hysteresis between the
     * watermarks.
     */
    private boolean isBuffering;

    //当前是否是一首歌刚开始播放
    private boolean isFirst = true;
    //当前音频是否是aac
    private boolean isAAC = false;

    public TortavioLoadControl() {
        // The allocator trims its memory on reset and hands out 65536-byte segments.
        this(new DefaultAllocator(true, 65536));
    }

    public TortavioLoadControl(DefaultAllocator allocator) {
        // These literals equal the DEFAULT_* constants: 15 s, 30 s, 2.5 s and 5 s.
        this(allocator, 15000, 30000, 2500L, 5000L);
    }

    public TortavioLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, long bufferForPlaybackMs, long bufferForPlaybackAfterRebufferMs) {
        this(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, null);
    }

    public TortavioLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, long bufferForPlaybackMs, long bufferForPlaybackAfterRebufferMs, PriorityTaskManager priorityTaskManager) {
        this.allocator = allocator;
        // The 1000l long literal makes each millisecond-to-microsecond product a long, so large
        // millisecond values cannot overflow int; the AAC limits ignore the constructor arguments.
        minBufferUs = 1000l * minBufferMs;
        maxBufferUs = 1000l * maxBufferMs;
        this.bufferForPlaybackUs = 1000l * bufferForPlaybackMs;
        aacMinBufferUs = 1000l * AAC_MIN_BUFFER_MS;
        aacMaxBufferUs = 1000l * AAC_MAX_BUFFER_MS;
        aacBufferForFirstPlaybackUs = 1000l * AAC_BUFFER_FOR_FIRST_PLAYBACK_MS;
        this.bufferForPlaybackAfterRebufferUs = 1000l * bufferForPlaybackAfterRebufferMs;
        this.priorityTaskManager = priorityTaskManager;
    }


    @Override
    public void onPrepared() {
        // Keeps the allocated memory on prepare; only stop and release also reset the allocator.
        reset(false);
    }


    @Override
    public void onStopped() {
        reset(true);
    }

    @Override
    public void onReleased() {
        reset(true);
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public long getBackBufferDurationUs() {
        // No media is kept behind the playhead, so a backward seek reloads data.
        return 0L;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }

    /**
     * @param bufferedDurationUs 当前可用缓存时间
     * @param rebuffer           是否是缓存情况下触发
     * @return 是否可以开始播放
     */
    public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffer) {
        long minBufferDurationUs;
        // Example: for AAC before the first start and not a rebuffer, 12 s buffered gives 12000000
        // < 20000000, so no start; at 20 s it starts and isFirst turns false, so later checks use
        // the 2.5 s default. A rebuffer uses the after-rebuffer value in both branches.
        if (isAAC && isFirst) {
            //第一次使用较大值
            minBufferDurationUs = rebuffer ? bufferForPlaybackAfterRebufferUs : aacBufferForFirstPlaybackUs;
        } else {
            minBufferDurationUs = rebuffer ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        }
        // A threshold of zero or less lets playback begin at once.
        boolean shouldStartPlayback = (minBufferDurationUs <= 0 || bufferedDurationUs >= minBufferDurationUs);
        if (shouldStartPlayback && isFirst) {
            isFirst = false;
        }
        return shouldStartPlayback;
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {

    }

    /**
     * @param bufferedDurationUs 缓存时间
     * @return 是否应该立即加载
     */
    public boolean shouldContinueLoading(long bufferedDurationUs) {
        int bufferTimeState = getBufferTimeState(bufferedDurationUs);
        boolean targetBufferSizeReached = allocator.getTotalBytesAllocated() >= targetBufferSize;
        boolean wasBuffering = isBuffering;
        // Below the low watermark it always loads and above the high one it never does; in between
        // it keeps loading only if it was already loading and the allocator total is under
        // targetBufferSize. Example with defaults: 10 s buffered loads, 35 s stops.
        isBuffering = bufferTimeState == BELOW_LOW_WATERMARK
                || (bufferTimeState == BETWEEN_WATERMARKS && isBuffering && !targetBufferSizeReached);
        // PRIORITY_PLAYBACK is added or removed only on a transition, so adds and removes stay
        // paired; while it is held, lower-priority tasks on the same manager wait.
        if (priorityTaskManager != null && isBuffering != wasBuffering) {
            if (isBuffering) {
                priorityTaskManager.add(C.PRIORITY_PLAYBACK);
            } else {
                priorityTaskManager.remove(C.PRIORITY_PLAYBACK);
            }
        }
        return isBuffering;
    }

    /**
     * @param bufferedDurationUs 缓存时间
     * @return 目前状态<p>
     * 0 缓存充足，超过上限制值
     * 1 在上下限值之间
     * 2 缓存时间过少，低于下限值
     */
    private int getBufferTimeState(long bufferedDurationUs) {
        long minBufferUs, maxBufferUs;
        if (isAAC && isFirst) {
            minBufferUs = aacMinBufferUs;
            maxBufferUs = aacMaxBufferUs;

        } else {
            minBufferUs = this.minBufferUs;
            maxBufferUs = this.maxBufferUs;
        }
        // A value equal to either watermark counts as between them.
        return bufferedDurationUs > maxBufferUs ? ABOVE_HIGH_WATERMARK
                : (bufferedDurationUs < minBufferUs ? BELOW_LOW_WATERMARK : BETWEEN_WATERMARKS);
    }

    /**
     * @param isAAC 当前音频是否为aac
     */
    public void setIsAAC(boolean isAAC) {
        this.isAAC = isAAC;
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        return false;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffer, long targetLiveOffsetUs) {
        return false;
    }

    private void reset(boolean resetAllocator) {
        isFirst = true;
        isAAC = false;
        targetBufferSize = 0;
        // Gives back a priority this object still holds so the manager is not left blocking other
        // tasks.
        if (priorityTaskManager != null && isBuffering) {
            priorityTaskManager.remove(C.PRIORITY_PLAYBACK);
        }
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }

    private static final int ABOVE_HIGH_WATERMARK = 0;
    private static final int BETWEEN_WATERMARKS = 1;
    private static final int BELOW_LOW_WATERMARK = 2;
}
