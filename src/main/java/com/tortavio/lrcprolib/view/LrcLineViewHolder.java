/*
 * Lays out and paints one lyric sentence, which may wrap over several rows, on an Android Canvas,
 * with word-by-word karaoke highlighting. create pairs the original sentence with an optional
 * second (translation or pinyin) sentence and the lyric settings. The getHeight, getLineCount and
 * getLineAtTime methods build and cache StaticLayouts and measured sizes for a given width. The
 * draw methods then reuse those layouts to split the text into rows, centre or align each row, and
 * paint it. The current row is split by clipping into a highlighted part and an unhighlighted
 * part, based on the playback time. One shared TextPaint and one scratch Rect are reset and reused
 * by every measure and draw call, so each call sets the text size before it measures.
 */
package com.tortavio.lrcprolib.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tortavio.lrcprolib.model.LrcLineModel;
import com.tortavio.lrcprolib.model.LrcSentence;
import com.tortavio.lrcprolib.model.LrcWord;
import com.tortavio.lrcprolib.model.LyricMetaInfo;

import java.util.List;

/**
 * 歌词显示行，文本测量
 */
public class LrcLineViewHolder {

    /**
     * 左对齐
     */
    public static final int LINE_MODE_LEFT = 1;
    /**
     * 右对齐
     */
    public static final int LINE_MODE_RIGHT = 2;
    /**
     * 中间对齐
     */
    public static final int LINE_MODE_CENTER = 3;

    public static final int ME_HIGH_LIGHT_FONT_COLOR = 0xFF2312BA;// 蓝色高亮颜色
    public static final int OTHER_HIGH_LIGHT_FONT_COLOR = 0xFF666666;// 灰色高亮颜色
    /**
     * 暂停状态下，高亮灰色文字
     **/
    public static final int OTHER_UNHIGH_LIGHT_FONT_COLOR = 0xFF999999
            ;

    public static final int ME_UNHIGH_LIGHT_FONT_COLOR = Color.WHITE;
    /**
     * 灭的边
     */
    public static final int ME_UNHIGH_EDGE_FONT_COLOR = Color.BLACK;
    /**
     * 亮的边
     */
    public static final int ME_HIGH_EDGE_FONT_COLOR = Color.WHITE;
    /**
     * 非高亮区域的其他字体颜色，约 30% 的白色字体颜色代码
     */
    public static final int WHITE_FONT_COLOR_1 = 0x4DFFFFFF;
    /**
     * 非高亮区域的其他字体颜色，20% 的白色字体颜色代码
     */
    public static final int WHITE_FONT_COLOR_2 = 0x33FFFFFF;
    /**
     * 非高亮区域的其他字体颜色，约 10% 的白色字体颜色代码
     */
    public static final int WHITE_FONT_COLOR_3 = 0x1AFFFFFF;

    

    /**
     * Enlargement applied to the line being sung. Layouts are built at this size, so rows keep the
     * same line breaks when the current line grows: a 30 px font is laid out and highlighted at 33
     * px.
     */
    private static final float SCALE_FACTORY = 1.1f;
    /**
     * 当前行歌词画笔
     */
    private TextPaint mCurrentPaint;
    /**
     * 边框画笔
     */
    private TextPaint mCurrentEdgePaint;
    /**
     * Static, so all instances share one lazily built white fill paint for the countdown circles.
     */
    private static Paint mCountdownPaint;
    /**
     * Upper bound on how many countdown dots or circles drawStartPoint and drawCountdownPoint
     * draw, however far away the start time is.
     */
    private static int sMaxStartPointNum = 4;

    /**
     * Holds the original sentence and the optional pinyin or translation sentence; every measure
     * and draw method reads it.
     */
    private LrcLineModel mVerbatimSentence = null;
    private LyricMetaInfo mLyricMetaInfo = null;
    /**
     * Built once on first use and never rebuilt. A later call with a different width or text still
     * uses the first layout.
     */
    private StaticLayout mOriginalLyricLineLayout;
    private StaticLayout mTranslationLyricLineLayout;

    /**
     * 当前歌词行总高度
     */
    private int mMeasuredHeight = -1;
    /**
     * 当前歌词行占用的行数
     */
    private int mMeasuredLineCount = -1;
    /**
     * 是否显示翻译行
     */
    private boolean mShowTranslationLine = false;
    /**
     * 字体大小
     */
    private int mMeasuredOriginalLyricFontSize = -1;
    /**
     * Scratch rectangle that each row overwrites: first with the layout bounds, then with the
     * final draw box. drawVerbatimTVLrc returns its left edge.
     */
    private Rect mRect = new Rect();
    /**
     * When set, measureHeight adds getBlankLineHeight below the sentence.
     */
    private boolean mHasBlankLine = false;
    private int mSingTime = 0;

    private LrcLineViewHolder() {

    }

