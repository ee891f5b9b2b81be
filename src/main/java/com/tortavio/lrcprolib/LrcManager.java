/*
 * Parses a lyric file on a background thread, hands the result to the main thread, and then
 * follows playback time to find the current lyric line, telling registered renderers and
 * callbacks. Instances are shared per file path through a small cache of weak references. The
 * usual order is: obtain, then register renderers and callbacks, then doParseLrc, then call
 * updateCurrentTime or updateTimeWithoutScore repeatedly. The Runnable that sets the parsed fields
 * and the parse-done message both run on the main looper. That way sentences, lyric and parseDone
 * are only written there.
 */
package com.tortavio.lrcprolib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;

import com.tortavio.lrcprolib.model.LrcSentence;
import com.tortavio.lrcprolib.model.Lyric;
import com.tortavio.lrcprolib.util.ObjUtil;
import com.tortavio.lrcprolib.util.SongFileParser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LrcManager {

    private static String TAG = "LrcManager";
    private static final int MSG_PARSE_DONE = 1;
    private static final int MSG_PARSE_ERROR = 2;
    /**
     * Bound to the main looper, so parse results and parse-done or parse-error messages are
     * handled on the main thread whatever thread started the parse.
     */
    private Handler handler = new LrcHandler(this);
    private String lrcPath;
    private List<LrcSentence> sentences;
    private boolean parseDone = false;

    private Lyric lyric;
    private String lrcStr;//歌词文本

    private long currentTime = 0; //当前进度
    private int mIndex = 0;
    private List<LrcRendererInterface> rendererList = new ArrayList<>();
    private boolean firstStart = false;
    private boolean currentEnd = false;

    /**
     * Holds at most 10 paths. Since values are weak, an instance can be collected while its key
     * remains; obtain then builds a new one.
     */
    private static LruCache<String, WeakReference<LrcManager>> cache = new LruCache<>(10);
    /**
     * Passed to the SongFileParser constructor, so it must be set before doParseLrc to affect that
     * parse, as must isNeedDecode.
     */
    public int mSeekSingTime;
    public boolean isNeedDecode = true;
    private UpdateTimeCallback updateTimeCallback;
    private ScoreCallback scoreCallback;
    private LrcCallback lrcCallback;

    private LrcManager(String lrcPath) {
        this.lrcPath = lrcPath;
    }

    public static LrcManager obtain(String lrcPath) {
        WeakReference<LrcManager> cachedLrc = cache.get(lrcPath);
        if (cachedLrc != null) {
            LrcManager lrc = cachedLrc.get();
            if (lrc != null) {
                return lrc;
            }
        }

        LrcManager lrc = new LrcManager(lrcPath);
        cache.put(lrcPath, new WeakReference<>(lrc));
        return lrc;
    }

    /**
     * 解析歌词文件；异步
     */
    public void doParseLrc() {
        final File file = new File(lrcPath);
        if (!file.exists()) {
            parseDone = false;
            callParseError();
            return;
        }

        // When an earlier parse already finished, listeners get onParseDone at once, and the
        // thread below still runs, so they get it again when the new parse ends.
        if (parseDone) {
            callParseDone();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!parseLrc(file)) {
                    handler.sendEmptyMessage(MSG_PARSE_ERROR);
                    return;
                }
                // The Runnable posted inside parseLrc is queued before this message on the same
                // looper, so callParseDone already sees the new lyric and lrcStr.
                handler.sendEmptyMessage(MSG_PARSE_DONE);
            }
        }).start();
    }

    /**
     * 解析歌词文件；同步
     */
    private boolean parseLrc(File f) {
        SongFileParser parser = new SongFileParser(mSeekSingTime);
        parser.formatLrc(f, isNeedDecode);
        List<LrcSentence> sentences = parser.getSentences();
        final String parsedStr = parser.getLrcStr();
        // A null or empty sentence list counts as failure; then only lrcStr is updated, and lyric
        // and sentences keep their earlier values.
        if (sentences != null && !sentences.isEmpty()) {
            final Lyric parsed = new Lyric();
            parsed.content.addAll(sentences);
            parsed.maxLineNum = parser.getMaxLineNum();
            parsed.startTime = parser.getStartTime();
            parsed.lineMode = parser.isLineMode() ? true : false;
            // Results are published on the main thread, ahead of the parse-done message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lrcStr = parsedStr;
                    lyric = parsed;
                    LrcManager.this.sentences = parsed.content;
                    parseDone = true;
                }
            });
            return true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                lrcStr = parsedStr;
            }
        });
        return false;
    }

    /**
     * 获取第一句歌词开始的时间
     *
     * @return ms毫秒
     */
    public int getFirstLineStartTime() {
        // Returns milliseconds; 0 both when nothing has been parsed and when the first line truly
        // starts at 0.
        if (sentences == null || sentences.isEmpty()) {
            return 0;
        } else {
            return sentences.get(0).start;
        }
    }

    public void updateCurrentTime(long currentTime) {

        // A repeated time returns before renderers are called.
        if (currentTime == this.currentTime) {
            return;
        }

        this.currentTime = currentTime;
        if (ObjUtil.isEmpty(sentences)) {
            return;
        }

        if (!firstStart && mIndex == 0 && currentTime > sentences.get(0).start) {
            if (scoreCallback != null) scoreCallback.onLineStart(0, sentences.get(0));
            firstStart = true;
        }

        if (!currentEnd && currentTime > sentences.get(mIndex).stop) {
            if (scoreCallback != null) scoreCallback.onLineEnd(mIndex, sentences.get(mIndex));
            currentEnd = true;
        }

        // Advances at most one line per call, so a jump across several lines catches up over later
        // calls, one line each. Seeking back never lowers mIndex here.
        if (currentEnd && (mIndex + 1 < sentences.size())
                && sentences.get(mIndex + 1).start < currentTime) {
            mIndex++;
            currentEnd = false;
            if (scoreCallback != null) scoreCallback.onLineStart(mIndex, sentences.get(mIndex));
        }

        if (!rendererList.isEmpty()) {
            for (LrcRendererInterface rendererInterface : rendererList) {
                rendererInterface.onTimeUpdate(currentTime, mIndex);
            }
        }

    }

    public void updateTimeWithoutScore(long milliscond) {
        if (milliscond == currentTime) {
            return;
        }
        this.currentTime = milliscond;

        if (ObjUtil.isEmpty(sentences)) {
            return;
        }

        int index = 0;
        while (index < sentences.size()
                && (milliscond >= sentences.get(index).start)
                && (milliscond >= sentences.get(index).stop)) {
            index++;
        }

        mIndex = index == sentences.size() ? sentences.size() - 1 : index;
        if (!rendererList.isEmpty()) {
            for (LrcRendererInterface rendererInterface : rendererList) {
                rendererInterface.onTimeUpdate(milliscond,mIndex);
            }
        }

    }

    /**
     * 根据当前播放的时间点，更新index
     */
    private void updateIndex(long milliscond) {
        try {
            for (int i = sentences.size() - 1; i >= 0; i--) {
                LrcSentence lrcSentence = sentences.get(i);
                if (lrcSentence != null && lrcSentence.start < milliscond) {
                    mIndex = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "未找到歌词");
        }
    }

    /**
     * 重置播放进度与解析状态，并清空渲染器
     */
    public void reset() {
        // Sentences and lyric are kept; because parseDone turns false, later registerRenderer
        // calls no longer replay onParseDone until another parse ends.
        mIndex = 0;
        currentTime = 0;
        currentEnd = false;
        firstStart = false;
        parseDone = false;
        rendererList.clear();
        updateCurrentTime(0);
    }

    public void setUpdateTimeCallback(UpdateTimeCallback updateTimeCallback) {
        this.updateTimeCallback = updateTimeCallback;
    }

    public void registerRenderer(LrcRendererInterface rendererInterface) {
        // A renderer equal to one already in the list is ignored, including the replay below.
        if (!rendererList.contains(rendererInterface)) {
            rendererList.add(rendererInterface);
            if (parseDone) { //保证对解析完成这个事件不会漏掉；但如果外部逻辑设计不合理，这种处理代表一个注册者会收到多次消息回调
                rendererInterface.onParseDone(lyric);
            }
        }
    }

    public void unregisterRenderer(LrcRendererInterface rendererInterface) {
        rendererList.remove(rendererInterface);
    }


    public void setScoreCallback(ScoreCallback scoreCallback) {
        this.scoreCallback = scoreCallback;
    }

    public void setLrcCallback(LrcCallback lrcCallback) {
        this.lrcCallback = lrcCallback;
    }

    public int getSentencesCount() {
        if (sentences == null) {
            return 0;
        }
        return sentences.size();
    }

    /**
     * Static, with a weak reference, so messages still queued do not keep a manager alive; once it
     * is collected, messages are dropped.
     */
    private static class LrcHandler extends Handler {

        private WeakReference<LrcManager> reference;

        LrcHandler(LrcManager lrc) {
            super(Looper.getMainLooper());
            reference = new WeakReference<LrcManager>(lrc);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LrcManager lrc = reference.get();
            if (lrc == null) {
                return;
            }
            Log.e(TAG, "lrc parse " + msg.what);
            switch (msg.what) {
                case MSG_PARSE_DONE:
                    lrc.callParseDone();
                    for (LrcRendererInterface rendererInterface : lrc.rendererList) {
                        rendererInterface.onTimeUpdate(0,0);
                    }
                    break;
                case MSG_PARSE_ERROR:
                    lrc.callParseError();
                    break;
            }
        }
    }

    /**
     * Notifies in a fixed order: renderers with the Lyric, then the score callback, then the lyric
     * callback with the raw text.
     */
    private void callParseDone() {
        if (!rendererList.isEmpty()) {
            for (LrcRendererInterface rendererInterface : rendererList) {
                rendererInterface.onParseDone(lyric);
            }
        }
        if (scoreCallback != null) scoreCallback.onParseDone(lyric);
        if (lrcCallback != null) lrcCallback.onParseDone(lrcStr);
    }

    /**
     * Only the score callback hears of failure; renderers and the lyric callback get nothing.
     */
    private void callParseError() {
        if (scoreCallback != null) scoreCallback.onParseError();
    }

    public interface UpdateTimeCallback {
        void onTimeUpdate(long currentTime, LrcSentence sentence);
    }

    public interface ScoreCallback {

        /**
         * 解析歌词文件完成
         *
         * @param lyric 解析得到的歌词
         */
        void onParseDone(Lyric lyric);

        void onParseError();

        /**
         * 开始演唱歌词
         *
         * @param index    当前歌词的序号
         * @param sentence 当前歌词句子对象
         */
        void onLineStart(int index, LrcSentence sentence);

        /**
         * 歌词演唱完成
         *
         * @param index    当前歌词的序号
         * @param sentence 当前歌词句子对象
         */
        void onLineEnd(int index, LrcSentence sentence);

    }

    public interface LrcCallback {
        void onParseDone(String lrcStr);
    }

}
