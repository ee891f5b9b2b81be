/*
 * Measures and draws one word-timed lyric sentence, with an optional translation line under it, on
 * a canvas supplied by the parent lyric view. The parent first asks for height, line count or the
 * line at a given time, and these lazily build StaticLayouts that wrap the text at a 1.1x size and
 * cache the results. It then calls one of three draw modes: TV, normal or paused/seek. Each mode
 * walks the layout lines and draws each one either as plain text or split at the current play time
 * into a highlighted left part and an unhighlighted right part. Both Paint objects are shared and
 * mutated by every method, so each draw path sets size and colour before it uses them.
 */
package com.tortavio.tv.widgets.lrc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tortavio.tv.app.models.LrcSentence;
import com.tortavio.tv.app.models.LrcWord;
import com.tortavio.tv.app.models.Sentence;

import java.util.List;

/**
 * 一句逐字歌词（原歌词行和可选的翻译行）的绘制。
 * 歌词的行数通过StaticLayout(lyricLineText, tp, textWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false)得到，
 * 歌词的行间距从LyricMetaInfo取得。
 */
class VerbatimLrcLineView {
    /**
     * 我正在唱原始未高亮并且未拷边的歌词和全模式歌词字体颜色
     */
    public static final int ME_UNHIGH_LIGHT_FONT_COLOR = 0xFFFFFFFF;

    /**
     * 我正在唱原始未高亮并且拷边的歌词和全模式歌词字体颜色
     */
    public static final int ME_UNHIGH_EDGE_FONT_COLOR = 0xFF000000;



    /**
     * 我正在唱原始高亮并且未拷边的歌词和全模式歌词字体颜色
     */
    public static final int ME_HIGH_LIGHT_FONT_COLOR = 0xFF2312BA;

    /**
     * 我正在唱原始高亮并且拷边的歌词和全模式歌词字体颜色
     */
    public static final int ME_HIGH_EDGE_FONT_COLOR = 0xFFFFFFFF;

    /**
     * 播MV时他人已唱未高亮并且未拷边的歌词字体颜色
     */
    public static final int OTHER_UNHIGH_LIGHT_FONT_COLOR = 0xFF999999;

    /**
     * 播MV时他人已唱高亮的歌词字体颜色
     */
    public static final int OTHER_HIGH_LIGHT_FONT_COLOR = 0xFF666666;

    /**
     * 高亮和未高亮行的字体大小缩放比
     */
    private final static float SCALE_FACTORY = 1.1f;

    /**
     * 白色字体1
     */
    public static final int WHITE_FONT_COLOR_1 = 0x4DFFFFFF;

    /**
     * 白色字体2
     */
    public static final int WHITE_FONT_COLOR_2 = 0x33FFFFFF;

    /**
     * 白色字体3
     */
    public static final int WHITE_FONT_COLOR_3 = 0x1AFFFFFF;


    /**
     * Sentence model, shared display settings and owning view, set once by create and never
     * replaced.
     */
    private VerbatimLrcLineModel mVerbatimSentence = null;
    private VerbatimLrcView.LyricMetaInfo mLyricMetaInfo = null;
    private VerbatimLrcView mParent;

    /**
     * A value of -1 marks "not measured yet". mShowTranslationLine records the translation state
     * that the cached height was measured for, so a toggle forces a new measurement.
     */
    private int mMeasuredHeight = -1;
    private int mMeasuredLineCount = -1;
    private boolean mShowTranslationLine = false;

    /**
     * Lazily created and reused by every measure and draw call, so their text size and colour
     * always reflect whichever call ran last.
     */
    private TextPaint mCurrentPaint;
    private TextPaint mCurrentEdgePaint;
    /**
     * Built once on first use and kept afterwards, so later calls with a different width reuse the
     * old line breaks.
     */
    private StaticLayout mOriginalLyricLineLayout;
    private StaticLayout mTranslationLyricLineLayout;
    /**
     * Cached result of the Chinese shrink-to-fit search; -1 means it has not been computed yet.
     */
    private int mMeasuredOriginalLyricFontSize = -1;

    /**
     * Scratch rectangle reused for every drawn line: getLineBounds fills it, then it is moved to
     * the draw position.
     */
    private Rect mRect = new Rect();
    /**
     * When set, the measured height gains a blank gap and the normal draw mode may show countdown
     * dots before mSingTime.
     */
    private boolean mHasBlankLine = false;
    private  int mSingTime = 0;
    /**
     * Static, so the largest dot count seen is shared by all instances and only ever grows.
     */
    private static int sMaxStartPointNum = 0;
    private VerbatimLrcLineView() {

    }

    /**
     * @param parent            所在的歌词视图
     * @param multiSentence     原歌词句
     * @param pinyinLrcSentence 拼音（翻译）歌词句
     * @param lyricMetaInfo     歌词显示信息
     * @return
     */
    public static VerbatimLrcLineView create(VerbatimLrcView parent, LrcSentence multiSentence, LrcSentence pinyinLrcSentence,VerbatimLrcView.LyricMetaInfo lyricMetaInfo) {
        // The cached translation flag is seeded from the settings alone. Because mMeasuredHeight
        // starts at -1, the first getHeight call measures anyway.
        VerbatimLrcLineView view = new VerbatimLrcLineView();
        view.mVerbatimSentence = new VerbatimLrcLineModel(multiSentence, pinyinLrcSentence);
        view.mLyricMetaInfo = lyricMetaInfo;
        view.mShowTranslationLine = lyricMetaInfo.isShowTranslationLine();
        view.mParent = parent;
        return view;
    }