    /**
     * Only factory, since the constructor is private. The translation flag is copied here so that
     * getHeight can notice when the setting is toggled later and remeasure.
     */
    public static LrcLineViewHolder create(LrcSentence txtlrc, LrcSentence pinyinLrc, LyricMetaInfo metaInfo) {
        LrcLineViewHolder retLine = new LrcLineViewHolder();

        retLine.mVerbatimSentence = new LrcLineModel(txtlrc, pinyinLrc);
        retLine.mLyricMetaInfo = metaInfo;
        retLine.mShowTranslationLine = metaInfo
                .isShowTranslationLine();
        return retLine;
    }

    /**
     * Takes effect only on the next measurement. A cached mMeasuredHeight is kept until the
     * translation visibility changes.
     */
    public void setWithBlankLine(boolean hasBlankLine, int singTime) {
        mHasBlankLine = hasBlankLine;
        mSingTime = singTime;
    }

    /**
     * Blank gap equals 60% of the active line spacing plus the original font size. For example, a
     * spacing of 40 and a font of 30 give (int)(40*0.6)+30 = 54 px.
     */
    private int getBlankLineHeight(int w) {
        int ret = 0;
        if (isShowTranslationLine()) {
            ret = (int) (mLyricMetaInfo.getTranslationLineSpace() * 0.6f)
                    + getOriginalLyricFontSize(w);
        } else {
            ret = (int) (mLyricMetaInfo.getOriginalLineSpace() * 0.6f)
                    + getOriginalLyricFontSize(w);
        }
        return ret;
    }


    public LrcLineModel getVerbatimLrcLineModel() {
        if (mVerbatimSentence != null) {
            return mVerbatimSentence;
        }
        return null;
    }

    /**
     * Rounds to the nearest int, with .5 going up; used for the partial-word highlight width.
     */
    private int Float2Int(float f) {
        return Math.round(f);
    }

    /**
     * Lazily created bold, anti-aliased paint shared by measuring and drawing. Its size and colour
     * are changed by almost every method, so callers must set both before use.
     */
    private TextPaint getCurrentPaint() {
        if (mCurrentPaint == null) {
            mCurrentPaint = new TextPaint();
            mCurrentPaint.setAntiAlias(true);
            mCurrentPaint.setTypeface(Typeface.DEFAULT_BOLD);// 加粗

        }
        return mCurrentPaint;
    }

    /**
     * Created once for the whole class; only its colour, anti-aliasing and fill style are set
     * here.
     */
    private static Paint getCountdownPaint() {
        if (mCountdownPaint == null) {
            mCountdownPaint = new Paint();
            mCountdownPaint.setColor(Color.WHITE);
            mCountdownPaint.setAntiAlias(true);
            mCountdownPaint.setStyle(Paint.Style.FILL);
        }
        return mCountdownPaint;
    }

    /**
     * Bold stroke-only paint, 5 px wide. drawText paints it under the fill to give the text an
     * outline.
     */
    private TextPaint getCurrentEdgePaint() {
        if (mCurrentEdgePaint == null) {
            mCurrentEdgePaint = new TextPaint();
            mCurrentEdgePaint.setAntiAlias(true);
            mCurrentEdgePaint.setTypeface(Typeface.DEFAULT_BOLD);// 加粗
            mCurrentEdgePaint.setStrokeWidth(5);
            mCurrentEdgePaint.setStyle(Paint.Style.STROKE);
        }
        return mCurrentEdgePaint;
    }

    /**
     * Shows the second line only when the settings ask for it and the sentence actually has a
     * pinyin or translation part.
     */
    private boolean isShowTranslationLine() {
        return mLyricMetaInfo
                .isShowTranslationLine()
                && mVerbatimSentence.getPinyinLrcSentence() != null;
    }

    /**
     * Returns the cached height unless nothing has been measured yet or the translation visibility
     * has changed since the last call. It then records the current visibility for the next
     * comparison.
     */
    public int getHeight(int width) {
        final int targetWidth = width;
        if (mMeasuredHeight > 0
                && isShowTranslationLine() == mShowTranslationLine) {
        } else {
            mMeasuredHeight = measureHeight(targetWidth);
        }
        mShowTranslationLine = isShowTranslationLine();
        return mMeasuredHeight;
    }

    /**
     * Compares against the visibility that getHeight recorded last, because this method does not
     * update mShowTranslationLine itself.
     */
    public int getLineCount(int width) {
        final int targetWidth = width;
        if (mMeasuredLineCount > 0
                && isShowTranslationLine() == mShowTranslationLine) {
        } else {
            mMeasuredLineCount = measureLineCount(targetWidth);
        }
        return mMeasuredLineCount;
    }

