/*
 * Keeps one view holder per parsed sentence, built in onParseDone from the current meta info, and
 * stores the time and sentence index that onTimeUpdate pushes. Both methods only request a redraw
 * through postInvalidate, which works from any thread, and all painting happens in onDraw. onDraw
 * paints the sentence at the stored index and at most one after it, plus a countdown before the
 * current sentence starts when the meta info asks for one.
 */
package com.tortavio.lrcprolib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tortavio.lrcprolib.LrcRendererInterface;
import com.tortavio.lrcprolib.model.LrcSentence;
import com.tortavio.lrcprolib.model.Lyric;
import com.tortavio.lrcprolib.model.LyricMetaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * TV karaoke lyrics: the current sentence and the next one on two rows, even sentences on the
 * left of the top row and odd ones on the right of the second row. The current sentence lights up
 * word by word as the play time passes. Registered on an LrcManager as its renderer.
 */
public class LrcTvView extends View implements LrcRendererInterface {

    /**
     * Default from an empty builder, used until setLyricMetaInfo replaces it; onParseDone writes
     * the start sing time into whichever object is current.
     */
    private LyricMetaInfo mLyricMetaInfo = new LyricMetaInfo.Builder().build();
    private final List<LrcLineViewHolder> mLines = new ArrayList<>();
    private long mCurrentTime;
    private int mIndex;

    public LrcTvView(Context context) {
        super(context);
    }

    public LrcTvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onParseDone hands the current object to each holder it creates, so a replacement set later
     * reaches the holders only after the next parse.
     */
    public void setLyricMetaInfo(LyricMetaInfo lyricMetaInfo) {
        mLyricMetaInfo = lyricMetaInfo;
    }

    @Override
    public void onParseDone(Lyric lyric) {
        // Old holders are dropped even when lyric is null, which leaves the view blank.
        mLines.clear();
        if (lyric != null) {
            mLyricMetaInfo.setStartSingTime(lyric.startTime);
            for (LrcSentence sentence : lyric.content) {
                mLines.add(LrcLineViewHolder.create(sentence, null, mLyricMetaInfo));
            }
        }
        postInvalidate();
    }

    @Override
    public void onTimeUpdate(long currentTime, int index) {
        mCurrentTime = currentTime;
        mIndex = index;
        postInvalidate();
    }

    public int getCurrentIndex() {
        return mIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Nothing is drawn with no sentences, no horizontal room, or an index outside the list,
        // such as -1, or an index left from a longer lyric since onParseDone does not reset
        // mIndex.
        if (mLines.isEmpty() || width <= 0 || mIndex < 0 || mIndex >= mLines.size()) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), 0);
        int top = getPaddingTop();
        LrcLineViewHolder current = mLines.get(mIndex);
        int firstStart = current.getVerbatimLrcLineModel().getLineStartTime();
        // Example: with the current sentence starting at 5000 and the time at 3000, the countdown
        // is drawn at y = top + 2 * size.
        if (mLyricMetaInfo.isDrawCountdownPoint() && mCurrentTime < firstStart) {
            int size = mLyricMetaInfo.getDrawCountdownPointSize();
            LrcLineViewHolder.drawCountdownPoint(canvas, size, top + size * 2, 0, firstStart, (int) mCurrentTime);
        }
        // With 5 sentences and mIndex 4, only index 4 is drawn.
        for (int i = mIndex; i < Math.min(mIndex + 2, mLines.size()); i++) {
            // Index parity fixes the side: index 2 goes left, index 3 right, so the two rows swap
            // sides as the index advances.
            int mode = i % 2 == 0 ? LrcLineViewHolder.LINE_MODE_LEFT : LrcLineViewHolder.LINE_MODE_RIGHT;
            mLines.get(i).drawVerbatimTVLrc(canvas, width, top, i, mIndex, (int) mCurrentTime, 0, mode);
        }
        canvas.restore();
    }
}