    /**
     * Same as the LrcSentence overload, but the model is built from Sentence objects.
     */
    public static VerbatimLrcLineView create(VerbatimLrcView parent, Sentence multiSentence, Sentence pinyinLrcSentence,VerbatimLrcView.LyricMetaInfo lyricMetaInfo) {
        VerbatimLrcLineView view = new VerbatimLrcLineView();
        view.mVerbatimSentence = new VerbatimLrcLineModel(multiSentence, pinyinLrcSentence);
        view.mLyricMetaInfo = lyricMetaInfo;
        view.mShowTranslationLine = lyricMetaInfo.isShowTranslationLine();
        view.mParent = parent;
        return view;
    }

    /**
     * Must be called before the first getHeight, because the blank gap is only added during
     * measurement and the result is cached.
     */
    public void setWithBlankLine(boolean withBlankLine,int singTime){
        this.mHasBlankLine = withBlankLine;
        this.mSingTime = singTime;
    }

    private int getBlankLineHeight(int width){
        int height = 0;
        if(isShowTranslationLine()){
            // The gap is 60% of the relevant line space plus one original-font line. For example,
            // a space of 40 and a font of 30 give (int)24 + 30 = 54.
            height = (int)(mLyricMetaInfo.getTranslationLineSpace() * 0.6f) +  getOriginalLyricFontSize(width);
        } else {
            height = (int)(mLyricMetaInfo.getOriginalLineSpace() * 0.6f) +  getOriginalLyricFontSize(width);
        }
        return height;
    }

    public VerbatimLrcLineModel getVerbatimLrcLineModel() {
        if (this.mVerbatimSentence != null) {
            return this.mVerbatimSentence;
        }
        return null;
    }

    /**
     * Math.round rounds halves up, for example 2.5 becomes 3 and -2.5 becomes -2.
     */
    private int Float2Int(float f) {
        return Math.round(f);
    }

    private TextPaint getCurrentPaint() {
        // Bold, anti-aliased fill paint for original and translation text in all modes. Callers
        // set its size and colour.
        if (mCurrentPaint == null) {
            mCurrentPaint = new TextPaint();
            mCurrentPaint.setAntiAlias(true);
            mCurrentPaint.setTypeface(Typeface.DEFAULT_BOLD);

        }
        return mCurrentPaint;
    }

    private TextPaint getCurrentEdgePaint() {
        // Stroke paint with a width of 5 that draws an outline under the fill text, giving the
        // edged look in the TV mode.
        if (mCurrentEdgePaint == null) {
            mCurrentEdgePaint = new TextPaint();
            mCurrentEdgePaint.setAntiAlias(true);
            mCurrentEdgePaint.setTypeface(Typeface.DEFAULT_BOLD);
            mCurrentEdgePaint.setStrokeWidth(5);
            mCurrentEdgePaint.setStyle(Paint.Style.STROKE);
        }
        return mCurrentEdgePaint;
    }

    /**
     * 需要显示翻译行并且这句歌词有拼音（翻译）行时才显示翻译行
     *
     * @return
     */
    private boolean isShowTranslationLine() {
        // Both conditions are needed: the setting may be on while this sentence has no
        // pinyin/translation sentence, and then only the original line is measured and drawn.
        return mLyricMetaInfo.isShowTranslationLine() && mVerbatimSentence.getPinyinLrcSentence() != null;
    }

    /**
     * 测量过的高度会缓存，翻译行显示状态改变时重新测量
     *
     * @return
     */
    public int getHeight(int viewWidth) {
        int measuredHeight = 0;

        // Remeasures when there is no cached height yet or the translation state has changed since
        // the last measurement. Otherwise it returns the cached value.
        if (mMeasuredHeight <= 0 || isShowTranslationLine() != mShowTranslationLine) {
            measuredHeight = measureHeight(viewWidth);
        } else {
            measuredHeight = mMeasuredHeight;
        }

        // 执行了测量后，根据测量方式立即更新该缓存
        mShowTranslationLine = isShowTranslationLine();
        mMeasuredHeight = measuredHeight;
        return measuredHeight;
    }

    public int getLineCount(int width) {
        // With the translation line shown, measureLineCount returns 0, so callers receive 0 in
        // that state.
        if (mMeasuredLineCount <= 0 || isShowTranslationLine() != mShowTranslationLine) {
            mMeasuredLineCount = measureLineCount(width);
        }
        return mMeasuredLineCount;
    }

    /**
     * @param timeMills 当前时间
     * @param viewWidth
     * @param pos:pos[0]是歌词的行数，
     *            pos[1]是该时间所在的行
     */
    public void getLineAtTime(long timeMills, int viewWidth, int[] pos) {
        // The line lookup below reads mOriginalLyricLineLayout, so the layout must exist. That
        // holds only when measureLineCount built it, which means the translation line is hidden or
        // getHeight ran earlier.
        if (mMeasuredLineCount <= 0 || isShowTranslationLine() != mShowTranslationLine) {
            mMeasuredLineCount = measureLineCount(viewWidth);
        }

        pos[0] = mMeasuredLineCount;

        for (int i = 0; i < mOriginalLyricLineLayout.getLineCount(); ++i) {
            int lineStart = mOriginalLyricLineLayout.getLineStart(i);
            int lineEnd = mOriginalLyricLineLayout.getLineEnd(i);

            // Uses the character offset in fulltxt as an index into words, so the sentence needs
            // one LrcWord per character of its full text.
            LrcWord word = mVerbatimSentence.getLrcSentence().words.get(lineEnd - 1);
            if (timeMills <= word.stop) {
                pos[1] = i;
                break;
            } else if (i == mOriginalLyricLineLayout.getLineCount() - 1) {
                pos[1] = i;
            }
        }
    }