    /**
     * 获取lineTime对应的行
     * @param lineTime
     * @param width
     * @param outLineTimeModel
     */
    public void getLineAtTime(long lineTime, int width, int[] outLineTimeModel) {
        if (mMeasuredLineCount > 0
                && isShowTranslationLine() == mShowTranslationLine) {
        } else {
            mMeasuredLineCount = measureLineCount(width);
        }
        outLineTimeModel[0] = mMeasuredLineCount;
        // Character offsets from the layout are used directly as indexes into the words list,
        // which assumes one LrcWord per character of fulltxt.
        for (int i = 0; i < mOriginalLyricLineLayout.getLineCount(); i++) {
            int start = mOriginalLyricLineLayout.getLineStart(i);
            int end = mOriginalLyricLineLayout.getLineEnd(i);
            // Picks the first row whose last word ends at or after lineTime. With rows ending at
            // 2000 and 4000 ms, a time of 2500 gives row 1.
            if (lineTime <= mVerbatimSentence.getLrcSentence().words.get(end - 1).stop) {
                outLineTimeModel[1] = i;
                break;
            }
            // When lineTime is past the end of every row, the last row is reported.
            if (i == mOriginalLyricLineLayout.getLineCount() - 1) {
                outLineTimeModel[1] = i;
            }
        }
    }

    /**
     * Adds the layout heights to the matching line spacing. When translation is shown, both
     * layouts and translationLineSpace are used; otherwise only the original layout and
     * originalLineSpace. The blank-line gap is added last when requested.
     */
    private int measureHeight(int width) {
        int measureDesiredHeight = 0;
        if (isShowTranslationLine()) {

            ensureOriginalLyricLineLayout(width, getOriginalLyricLineText());
            ensureTranslationLyricLineLayout(width,
                    getTranslationLyricLineText());

            measureDesiredHeight = mOriginalLyricLineLayout.getHeight()
                    + mTranslationLyricLineLayout.getHeight()
                    + mLyricMetaInfo.getTranslationLineSpace();
        } else {
            ensureOriginalLyricLineLayout(width, getOriginalLyricLineText());
            measureDesiredHeight = mOriginalLyricLineLayout.getHeight()
                    + mLyricMetaInfo.getOriginalLineSpace();
        }
        if (mHasBlankLine) {
            measureDesiredHeight += getBlankLineHeight(width);
        }
        return measureDesiredHeight;
    }

    private int measureLineCount(int width) {
        int lineCount = 0;
        // With the translation line shown, no layout is consulted and the count stays 0.
        if (isShowTranslationLine()) {
        } else {
            ensureOriginalLyricLineLayout(width, getOriginalLyricLineText());
            lineCount = mOriginalLyricLineLayout.getLineCount();
        }
        return lineCount;
    }

    /**
     * Measured once and cached, so the width passed on the first call fixes the font size for this
     * holder.
     */
    public int getOriginalLyricFontSize(int width) {
        if (mMeasuredOriginalLyricFontSize > 0) {
            return mMeasuredOriginalLyricFontSize;
        }
        int fontSize = measureOriginalLyricFontSize(width,
                mLyricMetaInfo.getOriginalLyricFontSize());
        mMeasuredOriginalLyricFontSize = fontSize;
        return fontSize;
    }

    public int getTranslationLyricFontSize() {
        return mLyricMetaInfo.getTranslationLyricFontSize();
    }

    /**
     * The available width is first divided by 1.1, so that the enlarged current line still fits:
     * 660 px becomes 600. For Chinese lyrics only, the font shrinks one point at a time until the
     * whole sentence fits on a single row at that width. Other lyrics keep the configured size.
     */
    private int measureOriginalLyricFontSize(int width, int fontSize) {
        TextPaint paint = getCurrentPaint();
        paint.setTextSize(fontSize);
        width = (int) (width / SCALE_FACTORY);
        // 中文歌词放大后仍需放得下一行，否则逐步缩小字号
        while (mLyricMetaInfo.isChinese()
                && (float) (width)
                - StaticLayout.getDesiredWidth(
                getOriginalLyricLineText(), paint) <= 0) {
            fontSize--;
            paint.setTextSize(fontSize);
        }
        return fontSize;
    }

    /**
     * Null text becomes an empty string, so the layouts and substring calls never see null.
     */
    private String getOriginalLyricLineText() {
        return Null2String(mVerbatimSentence.getLrcSentence().fulltxt);
    }

    private String getTranslationLyricLineText() {
        return Null2String(mVerbatimSentence.getPinyinLrcSentence().fulltxt);
    }

