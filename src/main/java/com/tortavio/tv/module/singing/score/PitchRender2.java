/*
 * Draws a karaoke pitch-scoring strip with OpenGL ES 2.0 and scores the singer against it. Each
 * frame, onDrawFrame reads the play time and the detected pitch from mScoreManager. It lays out
 * the upcoming note bars in a 3000 ms window and moves an arrow to the sung pitch. On close hits
 * it spawns stars and particles and records hit times in mBingos, which updateDrawLineAtLevel
 * turns into highlighted bar segments. Per-frame sample scores build up between lineStart and
 * lineEnd, and lineEnd turns their average into a line score kept in mTotalScores.
 * onSurfaceCreated must run before any frame, because it builds the programs and textures that
 * drawShader binds.
 */
package com.tortavio.tv.module.singing.score;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;
import android.util.SparseArray;

import com.tortavio.tv.R;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tv.module.singing.model.WaveWord;
import com.tortavio.tv.module.singing.score.wave.ScoringParticle;
import com.tortavio.tv.module.singing.score.wave.ScoringStar;
import com.tortavio.tv.module.singing.utils.ShaderHelper;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glBlendFunc;
import static android.opengl.GLES20.glDrawArrays;
import static android.opengl.GLES20.glEnable;
import static android.opengl.GLES20.glEnableVertexAttribArray;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUseProgram;
import static android.opengl.GLES20.glVertexAttribPointer;

/**
 * Supplies the wave-specific layout, scoring and draw passes on top of ARenderer2, which owns the
 * surface size, programs, star and label drawing and the score manager used here.
 */
public class PitchRender2 extends ARenderer2 {
    /**
     * LEFT_PART + RIGHT_PART = 75, the divisor used for the playhead: it sits at mWaveWidth * 20 /
     * 75 from the left edge.
     */
    public static final int RIGHT_PART = 55;
    public static final int LEFT_PART = 20;
    /**
     * Slots in mTextureObjectIds; star textures are loaded separately and use indices 4 to 7.
     */
    private static final int TEXTURE_INDEX_SCORING_ARROW = 0;
    private static final int TEXTURE_INDEX_SCORING_LINE = 1;
    private static final int TEXTURE_INDEX_SCORING_LINE_PERFECT = 2;
    private static final int TEXTURE_INDEX_STAFF_LINE = 3;

    /**
     * Starting value of mReadyStarCnt, restored by reset.
     */
    private static final int READY_STAR_TIME = 1;
    /**
     * Notes whose start is up to MAX_OFFSET * 2000 ms after the current time are gathered for
     * drawing.
     */
    private static final int MAX_OFFSET = 1;

    private Rect arrowBounds;
    private Rect lineBounds;

    /**
     * Capacities and counts are in floats. Each vertex is 4 floats (x, y, u, v, 16-byte stride),
     * and each bar is two triangles, so 6 vertices and 24 floats.
     */
    private int mLineVertexDataMaxSize;
    private int mLinePerfectDataMaxSize;
    private FloatBuffer mLineVertexData;
    private FloatBuffer mLinePerfectVertexData;
    private FloatBuffer mArrowVertexData;

    /**
     * Float counts written this frame; dividing by 4 gives the vertex count for glDrawArrays.
     */
    private int mLineDataCount;
    private int mLinePerfectDataCount;
    private int mArrowDataCount;

    private int mLineHeight;
    /**
     * The arrow bitmap is padded into a 64x64 texture, so its UVs stop at intrinsic/texture size,
     * e.g. 48/64 = 0.75, to sample only the bitmap area.
     */
    private int mArrowIntrinsicWidth;
    private int mArrowIntrinsicHeight;
    private int mArrowTextureWidth;
    private int mArrowTextureHeight;
    private int mArrowWidth;
    private int mArrowHeight;
    private int mMaxLineNum;
    private long mPrevTime;
    private List<WaveWord> mWavelist;
    /**
     * Filled by mScoreManager.getRenderData: [0] is the detected pitch level and [1] gates it (a
     * value above 0.8 counts as voiced); -10 or below in either means no data.
     */
    private final float[] mLevels = new float[2];

    private float mPreDiffnote = -10f;
    private float mPreNote = -1f;
    private int mOffsetNote = Integer.MIN_VALUE;
    /**
     * Arrow pixel position written by updateDrawArrow and read when spawning stars and particles,
     * so spawns use the arrow from the previous frame.
     */
    private int[] mXY = new int[2];
    /**
     * Smoothed arrow position in staff-line units, carried across frames.
     */
    private float mLastPosition = 0f;
    private int mCurScore = 0;
    private float mLastScore = 0f;
    /**
     * Detected pitch folded into [0, 12), or -1 when this frame is unvoiced.
     */
    private float recordLevel = -1f;