    /**
     * Total height is the layout heights plus the matching line space. For example, an original
     * layout of 60, a translation layout of 40 and a translation space of 20 give 120, before any
     * blank gap.
     */
    private int measureHeight(int viewWidth) {
        int height = 0;
        if (isShowTranslationLine()) {
            int originalSrcLineHeight, pinyinLineHeight;
            String originalSrcLineText = getOriginalLyricLineText();
            String pinyinLineText = getTranslationLyricLineText();

            ensureOriginalLyricLineLayout(viewWidth, originalSrcLineText);
            ensureTranslationLyricLineLayout(viewWidth, pinyinLineText);

            originalSrcLineHeight = mOriginalLyricLineLayout.getHeight();
            pinyinLineHeight = mTranslationLyricLineLayout.getHeight();

            height += originalSrcLineHeight;

            height += pinyinLineHeight;

            height += mLyricMetaInfo.getTranslationLineSpace();
        } else {
            String originalSrcLineText = getOriginalLyricLineText();
            ensureOriginalLyricLineLayout(viewWidth, originalSrcLineText);


            height += mOriginalLyricLineLayout.getHeight();

            height += mLyricMetaInfo.getOriginalLineSpace();
        }

        // Uses the already cached font size, so the gap does not change with the translation
        // state, only the line space does.
        if(mHasBlankLine){
            height += getBlankLineHeight(viewWidth);
        }

        return height;
    }


    /**
     * Counts the wrapped lines of the original text only, and also builds its layout as a side
     * effect.
     */
    private int measureLineCount(int viewWidth) {
        int lineCount = 0;

        if (isShowTranslationLine()) {
            lineCount = 0;

        } else {
            String originalSrcLineText = getOriginalLyricLineText();
            ensureOriginalLyricLineLayout(viewWidth, originalSrcLineText);
            lineCount = mOriginalLyricLineLayout.getLineCount();
        }


        return lineCount;
    }

    /**
     * 测量过的原歌词字体大小会缓存
     *
     * @return
     */
    public int getOriginalLyricFontSize(int viewWidth) {
        // Computed once and kept even if a later call passes a different width.
        int measuredFontSize = mMeasuredOriginalLyricFontSize;

        if (measuredFontSize <= 0) {
            measuredFontSize = measureOriginalLyricFontSize(viewWidth,mLyricMetaInfo.getOriginalLyricFontSize());

            mMeasuredOriginalLyricFontSize = measuredFontSize;
        }

        return measuredFontSize;
    }

    /**
     * 翻译歌词字体大小规格视图宽度无关
     *
     * @return
     */
    public int getTranslationLyricFontSize() {
        // Comes directly from the settings with no fitting, unlike the original font size.
        return mLyricMetaInfo.getTranslationLyricFontSize();
    }

    /**
     * @param viewWidth 歌词显示视图宽度
     * @param fontSize  歌词绘制字体大小
     * @return
     */
    private int measureOriginalLyricFontSize(int viewWidth, int fontSize) {
        TextPaint tp = getCurrentPaint();
        tp.setTextSize(fontSize);
        // 高亮行按SCALE_FACTORY放大绘制，所以可用宽度要按此缩小
        int lineWidth = (int) (viewWidth / SCALE_FACTORY);

        // 只有中文歌词才缩小字体大小以放进一行。这里有测量宽度的行为!
        while (mLyricMetaInfo.isChinese() && StaticLayout.getDesiredWidth(getOriginalLyricLineText(), tp) > lineWidth) {
            // Shrinks one pixel at a time. For example, if the text is 1200 wide at size 40 and
            // the limit is 1000, the loop stops at the first size whose measured width is 1000 or
            // less. For non-Chinese text the requested size is returned unchanged.
            --fontSize;

            tp.setTextSize(fontSize);
        }

        return fontSize;
    }

    private String getOriginalLyricLineText() {
        LrcSentence sentence = mVerbatimSentence.getLrcSentence();
        // A null fulltxt becomes an empty string, so measuring and substring calls receive a
        // String object.
        return Null2String(sentence.fulltxt);
    }

    private String getTranslationLyricLineText() {
        LrcSentence sentence = mVerbatimSentence.getPinyinLrcSentence();
        return Null2String(sentence.fulltxt);
    }

