package com.tortavio.tvplayer.record;

import com.tortavio.songstudio.recording.scoring.ScoreProcessorService;
import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.common.utils.TvUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scoring of the singing. The audio tracks hand the microphone PCM to {@link #sendToScore} with
 * its play time; the native ScoreProcessorService estimates the sung note of each buffer, which
 * the wave renderers read back through {@link #getRenderData}. The score style comes from
 * ConfigManager (the active config's new-score switch): with 0 the renderer scores each lyric
 * line (100 per line; the lyric controller drives the lines through this class as its
 * {@link ILrcLineListener}) and reports through {@link #updateScore}; with 1 (new scoring, no
 * wave) this class scores the share of the song that was sung, out of {@link #getNewTotalScore}.
 * Listener calls are made on the caller's thread: the line events and play time come from the
 * player's progress on the main thread.
 */
public class ScoreManager implements ILrcLineListener {

    /** Grades of a sung score, indexed by {@link #getScoreLevel}. */
    public static final String[] LEVEL_STR_SCORE = {"D", "C", "B", "A", "S", "SS", "SSS"};
    /** Lowest percentage of the full score for each grade above D. */
    private static final int[] LEVEL_PERCENT = {60, 70, 80, 90, 95, 98};

    private static volatile ScoreManager sInstance;

    private volatile int scoreStyle;

    /** Pitch scoring when the song has a pitch (mel) file, otherwise rhythm scoring from its lyrics. */
    private volatile ScoringType scoringType = ScoringType.RHYTHM_SCORING;

    /** Full score of the new scoring. */
    private static final int NEW_TOTAL_SCORE = 100;
    /** Share of a song's length that is sung; singing all of it gives the full new score. */
    private static final float SUNG_SHARE = 0.5f;
    /** A reading counts as voice only above this clarity (as the pitch renderer takes it). */
    private static final float CLARITY = 0.8f;
    /** Longer steps of the play time (seeks, pauses) add no sung time. */
    private static final long MAX_STEP_MS = 1000;

    private final Object lock = new Object();
    private final List<IScoreListener> listeners = new CopyOnWriteArrayList<>();
    private final float[] levels = new float[2];
    private ScoreProcessorService service;
    private volatile ILrcLineListener lineListener;
    private volatile boolean drawStar = true;
    private volatile long currentPlayTime = -1;
    private volatile double volume;
    private int lineCount;
    private int linesSung;
    private long duration;
    private long sungMs;

    private ScoreManager() {
    }

    public static ScoreManager getInstance() {
        if (sInstance == null) {
            synchronized (ScoreManager.class) {
                if (sInstance == null) {
                    sInstance = new ScoreManager();
                }
            }
        }
        return sInstance;
    }

    /** 1 selects the new scoring, 0 the old one. */
    public void setScoreStyle(int scoreStyle) {
        this.scoreStyle = scoreStyle;
    }

    public int getScoreStyle() {
        return scoreStyle;
    }

    public void setScoringType(ScoringType scoringType) {
        this.scoringType = scoringType;
    }

    public ScoringType getScoringType() {
        return scoringType;
    }

    /**
     * Grade index of a score against the full score (100 per lyric line, or the new scoring's
     * total): D below 60 %, then C, B, A, S, SS from 60, 70, 80, 90, 95 %, SSS from 98 %. A full
     * score of 0 gives D.
     */
    public int getScoreLevel(int score, int fullScore) {
        int level = 0;
        if (fullScore > 0) {
            long percent = score * 100L / fullScore;
            while (level < LEVEL_PERCENT.length && percent >= LEVEL_PERCENT[level]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Starts the scoring engine for mono or interleaved 16-bit PCM at sampleRate, in buffers of
     * bufferSize samples. A running engine is replaced.
     */
    public void initScore(int sampleRate, int channelCount, int bufferSize, ScoringType type) {
        synchronized (lock) {
            destroyService();
            scoringType = type;
            service = new ScoreProcessorService();
            service.init(sampleRate, channelCount, bufferSize, 0, lineCount);
        }
    }

    /** size 16-bit samples of mic PCM heard at play time timeMs. */
    public void sendToScore(short[] buffer, int size, long timeMs) {
        if (buffer == null || size <= 0) {
            return;
        }
        size = Math.min(size, buffer.length);
        double sum = 0;
        for (int i = 0; i < size; i++) {
            sum += buffer[i] * buffer[i];
        }
        // mean square in decibels, 0 for silence
        volume = sum > 0 ? Math.max(0, 10 * Math.log10(sum / size)) : 0;
        synchronized (lock) {
            if (service != null) {
                service.pushScoringAudioBuffer(buffer, size, timeMs);
            }
        }
    }

    /** size bytes of 16-bit little-endian mic PCM heard at play time timeMs. */
    public void sendToScore(byte[] buffer, int size, long timeMs) {
        if (buffer == null) {
            return;
        }
        short[] samples = TvUtils.toShortArray(buffer, Math.min(size, buffer.length));
        sendToScore(samples, samples.length, timeMs);
    }

    /** Latency (ms) of the scoring at play time timeMs; 0 without an engine. */
    public int getLatency(long timeMs) {
        synchronized (lock) {
            return service != null ? service.getLatency(timeMs) : 0;
        }
    }

    /**
     * Fills renderData with the sung note (MIDI) and its clarity at play time timeMs, -10 for no
     * voice. Without an engine renderData is left as it is.
     */
    public void getRenderData(long timeMs, float[] renderData) {
        synchronized (lock) {
            if (service != null) {
                service.getRenderData(timeMs, renderData);
            }
        }
    }

    /** The renderer that scores the lines; it receives the lyric line events. */
    public void setLineListener(ILrcLineListener listener) {
        lineListener = listener;
    }

    public boolean isDrawStar() {
        return drawStar;
    }

    public void setDrawStar(boolean drawStar) {
        this.drawStar = drawStar;
    }

    /** Play time (ms) the renderers draw at; negative before a song plays. */
    public long getCurrentPlayTime() {
        return currentPlayTime;
    }

    /**
     * The player's position (ms). With the new scoring it also adds the step since the last
     * position to the sung time when a voice is heard there, and reports the score and volume.
     */
    public void setCurrentPlayTime(long time) {
        long last = currentPlayTime;
        currentPlayTime = time;
        int score = -1;
        if (scoreStyle == 1) {
            synchronized (lock) {
                if (service != null && last >= 0 && time > last && time - last <= MAX_STEP_MS) {
                    levels[0] = levels[1] = -10f;
                    service.getRenderData(time - service.getLatency(time), levels);
                    if (levels[0] > -10 && levels[1] > CLARITY) {
                        sungMs += time - last;
                    }
                }
                if (duration > 0) {
                    score = (int) Math.min(NEW_TOTAL_SCORE, sungMs * NEW_TOTAL_SCORE / (duration * SUNG_SHARE));
                }
            }
        }
        for (IScoreListener listener : listeners) {
            listener.updateVolume(volume);
            if (score >= 0) {
                listener.update(getScoreLevel(score, NEW_TOTAL_SCORE), score);
            }
        }
    }

    /** Length of the song (ms) the new scoring measures the sung share against. */
    public void setDuration(long duration) {
        synchronized (lock) {
            this.duration = duration;
        }
    }

    /** Full score of the new scoring. */
    public int getNewTotalScore() {
        return NEW_TOTAL_SCORE;
    }

    /** A line was scored: the listeners get the total so far and the number of lines sung. */
    public void updateScore(int lineScore, int totalScore) {
        for (IScoreListener listener : listeners) {
            listener.updateScore(totalScore, linesSung);
        }
    }

    public void addScoreListener(IScoreListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeScoreListener(IScoreListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void initLines(int lines) {
        lineCount = lines;
        ILrcLineListener l = lineListener;
        if (l != null) {
            l.initLines(lines);
        }
    }

    @Override
    public void update(long time) {
        ILrcLineListener l = lineListener;
        if (l != null) {
            l.update(time);
        }
    }

    @Override
    public void lineStart() {
        ILrcLineListener l = lineListener;
        if (l != null) {
            l.lineStart();
        }
    }

    @Override
    public void lineEnd(int index) {
        linesSung++;
        ILrcLineListener l = lineListener;
        if (l != null) {
            l.lineEnd(index);
        }
    }

    /** A new song: clears the play time, the score so far and the engine's readings. */
    public void reset() {
        synchronized (lock) {
            currentPlayTime = -1;
            volume = 0;
            linesSung = 0;
            sungMs = 0;
            if (service != null) {
                service.reset();
            }
        }
    }

    /** The singing screen is gone: drops its listeners and renderer and resets. */
    public void release() {
        listeners.clear();
        lineListener = null;
        reset();
    }

    /** Recording ended: stops the engine. */
    public void destroy() {
        synchronized (lock) {
            destroyService();
        }
    }

    private void destroyService() {
        if (service != null) {
            service.setDestroyScoreProcessorFlag(true);
            service.destroy();
            service = null;
        }
    }
}