    /**
     * Absolute semitone difference after the squaring step in onDrawFrame; a value at or below
     * EPSLON2 counts as a hit.
     */
    private float absDiff = -10f;

    private float realPosition = 0f;


    private int mReadyStarCnt = READY_STAR_TIME;
    /**
     * Play time of the last processed hit frame. Samples are only added when time has moved past
     * it, so frames where time is frozen are not counted twice.
     */
    private int mCurrentScoredTime = 0;//当前时间

    private List<ScoringStar> mStars = new ArrayList<>();
    private List<ScoringParticle> mParticles = new ArrayList<>();
    /**
     * Maps a note's starttime to the play times at which that note was hit; entries are dropped
     * once the note scrolls out of history.
     */
    private SparseArray<List<Long>> mBingos = new SparseArray<>();

    /**
     * Index of the first note not yet expired; rescanned from 0 every frame.
     */
    private int mCurrentHeadIndex = 0;

    //评分数据（目前是当前line，但是数据支持多line）
    private int mCurrentLineLevelSum = 0;
    /**
     * Kept as float so lineEnd divides an int sum by it without integer truncation.
     */
    private float mCurrentLineSampleCount = 0;
    private int mLinescore = 0;

    /**
     * Largest absDiff still treated as a hit (stars, particles and a highlighted bar segment).
     */
    private final static float EPSLON2 = 1.5f;

    private final int[] mTextureObjectIds = new int[4];

    /**
     * Last play time read while running, reused while paused so bars freeze in place.
     */
    private long lastCurrentTime = 0L;

    /**
     * Buffers start at 4096 floats for bars and highlights and grow on demand; the arrow only ever
     * needs 24 floats.
     */
    public PitchRender2(Context context, List<WaveWord> waveWordList, int maxLineNum) {
        super(context);
        this.mWavelist = waveWordList;
        this.mMaxLineNum = maxLineNum;
        this.mLineVertexDataMaxSize = 4096;
        this.mLinePerfectDataMaxSize = 4096;
        this.mLineVertexData = allocateDirect(mLineVertexDataMaxSize);
        this.mLinePerfectVertexData = allocateDirect(mLinePerfectDataMaxSize);
        this.mArrowVertexData = allocateDirect(100);
    }


    @Override
    public void setWaveWordList(List<WaveWord> waveWordList) {
        this.mWavelist = waveWordList;
    }