    /**
     * 这个方式测量字体不能保证多次调用的缓存有效性简单来说如果视图的宽度变了，这个函数就会出问题了
     *
     * @param lyricLineText
     */
    private void ensureOriginalLyricLineLayout(int viewWidth, String lyricLineText) {
        // Line breaks and line heights are computed at the 1.1x size, so the highlighted line
        // fits. Unhighlighted lines drawn smaller reuse the same bounds.
        TextPaint tp = getCurrentPaint();
        // The text size is written to the shared paint even when the layout already exists. For
        // this reason every draw method sets the size again after calling this.
        tp.setTextSize(getOriginalLyricFontSize(viewWidth) * SCALE_FACTORY);
        if (mOriginalLyricLineLayout == null) {
            mOriginalLyricLineLayout = new StaticLayout(lyricLineText, tp, viewWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        }
    }

    private void ensureTranslationLyricLineLayout(int viewWidth, String lyricLineText) {
        TextPaint tp = getCurrentPaint();
        // The translation layout also wraps at 1.1x its font size, matching the original layout's
        // rule.
        tp.setTextSize(getTranslationLyricFontSize() * SCALE_FACTORY);
        if (mTranslationLyricLineLayout == null) {
            mTranslationLyricLineLayout = new StaticLayout(lyricLineText, tp, viewWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        }
    }

    /**
     * TV mode draws at most two wrapped lines starting at layout line preIndex, alternating
     * between a left-aligned position and a right-aligned one a line lower. Only the first line of
     * the highlighted sentence is coloured word by word, and every line uses the outline paint.
     */
    public void drawVerbatimTVLrc(Canvas canvas, int viewWidth, int startY, int highIndex, int lineIndex, int timeMills,
                                    int preIndex,
                                    boolean leftMove
    ) {
        LrcSentence lrcSentence = mVerbatimSentence.getLrcSentence();

        if (lrcSentence != null) {
            String originalLrcFullText = getOriginalLyricLineText();
            // Reading words.get(0) and the last word requires a non-empty words list.
            long startTime = lrcSentence.words.get(0).start;
            long stopTime = lrcSentence.words.get(lrcSentence.words.size() - 1).stop;
            ensureOriginalLyricLineLayout(viewWidth, originalLrcFullText);

            boolean highLight = (lineIndex == highIndex) ? true : false;

            TextPaint tp = getCurrentPaint();
            int fontSize = getOriginalLyricFontSize(viewWidth);
            // Set after ensureOriginalLyricLineLayout, because that call leaves the paint at the
            // 1.1x size. TV text is drawn at the unscaled size.
            tp.setTextSize(fontSize);

            TextPaint tpEdge = getCurrentEdgePaint();
            tpEdge.setTextSize(fontSize);
            int finalPreviewIndex = highLight ? preIndex + 2 : preIndex + 1;
            int finalLineIndex = Math.min(mOriginalLyricLineLayout.getLineCount(), finalPreviewIndex);
            for (int i = preIndex; i < finalLineIndex; ++i) {
                mOriginalLyricLineLayout.getLineBounds(i, mRect);
                int start = mOriginalLyricLineLayout.getLineStart(i);
                int end = mOriginalLyricLineLayout.getLineEnd(i);

                String lyricLineText = originalLrcFullText.substring(start, end);

                // Parsed as (highLight && preIndex == i), so only the first iteration can be
                // highlighted. Once it is false it stays false for the rest of the loop.
                highLight = highLight && (preIndex ==i)?true:false;
                int lineWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(lyricLineText, tp));
                int lineHeight = mRect.height();

                int left = 0;
                int top = 0;
                // getLineBounds sets left to 0 and right to the layout width, so the else branch
                // pushes the line against the right edge and one line height below startY.
                if(leftMove) {
                    left = 0;
                    top = startY;
                } else {
                    left = (mRect.width() - lineWidth);
                    top = startY + lineHeight;
                }

                mRect.left = left;
                mRect.top = top;
                mRect.right = left + lineWidth;
                mRect.bottom = top + lineHeight;

                // 得到基线处的y坐标值
                int baseLineY = mRect.bottom - mOriginalLyricLineLayout.getLineDescent(i);

                // Flipping the flag here makes consecutive lines alternate sides, starting from
                // the value the caller passed in.
                leftMove = !leftMove;
                if (highLight) {
                    drawLrcWordsOneLine(canvas, mRect, start, end - 1, lyricLineText, tp, tpEdge, timeMills, baseLineY, false);
                } else {
                    // Unhighlighted lines of a sentence that starts before the configured sing
                    // start are skipped entirely. Drawn ones are white with a black outline.
                    if (startTime >= mLyricMetaInfo.getStartSingTime()) {
                        canvas.save();

                        tp.setColor(ME_UNHIGH_LIGHT_FONT_COLOR);
                        tpEdge.setColor(ME_UNHIGH_EDGE_FONT_COLOR);
                        drawText(canvas, lyricLineText, mRect, tp, tpEdge, baseLineY);
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * @param canvas
     * @param viewWidth  歌词显示视图宽度
     * @param startPos   该行文本应该从这个坐标Y位置开始绘制
     * @param lineIndex  这一行的已唱未唱颜色的判定依赖于这个歌词下标
     * @param singIndex  正在唱着的歌词行下标
     * @param singedTime :当前已经唱了的mms
     */
    public void drawNormalStateVerbatimLrc(Canvas canvas, int viewWidth, int startPos, int singIndex, int lineIndex, int singedTime) {
        // Normal mode draws every wrapped line of the sentence, centred and stacked down from
        // startPos. The line being sung is drawn 1.1x larger and lit word by word. Other lines use
        // a distance-based colour, and the translation lines follow below.
        LrcSentence lrcSentence = mVerbatimSentence.getLrcSentence();
        boolean highLight = false;

        if (lrcSentence != null) {
            String originalLrcFullText = getOriginalLyricLineText();
            long startTime = lrcSentence.words.get(0).start;
            long stopTime = lrcSentence.words.get(lrcSentence.words.size() - 1).stop;

            ensureOriginalLyricLineLayout(viewWidth, originalLrcFullText);

            highLight = (lineIndex == singIndex) ? true : false;

            TextPaint tp = getCurrentPaint();


            // Only the sung line uses the 1.1x size the layout was built with. Other lines use the
            // base size but keep the larger line heights.
            if (highLight) {
                tp.setTextSize(getOriginalLyricFontSize(viewWidth) * SCALE_FACTORY);


            } else {
                tp.setTextSize(getOriginalLyricFontSize(viewWidth));

                // The distance from the sung sentence picks the colour. For example, two sentences
                // away in plain lyrics gives WHITE_FONT_COLOR_2. A colour of 0 has zero alpha, so
                // the text is invisible but still takes up space.
                int previewIndex = Math.abs(lineIndex - singIndex);
                int color = getOthersWordColor(mLyricMetaInfo, previewIndex, startTime, stopTime);
                tp.setColor(color);
            }

            int lineCount = mOriginalLyricLineLayout.getLineCount();

            for (int i = 0; i < lineCount; ++i) {
                mOriginalLyricLineLayout.getLineBounds(i, mRect);
                int start = mOriginalLyricLineLayout.getLineStart(i);
                int end = mOriginalLyricLineLayout.getLineEnd(i);

                String lyricLineText = originalLrcFullText.substring(start, end);

                int lineWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(lyricLineText, tp));
                int lineHeight = mRect.height();

                int left = (mRect.width() - lineWidth) / 2;
                int top = startPos;

                mRect.left = left;

                mRect.top = top;
                mRect.right = left + lineWidth;
                mRect.bottom = top + lineHeight;

                // 得到基线处的y坐标值
                int baseLineY = mRect.bottom - mOriginalLyricLineLayout.getLineDescent(i);
                if (highLight) {
                    // No outline paint is passed, so normal mode never strokes the text.
                    drawLrcWordsOneLine(canvas, mRect, start, end - 1, lyricLineText, tp, null, singedTime, baseLineY, false);
                } else {
                    // 未到开始演唱时间的行不绘制，也不占用绘制位置
                    if (startTime < mLyricMetaInfo.getStartSingTime()) {
                        continue;
                    }
                    drawText(canvas, lyricLineText, mRect, tp, null, baseLineY);
                }

                // 更新本行文本绘制的起始坐标
                startPos += lineHeight;

            }
        }

        LrcSentence pinyinLrcSentence = mVerbatimSentence.getPinyinLrcSentence();
        // highLight carries over from the original-line block. When there is no original sentence
        // it stays false, and the translation is drawn as a preview line.
        if (isShowTranslationLine()) {
            String pinyinLrcText = getTranslationLyricLineText();
            long startTime = pinyinLrcSentence.words.get(0).start;
            long stopTime = pinyinLrcSentence.words.get(pinyinLrcSentence.words.size() - 1).stop;

            ensureTranslationLyricLineLayout(viewWidth, pinyinLrcText);

            TextPaint tp = getCurrentPaint();

            if (highLight) {
                tp.setTextSize(getTranslationLyricFontSize() * SCALE_FACTORY);
            } else {
                    tp.setTextSize(getTranslationLyricFontSize());
                    int previewIndex = Math.abs(lineIndex - singIndex);
                    int color = getOthersWordColor(mLyricMetaInfo, previewIndex, startTime, stopTime);
                    tp.setColor(color);
            }

            int lineCount = mTranslationLyricLineLayout.getLineCount();
            for (int i = 0; i < lineCount; ++i) {
                mTranslationLyricLineLayout.getLineBounds(i, mRect);
                int start = mTranslationLyricLineLayout.getLineStart(i);
                int end = mTranslationLyricLineLayout.getLineEnd(i);

                String lyricLineText = pinyinLrcText.substring(start, end);

                int lineWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(lyricLineText, tp));
                int lineHeight = mRect.height();
                int left = (mRect.width() - lineWidth) / 2;
                int top = startPos;

                mRect.left = left;

                mRect.top = top;
                mRect.right = left + lineWidth;
                mRect.bottom = top + lineHeight;

                // 得到基线处的y坐标值
                int baseLineY = mRect.bottom - mTranslationLyricLineLayout.getLineDescent(i);
                if (highLight) {
                    // The final true makes the word timings come from the pinyin/translation
                    // sentence instead of the original one.
                    drawLrcWordsOneLine(canvas, mRect, start, end - 1, lyricLineText, tp, null, singedTime, baseLineY, true);
                } else {
                    // 未到开始演唱时间的行不绘制，也不占用绘制位置
                    if (startTime < mLyricMetaInfo.getStartSingTime()) {
                        continue;
                    }
                    drawText(canvas, lyricLineText, mRect, tp, null, baseLineY);
                }

                // 更新本行文本绘制的起始坐标
                startPos += lineHeight;
            }
        }

        // Dots appear only during the 4000 ms before mSingTime, once playback time is positive.
        // For example, mSingTime 10000 and singedTime 7000 leave 3000 and draw 4 dots.
        if (mHasBlankLine && singedTime >0 && mSingTime - singedTime <= 4000) {
            // Scroll is added to the parent's first-line top, so the dots follow the scrolled
            // content in canvas coordinates.
            int pointY = mParent.getFirstLineTop() + mParent.getLrcViewScrollY();
            drawStartPoint(canvas,mLyricMetaInfo.getCountDownDrawable(),pointY,mSingTime,singedTime);
        }
    }

    public static void drawStartPoint(Canvas canvas, BitmapDrawable countDownBitmapDrawable,
                                      int pointY,
                                      int singTime,
                                      int singedTime) {

        // Nothing is drawn once the sing time has been reached or passed.
        if (singedTime >= singTime) {
            return;
        }

        // Integer division plus one. For example, 2500 ms left gives 3 dots and 999 ms gives 1.
        int pointNum = ((singTime - singedTime) / 1000) + 1;

        if (pointNum > sMaxStartPointNum) {
            sMaxStartPointNum = pointNum;
        }

        Bitmap countDownBitmap = countDownBitmapDrawable.getBitmap();
        int maxWidth = sMaxStartPointNum * countDownBitmap.getWidth();
        int mDisW = countDownBitmap.getWidth();
        for (int i = 0; i < pointNum; i++) {
            double d = countDownBitmap.getWidth() * i;
            // Dots start one bitmap width from the left and are spaced 1.5 widths apart. For
            // example, a width of 20 gives x = 20, 50, 80, with y placed 1.5 bitmap heights above
            // pointY.
            canvas.drawBitmap(countDownBitmap, mDisW + (int) (d * (1.5)), pointY - countDownBitmapDrawable
                    .getIntrinsicHeight() * 1.5f, null);
        }
    }

    /**
     * @param canvas
     * @param viewWidth             歌词显示视图宽度
     * @param startPos              该行文本应该从这个坐标Y位置开始绘制
     * @param lineIndex             这一行的已唱未唱颜色的判定依赖于这个歌词下标
     * @param singIndex             正在唱着的歌词行下标
     * @param otherHasUnHighLightFc 其他人有未高亮歌词的字体颜色。视频歌词和普通歌词有不同
     * @param singedTime            当前已经唱了的mms
     */
    public void drawPausedSeekStateVerbatimLrc(Canvas canvas, int viewWidth, int startPos, int singIndex, int lineIndex, int singedTime, int
            otherHasUnHighLightFc) {
        // Paused/seek mode draws every line at the base size, with no 1.1x enlargement. Non-sung
        // lines all take the caller's colour, whatever their distance.
        boolean highLight = false;
        TextPaint tp = null;

        LrcSentence lrcSentence = mVerbatimSentence.getLrcSentence();
        if (lrcSentence != null) {
            String lyricLineText = getOriginalLyricLineText();
            highLight = (lineIndex == singIndex) ? true : false;

            ensureOriginalLyricLineLayout(viewWidth, lyricLineText);
            tp = getCurrentPaint();

            // Both branches set the same size. For the sung line the colours are chosen inside
            // drawLrcWordsOneLine for each split.
            if (highLight) {
                tp.setTextSize(getOriginalLyricFontSize(viewWidth));
            } else {
                tp.setTextSize(getOriginalLyricFontSize(viewWidth));
                tp.setColor(otherHasUnHighLightFc);
            }

            int lineCount = mOriginalLyricLineLayout.getLineCount();

            for (int i = 0; i < lineCount; ++i) {
                mOriginalLyricLineLayout.getLineBounds(i, mRect);
                int start = mOriginalLyricLineLayout.getLineStart(i);
                int end = mOriginalLyricLineLayout.getLineEnd(i);

                String lineText = lyricLineText.substring(start, end);

                int lineWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(lineText, tp));
                int lineHeight = mRect.height();

                int left = (mRect.width() - lineWidth) / 2;
                int top = startPos;

                mRect.left = left;
                mRect.top = top;
                mRect.right = left + lineWidth;
                mRect.bottom = top + lineHeight;

                // 得到基线处的y坐标值
                int baseLineY = mRect.bottom - mOriginalLyricLineLayout.getLineDescent(i);
                if (highLight) {
                    drawLrcWordsOneLine(canvas, mRect, start, end - 1, lineText, tp, null, singedTime, baseLineY, false);
                } else {
                    drawText(canvas, lineText, mRect, tp, null, baseLineY);
                }

                // 更新本行文本绘制的起始坐标
                startPos += lineHeight;
            }
        }

        // Reuses tp from the original-line block. highLight also comes from there, so the
        // translation is lit word by word only when the original line is the sung one.
        if (isShowTranslationLine()) {
            String pinyinText = getTranslationLyricLineText();

            ensureTranslationLyricLineLayout(viewWidth, pinyinText);

            if (highLight) {
                tp.setTextSize(getTranslationLyricFontSize());
            } else {
                tp.setTextSize(getTranslationLyricFontSize());
                tp.setColor(otherHasUnHighLightFc);
            }

            int lineCount = mTranslationLyricLineLayout.getLineCount();
            for (int i = 0; i < lineCount; ++i) {
                mTranslationLyricLineLayout.getLineBounds(i, mRect);
                int start = mTranslationLyricLineLayout.getLineStart(i);
                int end = mTranslationLyricLineLayout.getLineEnd(i);

                String lineText = pinyinText.substring(start, end);

                int lineWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(lineText, tp));
                int lineHeight = mRect.height();
                int left = (mRect.width() - lineWidth) / 2;
                int top = startPos;

                mRect.left = left;
                mRect.top = top;
                mRect.right = left + lineWidth;
                mRect.bottom = top + lineHeight;


                // 得到基线处的y坐标值
                int baseLineY = mRect.bottom - mTranslationLyricLineLayout.getLineDescent(i);
                if (highLight) {
                    drawLrcWordsOneLine(canvas, mRect, start, end - 1, lineText, tp, null, singedTime, baseLineY, true);
                } else {
                    drawText(canvas, lineText, mRect, tp, null, baseLineY);
                }

                // 更新本行文本绘制的起始坐标
                startPos += lineHeight;
            }
        }
    }

    /**
     * 一次绘制一句歌词
     *
     * @param rect         绘制区域，目前的用法是以目标Rect的顶点坐标作为绘制基点，并且一次绘制中Rect顶点位置不变
     * @param startPos     歌词起始坐标
     * @param endPos       歌词结束坐标
     * @param lyricLineTxt
     * @param tp
     * @param tpEdge       拷边的描笔
     * @param mMS          当前播放进度
     * @param baseLineY
     * @param isPinyinLine
     *            是不是拼音行
     */
    private void drawLrcWordsOneLine(Canvas canvas, Rect rect, int startPos, int endPos, String lyricLineTxt, TextPaint tp, TextPaint tpEdge, int mMS,
                                     int baseLineY, boolean isPinyinLine) {
        // Picks whose word timings drive the split. startPos and endPos are character offsets into
        // the full text, used directly as word indices.
        LrcSentence lrcSentence = null;
        if (isPinyinLine) {
            lrcSentence = mVerbatimSentence.getPinyinLrcSentence();
        } else {
            lrcSentence = mVerbatimSentence.getLrcSentence();
        }

        List<LrcWord> words = lrcSentence.words;

        // A layout line whose offsets run past the word list is not drawn at all, neither lit nor
        // unlit.
        if (startPos >= words.size() || endPos >= words.size()) {
            return;
        }

        LrcWord startWord = lrcSentence.words.get(startPos);
        LrcWord stopWord = lrcSentence.words.get(endPos);

        // bs and be span the whole wrapped line: the start of its first word to the stop of its
        // last word.
        int bs = startWord.start;
        int be = stopWord.stop;

        if (mMS >= be) {
            // Time past the line's end lights the whole line, because the clip width equals the
            // rect width.
            drawHighLightWords(canvas, lyricLineTxt, rect, rect.width(), tp, tpEdge, bs, be, baseLineY);
        } else {
            if (mMS > bs) {
                int findex = -1;
                int offset = 0;

                // Finds the word whose [start, stop] contains mMS. If none does, it takes the
                // earlier word when mMS falls in a silent gap between two words.
                for (int i = startPos; i <= endPos; ++i) {
                    LrcWord lineWord = lrcSentence.words.get(i);

                    int fs = lineWord.start;
                    int fe = lineWord.stop;

                    if (mMS >= fs && mMS <= fe) {
                        findex = i;
                        offset = findex - startPos;

                        break;
                    } else if (i > startPos
                               && (mMS > lrcSentence.words.get(i - 1).stop && mMS < fs)) {
                        // In a gap the previous word has fully ended, so its factor below clamps
                        // to 1 and the word is lit completely.
                        findex = i - 1;
                        offset = findex - startPos;

                        break;
                    }
                }

                if (findex < 0) {
                    // 这里是没有按照静止时间配置的字段没有达到播放点（小于本字段开始时间）的时候呈现未着色状态
                    drawUnHighLightWords(canvas, lyricLineTxt, rect, 0, tp, tpEdge, bs, be, baseLineY);
                    return;
                }

                // Width of the characters before the current word on this line, which is the x
                // where that word begins relative to rect.left.
                int prevBoundaryX = offset > 0 ? (int) (0 + StaticLayout.getDesiredWidth(lyricLineTxt, 0, offset, tp)) : 0;

                LrcWord finalLrcWord = words.get(findex);
                String finalLrcWordTxt = Null2String(finalLrcWord.word);

                float maxHighWordLen = StaticLayout.getDesiredWidth(finalLrcWordTxt, tp);
                // Fraction of the current word already sung. For example, in "ABCD" with each word
                // lasting 100 ms from 1000, mMS 1250 hits word C at 0.5, so finalX is width("AB")
                // + half of width("C").
                float factor = Math.min((float) (mMS - finalLrcWord.start) / (finalLrcWord.stop - finalLrcWord.start), 1.0f);

                int finalHighWordLen = Float2Int(factor * maxHighWordLen);

                int finalX = finalHighWordLen + prevBoundaryX;
                int fs = bs;
                int fe = be;
                // Both halves draw the full text, and complementary clips split it at finalX, so
                // each glyph pixel appears in exactly one colour.
                drawHighLightWords(canvas, lyricLineTxt, rect, finalX, tp, tpEdge, fs, fe, baseLineY);
                drawUnHighLightWords(canvas, lyricLineTxt, rect, finalX, tp, tpEdge, fs, fe, baseLineY);
            } else {
                // At or before the line's first word start, the whole line is drawn unlit.
                drawUnHighLightWords(canvas, lyricLineTxt, rect, 0, tp, tpEdge, bs, be, baseLineY);
            }

        }
    }


    /**
     * 绘制offsetX右侧的未高亮文字
     * <p>
     * 拷边的描笔可以为null
     *
     * @param lyricLineText
     * @param rect
     * @param offsetX
     * @param tp
     * @param tpEdge
     * @param baseY         要绘制文字的baseline. 这个坐标参数不需要在每个函数中计算，提升前面
     */
    private void drawUnHighLightWords(Canvas canvas, String lyricLineText, Rect rect, int offsetX, Paint tp, Paint tpEdge, long startTime, long
            stopTime, int baseY) {

        // The colour depends on the line's time span only through the owner check in
        // getCurrentSingUnHighLightWordColor.
        tp.setColor(getCurrentSingUnHighLightWordColor(mLyricMetaInfo,startTime,stopTime));
        if (tpEdge != null) {
            tpEdge.setColor(ME_UNHIGH_EDGE_FONT_COLOR);
        }

        canvas.save();
        // Keeps only the part right of offsetX. With offsetX 0 the whole line stays visible.
        canvas.clipRect(rect.left + offsetX, rect.top, rect.right, rect.bottom);
        drawText(canvas, lyricLineText, rect, tp, tpEdge, baseY);
        canvas.restore();
    }


    /**
     * 绘制offsetX左侧的高亮文字
     * <p>
     * 拷边的描笔可以为null
     */
    private void drawHighLightWords(Canvas canvas, String lyricLineText, Rect rect, int offsetX, Paint tp, Paint tpEdge, long startTime, long
            stopTime, int baseY) {
        // 字体颜色
        tp.setColor(getCurrentSingHighLightWordColor(mLyricMetaInfo,startTime,stopTime));
        if (tpEdge != null) {
            tpEdge.setColor(ME_HIGH_EDGE_FONT_COLOR);
        }

        canvas.save();
        // Keeps only the part left of offsetX. With offsetX 0 nothing is drawn.
        canvas.clipRect(rect.left, rect.top, rect.left + offsetX, rect.bottom);
        drawText(canvas, lyricLineText, rect, tp, tpEdge, baseY);
        canvas.restore();
    }

    public static int getCurrentSingHighLightWordColor(VerbatimLrcView.LyricMetaInfo lyricMetaInfo, long startTime, long endTime) {
        // Only in the isMVDuteInvited mode does the owner detector matter. A missing detector or a
        // false detectOwner gives the "me" colour, and a true result gives the "other" colour.
        if (lyricMetaInfo.isMVDuteInvited()) {
            boolean mvOwnerHighLightFC = (lyricMetaInfo.getLrcOwnerDetector() != null) ? !lyricMetaInfo.getLrcOwnerDetector().detectOwner(startTime, endTime) : true;
            if (mvOwnerHighLightFC) {
                return ME_HIGH_LIGHT_FONT_COLOR;
            } else {
                return OTHER_HIGH_LIGHT_FONT_COLOR;
            }
        }

        return ME_HIGH_LIGHT_FONT_COLOR;
    }

    public static int getCurrentSingUnHighLightWordColor(VerbatimLrcView.LyricMetaInfo lyricMetaInfo, long startTime, long endTime) {

        // Same owner test as the highlight colour, but it returns the unhighlighted "me" or
        // "other" colour.
        if (lyricMetaInfo.isMVDuteInvited()) {
            boolean shouldShowUnHighFc = (lyricMetaInfo.getLrcOwnerDetector() != null) ? !lyricMetaInfo.getLrcOwnerDetector().detectOwner(startTime, endTime) : true;
            if (shouldShowUnHighFc) {
                return ME_UNHIGH_LIGHT_FONT_COLOR;
            } else {
                return OTHER_UNHIGH_LIGHT_FONT_COLOR;
            }
        }

        return ME_UNHIGH_LIGHT_FONT_COLOR;
    }


    /**
     * 非当前演唱行的歌词字体颜色
     *
     * @param previewIndex 与正在演唱行相隔的行数
     * @return 字体显示颜色，0表示不显示
     */
    public static int getOthersWordColor(VerbatimLrcView.LyricMetaInfo lyricMetaInfo, int previewIndex, long startTime, long endTime) {
        // The default is only kept in isMVDuteInvited mode when neither branch overwrites it.
        // Every other path assigns a value.
        int ret = WHITE_FONT_COLOR_3;

        // In this mode the owner test decides the colour, whatever the distance from the sung
        // line.
        if (lyricMetaInfo.isMVDuteInvited()) {
            boolean isUnHighUseHideFc = (lyricMetaInfo.getLrcOwnerDetector() != null) ? !lyricMetaInfo.getLrcOwnerDetector().detectOwner(startTime, endTime) : true;
            if (isUnHighUseHideFc) {
                ret = ME_UNHIGH_LIGHT_FONT_COLOR;
            } else {
                ret = OTHER_UNHIGH_LIGHT_FONT_COLOR;
            }
        }
        // MV歌词只显示相邻的一行
        else if (lyricMetaInfo.isMvLrc()) {
            // MV lyrics show only the directly neighbouring sentence. Anything further away gets 0
            // and is invisible.
            if (previewIndex == 1) {
                ret = WHITE_FONT_COLOR_2;
            } else {
                ret = 0;
            }
        }
        // 普通歌词的预览行，离正在演唱行越远透明度越高
        else {
            // Plain lyrics fade with distance: 1, 2 and 3 map to alpha 0x4D, 0x33 and 0x1A white,
            // and 4 or more gets 0.
            if (previewIndex == 1) {
                ret = WHITE_FONT_COLOR_1;
            } else if (previewIndex == 2) {
                ret = WHITE_FONT_COLOR_2;
            }
            else if (previewIndex == 3) {
                ret = WHITE_FONT_COLOR_3;
            } else {
                ret = 0;
            }
        }

        return ret;
    }


    private void drawText(Canvas canvas, String lyricLineText, Rect rect, Paint tp, Paint tpEdge, int baseY) {
        // The outline is drawn first so the fill lands on top, leaving only the stroke's outer
        // half visible around the glyphs.
        if (tpEdge != null) {
            canvas.drawText(lyricLineText, rect.left, baseY, tpEdge);
        }

        canvas.drawText(lyricLineText, rect.left, baseY, tp);
    }

    private String Null2String(String s) {
        // Turns null into an empty string so that getDesiredWidth and substring never receive
        // null.
        return (s == null) ? "" : s;
    }



}