    /**
     * Sets the shared paint to the enlarged size on every call, even when the layout already
     * exists. Callers therefore set their own size afterwards before drawing.
     */
    private void ensureOriginalLyricLineLayout(int width, String text) {
        TextPaint paint = getCurrentPaint();
        paint.setTextSize(getOriginalLyricFontSize(width) * SCALE_FACTORY);
        if (mOriginalLyricLineLayout == null) {
            mOriginalLyricLineLayout = new StaticLayout(text, paint, width,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        }
    }

    /**
     * Same as the original-line builder, but uses the configured translation font size, which is
     * never shrunk to fit.
     */
    private void ensureTranslationLyricLineLayout(int width, String text) {
        TextPaint paint = getCurrentPaint();
        paint.setTextSize(getTranslationLyricFontSize() * SCALE_FACTORY);
        if (mTranslationLyricLineLayout == null) {
            mTranslationLyricLineLayout = new StaticLayout(text, paint, width,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        }
    }

    /**
     * 绘制电视模式的歌词。
     *
     * @param c
     * @param width              中间区域宽度
     * @param x                  行的起始纵坐标
     * @param startVerbatimSec   本行的位置标识
     * @param currentVerbatimSec 当前演唱行的位置标识，与本行相同时按当前行绘制
     * @param offset             当前播放时间
     * @param curLineCount       经过当前行之前，被占用的行数
     * @param lineMode           对齐方式
     */
    public int drawVerbatimTVLrc(Canvas c, int width, int x,
                                 int startVerbatimSec, int currentVerbatimSec, int offset,
                                 int curLineCount, int lineMode) {
        // Draws nothing when the sentence has no words. In that case the returned mRect.left comes
        // from an earlier draw.
        LrcSentence verbatimSentence = mVerbatimSentence.getLrcSentence();
        if (verbatimSentence != null && !verbatimSentence.words.isEmpty()) {
            String text = getOriginalLyricLineText();
            long firstWordStartTime = mVerbatimSentence.getLrcSentence().words.get(0).start;
            ensureOriginalLyricLineLayout(width, text);
            boolean isCurrentTimeLine = startVerbatimSec == currentVerbatimSec;
            final TextPaint textPaint = getCurrentPaint();
            // Rows are drawn at the base font size with this paint, although the layout that broke
            // the rows used the 1.1x size.
            float fontSize = getOriginalLyricFontSize(width);
            textPaint.setTextSize(fontSize);
            final TextPaint edgePaint = getCurrentEdgePaint();
            edgePaint.setTextSize(fontSize);
            int editionWidth = width;
            int startLine = curLineCount;
            // Draws from row curLineCount onward: two rows for the current sentence and one
            // otherwise, capped at the layout's row count. For example, curLineCount 1 with 3 rows
            // on the current line draws rows 1 and 2.
            int endLine = Math.min(
                    mOriginalLyricLineLayout.getLineCount(),
                    curLineCount + (isCurrentTimeLine ? 2 : 1)
            );
            boolean isLeftSide = lineMode == LINE_MODE_LEFT;
            for (int i = startLine; i < endLine; i++) {
                /* 获取歌词中当前行的矩形区域 */
                mOriginalLyricLineLayout.getLineBounds(i, mRect);
                int start = mOriginalLyricLineLayout.getLineStart(i);
                int end = mOriginalLyricLineLayout.getLineEnd(i);
                String lineText = text.substring(start, end);
                // Only the first drawn row of the current sentence gets the karaoke highlight.
                // Once cleared, the flag stays false for the rest of the loop.
                if (!isCurrentTimeLine || startLine != i) {
                    isCurrentTimeLine = false;
                }
                float desiredWidth = StaticLayout.getDesiredWidth(lineText, textPaint);
                int singleLineDrawWidth = (int) Math.ceil(desiredWidth);
                int drawHeight = mRect.height();
                int x1;
                int y1;
                // Here x is a vertical position. Left mode sits one row height below it, right
                // mode two row heights below it and flush right, and centre mode overrides either
                // with a centred box one row height below.
                if (isLeftSide) {
                    x1 = 0;
                    y1 = x + drawHeight;
                } else {
                    x1 = editionWidth - singleLineDrawWidth;
                    y1 = x + drawHeight * 2;
                }
                if (lineMode == LINE_MODE_CENTER) {
                    x1 = (editionWidth - singleLineDrawWidth) / 2;
                    y1 = x + drawHeight;
                }
                mRect.left = x1;
                mRect.top = y1 - drawHeight;
                mRect.right = x1 + singleLineDrawWidth;
                mRect.bottom = y1;
                // The baseline is the box bottom minus the layout's descent for that row, so
                // descenders stay inside the box.
                int baseLine = mRect.bottom
                        - mOriginalLyricLineLayout.getLineDescent(i);
                if (isCurrentTimeLine) {// 当前行的高亮情况
                    drawLrcWordsOneLine(c, mRect, start, end - 1, lineText,
                            textPaint, edgePaint, offset, baseLine, false);
                } else if (firstWordStartTime >= mLyricMetaInfo.getStartSingTime()) {// 非当前行
                    c.save();
                    textPaint.setColor(ME_UNHIGH_LIGHT_FONT_COLOR);
                    edgePaint.setColor(ME_UNHIGH_EDGE_FONT_COLOR);
                    drawText(c, lineText, mRect, textPaint, edgePaint, baseLine);
                    c.restore();
                }
            }
        }

        return mRect.left;
    }


    /**
     * 暂停状态下绘制歌词
     *
     * @param c                   画布
     * @param width               中间区域宽度
     * @param y                   这一行之前，已经占用的高度
     * @param startVerbatimSec    本行的位置标识
     * @param currentVerbatimSec  当前演唱行的位置标识，与本行相同时按当前行绘制
     * @param offset              当前播放时间
     * @param normalGrayFontColor 文字颜色
     */
    public void drawPausedSeekStateVerbatimLrc(Canvas c, int width, int y,
                                               int startVerbatimSec, int currentVerbatimSec,
                                               int offset, int normalGrayFontColor) {
        LrcSentence sentence = mVerbatimSentence.getLrcSentence();
        if (sentence == null) {
            return;
        }

        String text = getOriginalLyricLineText();
        // Lines are matched by comparing their position markers; equal markers mean this is the
        // line being sung.
        boolean isCurrentTimeLine = startVerbatimSec == currentVerbatimSec;

        ensureOriginalLyricLineLayout(width, text);

        final TextPaint textPaint = getCurrentPaint();
        // Both branches use the base font size. Only rows that are not current get the supplied
        // grey, because drawLrcWordsOneLine sets its own colours.
        if (isCurrentTimeLine) {
            textPaint.setTextSize(getOriginalLyricFontSize(width));
        } else {
            textPaint.setTextSize(getOriginalLyricFontSize(width));
            textPaint.setColor(normalGrayFontColor);
        }

        int endLine = mOriginalLyricLineLayout.getLineCount();
        
        for (int i = 0; i < endLine; i++) {
            /* 获取歌词中当前行的矩形区域 */
            mOriginalLyricLineLayout.getLineBounds(i, mRect);
            int start = mOriginalLyricLineLayout.getLineStart(i);
            int end = mOriginalLyricLineLayout.getLineEnd(i);
            String lineText = text.substring(start, end);
            

            int x;
            // Each row is measured from its own text and centred in the layout width that
            // getLineBounds returned.
            int singleLineDrawWidth = (int) Math.ceil(StaticLayout
                    .getDesiredWidth(lineText, textPaint));
            int drawHeight = mRect.height();
            x = (mRect.width() - singleLineDrawWidth) / 2;
            // The local y advances by each row's height, so the rows stack downward from the
            // passed-in start.
            y += drawHeight;
            mRect.left = x;
            mRect.top = y - drawHeight;
            mRect.right = x + singleLineDrawWidth;
            mRect.bottom = y;
            int baseLine = mRect.bottom
                    - mOriginalLyricLineLayout.getLineDescent(i);
            // Unlike the TV mode, the paused view passes no edge paint, so no outline is drawn.
            if (isCurrentTimeLine) {// 当前行的高亮情况
                drawLrcWordsOneLine(c, mRect, start, end - 1, lineText,
                        textPaint, null, offset, baseLine, false);
            } else {
                drawText(c, lineText, mRect, textPaint, null, baseLine);
            }

        }
    }

    /**
     * 绘制高亮的字，歌词行可能为单行，也有可能为多行的情况
     *
     * @param c             画布
     * @param bounds        歌词行的外框
     * @param charStart     开始绘制字的位置
     * @param charEnd       字结束的位置
     * @param output        要绘制的整个文本行
     * @param textPaint     TextPain类
     * @param edgePaint     描边的TextPain类，没有可传空
     * @param offset        当前播放时间
     * @param drawBaseLine  该行的base line
     * @param isTranslation 是否为汉语拼音
     */
    private void drawLrcWordsOneLine(Canvas c, final Rect bounds,
                                     final int charStart, final int charEnd, final String output,
                                     final TextPaint textPaint, final TextPaint edgePaint, final int offset,
                                     final int drawBaseLine, boolean isTranslation) {
        // charStart and charEnd index both the characters of the full text and its words list,
        // which assumes one word per character.
        LrcSentence sentence = null;
        if (isTranslation) {
            sentence = mVerbatimSentence.getPinyinLrcSentence();
        } else {
            sentence = mVerbatimSentence.getLrcSentence();
        }
        List<LrcWord> words = sentence.words;
        // An index outside the words list stops the method without drawing anything for the row.
        if (charStart >= words.size() || charEnd >= words.size() || charStart < 0
                || charEnd < 0) {
            return;
        }

        LrcWord wordFirst = sentence.words.get(charStart);
        LrcWord wordLast = sentence.words.get(charEnd);
        int startVerbatimSec = wordFirst.start;
        int endSec = wordLast.stop;

        // Three cases by playback time: at or past the last word's stop the whole row is
        // highlighted; after the first word's start it is partly highlighted; otherwise nothing is
        // highlighted.
        if (offset >= endSec) {
            // 全部歌词都高亮显示
            drawHighLightWords(c, output, bounds, bounds.width(), textPaint,
                    edgePaint, startVerbatimSec, endSec, drawBaseLine);
        } else if (offset > startVerbatimSec) {
            int highlightWidth = 0;// 高亮显示的宽度
            int mark = -1;
            int drawX = 0;
            // Looks for the word whose time span contains offset. If offset falls in a silent gap
            // before word j, the previous word j-1 is taken as the last word reached.
            for (int j = charStart; j <= charEnd; j++) {// 先找到哪一个高亮显示
                int wordStartTime = sentence.words
                        .get(j).start;
                int wordEndTime = sentence.words.get(j).stop;
                if (offset >= wordStartTime && offset <= wordEndTime) {
                    mark = j;
                    drawX = j - charStart;// 从哪一个字开始找高亮部分
                    break;
                }
                if (j > charStart) {
                    if (offset > sentence.words
                            .get(j - 1).stop
                            && offset < wordStartTime) { // 本句歌词还没有到j字开始
                        mark = j - 1;
                        drawX = j - 1 - charStart;
                        break;
                    }
                }
            }
            if (mark >= 0) {
                if (drawX > 0) {
                    // Width of the fully sung characters before the marked word, measured on the
                    // row text from index 0, since output starts at charStart.
                    highlightWidth = (int) StaticLayout.getDesiredWidth(output,
                            0, drawX, textPaint);
                }

                LrcWord markWord = sentence.words
                        .get(mark);
                String sboard = Null2String(markWord.word);
                // Fraction of the marked word already sung. The word "好" spanning 1500–2000 ms at
                // offset 1750 gives 0.5; added to the 40 px of a preceding "你", half of a 40 px
                // "好" makes a highlight of 60 px.
                float scale = (float) (offset - markWord.start)
                        / (float) (markWord.stop - markWord.start);
                // Capped at 1 so that a word is never highlighted wider than itself.
                scale = Math.min(scale, 1.0f);
                highlightWidth += (Float2Int(scale * StaticLayout
                        .getDesiredWidth(sboard, textPaint)));

                // The same text is drawn twice with complementary clips, so the colour switches
                // exactly at highlightWidth pixels from the row's left edge.
                drawHighLightWords(c, output, bounds, highlightWidth, textPaint,
                        edgePaint, startVerbatimSec, endSec, drawBaseLine);
                drawUnHighLightWords(c, output, bounds, highlightWidth,
                        textPaint, edgePaint, startVerbatimSec, endSec,
                        drawBaseLine);
            } else {// 一个字也没有到，一个字都没有高亮
                drawUnHighLightWords(c, output, bounds, 0, textPaint,
                        edgePaint, startVerbatimSec, endSec, drawBaseLine);
            }

        } else {// 全部歌词都没有高亮显示
            drawUnHighLightWords(c, output, bounds, 0, textPaint,
                    edgePaint, startVerbatimSec, endSec, drawBaseLine);
        }
    }

    /**
     * Draws the text clipped from left+hightLightClipRight to the right edge, using the unsung
     * colour and a black outline. save/restore keeps the clip from leaking into later drawing.
     */
    private void drawUnHighLightWords(Canvas c, final String charBuffer,
                                      final Rect rectBounds, final int hightLightClipRight,
                                      final Paint p, final Paint edgePaint, final long start,
                                      final long end, final int baseLineLocation) {
        p.setColor(getCurrentSingUnHighLightWordColor(
                mLyricMetaInfo, start, end));
        if (edgePaint != null) {
            edgePaint.setColor(ME_UNHIGH_EDGE_FONT_COLOR);
        }
        c.save();
        c.clipRect(rectBounds.left + hightLightClipRight, rectBounds.top,
                rectBounds.right, rectBounds.bottom);
        drawText(c, charBuffer, rectBounds, p, edgePaint, baseLineLocation);
        c.restore();
    }

    /**
     * Draws the text clipped from the left edge to left+hightLightClipRight, using the settings'
     * highlight colour and a white outline. Passing the full bounds width highlights the whole
     * row.
     */
    private void drawHighLightWords(Canvas c, final String charBuffer,
                                    final Rect rectBounds, final int hightLightClipRight,
                                    final Paint p, final Paint edgePaint, final long start,
                                    final long end, final int baseLineLocation) {

        p.setColor(getCurrentSingHighLightWordColor(
                mLyricMetaInfo, start, end));
        if (edgePaint != null) {
            edgePaint.setColor(ME_HIGH_EDGE_FONT_COLOR);
        }
        c.save();
        c.clipRect(rectBounds.left, rectBounds.top, rectBounds.left
                + hightLightClipRight, rectBounds.bottom);

        drawText(c, charBuffer, rectBounds, p, edgePaint, baseLineLocation);

        c.restore();
    }

    /**
     * Both branches return the highlight colour stored in the lyric settings, and the time range
     * does not change the result.
     */
    public static int getCurrentSingHighLightWordColor(
            LyricMetaInfo metaInfo, long startTime, long stopTime) {
        if (metaInfo.isMVDuteInvited()) {
            return metaInfo.highLightFontColor;
        } else {
            return metaInfo.highLightFontColor;
        }
    }

    /**
     * Both branches return opaque white.
     */
    public static int getCurrentSingUnHighLightWordColor(
            LyricMetaInfo metaInfo, long startTime, long stopTime) {
        if (metaInfo.isMVDuteInvited()) {
            return 0xFFFFFFFF;
        } else {
            return 0xFFFFFFFF;
        }
    }

    /**
     * Fades lines by their distance offsetLine from the current one. In MV mode only distance 1
     * shows, at 20% white. Otherwise distances 1, 2 and 3 get about 30%, 20% and 10% white. Any
     * other distance returns 0, which is fully transparent, so the line is invisible.
     */
    public static int getOthersWordColor(LyricMetaInfo metaInfo,
                                         int offsetLine, long firstWordStartTime, long lastWordEndTime) {
        // The MV-invited flag overrides the fading and returns opaque white at every distance.
        if (metaInfo.isMVDuteInvited()) {
            return 0xFFFFFFFF;
        } else {
            if (metaInfo.isMvLrc()) {
                if (offsetLine == 1) {
                    return WHITE_FONT_COLOR_2;
                }
                return 0;
            }
            if (offsetLine == 1) {
                return WHITE_FONT_COLOR_1;
            } else if (offsetLine == 2) {
                return WHITE_FONT_COLOR_2;
            } else if (offsetLine == 3) {
                return WHITE_FONT_COLOR_3;
            }
            return 0;
        }
    }

    /**
     * The outline is stroked first and the fill painted over it, so only the outer half of the 5
     * px stroke shows as an edge.
     */
    private void drawText(Canvas c, String output, Rect rectBounds,
                          Paint linePaint, Paint edgePaint, int baseLineLocation) {
        if (edgePaint != null) {
            c.drawText(output, rectBounds.left, baseLineLocation, edgePaint);
        }
        c.drawText(output, rectBounds.left, baseLineLocation, linePaint);
    }

    /**
     * 当歌词播放状态为Play，绘制歌词。
     *
     * @param c
     * @param width                 中间区域宽度（像素）
     * @param y                     这一行之前，已经占用的行高
     * @param startVerbatimSec      本行的位置标识
     * @param currentVerbatimSec    当前演唱行的位置标识，与本行相同时按当前行绘制
     * @param startDrawVerbatimTime 当前播放时间，用于计算高亮进度
     */
    public void drawNormalStateVerbatimLrc(Canvas c, int width, int y,
                                           int startVerbatimSec, int currentVerbatimSec,
                                           int startDrawVerbatimTime) {
        LrcSentence sentence = mVerbatimSentence.getLrcSentence();
        boolean isCurrentTimeLine = false;
        String text = null;
        long firstWordStartTime = 0;
        long lastWordEndTime = 0;
        if (sentence != null) {
            text = getOriginalLyricLineText();
            // Reads the first and last word directly, so a non-null sentence must have at least
            // one word.
            firstWordStartTime = mVerbatimSentence.getLrcSentence().words.get(0).start;
            lastWordEndTime = mVerbatimSentence.getLrcSentence().words
                    .get(mVerbatimSentence.getLrcSentence().words.size() - 1).stop;
            ensureOriginalLyricLineLayout(width, text);
            isCurrentTimeLine = startVerbatimSec == currentVerbatimSec;

            final TextPaint textPaint = getCurrentPaint();
            // The current line uses the enlarged size that the layout was built with. Other lines
            // use the base size plus a colour faded by their distance from the current line.
            if (isCurrentTimeLine) {
                textPaint.setTextSize(getOriginalLyricFontSize(width)
                        * SCALE_FACTORY);
            } else {
                textPaint.setTextSize(getOriginalLyricFontSize(width));
                int offsetLine = Math.abs(startVerbatimSec
                        - currentVerbatimSec);
                textPaint.setColor(getOthersWordColor(mLyricMetaInfo,
                        offsetLine, firstWordStartTime, lastWordEndTime));
            }

            int lineCount = mOriginalLyricLineLayout.getLineCount();
            for (int i = 0; i < lineCount; i++) {

			/* 获取歌词中当前行的矩形区域 */
                mOriginalLyricLineLayout.getLineBounds(i, mRect);
                int start = mOriginalLyricLineLayout.getLineStart(i);
                int end = mOriginalLyricLineLayout.getLineEnd(i);
                String lineText = text.substring(start, end);

                int singleLineDrawWidth = (int) Math.ceil(StaticLayout
                        .getDesiredWidth(lineText, textPaint));
                int drawHeight = mRect.height();
                int x = (mRect.width() - singleLineDrawWidth) / 2;
                // y1 is the top of the next row. It is applied only after a row is actually drawn.
                int y1 = y + drawHeight;
                mRect.left = x;
                mRect.top = y;
                mRect.right = x + singleLineDrawWidth;
                mRect.bottom = y + drawHeight;
                int baseLine = mRect.bottom
                        - mOriginalLyricLineLayout.getLineDescent(i);
                if (isCurrentTimeLine) {// 当前行的高亮情况
                    drawLrcWordsOneLine(c, mRect, start, end - 1, lineText,
                            textPaint, null, startDrawVerbatimTime, baseLine, false);
                } else if (firstWordStartTime >= mLyricMetaInfo.getStartSingTime()) {// 非当前行
                    drawText(c, lineText, mRect, textPaint, null, baseLine);
                } else {
                    // Rows of a sentence that starts before the start-sing time are skipped
                    // without consuming vertical space.
                    continue;
                }

                y = y1;
            }
        }

        // The translation or pinyin block continues from the y reached by the original rows, so it
        // sits directly beneath them.
        LrcSentence oSentence = mVerbatimSentence.getPinyinLrcSentence();
        if (isShowTranslationLine()) {
            String oText = getTranslationLyricLineText();
            // Fading and the start-sing test for the second line use its own first and last word
            // times, not those of the original.
            firstWordStartTime = oSentence.words.get(0).start;
            lastWordEndTime = oSentence.words.get(oSentence.words.size() - 1).stop;
            ensureTranslationLyricLineLayout(width, oText);

            final TextPaint textPaint = getCurrentPaint();
            if (isCurrentTimeLine) {
                textPaint
                        .setTextSize(getTranslationLyricFontSize() * SCALE_FACTORY);
            } else {
                textPaint.setTextSize(getTranslationLyricFontSize());
                int offsetLine = Math.abs(startVerbatimSec
                        - currentVerbatimSec);
                textPaint.setColor(getOthersWordColor(mLyricMetaInfo,
                        offsetLine, firstWordStartTime, lastWordEndTime));
            }

            int oLineCount = mTranslationLyricLineLayout.getLineCount();
            for (int j = 0; j < oLineCount; j++) {

			/* 获取歌词中当前行的矩形区域 */
                mTranslationLyricLineLayout.getLineBounds(j, mRect);
                int start = mTranslationLyricLineLayout.getLineStart(j);
                int end = mTranslationLyricLineLayout.getLineEnd(j);

                String lineText = oText.substring(start, end);

                int singleLineDrawWidth = (int) Math.ceil(StaticLayout
                        .getDesiredWidth(lineText, textPaint));
                int drawHeight = mRect.height();
                int x = (mRect.width() - singleLineDrawWidth) / 2;
                int y1 = y + drawHeight;
                mRect.left = x;
                mRect.top = y;
                mRect.right = x + singleLineDrawWidth;
                mRect.bottom = y + drawHeight;
                int baseLine = mRect.bottom
                        - mTranslationLyricLineLayout.getLineDescent(j);

                if (isCurrentTimeLine) {// 当前行的高亮情况
                    // Passing true makes drawLrcWordsOneLine take word timings from the pinyin or
                    // translation sentence.
                    drawLrcWordsOneLine(c, mRect, start, end - 1, lineText,
                            textPaint, null, startDrawVerbatimTime, baseLine, true);
                } else if (firstWordStartTime >= mLyricMetaInfo.getStartSingTime()) {// 非当前行
                    drawText(c, lineText, mRect, textPaint, null, baseLine);
                } else {
                    continue;
                }

                y = y1;
            }

        }
    }

    /**
     * Draws one bitmap dot per started second left before the line starts, capped at
     * sMaxStartPointNum. For example, 2500 ms remaining gives 2500/1000+1 = 3 dots. Dots are
     * spaced 1.5 bitmap widths apart and raised 1.5 bitmap heights above y.
     */
    public static void drawStartPoint(Canvas c, Bitmap point, int y, int x,
                                      int startSec, int startDrawSec) {
        // Draws nothing once playback has reached the line's start.
        if (startDrawSec >= startSec) {
            return;
        }
        int num = (startSec - startDrawSec) / 1000 + 1;
        if (num > sMaxStartPointNum) {
            num = sMaxStartPointNum;
        }
        for (int i = 0; i < num; i++) {
            c.drawBitmap(point, x + (int) (point.getWidth() * i * 1.5),
                    y - point.getHeight() * 1.5f, null);
        }
    }

    /**
     * Same count and cap as drawStartPoint, but draws filled white circles with the shared
     * countdown paint. Circle i is centred at x + i*1.5*diameter + radius horizontally and y -
     * 1.5*diameter + radius vertically.
     */
    public static void drawCountdownPoint(Canvas c, int diameter, int y, int x,
                                          int startSec, int startDrawSec) {
        if (startDrawSec >= startSec) {
            return;
        }
        int num = (startSec - startDrawSec) / 1000 + 1;
        if (num > sMaxStartPointNum) {
            num = sMaxStartPointNum;
        }
        Paint countdownPaint = getCountdownPaint();
        int radius = diameter / 2;
        for (int i = 0; i < num; i++) {
            c.drawCircle(x + (int) (i * diameter * 1.5) + radius, y - diameter
                    * 1.5f + radius, radius, countdownPaint);
        }
    }

    /**
     * Maps null to an empty string and leaves any other string as it is.
     */
    private String Null2String(String str) {
        return str == null ? "" : str;
    }
}