    @Override
    protected Bitmap getCleanBg(BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.score_left_rect_bg, options);
    }

    /**
     * Compiles both shaders from raw resources, links, validates and leaves the program bound with
     * glUseProgram.
     */
    private int buildShader() {
        String vertexShaderSource = TvUtils.readTextFileFromResource(mContext, R.raw.score_wave_vertex_shader);
        String fragmentShaderSource = TvUtils.readTextFileFromResource(mContext, R.raw.score_wave_fragment_shader);
        int vertexShader = ShaderHelper.compileVertexShader(vertexShaderSource);
        int fragmentShader = ShaderHelper.compileFragmentShader(fragmentShaderSource);
        int program = ShaderHelper.linkProgram(vertexShader, fragmentShader);
        ShaderHelper.validateProgram(program);
        glUseProgram(program);
        return program;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        mMainProgram = buildShader();
        mParticleProgram = buildParticleShader();


        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off density scaling keeps getWidth and getHeight at the file's pixel size, which
        // the arrow UV ratios depend on.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.scoring_arrow, options);
        mArrowTextureWidth = mArrowTextureHeight = 64;
        mArrowIntrinsicWidth = bitmap.getWidth();
        mArrowIntrinsicHeight = bitmap.getHeight();
        bitmap = resizeBitmapPot(bitmap, mArrowIntrinsicWidth, mArrowIntrinsicHeight, mArrowTextureWidth, mArrowTextureHeight, true);
        mArrowWidth = mContext.getResources().getDimensionPixelSize(R.dimen.scoring_arrow_width);
        mArrowHeight = mContext.getResources().getDimensionPixelSize(R.dimen.scoring_arrow_height);
        loadTexture(mContext, bitmap, mTextureObjectIds, TEXTURE_INDEX_SCORING_ARROW);

        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.scoring_line, options);
        mLineHeight = mContext.getResources().getDimensionPixelSize(R.dimen.scoring_line_height);
        bitmap = resizeNinePatchBitmapPot(bitmap, 8, 8);
        loadTexture(mContext, bitmap, mTextureObjectIds, TEXTURE_INDEX_SCORING_LINE);

        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.scoring_line_perfect, options);
        bitmap = resizeNinePatchBitmapPot(bitmap, 8, 8);
        loadTexture(mContext, bitmap, mTextureObjectIds, TEXTURE_INDEX_SCORING_LINE_PERFECT);

        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.scoring_staff_line, options);
        bitmap = resizeNinePatchBitmapPot(bitmap, 256, 2);
        loadTexture(mContext, bitmap, mTextureObjectIds, TEXTURE_INDEX_STAFF_LINE);

        loadStarTexture();
        loadBackgroundTexture();
        loadParticleTexture();
        initGLParameterLocation(mMainProgram);
        initParticlesParameter(mParticleProgram);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        // Cleared first so that a second size change rebuilds the lines instead of appending to
        // them.
        mStaffLineVertexData.clear();
        mStaffLineVertextDataCount = 0;
        int step = this.mWaveHeight / 5;
        for (int i = 1; i < 6; i++) {
            int top = step * i;
            // Two triangles (bottom-left, top-right, top-left) and (bottom-left, bottom-right,
            // top-right), each vertex as x, y, u, v; every quad in this file uses this layout.
            float[] dataLine = {
                    0, mWaveTop + 2 + top, 0, 1,
                    mWaveWidth, mWaveTop + top, 1, 0,
                    0, mWaveTop + top, 0, 0,

                    0, mWaveTop + 2 + top, 0, 1,
                    mWaveWidth, mWaveTop + 2 + top, 1, 1,
                    mWaveWidth, mWaveTop + top, 1, 0
            };
            mStaffLineVertexData.put(dataLine);
            mStaffLineVertextDataCount += dataLine.length;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Pause flags are read once so the whole frame uses the same values.
        boolean pauseRender = isPause;
        boolean pauseParticleRender = isPauseParticles();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Returns before the try, so nothing is drawn and the cleared surface stays empty.
        if (mWavelist == null || mWavelist.size() == 0 || isStop) return;



        List<DrawLine> lines = new ArrayList<DrawLine>();
        DrawArrow arrow = null;
        List<ScoringStar> stars = new ArrayList<ScoringStar>();
        long now = System.currentTimeMillis();
        // Seeding on the first frame makes the first label frame time 0 instead of the full epoch
        // time.
        if (mPrevTime == 0)
            mPrevTime = now;
        try {
            long currentTime = pauseRender ? lastCurrentTime : (lastCurrentTime = mScoreManager.getCurrentPlayTime());
            // Returning inside the try still runs the finally block: the bars are cleared, and the
            // arrow keeps its last vertices.
            if (currentTime < 0) {
                return;
            }
            if (!pauseParticleRender) {
                int starTextureIndex0 = 0, starTextureIndex1 = 0, starTextureIndex2 = 0, starTextureIndex3 = 0;
                // Walks backwards so remove does not skip the next star. Only stars on textures 4
                // to 7 are drawn, and each texture keeps its own count.
                for (int i = mStars.size() - 1; i >= 0; i--) {
                    ScoringStar star = mStars.get(i);
                    if (star != null) {
                        if (star.hasDrawFinish()) {
                            mStars.remove(star);
                        } else {
                            star.update(now);
                            if (star.getStarTextureIndex() == 4){
                                starTextureIndex0 ++;
                                stars.add(star);
                            }else if (star.getStarTextureIndex() == 5){
                                starTextureIndex1 ++;
                                stars.add(star);
                            }else if (star.getStarTextureIndex() == 6){
                                starTextureIndex2 ++;
                                stars.add(star);
                            }else if (star.getStarTextureIndex() == 7){
                                starTextureIndex3 ++;
                                stars.add(star);
                            }
                        }
                    }
                }
                updateDrawStar(stars, starTextureIndex0, starTextureIndex1, starTextureIndex2, starTextureIndex3);
            }
            mCurrentHeadIndex = 0;

            // History reaches back at most 1000 ms and never before resumeMillsTime. For example,
            // now 50000 and resume 49700 give min(300, 1000) = 300, so notes ending before 49700
            // are skipped.
            long hisTime = currentTime - Math.min(currentTime - resumeMillsTime, 1000);
            while (mCurrentHeadIndex < mWavelist.size() && mWavelist.get(mCurrentHeadIndex).starttime + mWavelist.get(mCurrentHeadIndex).lasttime < hisTime) {
                // The skipped notes' hit records are dropped together with them.
                mBingos.remove(mWavelist.get(mCurrentHeadIndex).starttime);
                mCurrentHeadIndex++;
            }
            // Every note has ended; the finally block draws an empty strip.
            if (mCurrentHeadIndex >= mWavelist.size()) return;

            int i = mCurrentHeadIndex;
            int hitIndex = -1;
            // Relies on mWavelist being ordered by starttime, because the scan stops at the first
            // note starting more than 2000 ms ahead. With the playhead at 20/75 of a 3000 ms
            // width, the strip shows 800 ms past and 2200 ms ahead.
            while (mWavelist.get(i).starttime <= currentTime + (MAX_OFFSET * 2000)) {
                WaveWord waveWord = mWavelist.get(i);
                int position = waveWord.position;
                int lastTime = waveWord.lasttime;
                int startTime = waveWord.starttime;
                lines.add(new DrawLine(currentTime, startTime, lastTime, position, mMaxLineNum));
                // hitIndex ends as the last gathered note whose span contains the current time.
                if (startTime <= currentTime && currentTime < (startTime + lastTime)) {
                    hitIndex = i;
                }
                if (++i >= mWavelist.size()) break;
            }

            if (!pauseParticleRender) {
                List<ScoringParticle> particles = new ArrayList<>();
                // Backwards for the same removal reason as the star loop; each particle advances
                // to now before its validity check.
                for (int j = mParticles.size() - 1; j >= 0; j--) {
                    ScoringParticle particle = mParticles.get(j);
                    if (particle != null) {
                        particle.trans(now);
                        if (!particle.isValid()) {
                            mParticles.remove(particle);
                        } else {
                            particles.add(particle);
                        }
                    }
                }
                updateParticles(particles);
            }
            if (hitIndex < 0) {
                if (!pauseParticleRender) {
                    if (mLastPosition > 0) {
                        mLastPosition -= 0.05;
                    }
                    arrow = new DrawArrow(mLastPosition, mMaxLineNum, mXY);
                }
            } else {
                // Zeroed so that a paused frame, which skips getRenderData, reads as unvoiced ([1]
                // = 0 fails the 0.8 test).
                mLevels[0] = mLevels[1] = 0f;
                recordLevel = -1;
                if (!pauseRender) {
                    // The pitch is sampled at the current time minus the latency reported for it,
                    // so it lines up with the audio being scored.
                    long deley = mScoreManager.getLatency(currentTime);
                    deley = currentTime - deley;
                    mScoreManager.getRenderData(deley, mLevels);
                    Log.e("conf", "t = " + deley);
                }

                if (mLevels[0] > -10 && mLevels[1] > -10) {
                    float plevel = mWavelist.get(hitIndex).level;
                    float hlevel = mLevels[0];
                    if (mLevels[1] > 0.8) {
                        // Folds the level into [0, 12) with 0.001 precision: 62.345 becomes 62345
                        // % 12000 = 2345, then 2.345. A negative level stays negative and fails
                        // the -0.5 test below.
                        recordLevel = (int) (hlevel * 1000) % 12000 / 1000f;
                    } else {
                        recordLevel = -1;
                    }
                    if (recordLevel > -0.5) {
                        float diffnote = noteDiff(recordLevel, plevel);
                        // Within one semitone the difference is squared with its sign kept, so 0.5
                        // becomes 0.25 and -0.8 becomes -0.64, softening small errors.
                        if (Math.abs(diffnote) <= 1) {
                            diffnote *= Math.abs(diffnote);
                        }
                        absDiff = Math.abs(diffnote);
                        // The target is the note's line plus the difference, clamped to [0,
                        // mMaxLineNum] and blended 3:1 with the last position. For example,
                        // position 4, diff 0.25 and last 3.0 give (12.75 + 3) / 4 = 3.9375.
                        float line = mWavelist.get(hitIndex).position;
                        line += diffnote;
                        if (line > mMaxLineNum) line = mMaxLineNum;
                        if (line < 0) line = 0;
                        line = (line * 3 + mLastPosition) / 4;

                        realPosition = line;
                        mLastPosition = realPosition;
                        // Score is 100 - absDiff * 40 below two semitones, e.g. 0.25 gives 90 and
                        // 1.5 gives 40; otherwise it decays to 40% of the previous sample.
                        if (absDiff < 2.0) {
                            mCurScore = (int) (100 - (absDiff / 2f) * 100.0 * 0.80);
                        } else {
                            mCurScore = (int) (mLastScore * 0.40);
                        }
                        if (mCurScore > 100) {
                            mCurScore = 60;
                        }
                        mLastScore = mCurScore;
                    } else {
                        // Unvoiced during a note: the arrow sinks and the sample score decays to
                        // 20% of the previous one.
                        if (realPosition > 0) {
                            realPosition -= 0.05;
                        }
                        mLastPosition = realPosition;
                        mCurScore = (int) (mLastScore * 0.2);
                        mLastScore = mCurScore;
                    }
                    // A level of -1 marks a note that is not scored. Samples also need the time to
                    // be past the head note's start and past the last scored frame.
                    if (plevel != -1) {
                        if (currentTime > mWavelist.get(mCurrentHeadIndex).starttime && mCurrentScoredTime < currentTime) {
                            this.mCurrentLineLevelSum += mCurScore;
                            this.mCurrentLineSampleCount += 1;
                        }
                    }
                }
                if (!pauseParticleRender)
                    arrow = new DrawArrow(realPosition, mMaxLineNum, mXY);

                //add star
                if (recordLevel > -0.5 && absDiff <= EPSLON2) {
                    int[] textureIndexs = new int[]{4, 5, 6, 7};
                    ScoringStar star = ScoringStar.createScoringStar(textureIndexs, mXY[0], mXY[1], mSurfaceWidth, mSurfaceHeight, mStarWidth, mStarHeight, now);
                    mStars.add(star);

                    for (int k = 0; k < 2; k++) {
                        ScoringParticle particle = ScoringParticle.createScoringParticle(mXY[0], mXY[1], now, 1);
                        mParticles.add(particle);
                    }
                    for (int j = lines.size() - 1; j >= 0; j--) {
                        DrawLine line = lines.get(j);
                        if (line != null) {
                            if (line.starttime <= currentTime && currentTime < (line.starttime + line.lasttime)) {
                                if (mBingos.get(line.starttime) == null) {
                                    mBingos.put(line.starttime, new ArrayList<Long>());
                                }
                                mBingos.get(line.starttime).add(currentTime);
                            }
                        }
                    }
                }
                // Stored as an int, compared with the long play time by the sample guard above.
                mCurrentScoredTime = (int) currentTime;
            }
        } finally {
            // Runs even after early returns inside the try. A null arrow leaves the previous arrow
            // vertices in place, and the frame rate is capped at 30.
            updateDrawLineAtLevel(lines);
            updateDrawArrow(arrow);
            if (arrowBounds != null)
                updateScoreRect(arrowBounds.left, arrowBounds.bottom);
            drawShader(pauseRender, now);
            limitFrameRate(30);
        }
    }

    /**
     * Wraps a pitch difference onto a 12-step cycle so it falls in [-6, 6]; noteDiff(11.5, 0.5)
     * gives 11 - 12 = -1. Only one wrap is applied.
     */
    private float noteDiff(float f1, float f2) {
        float diff = f1 - f2;
        if (diff > 6) {
            diff -= 12;
        }
        if (diff < -6) {
            diff += 12;
        }
        return diff;
    }

    /**
     * Draw order: background, base bars additively (ONE, ONE), then the highlighted segments, then
     * particles, stars, and the arrow alpha-blended on top. Labels and text come last. While
     * paused, bars and particles are skipped but the arrow still draws.
     */
    private void drawShader(boolean pauseRender, long now) {
        doDrawBackground();
        glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
        setMainUniform();
        if (!pauseRender) {
            if (mLineDataCount > 0) {
                mLineVertexData.position(0);
                // Interleaved buffer: position at float 0 and texture coordinates at float 2, both
                // with a 16-byte stride, so the buffer position is moved before each pointer call.
                glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 16, mLineVertexData);
                glEnableVertexAttribArray(aPositionLocation);
                mLineVertexData.position(2);
                glVertexAttribPointer(aTextureCoordinatesLocation, 2, GLES20.GL_FLOAT, false, 16, mLineVertexData);
                glEnableVertexAttribArray(aTextureCoordinatesLocation);
                glActiveTexture(GLES20.GL_TEXTURE0);
                glBindTexture(GLES20.GL_TEXTURE_2D, mTextureObjectIds[TEXTURE_INDEX_SCORING_LINE]);
                glUniform1i(uTextureUnitLocation, 0);
                glUniform1f(uTextureFlagLocation, 1);
                glDrawArrays(GLES20.GL_TRIANGLES, 0, mLineDataCount / 4);
            }

            if (mLinePerfectDataCount > 0) {
                // (ONE, ZERO) makes the highlighted segment replace the base bar's pixels instead
                // of adding to them.
                glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
                mLinePerfectVertexData.position(0);
                glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 16, mLinePerfectVertexData);
                glEnableVertexAttribArray(aPositionLocation);
                mLinePerfectVertexData.position(2);
                glVertexAttribPointer(aTextureCoordinatesLocation, 2, GLES20.GL_FLOAT, false, 16, mLinePerfectVertexData);
                glEnableVertexAttribArray(aTextureCoordinatesLocation);
                glActiveTexture(GLES20.GL_TEXTURE0);
                glBindTexture(GLES20.GL_TEXTURE_2D, mTextureObjectIds[TEXTURE_INDEX_SCORING_LINE_PERFECT]);
                glUniform1i(uTextureUnitLocation, 0);
                glUniform1f(uTextureFlagLocation, 1);
                glDrawArrays(GLES20.GL_TRIANGLES, 0, mLinePerfectDataCount / 4);
            }
        }
        if (!pauseRender) {
            setParticleUniform();
            drawParticles();
        }
        if (!pauseRender && !isPauseParticles()){
            setMainUniform();
            doDrawStars();
        }
        if (mArrowDataCount > 0) {
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            mArrowVertexData.position(0);
            glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 16, mArrowVertexData);
            glEnableVertexAttribArray(aPositionLocation);
            mArrowVertexData.position(2);
            glVertexAttribPointer(aTextureCoordinatesLocation, 2, GLES20.GL_FLOAT, false, 16, mArrowVertexData);
            glEnableVertexAttribArray(aTextureCoordinatesLocation);
            glActiveTexture(GLES20.GL_TEXTURE0);
            glBindTexture(GLES20.GL_TEXTURE_2D, mTextureObjectIds[TEXTURE_INDEX_SCORING_ARROW]);
            glUniform1i(uTextureUnitLocation, 0);
            glDrawArrays(GLES20.GL_TRIANGLES, 0, mArrowDataCount / 4);
        }

        // Milliseconds since the previous frame drive the label animations; mPrevTime is only
        // advanced after they use it.
        long ftime = now - mPrevTime;

        drawNice(ftime);
        drawGreat(ftime);
        drawPerfect(ftime);
        mPrevTime = now;

        doDrawText();
    }

    /**
     * Rebuilds every bar and highlighted segment from scratch each frame. x comes from time, width
     * from duration and y from the note's position. The bar buffer is grown before clearing, so
     * nothing needs to be copied.
     */
    private void updateDrawLineAtLevel(List<DrawLine> lines) {
        if (lines.size() * 24 >= mLineVertexDataMaxSize) {
            mLineVertexDataMaxSize = lines.size() * 24 + 4096;
            mLineVertexData = allocateDirect(mLineVertexDataMaxSize);
        }
        mLineVertexData.clear();
        mLineDataCount = 0;
        mLinePerfectVertexData.clear();
        mLinePerfectDataCount = 0;
        for (DrawLine line : lines) {
            int position = line.position;
            long currentTime = line.currentTime;
            int lasttime = line.lasttime;
            int maxLine = line.maxLineNum;
            int startTime = line.starttime;
            int endTime = line.starttime + line.lasttime;
            // Notes with a negative position are not drawn; positions above the top line are
            // clamped to maxLine - 1.
            if (position < 0) continue;
            int line2 = maxLine - 1;
            position = Math.min(position, line2);

            int totalOffset = mWaveHeight;

            int start;
            // x = width * ((start - now) / 3000 + 20/75). With mWaveWidth 1500, a note starting
            // now begins at 400 px and a 600 ms note is 300 px wide.
            start = (int) (mWaveWidth * ((startTime - currentTime) / 3000f + LEFT_PART / 75f));
            // Higher positions sit higher on screen. With 10 lines, height 200 and top 0, position
            // 9 gives 0.5 * 20 + 2 = 12 and position 0 gives 192.
            int top = (int) ((line2 - position + .5) * totalOffset / (double) maxLine + 2 + mWaveTop);
            int width = (int) (mWaveWidth * lasttime / 3000);
            if (lineBounds == null) {
                // One pixel is trimmed from each end so touching notes keep a visible gap.
                lineBounds = new Rect(start + 1, top - mLineHeight / 2, start + width - 1, top + mLineHeight / 2);
            } else {
                lineBounds.left = start + 1;
                lineBounds.top = top - mLineHeight / 2;
                lineBounds.right = start + width - 1;
                lineBounds.bottom = top + mLineHeight / 2;
            }
            float[] dataLine = {
                    lineBounds.left, lineBounds.bottom, 0, 1,
                    lineBounds.right, lineBounds.top, 1, 0,
                    lineBounds.left, lineBounds.top, 0, 0,

                    lineBounds.left, lineBounds.bottom, 0, 1,
                    lineBounds.right, lineBounds.bottom, 1, 1,
                    lineBounds.right, lineBounds.top, 1, 0
            };
            mLineVertexData.put(dataLine);
            mLineDataCount += dataLine.length;

            ArrayList<Long> bingoTimes = (ArrayList<Long>) mBingos.get(startTime);
            if (bingoTimes != null && bingoTimes.size() > 0) {
                long lastBingo = 0;
                int size = bingoTimes.size();
                // Growing this buffer mid-frame copies the floats already written (flip, then put)
                // so earlier segments survive.
                if (mLinePerfectDataCount + size * 24 >= mLinePerfectDataMaxSize) {
                    mLinePerfectDataMaxSize = mLinePerfectDataCount + size * 24 + 4096;
                    FloatBuffer oldPerfectData = mLinePerfectVertexData;
                    mLinePerfectVertexData = allocateDirect(mLinePerfectDataMaxSize);
                    oldPerfectData.flip();
                    mLinePerfectVertexData.put(oldPerfectData);
                }
                // Each hit inside the note's span draws a segment from 100 ms before it, clipped
                // to the note start. A hit within 50 ms of the last drawn one is skipped to avoid
                // overlaps.
                for (int i = 0; i < size; i++) {
                    long bingoTime = bingoTimes.get(i);
                    long bingoStartTime = Math.max(bingoTime - 100, startTime);
                    if (startTime <= bingoTime && bingoTime <= endTime) {
                        if (bingoTime - lastBingo > 50) {
                            updateBingo(bingoStartTime, bingoTime, currentTime, top);
                            lastBingo = bingoTime;
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one highlighted quad; the caller has already ensured capacity. With width 1500, a
     * hit at 10000 and start 9900 at time 10000 gives x 350 and width 1500 * 150 / 3000 = 75.
     */
    private void updateBingo(long startTime, long endTime, long currentTime, int top) {
        int start;
        start = (int) (mWaveWidth * ((startTime - currentTime) / 3000f + LEFT_PART / 75f));

        int width = (int) (mWaveWidth * (endTime - startTime + 50) / 3000);
        if (lineBounds == null) {
            lineBounds = new Rect(start + 1, top - mLineHeight / 2, start + width - 1, top + mLineHeight / 2);
        } else {
            lineBounds.left = start + 1;
            lineBounds.top = top - mLineHeight / 2;
            lineBounds.right = start + width - 1;
            lineBounds.bottom = top + mLineHeight / 2;
        }
        float[] dataLine = {
                lineBounds.left, lineBounds.bottom, 0, 1,
                lineBounds.right, lineBounds.top, 1, 0,
                lineBounds.left, lineBounds.top, 0, 0,

                lineBounds.left, lineBounds.bottom, 0, 1,
                lineBounds.right, lineBounds.bottom, 1, 1,
                lineBounds.right, lineBounds.top, 1, 0
        };
        mLinePerfectVertexData.put(dataLine);
        mLinePerfectDataCount += dataLine.length;
    }

    /**
     * Places the arrow centred on the playhead at the given line and writes its corner into the
     * shared xy array. A null arrow returns early so the previous vertices are kept.
     */
    private void updateDrawArrow(DrawArrow arrow) {
        if (arrow == null) return;
        mArrowDataCount = 0;
        mArrowVertexData.clear();
        int maxLineNum = arrow.maxLineNum;
        float realPosition = arrow.realPostion;
        int[] XY = arrow.xy;
        float line2 = maxLineNum - 1;
        realPosition = Math.min(realPosition, line2);
        // Uses the wave height minus 4, so the arrow's y differs slightly from the bar centres at
        // the same position.
        int totalHeight = mWaveHeight - 4;
        int y = mArrowHeight;
        int x = mWaveWidth * LEFT_PART / 75;
        int arrowStartX = x - (mArrowWidth >> 1);
        int arrowStartY = (int) ((line2 - realPosition + 0.5) * totalHeight / (double) maxLineNum + 2 + mWaveTop);
        if (XY != null) {
            XY[0] = arrowStartX;
            XY[1] = arrowStartY;
        }
        if (arrowBounds == null) {
            arrowBounds = new Rect(arrowStartX, arrowStartY - y / 2 + 2, arrowStartX + mArrowWidth, arrowStartY + y / 2 + 2);
        } else {
            arrowBounds.left = arrowStartX;
            arrowBounds.top = arrowStartY - y / 2 + 2;
            arrowBounds.right = arrowStartX + mArrowWidth;
            arrowBounds.bottom = arrowStartY + y / 2 + 2;
        }
        float[] dataArrow = {
                arrowBounds.left, arrowBounds.bottom, 0, (float) mArrowIntrinsicHeight / mArrowTextureHeight,
                arrowBounds.right, arrowBounds.top, (float) mArrowIntrinsicWidth / mArrowTextureWidth, 0,
                arrowBounds.left, arrowBounds.top, 0, 0,

                arrowBounds.left, arrowBounds.bottom, 0, (float) mArrowIntrinsicHeight / mArrowTextureHeight,
                arrowBounds.right, arrowBounds.bottom, (float) mArrowIntrinsicWidth / mArrowTextureWidth, (float) mArrowIntrinsicHeight / mArrowTextureHeight,
                arrowBounds.right, arrowBounds.top, (float) mArrowIntrinsicWidth / mArrowTextureWidth, 0
        };
        mArrowVertexData.put(dataArrow);
        mArrowDataCount = dataArrow.length;
    }

    @Override
    public int getCurrentLineScore() {
        return mLinescore;
    }

    @Override
    public int getTotalScore() {
        int totalScore = 0;
        for (int k = 0; k < mTotalScores.length; k++) {
            totalScore += mTotalScores[k];
        }
        return totalScore;
    }


    @Override
    public void update(long ftime) {
    }

    @Override
    public void initLines(int lines) {
        initScoreContainer(lines);
    }

    @Override
    public void lineStart() {
        this.mCurrentLineLevelSum = 0;
        this.mCurrentLineSampleCount = 0;
    }

    @Override
    public void lineEnd(int index) {
        float avg = mCurrentLineSampleCount > 0 ? mCurrentLineLevelSum / mCurrentLineSampleCount : 0;
        avg = avg * 0.01f;
        avg = (avg + (1 - avg) * avg) * 0.2f + avg * 0.8f;
        avg = avg + (1 - avg) * avg;
        this.mLinescore = (int) (avg * 100);
        // An index beyond the slot array still sets mLinescore but is not stored.
        if (mTotalScores.length > index) {
            mTotalScores[index] = mLinescore;
        }
        if (mScoreManager != null) {
            mScoreManager.updateScore(mLinescore, getTotalScore());
        }
    }

    @Override
    public List<WaveWord> getWaveWordList() {
        return mWavelist;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentHeadIndex = 0;
        mLinescore = 0;
        mLevels[0] = mLevels[1] = 0f;
        mPrevTime = 0;
        mPreDiffnote = -10f;
        mPreNote = -1;
        mOffsetNote = Integer.MIN_VALUE;
        mXY[0] = mXY[1] = 0;
        mLastPosition = 0f;
        mReadyStarCnt = READY_STAR_TIME;
        mCurrentScoredTime = 0;
        mCurrentLineLevelSum = 0;
        mCurrentLineSampleCount = 0;
        mStars.clear();
        mParticles.clear();
    }

    @Override
    public void reInit() {
    }

    @Override
    public void initScoreContainer(int size) {
        mTotalScores = new int[size];
        System.out.println("absDiff  initScoreContainer");
    }

    @Override
    public void resumeRender(long hTime, int line) {
        super.resumeRender(hTime, line);
        for (int k = line; line != -1 && k < mTotalScores.length; k++) {
            mTotalScores[k] = 0;
        }
        System.out.println("absDiff  resumeRender");
    }

    @Override
    public void destory() {
        super.destory();

        for (int i = 0; i < mTextureObjectIds.length; i++) {
            glDeleteTexturesSafe(mTextureObjectIds, i);
        }
    }

    @Override
    public void pauseRender() {
        super.pauseRender();
        mBingos.clear();
        mLinescore = 0;
    }


    /**
     * One note's timing and position captured together with the frame time it is laid out against.
     */
    private static class DrawLine {
        long currentTime;
        int starttime;
        int lasttime;
        int position;
        int maxLineNum;

        public DrawLine(long currentTime, int starttime, int lasttime, int position, int maxLineNum) {
            this.currentTime = currentTime;
            this.starttime = starttime;
            this.lasttime = lasttime;
            this.position = position;
            this.maxLineNum = maxLineNum;
        }

    }

    /**
     * The xy array is shared with the renderer and receives the arrow's pixel position when drawn.
     */
    private static class DrawArrow {
        float realPostion;
        int maxLineNum;
        int[] xy;

        public DrawArrow(float realPostion, int maxLineNum, int[] xy) {
            this.realPostion = realPostion;
            this.maxLineNum = maxLineNum;
            this.xy = xy;
        }
    }
}
