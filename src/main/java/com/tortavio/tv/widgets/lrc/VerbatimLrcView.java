/*
 * Builds one line view per lyric line when given a controller, taking word-timed sentences when
 * the controller has them and line-timed ones otherwise. Each later setTime picks the current line
 * and repaints, and onDraw stacks the current line and up to three following ones downward from
 * below the countdown dots. The single LyricMetaInfo holds the sizes and switches:
 * setLrcController writes startSingTime into it and passes it to every line view it builds.
 * setLrcController has to run before setTime; with no lines, setTime leaves the index at 0 and
 * nothing is drawn.
 */
package com.tortavio.tv.widgets.lrc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tortavio.tv.app.models.LrcSentence;
import com.tortavio.tv.app.models.Sentence;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling word-by-word lyrics: the line being sung at the top, lit up to the play time, and the
 * next lines below it fading out. Countdown dots are shown before the first line.
 */
public class VerbatimLrcView extends View {
    /** Lines drawn below the current one. */
    private static final int PREVIEW_LINES = 3;
    /** A first line starting this long (ms) after the start gets the blank line with countdown. */
    private static final int BLANK_LINE_TIME = 4000;

    private LyricMetaInfo mLyricMetaInfo;
    private final List<VerbatimLrcLineView> mLines = new ArrayList<>();
    /**
     * Index in mLines of the line drawn at the top; it stays 0 with no lines and before the first
     * line starts.
     */
    private int mCurrentIndex;
    /**
     * Last play time given to setTime, handed to each drawn line so it can light its words up to
     * that time.
     */
    private int mTime;

    public VerbatimLrcView(Context context) {
        this(context, null);
    }

    public VerbatimLrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the default 48 px font the translation font is 32 px, line spaces are 16 and 8 px,
        // and a countdown dot is 12 px.
        mLyricMetaInfo = new LyricMetaInfo(context.getResources(), 48);
    }

    public void setLyricMetaInfo(LyricMetaInfo lyricMetaInfo) {
        mLyricMetaInfo = lyricMetaInfo;
    }

    public LyricMetaInfo getLyricMetaInfo() {
        return mLyricMetaInfo;
    }

    /**
     * Takes the lyrics of a controller: its word-timed lines, or else its line-timed ones.
     */
    public void setLrcController(LrcDisplayController controller) {
        mLines.clear();
        mCurrentIndex = 0;
        if (controller != null && controller.getSentences() != null) {
            // Only word-timed lyrics set startSingTime; the line-timed branch keeps whatever value
            // was there before.
            mLyricMetaInfo.startSingTime = (int) controller.getStartTime();
            for (LrcSentence sentence : controller.getSentences()) {
                mLines.add(VerbatimLrcLineView.create(this, sentence, null, mLyricMetaInfo));
            }
        } else if (controller != null && controller.getLineSentences() != null) {
            for (Sentence sentence : controller.getLineSentences()) {
                mLines.add(VerbatimLrcLineView.create(this, sentence, null, mLyricMetaInfo));
            }
        }
        if (!mLines.isEmpty()) {
            // For example, a first line starting at 5000 ms gets the blank line with countdown,
            // while one starting at 3000 ms does not.
            int firstStart = mLines.get(0).getVerbatimLrcLineModel().getLineStartTime();
            mLines.get(0).setWithBlankLine(firstStart >= BLANK_LINE_TIME, firstStart);
        }
        invalidate();
    }

    /**
     * Moves the lyrics to a play time (ms): the current line is the last one started by then.
     */
    public void setTime(int timeMills) {
        mTime = timeMills;
        int index = 0;
        // Scans from the end, so the first match is the latest line already started. For starts of
        // 1000, 5000 and 9000 ms and a time of 6000, the index is 1.
        for (int i = mLines.size() - 1; i >= 0; i--) {
            if (mLines.get(i).getVerbatimLrcLineModel().getLineStartTime() <= timeMills) {
                index = i;
                break;
            }
        }
        mCurrentIndex = index;
        invalidate();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public int getLineCount() {
        return mLines.size();
    }

    /** Below the padding and the row of countdown dots. */
    public int getFirstLineTop() {
        // Reserves twice the dot height for the dot row; with the default 12 px dot that is the
        // top padding plus 24.
        return getPaddingTop() + mLyricMetaInfo.getCountDownDrawable().getIntrinsicHeight() * 2;
    }

    public int getLrcViewScrollY() {
        return getScrollY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A view narrower than its horizontal padding has no room to draw.
        if (mLines.isEmpty() || width <= 0) {
            return;
        }
        canvas.save();
        // Only x is shifted; the y values below are measured from the view's top.
        canvas.translate(getPaddingLeft(), 0);
        int y = getFirstLineTop();
        // For 10 lines with the current one at 8, last is min(9, 11) = 9, so only two lines are
        // drawn.
        int last = Math.min(mLines.size() - 1, mCurrentIndex + PREVIEW_LINES);
        // The loop also stops as soon as the next line would start below the view's bottom edge.
        for (int i = mCurrentIndex; i <= last && y < getHeight(); i++) {
            VerbatimLrcLineView line = mLines.get(i);
            line.drawNormalStateVerbatimLrc(canvas, width, y, mCurrentIndex, i, mTime);
            // Each line's height is taken at the drawing width, so the next line starts right
            // under it.
            y += line.getHeight(width);
        }
        canvas.restore();
    }

    /**
     * Tells, in a duet, whether a time span is sung by the other singer.
     */
    public interface LrcOwnerDetector {
        boolean detectOwner(long startTime, long endTime);
    }

    /**
     * Sizes (px), colours and switches for drawing the lyrics.
     */
    public static class LyricMetaInfo {
        int originalLyricFontSize;
        int translationLyricFontSize;
        int originalLineSpace;
        int translationLineSpace;
        int startSingTime;
        boolean showTranslationLine;
        boolean chinese = true;
        boolean mvDuteInvited;
        boolean mvLrc;
        LrcOwnerDetector lrcOwnerDetector;
        private final BitmapDrawable countDownDrawable;

        public LyricMetaInfo(Resources resources, int fontSize) {
            originalLyricFontSize = fontSize;
            translationLyricFontSize = fontSize * 2 / 3;
            originalLineSpace = fontSize / 3;
            translationLineSpace = fontSize / 6;
            // Keeps the dot at least 2 px: a font size of 4 would give 1 px, which becomes 2.
            int size = Math.max(fontSize / 4, 2);
            Bitmap dot = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // The circle is centred in the bitmap with a radius of half its side, so it touches
            // all four edges.
            new Canvas(dot).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            countDownDrawable = new BitmapDrawable(resources, dot);
        }

        public int getOriginalLyricFontSize() {
            return originalLyricFontSize;
        }

        public int getTranslationLyricFontSize() {
            return translationLyricFontSize;
        }

        public int getOriginalLineSpace() {
            return originalLineSpace;
        }

        public int getTranslationLineSpace() {
            return translationLineSpace;
        }

        public int getStartSingTime() {
            return startSingTime;
        }

        public boolean isShowTranslationLine() {
            return showTranslationLine;
        }

        public boolean isChinese() {
            return chinese;
        }

        public boolean isMVDuteInvited() {
            return mvDuteInvited;
        }

        public boolean isMvLrc() {
            return mvLrc;
        }

        public LrcOwnerDetector getLrcOwnerDetector() {
            return lrcOwnerDetector;
        }

        public BitmapDrawable getCountDownDrawable() {
            return countDownDrawable;
        }
    }
}
