/*
 * Draws the singing-score strip along the bottom of a GLES 2.0 surface: a dark rounded band, a
 * tinted gradient panel, score text rendered into textures, coloured star sprites and
 * frame-by-frame rating animations. onSurfaceChanged must run before any draw method, because it
 * builds the rectangles, the clean-strip vertices, the rounded-corner buffers and the text paints
 * those methods read, while onSurfaceCreated only fetches the bitmap manager and resets the
 * animation loading state. Textures live in mTextureObjectIds plus three 16-slot animation tables;
 * the load methods fill them, the 16-frame tables a few frames per call through loadScoreTexture,
 * and destory frees them all. The class is abstract and does not implement onDrawFrame, so a
 * concrete subclass owns the per-frame drawing order, supplies getCleanBg and reads the pause,
 * stop and resume flags kept here.
 */
package com.tortavio.tv.module.singing.score;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import com.tortavio.tv.R;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tv.module.singing.score.data.VertexArray;
import com.tortavio.tv.module.singing.score.wave.IGLESRenderer;
import com.tortavio.tv.module.singing.score.wave.IScoredRender;
import com.tortavio.tv.module.singing.score.wave.LoadScoreBitmapManager;
import com.tortavio.tv.module.singing.score.wave.ScoringParticle;
import com.tortavio.tv.module.singing.score.wave.ScoringStar;
import com.tortavio.tv.module.singing.utils.ShaderHelper;
import com.tortavio.tvplayer.record.ILrcLineListener;
import com.tortavio.tvplayer.record.ScoreManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.Timer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as the GLSurfaceView renderer, the score-render and GLES renderer interfaces, and the
 * lyric-line listener that setScoreManager registers. Every GLES20 call here assumes the caller is
 * on the GL thread with this renderer's context current.
 */
public abstract class ARenderer2 implements GLSurfaceView.Renderer, IScoredRender, IGLESRenderer, ILrcLineListener {

    protected static final int STAFF_LINE_WIDTH = 2;

    public static final int WAVEVIEWTIME = 3000;        // 一句的歌词的显示时间 ms
    /**
     * The draw methods use it as the time an animation frame stays on screen: deltas add up until
     * they exceed 81 ms. At 30 fps (about 33 ms per frame), 33 + 33 + 33 = 99 > 81, so a frame
     * advances every third draw and a 16-frame animation lasts about 1.6 s.
     */
    public static final int HZ = 81;                    // 刷新等待时间 ms
    public static final int FPS = 30;                   // 每秒的帧数
    /**
     * onSurfaceChanged puts the left panel's right edge at width * LEFT_PART / 75 with integer
     * division, so a 1280-px surface gives 341 px; the same constant is also used directly as the
     * right panel's left x, in pixels.
     */
    public static final int LEFT_PART = 20;             // 左边黑色条的占比
    public static final int RIGHT_PART = 55;            // 右边黑色条的占比
    public static final int SCREEN_WIDTH = 720;

    protected Context mContext;
    /**
     * The allocateDirect helper takes sizes in floats and multiplies by this to get bytes.
     */
    public static final int BYTES_PER_FLOAT = 4;
    /**
     * Byte stride of a textured vertex: x, y, u, v as four floats, 16 bytes, with texture
     * coordinates starting at float offset COMPONENT_SIZE.
     */
    public static final int STRIDE = (2 + 2) * BYTES_PER_FLOAT;
    /**
     * Counted in floats, not bytes: 4096 floats (16 KB) is the starting capacity of the star and
     * staff-line buffers and the headroom added when a star buffer grows.
     */
    public static final int CAPACITY_INCREMENT = 8 * 512;

    public static final int COMPONENT_SIZE = 2;
    public static final int COLOR_COMPONENT_SIZE = 4;
    /**
     * Byte stride of a coloured vertex: x, y, r, g, b, a as six floats, 24 bytes, used by the wave
     * and edge quads.
     */
    public static final int STRIDE_COLOR = (2 + COLOR_COMPONENT_SIZE) * BYTES_PER_FLOAT;

    protected int mWaveWidth;
    protected int mSurfaceWidth;
    protected int mSurfaceHeight;
    protected int mWaveHeight;
    protected int mWordHeightPixel;
    protected Rect mLeftWaveRect;
    protected Rect mRightWaveRect;
    protected Rect mTopWaveRect;
    /**
     * Six coloured vertices (36 floats), reused in turn for the left gradient panel, the left edge
     * bar and the total-score backdrop; every user clears it before putting new data.
     */
    private FloatBuffer mLeftWaveVertexData;
    private FloatBuffer mRightWaveVertexData;
    /**
     * Six textured vertices (24 floats) for a score-text quad; the right-hand counterpart is
     * allocated here but never filled.
     */
    private FloatBuffer mLeftTextVertexData;
    private FloatBuffer mRightTextVertexData;

    /**
     * Receives mCleanVertex on every doDrawCleanRect call; it holds one textured quad of 24
     * floats.
     */
    private FloatBuffer mWaveCleanVertexData;

    /**
     * Identity translated by (-1, 1, 0) in onSurfaceChanged and sent as u_Matrix by setMainUniform
     * and drawTexture.
     */
    protected final float[] mViewMatrix = new float[16];

    protected FloatBuffer mStaffLineVertexData;
    private float[] mCleanVertex;

    protected int mStaffLineVertextDataCount;

    /**
     * Slots in mTextureObjectIds. A value of 0 in a slot means no texture, which
     * glDeleteTexturesSafe relies on.
     */
    private static final int TEXTURE_INDEX_RIGHT_BACKGROUND = 0;
    private static final int TEXTURE_INDEX_LEFT_BACKGROUND = 1;
    private static final int TEXTURE_INDEX_RIGHT_TEXT_TIPS = 2;
    private static final int TEXTURE_INDEX_LEFT_TEXT_TIPS = 3;
    public static final int TEXTURE_INDEX_SCORING_STAR_BLUE = 4;
    public static final int TEXTURE_INDEX_SCORING_STAR_GREEN = 5;
    public static final int TEXTURE_INDEX_SCORING_STAR_ORANGE = 6;
    public static final int TEXTURE_INDEX_SCORING_STAR_PURPLE = 7;
    public static final int TEXTURE_INDEX_SCORING_PARTICLE = 8;

    /**
     * For each colour, MaxSize is the buffer capacity in floats and DataCount is how many floats
     * updateDrawStar wrote this frame; doDrawStars draws DataCount / 4 vertices.
     */
    private int mBlueStarVertexDataMaxSize;
    private FloatBuffer mBlueStarVertexData;
    private int mBlueStarDataCount;
    private int mGreenStarVertexDataMaxSize;
    private FloatBuffer mGreenStarVertexData;
    private int mGreenStarDataCount;
    private int mOrangeStarVertexDataMaxSize;
    private FloatBuffer mOrangeStarVertexData;
    private int mOrangeStarDataCount;
    private int mPurpleStarVertexDataMaxSize;
    private FloatBuffer mPurpleStarVertexData;
    private int mPurpleStarDataCount;

    /**
     * Vertices per star quad (two triangles). Each vertex has 4 floats, so one star takes 24
     * floats.
     */
    protected static final int TOTAL_COUNT = 6;
    /**
     * Intrinsic size is the decoded blue star's pixel size; the texture size is the power-of-two
     * canvas it is drawn into. Their ratio is the largest texture coordinate updateDrawStar uses.
     */
    private int mStarIntrinsicHeight;
    private int mStarIntrinsicWidth;
    private int mStarTextureHeight;
    private int mStarTextureWidth;

    /**
     * Each flag turns true only after all 16 frames of its animation have been uploaded; the draw
     * methods show nothing until then.
     */
    private boolean isGreatLoaded;
    private boolean isNiceLoaded;
    private boolean isPerfectLoaded;
    private LoadScoreBitmapManager instance;

    protected int mWaveTop;
    private int mWordPadding;
    private int mWordLineCap;
    private float mWordY1;
    private float mWordY2;
    private int mWordTop;
    private int mWordBottom;
    private int mLastLineScoreTextureWidth;
    private int mLastLineScoreTextureHeight;

    /**
     * Set by a group loader once it uploads a frame, so the later groups in the same
     * loadScoreTexture call are skipped; this keeps the upload cost of one call bounded.
     */
    private boolean performOnce;

    Timer timer;

    /**
     * Only allocates CPU-side buffers and reads dimension resources. No GL call happens here, so
     * construction works off the GL thread.
     */
    public ARenderer2(Context context) {
        this.mContext = context;
        mLeftWaveVertexData = allocateDirect(6 * (COMPONENT_SIZE + COLOR_COMPONENT_SIZE));
        mRightWaveVertexData = allocateDirect(6 * (COMPONENT_SIZE + COLOR_COMPONENT_SIZE));
        mLeftTextVertexData = allocateDirect(6 * 4);
        mRightTextVertexData = allocateDirect(6 * 4);

        mWaveCleanVertexData = allocateDirect(6 * 4);

        mStaffLineVertexData = allocateDirect(CAPACITY_INCREMENT);

        // init blue star vertex data
        mBlueStarVertexDataMaxSize = CAPACITY_INCREMENT;
        mBlueStarVertexData = allocateDirect(mBlueStarVertexDataMaxSize);

        // init green star vertex data
        mGreenStarVertexDataMaxSize = CAPACITY_INCREMENT;
        mGreenStarVertexData = allocateDirect(mGreenStarVertexDataMaxSize);

        // init orange star vertex data
        mOrangeStarVertexDataMaxSize = CAPACITY_INCREMENT;
        mOrangeStarVertexData = allocateDirect(mOrangeStarVertexDataMaxSize);

        // init purple star vertex data
        mPurpleStarVertexDataMaxSize = CAPACITY_INCREMENT;
        mPurpleStarVertexData = allocateDirect(mPurpleStarVertexDataMaxSize);

        // Room for 64 particles of 6 floats each (2 position, 3 colour, 1 time), 384 floats in
        // all; addParticle writes into it as a ring.
        mParticleLocations = new float[mMaxParticleCount
                * (POSITION_COUNT + COLOR_COUNT + TIME_COUNT)];

        mVertexArray = new VertexArray(mParticleLocations);

        // Star quad size in pixels; updateDrawStar centres each star on its x, y using half of
        // each.
        mStarWidth = context.getResources().getDimensionPixelSize(
                R.dimen.scoring_star_width);
        mStarHeight = context.getResources().getDimensionPixelSize(
                R.dimen.scoring_star_height);

        mParticleWidth = context.getResources().getDimensionPixelSize(
                R.dimen.dimen_10_dip);
        mParticleHeight = context.getResources().getDimensionPixelSize(
                R.dimen.dimen_10_dip);

        // 100 floats is more than the 24 that drawTexture puts for one quad.
        mHappyFaceVertexData = allocateDirect(100);
    }

    public static String TAG = "Render";

    // 每个粒子：位置 2 + 颜色 3 + 时间 1
    final static public int PARTICLE_STRIDE = 6 * BYTES_PER_FLOAT;

    /**
     * Neither field is assigned in this class. setMainUniform calls glUseProgram(mMainProgram), so
     * a linked program id must be stored here before any background or text drawing.
     */
    protected int mMainProgram;
    protected int mParticleProgram;

    private final int mMaxParticleCount = 64;

    // 额外属性
    protected int aPositionLocation;
    protected int aTextureCoordinatesLocation;
    protected int uTextureUnitLocation;
    protected int uWidthLocation;
    protected int uHeightLocation;

    // 必需属性
    protected int aPosition;
    protected int uWidth;
    protected int uHeight;
    protected int uTextureUnit;
    protected int aElapsedTime;
    protected int uMatrix;

    protected int aColor;
    protected int aColorLocation;
    protected int uMatrixLocation;
    protected int uTextureFlagLocation;

    /**
     * Nine slots, indices 0 to 8 as listed above.
     */
    private final int[] mTextureObjectIds = new int[TEXTURE_INDEX_SCORING_PARTICLE + 1];
    /**
     * -1 means idle; 0 to 15 is the animation frame now shown. The add methods set 0, and the draw
     * methods advance it and return it to -1 after the last frame.
     */
    private int perfectIndex = -1;
    private int greatIndex = -1;
    private int niceIndex = -1;

    protected ScoreManager mScoreManager;

    /**
     * Milliseconds gathered since the last frame advance of each animation; reset to 0 on each
     * advance, so any time past HZ is dropped.
     */
    private int drawPerfectTime = 0;
    private int drawNiceTime = 0;
    private int drwaGreatTime = 0;
    private int greatFrameWidth;
    private int greatFrameHeight;
    private int niceFrameWidth;
    private int niceFrameHeight;
    private int perfectFrameWidth;
    private int perfectFrameHeight;
    /**
     * Screen rectangles of the three rating animations; onSurfaceChanged places them first and
     * updateScoreRect can move them.
     */
    private Rect perfectRect = new Rect();
    private Rect greatRect = new Rect();
    private Rect niceRect = new Rect();

    /**
     * GL texture ids of the 16 frames of each rating animation; 0 marks a slot not uploaded yet or
     * already deleted.
     */
    private final int[] mTexturePerfectIds = new int[16];
    private final int[] mTextureGreatIds = new int[16];
    private final int[] mTextureNiceIds = new int[16];

    /**
     * Uploads the bitmap as a new mipmapped texture, stores its id in textureIds[n] and also
     * returns it. It leaves the bitmap unrecycled, so the caller keeps ownership; the
     * score-animation loaders rely on this for the manager's bitmaps.
     */
    public static int loadTexture(Bitmap bitmap, int[] textureIds, final int n) {
        final int[] textureHandle = new int[1];

        GLES20.glGenTextures(1, textureHandle, 0);
        textureIds[n] = textureHandle[0];

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

        // Set filtering
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR_MIPMAP_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

        // Unbind from the texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return textureHandle[0];
    }


    /**
     * Same upload as the overload above, but it takes ownership: it recycles the bitmap
     * afterwards, so callers must not use it again. The context argument is not read.
     */
    public static int loadTexture(Context context, Bitmap bitmap, int[] textureIds, final int n) {
        final int[] textureHandle = new int[1];

        GLES20.glGenTextures(1, textureHandle, 0);
        textureIds[n] = textureHandle[0];

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

        // Set filtering
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR_MIPMAP_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

        // Unbind from the texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Recycle the bitmap, since its data has been loaded into OpenGL.
        if (bitmap != null) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
            }
        }
        return textureHandle[0];
    }

    /**
     * Deletes the texture in slot n and zeroes the slot. An empty slot is skipped, so calling it
     * twice, or on a slot never filled, does nothing.
     */
    protected void glDeleteTexturesSafe(int textures[], int n) {
        if (textures[n] != 0) {
            GLES20.glDeleteTextures(1, textures, n);
            textures[n] = 0;
        }
    }

    /**
     * Direct memory in native byte order is what glVertexAttribPointer needs to read floats from a
     * Java buffer. For example, 24 floats give 96 bytes.
     */
    protected FloatBuffer allocateDirect(int numFloats) {
        return ByteBuffer.allocateDirect(numFloats * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Must be called with the main program's id before setMainUniform or any draw method, because
     * every draw in this class uses these locations.
     */
    protected void initGLParameterLocation(int programObject) {
        aPositionLocation = GLES20.glGetAttribLocation(programObject, "a_Position");
        aTextureCoordinatesLocation = GLES20.glGetAttribLocation(programObject,
                "a_TextureCoordinates");
        aColorLocation = GLES20.glGetAttribLocation(programObject, "a_Color");
        uTextureUnitLocation = GLES20.glGetUniformLocation(programObject, "u_TextureUnit");
        uTextureFlagLocation = GLES20.glGetUniformLocation(programObject, "u_TextureFlag");
        uWidthLocation = GLES20.glGetUniformLocation(programObject, "u_Width");
        uHeightLocation = GLES20.glGetUniformLocation(programObject, "u_Height");
        uMatrixLocation = GLES20.glGetUniformLocation(programObject, "u_Matrix");
    }

    /**
     * Reads both shader sources from raw resources, compiles and links them through ShaderHelper,
     * validates the program and leaves it in use. The returned id is not stored in this class, so
     * the caller decides where to keep it.
     */
    protected int buildParticleShader() {
        String fragmentShaderSource;
        String vertexShaderSource;

        vertexShaderSource = TvUtils.readTextFileFromResource(mContext,
                R.raw.score_wave_particle_vertex_shader);
        fragmentShaderSource = TvUtils.readTextFileFromResource(mContext,
                R.raw.score_wave_particle_fragment_shader);

        int vertexShader = ShaderHelper.compileVertexShader(vertexShaderSource);
        int fragmentShader = ShaderHelper
                .compileFragmentShader(fragmentShaderSource);
        int programId = ShaderHelper.linkProgram(vertexShader, fragmentShader);

        ShaderHelper.validateProgram(programId);

        GLES20.glUseProgram(programId);

        return programId;
    }

    /**
     * Sets u_TextureFlag to 1, the textured mode. Each solid-colour draw below sets it to 0 and
     * back to 1 afterwards, so later textured draws see the expected value.
     */
    protected void setMainUniform() {

        GLES20.glUseProgram(mMainProgram);

        GLES20.glUniform1f(uWidthLocation, mSurfaceWidth);
        GLES20.glUniform1f(uHeightLocation, mSurfaceHeight);
        GLES20.glUniform1f(uTextureFlagLocation, 1);

        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, mViewMatrix, 0);
    }

    protected void initParticlesParameter(int programObject) {
        aPosition = GLES20.glGetAttribLocation(programObject, "a_Position");
        uTextureUnit = GLES20.glGetUniformLocation(programObject, "u_TextureUnit");

        uWidth = GLES20.glGetUniformLocation(programObject, "u_Width");
        uHeight = GLES20.glGetUniformLocation(programObject, "u_Height");

        uMatrix = GLES20.glGetUniformLocation(programObject, "u_Matrix");

        aColor = GLES20.glGetAttribLocation(programObject, "a_Color");

        aElapsedTime = GLES20.glGetAttribLocation(programObject, "a_ElapsedTime");
    }

    protected void setParticleUniform() {
    }

    /**
     * A new GL context loses every old texture, so all three 16-frame animations must be uploaded
     * again from frame 0.
     */
    private void initLoadTextureStatus() {
        this.loadGreatTextureIndex = 0;
        this.loadPerfectTextureIndex = 0;
        this.loadNiceTextureIndex = 0;
        this.isPerfectLoaded = false;
        this.isGreatLoaded = false;
        this.isNiceLoaded = false;
    }

    /**
     * Decodes with inScaled false so the bitmap keeps its pixel size. Each star is drawn at its
     * own size into the top-left corner of a 64 x 64 transparent canvas. The blue star's size is
     * used for all four colours, so the others are assumed to match it. For a 48 x 48 star,
     * updateDrawStar then samples u and v only up to 48 / 64 = 0.75.
     */
    protected void loadStarTexture() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap starBlueBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.scoring_star_blue, options);

        mStarIntrinsicWidth = starBlueBitmap.getWidth();
        mStarIntrinsicHeight = starBlueBitmap.getHeight();
        mStarTextureHeight = 64;
        mStarTextureWidth = 64;

        starBlueBitmap = resizeBitmapPot(starBlueBitmap, mStarIntrinsicWidth, mStarIntrinsicHeight,
                mStarTextureWidth, mStarTextureHeight, true);

        Bitmap starGreenBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.scoring_star_green, options);
        starGreenBitmap = resizeBitmapPot(starGreenBitmap, mStarIntrinsicWidth,
                mStarIntrinsicHeight, mStarTextureWidth, mStarTextureHeight, true);

        Bitmap starOrangeBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.scoring_star_orange, options);
        starOrangeBitmap = resizeBitmapPot(starOrangeBitmap, mStarIntrinsicWidth,
                mStarIntrinsicHeight, mStarTextureWidth, mStarTextureHeight, true);

        Bitmap starPurpleBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.scoring_star_purple, options);
        starPurpleBitmap = resizeBitmapPot(starPurpleBitmap, mStarIntrinsicWidth,
                mStarIntrinsicHeight, mStarTextureWidth, mStarTextureHeight, true);

        loadTexture(mContext, starBlueBitmap, mTextureObjectIds, TEXTURE_INDEX_SCORING_STAR_BLUE);
        loadTexture(mContext, starGreenBitmap, mTextureObjectIds, TEXTURE_INDEX_SCORING_STAR_GREEN);
        loadTexture(mContext, starOrangeBitmap, mTextureObjectIds, TEXTURE_INDEX_SCORING_STAR_ORANGE);
        loadTexture(mContext, starPurpleBitmap, mTextureObjectIds, TEXTURE_INDEX_SCORING_STAR_PURPLE);


        getScoreRect(options);
    }


    private void getScoreRect(BitmapFactory.Options options){
    }

    /**
     * Both bitmaps are nine-patches stretched to 16 x 16 before upload. The stretched copy is
     * recycled by loadTexture, while the decoded source is left as is.
     */
    protected void loadBackgroundTexture() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;

        Bitmap rightBitmap = null;
        if (isKTV) {
            rightBitmap = getCleanBg(options);
            rightBitmap = resizeNinePatchBitmapPot(rightBitmap, 16, 16);
        } else {
            rightBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.score_right_rect_bg, options);
            rightBitmap = resizeNinePatchBitmapPot(rightBitmap, 16, 16);
        }

        Bitmap leftBitmap = getCleanBg(options);
        leftBitmap = resizeNinePatchBitmapPot(leftBitmap, 16, 16);

        // Slots are filled crosswise: rightBitmap goes into the LEFT slot and leftBitmap (always
        // from getCleanBg) into the RIGHT slot. As a result doDrawCleanRect, which binds RIGHT in
        // normal mode and LEFT in KTV mode, samples a getCleanBg image in both modes.
        loadTexture(mContext, rightBitmap, mTextureObjectIds, TEXTURE_INDEX_LEFT_BACKGROUND);
        loadTexture(mContext, leftBitmap, mTextureObjectIds, TEXTURE_INDEX_RIGHT_BACKGROUND);

    }

    /**
     * Decoded with density scaling on, unlike the star and background images, then uploaded to
     * slot 8; the bitmap is recycled by the upload.
     */
    protected void loadParticleTexture() {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.outWidth = 8;
        options.outHeight = 8;
        Bitmap particleBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.score_particle, options);

        loadTexture(mContext, particleBitmap, mTextureObjectIds, TEXTURE_INDEX_SCORING_PARTICLE);
    }

    /**
     * Builds a box of the given width that starts at start and is as tall as the text size,
     * centred on baseline. With text size 24 and baseline 30, top = floor(18) = 18 and bottom =
     * ceil(42) = 42.
     */
    private Rect getTextRect(int width, int start, int baseline, Paint paint) {
        Rect rect = new Rect();
        float textHalf = (paint.getTextSize()) / 2.0f;

        int top = (int) Math.floor(baseline - textHalf);
        int bottom = (int) Math.ceil(baseline + textHalf);

        rect.left = start;
        rect.top = top;
        rect.right = start + width;
        rect.bottom = bottom;

        return rect;
    }

    private Paint mScoreTipPaint = new Paint();
    private Paint mScoreTipPaint2 = new Paint();

    /**
     * Centres the text's font-metric box inside rect. Example: rect 18..42 (height 24), metrics
     * top -22 and bottom 6 (box 28) give y = 18 + (24 - 28) / 2 + 22 = 38.
     */
    private void drawText(Canvas canvas, String text, Rect rect, Paint paint) {
        int y = 0;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

        // 文字在 rect 内垂直居中
        y = rect.top
                + (rect.bottom - rect.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2
                - fontMetricsInt.top;

        canvas.drawText(text, rect.left, y, paint);
    }

    /**
     * Returns a transparent-capable ARGB_4444 bitmap whose sides are the smallest powers of two
     * from 2 up to 1024 that cover the rect, as mipmapped upload requires. A 150 x 40 rect gives
     * 256 x 64, and a 1-px side still gives 2. A side over 1024 leaves 0, and Bitmap.createBitmap
     * rejects a zero size with an exception.
     */
    private Bitmap createTextBitmap(Rect r) {
        Bitmap bitmap = null;

        int targetWidth = r.width();
        int targetHeight = r.height();
        int bitmapWidth = 0;
        int bitmapHeight = 0;

        // 取不小于目标尺寸的 2 的幂
        boolean find1 = false;
        boolean find2 = false;
        for (int power = 1; power <= 10; ++power) {
            if (find1 && find2) {
                break;
            }

            int powerValue = (int) (Math.pow(2, power));
            if (!find1 && powerValue >= targetWidth) {
                bitmapWidth = powerValue;
                find1 = true;
            }
            if (!find2 && powerValue >= targetHeight) {
                bitmapHeight = powerValue;
                find2 = true;
            }
        }
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        return bitmap;
    }

    /**
     * Integer.MIN_VALUE is never a real score, so the first draw, and any draw after reset or
     * resumeRender, re-renders the text texture.
     */
    protected int mLastLineScore = Integer.MIN_VALUE;
    private int mLastTotalScore = Integer.MIN_VALUE;
    /**
     * -1 means the rating rects have not been anchored since the last animation ended; see
     * updateScoreRect.
     */
    private int mFirstX = -1;
    private int mFirstY = -1;

    /**
     * Shows the current line score as a texture quad at the word padding. The texture is rebuilt
     * only when the raw score changes, and the same change starts at most one rating animation. A
     * negative score is printed as 0 but still compared raw.
     */
    private void doDrawLineScore() {
        int score = getCurrentLineScore();
        int displayScore = Math.max(score, 0);

        StringBuilder builder = new StringBuilder("单句得分");
        builder.append(" ").append(displayScore).append(" 分");
        float textWidth = mScoreTipPaint.measureText(builder.toString());

        Rect rect = new Rect(mWordPadding, mWordTop, (int) Math.ceil(mWordPadding + textWidth),
                mWordBottom);
        // The test uses the raw score, so going from -5 to 0 rebuilds the texture even though both
        // show 0.
        if (mLastLineScore != score) {
            Bitmap bitmap = createTextBitmap(rect);
            Canvas canvas = new Canvas(bitmap);
            bitmap.eraseColor(Color.TRANSPARENT);

            mLastLineScoreTextureWidth = bitmap.getWidth();
            mLastLineScoreTextureHeight = bitmap.getHeight();

            // The text is drawn at x 0 with its baseline at the middle of the bitmap's used
            // height. The quad below maps exactly that used area onto rect.
            this.drawText(canvas, builder.toString(),
                    getTextRect(rect.width(), 0, (int) Math.ceil(rect.height() / 2.0f), mScoreTipPaint),
                    mScoreTipPaint);

            // Deleting first keeps the slot from leaking a GL texture each time the score changes.
            glDeleteTexturesSafe(mTextureObjectIds, TEXTURE_INDEX_LEFT_TEXT_TIPS);

            loadTexture(mContext, bitmap, mTextureObjectIds, TEXTURE_INDEX_LEFT_TEXT_TIPS);

            // Thresholds are checked from the top, so only one animation starts: 95 starts
            // perfect, 85 great, 72 nice, and 69 or below none.
            if (score >= 90) {
                addPerfect();
            } else if (score >= 80) {
                addGreat();
            } else if (score >= 70) {
                addNice();
            }

            mLastLineScore = score;
        }

        if (mLeftTextVertexData != null) {
            mLeftTextVertexData.clear();
        }

        // Texture coordinates stop at the used fraction of the power-of-two bitmap. A 150 x 40
        // rect in a 256 x 64 bitmap samples u up to 150 / 256 ≈ 0.59 and v up to 40 / 64 = 0.625,
        // so the empty padding is never stretched into view.
        float[] textVertex = {
                rect.left, rect.bottom, 0, (float) rect.height() / mLastLineScoreTextureHeight,
                rect.right, rect.top, (float) rect.width() / mLastLineScoreTextureWidth, 0,
                rect.left, rect.top, 0, 0,

                rect.left, rect.bottom, 0, (float) rect.height() / mLastLineScoreTextureHeight,
                rect.right, rect.bottom, (float) rect.width() / mLastLineScoreTextureWidth,
                (float) rect.height() / mLastLineScoreTextureHeight,
                rect.right, rect.top, (float) rect.width() / mLastLineScoreTextureWidth, 0
        };

        mLeftTextVertexData.put(textVertex);

        mLeftTextVertexData.position(0);
        // Both attributes read the same interleaved buffer with a 16-byte stride: position at
        // float 0, texture coordinates at float 2. The buffer position must be set before each
        // pointer call because the pointer is taken from the current position.
        GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE, mLeftTextVertexData);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        mLeftTextVertexData.position(COMPONENT_SIZE);
        GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, COMPONENT_SIZE, GLES20.GL_FLOAT,
                false, STRIDE, mLeftTextVertexData);
        GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                mTextureObjectIds[TEXTURE_INDEX_LEFT_TEXT_TIPS]);
        GLES20.glUniform1i(uTextureUnitLocation, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }

    /**
     * Shows a two-line block, a small label with the total score below in a larger paint, over a
     * darkening backdrop. It shares slot TEXTURE_INDEX_LEFT_TEXT_TIPS and the texture-size fields
     * with doDrawLineScore, but keeps its own change check in mLastTotalScore.
     */
    private void doDrawTotalScore() {
        int score = getTotalScore();
        String sScore = String.valueOf(score);

        float totalWidth = mScoreTipPaint.measureText("当前得分");
        float scoreWidth = mScoreTipPaint2.measureText(sScore + "");

        int left = 0;
        // When the score is wider than the label, the block moves left by half the excess so its
        // centre stays put. A label of 96 px and a score of 120 px give left = padding - 12.
        if (totalWidth > scoreWidth) {
            left = mWordPadding;
        } else {
            left = (int) (mWordPadding - (scoreWidth - totalWidth) / 2);
        }

        float textWidth = Math.max(totalWidth, scoreWidth);

        Rect rect = new Rect(left, mWordTop, (int) Math.ceil(left + textWidth), mWordBottom);
        if (mLastTotalScore != score) {
            Bitmap bitmap = createTextBitmap(rect);
            Canvas canvas = new Canvas(bitmap);
            bitmap.eraseColor(Color.TRANSPARENT);

            mLastLineScoreTextureWidth = bitmap.getWidth();
            mLastLineScoreTextureHeight = bitmap.getHeight();
            // Both lines are centred across the block width. Baselines sit at half the first
            // line's height and at first line + gap + half the second. With mWordY1 = 30, gap 5
            // and mWordY2 = 50, they are 15 and 60.
            this.drawText(canvas, "当前得分", getTextRect((int) totalWidth,
                    (int) ((rect.width() - totalWidth) / 2), (int) Math.ceil(mWordY1 / 2),
                    mScoreTipPaint), mScoreTipPaint);
            this.drawText(canvas, sScore + "", getTextRect((int) scoreWidth,
                    (int) ((rect.width() - scoreWidth) / 2),
                    (int) Math.ceil(mWordY1 + mWordLineCap + mWordY2 / 2), mScoreTipPaint2),
                    mScoreTipPaint2);

            glDeleteTexturesSafe(mTextureObjectIds, TEXTURE_INDEX_LEFT_TEXT_TIPS);

            loadTexture(mContext, bitmap, mTextureObjectIds, TEXTURE_INDEX_LEFT_TEXT_TIPS);

            mLastTotalScore = score;
        }

        // With GL_ONE for the source and black vertex colours, the source adds nothing and the
        // destination is scaled by 1 - alpha. The left edge (alpha 0.7) keeps 30% of what is
        // behind it, and the quad fades to no darkening at 75% of the left panel's right edge.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        //绘制底图
        if (mLeftWaveVertexData != null) {
            mLeftWaveVertexData.clear();
        }
        float[] waveVectex = {
                mLeftWaveRect.left, mLeftWaveRect.bottom, 0, 0, 0, 0.7f,
                mLeftWaveRect.right * 0.75f, mLeftWaveRect.top, 0, 0, 0, 0.0f,
                mLeftWaveRect.left, mLeftWaveRect.top, 0, 0, 0, 0.7f,

                mLeftWaveRect.left, mLeftWaveRect.bottom, 0, 0, 0, 0.7f,
                mLeftWaveRect.right * 0.75f, mLeftWaveRect.bottom, 0, 0, 0, 0.0f,
                mLeftWaveRect.right * 0.75f, mLeftWaveRect.top, 0, 0, 0, 0.0f,
        };

        mLeftWaveVertexData.put(waveVectex);

        mLeftWaveVertexData.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mLeftWaveVertexData);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        mLeftWaveVertexData.position(COMPONENT_SIZE);
        GLES20.glVertexAttribPointer(aColorLocation, COLOR_COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mLeftWaveVertexData);
        GLES20.glEnableVertexAttribArray(aColorLocation);

        // 0 switches the shader to the per-vertex colour path for this untextured quad, and the
        // next line after the draw restores textured mode.
        GLES20.glUniform1f(uTextureFlagLocation, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

        GLES20.glUniform1f(uTextureFlagLocation, 1);
        //绘制文字
        if (mLeftTextVertexData != null) {
            mLeftTextVertexData.clear();
        }

        float[] textVertex = {
                rect.left, rect.bottom, 0, (float) rect.height() / mLastLineScoreTextureHeight,
                rect.right, rect.top, (float) rect.width() / mLastLineScoreTextureWidth, 0,
                rect.left, rect.top, 0, 0,

                rect.left, rect.bottom, 0, (float) rect.height() / mLastLineScoreTextureHeight,
                rect.right, rect.bottom, (float) rect.width() / mLastLineScoreTextureWidth,
                (float) rect.height() / mLastLineScoreTextureHeight,
                rect.right, rect.top, (float) rect.width() / mLastLineScoreTextureWidth, 0
        };

        // Additive blending puts the white text on top of the darkened backdrop. Transparent
        // texels are zero in Android's premultiplied bitmaps, so they add nothing.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

        mLeftTextVertexData.put(textVertex);

        mLeftTextVertexData.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE, mLeftTextVertexData);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        mLeftTextVertexData.position(COMPONENT_SIZE);
        GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, COMPONENT_SIZE, GLES20.GL_FLOAT,
                false, STRIDE, mLeftTextVertexData);
        GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                mTextureObjectIds[TEXTURE_INDEX_LEFT_TEXT_TIPS]);
        GLES20.glUniform1i(uTextureUnitLocation, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }

    @Override
    public int getCurrentLineScore() {
        return 0;
    }

    private DecelerateInterpolator interpolator = new DecelerateInterpolator(1.0f);

    /**
     * Only switches to additive blending and draws nothing itself.
     */
    protected void doDrawText() {
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
    }

    /**
     * Replaces the pixels under the clean quad outright (GL_ONE, GL_ZERO) with the background
     * texture. It needs mCleanVertex from onSurfaceChanged and the background slots from
     * loadBackgroundTexture.
     */
    protected void doDrawCleanRect() {
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);

        mWaveCleanVertexData.clear();
        mWaveCleanVertexData.put(mCleanVertex);

        mWaveCleanVertexData.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE, mWaveCleanVertexData);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        mWaveCleanVertexData.position(COMPONENT_SIZE);
        GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, COMPONENT_SIZE, GLES20.GL_FLOAT,
                false, STRIDE, mWaveCleanVertexData);
        GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                mTextureObjectIds[TEXTURE_INDEX_RIGHT_BACKGROUND]);
        if (isKTV) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                    mTextureObjectIds[TEXTURE_INDEX_LEFT_BACKGROUND]);
        }
        GLES20.glUniform1i(uTextureUnitLocation, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }

    /**
     * Paints the whole strip in this order: clear, four rounded corner fans, the left and right
     * edge bars, the full-height right band, then the gradient left panel. Everything up to the
     * right band is written unblended, so these shapes replace each other's pixels rather than
     * stacking alpha.
     */
    protected void doDrawBackground() {

        this.setMainUniform();

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);

        if (this.mLeftWaveVertexData != null) {
            this.mLeftWaveVertexData.clear();
        }

        if (this.mRightWaveVertexData != null) {
            this.mRightWaveVertexData.clear();
        }

        float[] RightwaveVectex = {
                mRightWaveRect.left, mRightWaveRect.bottom, 0, 0, 0, 0.4f,
                mRightWaveRect.right, mRightWaveRect.top, 0, 0, 0, 0.4f,
                mRightWaveRect.left, mRightWaveRect.top, 0, 0, 0, 0.4f,

                mRightWaveRect.left, mRightWaveRect.bottom, 0, 0, 0, 0.4f,
                mRightWaveRect.right, mRightWaveRect.bottom, 0, 0, 0, 0.4f,
                mRightWaveRect.right, mRightWaveRect.top, 0, 0, 0, 0.4f
        };

        float[] LeftwaveVectex = {
                mLeftWaveRect.left, mLeftWaveRect.bottom, 0, 0, 0, 0,
                mLeftWaveRect.right, mLeftWaveRect.top, 1, 0.04f, 0.21f, 0.3f,
                mLeftWaveRect.left, mLeftWaveRect.top, 0, 0, 0, 0,

                mLeftWaveRect.left, mLeftWaveRect.bottom, 0, 0, 0, 0,
                mLeftWaveRect.right, mLeftWaveRect.bottom, 1, 0.04f, 0.21f, 0.3f,
                mLeftWaveRect.right, mLeftWaveRect.top, 1, 0.04f, 0.21f, 0.3f
        };
        //绘制圆角矩形
        // Clear the rendering surface.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // verticesBuffer is null until onSurfaceChanged calls initRoundCorner. Position data is
        // packed x, y (8-byte stride) in one buffer and colours r, g, b, a (16-byte stride) in
        // another. Each corner is a fan of 11 vertices at offsets 0, 11, 22 and 33.
        if (verticesBuffer != null) {
            verticesBuffer.position(0);
            GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false,  2 * 4, verticesBuffer);
            GLES20.glEnableVertexAttribArray(aPositionLocation);

            verticesColorBuffer.position(0);
            GLES20.glVertexAttribPointer(aColorLocation, 4, GLES20.GL_FLOAT, false, 4 * 4, verticesColorBuffer);
            GLES20.glEnableVertexAttribArray(aColorLocation);
            GLES20.glUniform1f(uTextureFlagLocation, 0);
            for (int i = 0; i < 4; i++) {
                int offset = i * 11;
                // Draw one triangle fan per corner
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, offset, 11);
            }
        }

        // 右侧外延的竖条
        float[] rightEdgeVectex = {
                mRightWaveRect.right, mRightWaveRect.bottom - radius, 0, 0, 0, 0.4f,
                mRightWaveRect.right + radius, mRightWaveRect.top + radius, 0, 0, 0, 0.4f,
                mRightWaveRect.right, mRightWaveRect.top + radius, 0, 0, 0, 0.4f,

                mRightWaveRect.right, mRightWaveRect.bottom - radius, 0, 0, 0, 0.4f,
                mRightWaveRect.right + radius, mRightWaveRect.bottom - radius, 0, 0, 0, 0.4f,
                mRightWaveRect.right + radius, mRightWaveRect.top + radius, 0, 0, 0, 0.4f
        };

        // 左侧外延的竖条
        float[] leftEdgeVectex = {
                mLeftWaveRect.left - radius, mLeftWaveRect.bottom - radius, 0, 0, 0, 0.4f,
                mLeftWaveRect.left, mLeftWaveRect.top + radius, 0, 0, 0, 0.4f,
                mLeftWaveRect.left - radius, mLeftWaveRect.top + radius, 0, 0, 0, 0.4f,

                mLeftWaveRect.left - radius, mLeftWaveRect.bottom - radius, 0, 0, 0, 0.4f,
                mLeftWaveRect.left, mLeftWaveRect.bottom - radius, 0, 0, 0, 0.4f,
                mLeftWaveRect.left, mLeftWaveRect.top + radius, 0, 0, 0, 0.4f
        };

        //右侧外延的几何图
        mRightWaveVertexData.put(rightEdgeVectex);
        // Along with the corner fans, the edge bars fill the 20-px columns between the corner
        // centres. On a 1280-px surface the left bar covers x 0 to 20 and the right bar x 1260 to
        // 1280, while the right band covers 20 to 1260 at full height.
        mRightWaveVertexData.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mRightWaveVertexData);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        mRightWaveVertexData.position(COMPONENT_SIZE);
        GLES20.glVertexAttribPointer(aColorLocation, COLOR_COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mRightWaveVertexData);
        GLES20.glEnableVertexAttribArray(aColorLocation);

        GLES20.glUniform1f(uTextureFlagLocation, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

        // Clearing after each use resets position and limit so the next put starts at float 0.
        mRightWaveVertexData.clear();
        //左侧外延的几何图
        mLeftWaveVertexData.put(leftEdgeVectex);
        mLeftWaveVertexData.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mLeftWaveVertexData);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        mLeftWaveVertexData.position(COMPONENT_SIZE);
        GLES20.glVertexAttribPointer(aColorLocation, COLOR_COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mLeftWaveVertexData);
        GLES20.glEnableVertexAttribArray(aColorLocation);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        //背景底色
        mLeftWaveVertexData.clear();
        mRightWaveVertexData.put(RightwaveVectex);

        mRightWaveVertexData.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mRightWaveVertexData);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        mRightWaveVertexData.position(COMPONENT_SIZE);
        GLES20.glVertexAttribPointer(aColorLocation, COLOR_COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mRightWaveVertexData);
        GLES20.glEnableVertexAttribArray(aColorLocation);

        GLES20.glUniform1f(uTextureFlagLocation, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        // The left panel blends normally: its left edge is fully transparent and its right edge is
        // a red-pink tint at alpha 0.3, so the tint fades in from left to right over the dark
        // band.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        mLeftWaveVertexData.put(LeftwaveVectex);

        mLeftWaveVertexData.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mLeftWaveVertexData);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        mLeftWaveVertexData.position(COMPONENT_SIZE);
        GLES20.glVertexAttribPointer(aColorLocation, COLOR_COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE_COLOR, mLeftWaveVertexData);
        GLES20.glEnableVertexAttribArray(aColorLocation);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        // Restores textured mode for the next draw, which assumes the value setMainUniform set.
        GLES20.glUniform1f(uTextureFlagLocation, 1);
    }

    /**
     * Corner radius in pixels, shared by the corner fans and the edge bars so their edges meet.
     */
    private final int radius = 20;

    /**
     * Builds the four corner fans for a rounded rectangle. The centres are inset by radius in the
     * order bottom-left, bottom-right, top-left, top-right; each fan's arc runs over its own outer
     * quarter in a y-down space. For a strip from y 520 to 720, the bottom-left arc goes from (0,
     * 700) to (20, 720) around (20, 700).
     */
    private void initRoundCorner(float left, float top, float right, float bottom) {

        float[] ftp = new float[8];
        ftp[0] = left + radius;
        ftp[1] = bottom - radius;
        ftp[2] = right - radius;
        ftp[3] = bottom - radius;
        ftp[4] = left + radius;
        ftp[5] = top + radius;
        ftp[6] = right - radius;
        ftp[7] = top + radius;

        // 四个扇形，每个为 1 个圆心 + 10 个圆弧点
        float[] vertices = new float[4 * 11 * 2];
        //先填充四个中心点，再计算出四个四分之一圆弧
        for (int j = 0; j < 4; j++) {
            // Vertex j * 11 of each fan is its centre, and the ten arc points follow it as
            // vertices 1 to 10.
            int start = (j * 11) * 2;
            vertices[start] = ftp[2 * j];
            vertices[start + 1] = ftp[2 * j + 1];
        }
        for (int i = 0; i <= 9; i++) {
            // 每 10° 一个点，范围 [0°, 90°]
            double angle = (float) (i * Math.PI / 18.0);

            // 左下角
            vertices[i * 2 + 2] = (float) (ftp[0] - Math.cos(angle) * radius);
            vertices[i * 2 + 3] = (float) (ftp[1] + Math.sin(angle) * radius);

            // 右下角
            vertices[(i + 11) * 2 + 2] = (float) (ftp[2] + Math.sin(angle) * radius);
            vertices[(i + 11) * 2 + 3] = (float) (ftp[1] + Math.cos(angle) * radius);

            // 左上角
            vertices[(i + 22) * 2 + 2] = (float) (ftp[0] - Math.sin(angle) * radius);
            vertices[(i + 22) * 2 + 3] = (float) (ftp[5] - Math.cos(angle) * radius);

            // 右上角
            vertices[(i + 33) * 2 + 2] = (float) (ftp[2] + Math.cos(angle) * radius);
            vertices[(i + 33) * 2 + 3] = (float) (ftp[5] - Math.sin(angle) * radius);
        }
        // 44 vertices of 4 floats each. Both branches assign black at alpha 0.4, so every fan
        // vertex has the same colour as the bands drawn next to it.
        float[] colorf = new float[11 * 4 * 4];
        for (int point = 0; point < 4 * 11; point++) {
            int index = point * 4;
            if ((point < 11 && point >= 0)
                    || (point < 11 * 3 && point >= 11 * 2)) {
                colorf[index + 0] = 0.0f;
                colorf[index + 1] = 0.0f;
                colorf[index + 2] = 0.0f;
                colorf[index + 3] = 0.4f;
            } else {
                colorf[index + 0] = 0.0f;
                colorf[index + 1] = 0.0f;
                colorf[index + 2] = 0.0f;
                colorf[index + 3] = 0.40f;
            }
        }
        // The puts leave each buffer's position at its end, so doDrawBackground must reset
        // position to 0 before handing it to GL.
        verticesColorBuffer = allocateDirect(colorf.length * 4);
        verticesColorBuffer.put(colorf);
        verticesBuffer = allocateDirect(vertices.length * 4);
        verticesBuffer.put(vertices);
    }

    FloatBuffer verticesBuffer; // 顶点坐标缓冲区
    FloatBuffer verticesColorBuffer;

    /**
     * Anchors all three rating rects with their bottom-left corner at (firstX, firstY), but only
     * while no anchor is held. Later calls do nothing until an animation ends and resetXY clears
     * mFirstX. Because the test uses ||, clearing mFirstX alone is enough to allow the next
     * update.
     */
    protected void updateScoreRect(int firstX, int firstY) {
        if (mFirstX == -1 || mFirstY == -1) {
            mFirstX = firstX;
            mFirstY = firstY;
            perfectRect.set(mFirstX, mFirstY - perfectFrameHeight, mFirstX + perfectFrameWidth, mFirstY);
            greatRect.set(mFirstX, mFirstY - greatFrameHeight, mFirstX + greatFrameWidth, mFirstY);
            niceRect.set(mFirstX, mFirstY - niceFrameHeight, mFirstX + niceFrameWidth, mFirstY);
        }
    }

    /**
     * Unlike addNice and addGreat, this restarts the perfect animation even while particles are
     * paused.
     */
    protected void addPerfect() {
        perfectIndex = 0;
    }

    /**
     * Call once per frame with the milliseconds since the previous call. If addPerfect came before
     * all 16 frames were uploaded, the index waits at 0 and the animation starts once loading
     * completes. In KTV mode nothing is drawn, and the index does not advance.
     */
    protected void drawPerfect(long deltaTime) {
        if (isKTV) {
            return;
        }
        if (perfectIndex >= 0 && perfectIndex < mTexturePerfectIds.length) {
            if (isPerfectLoaded) {
                drawPerfectTime += deltaTime;
                if (drawPerfectTime > HZ) {
                    drawPerfectTime = 0;
                    perfectIndex++;
                    // After frame 15, the index reaches 16, the animation goes idle and the anchor
                    // is released so the next updateScoreRect can move the rects.
                    if (perfectIndex == mTexturePerfectIds.length) {
                        perfectIndex = -1;
                        resetXY();
                    }
                }

                if (perfectIndex > -1) {
                    drawTexture(mTexturePerfectIds[perfectIndex], perfectRect);
                }
            }
        }
    }

    private void resetXY() {
        this.mFirstX = -1;
        this.mFirstX = -1;
    }

    /**
     * While particles are paused the call is ignored, so a nice rating then shows no animation at
     * all; the start is not deferred.
     */
    protected void addNice() {
        if (!isPauseParticles()) {
            niceIndex = 0;
        }
    }


    protected void addGreat() {
        if (!isPauseParticles()) {
            greatIndex = 0;
        }
    }

    /**
     * Works like drawPerfect, with its own time accumulator and the nice frame table and rect.
     */
    protected void drawNice(long deltaTime) {
        if (isKTV) {
            return;
        }
        if (niceIndex >= 0 && niceIndex < mTextureNiceIds.length) {
            if (isNiceLoaded) {
                drawNiceTime += deltaTime;
                if (drawNiceTime > HZ) {
                    drawNiceTime = 0;
                    niceIndex++;

                    if (niceIndex == mTextureNiceIds.length) {
                        niceIndex = -1;
                        resetXY();
                    }
                }

                if (niceIndex > -1) {
                    drawTexture(mTextureNiceIds[niceIndex], niceRect);
                }
            }
        }
    }

    /**
     * Works like drawPerfect, with its own time accumulator and the great frame table and rect.
     */
    protected void drawGreat(long deltaTime) {
        if (isKTV) {
            return;
        }
        if (greatIndex >= 0 && greatIndex < mTextureGreatIds.length) {
            if (isGreatLoaded) {
                drwaGreatTime += deltaTime;
                if (drwaGreatTime > HZ) {
                    drwaGreatTime = 0;
                    greatIndex++;

                    if (greatIndex == mTextureGreatIds.length) {
                        greatIndex = -1;
                        resetXY();
                    }
                }

                if (greatIndex > -1) {
                    drawTexture(mTextureGreatIds[greatIndex], greatRect);
                }
            }
        }
    }

    private int loadGreatTextureIndex;
    private int loadPerfectTextureIndex;
    private int loadNiceTextureIndex;

    // 每次只加载一组动画中的若干帧，分散到多帧完成
    protected void loadScoreTexture(int total) {
        this.performOnce = false;
        if (!isPerfectLoaded&&!this.performOnce) {
            loadPerfectTexture(total);
        }

        if (!isGreatLoaded&&!this.performOnce) {
            loadGreatTexture(total);
        }

        if (!isNiceLoaded&&!this.performOnce) {
            loadNiceTexture(total);
        }
    }

    /**
     * A null bitmap from the manager does not advance the index, so that frame is retried on the
     * next call. performOnce stays false in that case, so the next group may still load in the
     * same call. The non-recycling upload leaves the manager's bitmaps usable for a later
     * re-upload.
     */
    private void loadGreatTexture(int total) {
        if (this.isGreatLoaded)
            return;
        for (int i = 0; i < total; i++) {
            if (this.loadGreatTextureIndex == mTextureGreatIds.length) {
                this.isGreatLoaded = true;
                return;
            }
            if(instance.getGreatBitmap(this.loadGreatTextureIndex)!=null){
                loadTexture(instance.getGreatBitmap(this.loadGreatTextureIndex), mTextureGreatIds,
                        this.loadGreatTextureIndex);
                this.loadGreatTextureIndex++;
                this.performOnce = true;
            }
        }
    }

    private void loadPerfectTexture(int total) {
        if (this.isPerfectLoaded)
            return;
        for (int i = 0; i < total; i++) {
            if (this.loadPerfectTextureIndex == mTexturePerfectIds.length) {
                this.isPerfectLoaded = true;
                Log.i(TAG, "isPerfectLoaded");
                return;
            }
            if(instance.getPerfectBitmap(this.loadPerfectTextureIndex)!=null){
                loadTexture(instance.getPerfectBitmap(this.loadPerfectTextureIndex), mTexturePerfectIds,
                        this.loadPerfectTextureIndex);
                Log.i(TAG, "PerfectLoading");
                this.loadPerfectTextureIndex++;
                this.performOnce = true;
            }
        }
    }

    private void loadNiceTexture(int total) {
        if (this.isNiceLoaded)
            return;
        for (int i = 0; i < total; i++) {
            if (this.loadNiceTextureIndex == mTextureNiceIds.length) {
                this.isNiceLoaded = true;
                Log.i(TAG, "isNiceLoaded");
                return;
            }
            if(instance.getNiceBitmap(this.loadNiceTextureIndex)!=null){
                loadTexture(instance.getNiceBitmap(this.loadNiceTextureIndex), mTextureNiceIds,
                        this.loadNiceTextureIndex);
                Log.i(TAG, "niceLoading");
                this.loadNiceTextureIndex++;
                this.performOnce = true;
            }
        }
    }

    /**
     * n is a GL texture id, not a slot index. The quad samples the full 0 to 1 texture range with
     * normal alpha blending. Width, height and matrix are sent again to the current program, so
     * the main program must be in use, since these locations come from it.
     */
    protected void drawTexture(int n, Rect rect) {
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glUniform1f(uWidthLocation, mSurfaceWidth);
        GLES20.glUniform1f(uHeightLocation, mSurfaceHeight);
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, mViewMatrix, 0);

        mHappyFaceVertexData.clear();
        float[] happyFaceVectex = {
                rect.left, rect.bottom, 0, 1,
                rect.right, rect.top, 1, 0,
                rect.left, rect.top, 0, 0,

                rect.left, rect.bottom, 0, 1,
                rect.right, rect.bottom, 1, 1,
                rect.right, rect.top, 1, 0,
        };

        mHappyFaceVertexData.put(happyFaceVectex);

        mHappyFaceVertexData.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                STRIDE, mHappyFaceVertexData);
        GLES20.glEnableVertexAttribArray(aPositionLocation);

        mHappyFaceVertexData.position(COMPONENT_SIZE);
        GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, COMPONENT_SIZE, GLES20.GL_FLOAT,
                false, STRIDE, mHappyFaceVertexData);
        GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, n);
        GLES20.glUniform1i(uTextureUnitLocation, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }


    protected void drawParticles() {
    }

    /**
     * The result passes through resizeNinePatchBitmapPot, which builds a NinePatch from the
     * bitmap's nine-patch chunk. It is requested once for the left background and once more for
     * the right one in KTV mode.
     */
    protected abstract Bitmap getCleanBg(BitmapFactory.Options options);

    private FloatBuffer mHappyFaceVertexData;
    protected int mStarWidth;
    protected int mStarHeight;
    protected int mParticleWidth;
    protected int mParticleHeight;

    private int mCurrentParticleCount;
    private int mNextParticle;

    private static final int POSITION_COUNT = 2;
    private static final int COLOR_COUNT = 3;
    private static final int TIME_COUNT = 1;

    protected float[] mParticleLocations;
    private VertexArray mVertexArray;

    /**
     * Writes one particle into a 64-slot ring of 6 floats per slot, records its float offset on
     * the particle and pushes only those 6 floats to the vertex array. After a clear, 70 particles
     * fill slots 0 to 63, then the last six overwrite slots 0 to 5, and the count stays at 64.
     */
    private void addParticle(ScoringParticle particle) {
        int offset = mNextParticle * (POSITION_COUNT + COLOR_COUNT + TIME_COUNT);//particleLocations的位置
        mNextParticle++;
        if (mCurrentParticleCount < mMaxParticleCount) {
            mCurrentParticleCount++;
        }

        if (mNextParticle == mMaxParticleCount) {
            mNextParticle = 0;
        }

        particle.offset = offset;

        int index = offset;
        mParticleLocations[index++] = particle.x;
        mParticleLocations[index++] = particle.y;

        mParticleLocations[index++] = particle.red;
        mParticleLocations[index++] = particle.green;
        mParticleLocations[index++] = particle.blue;

        mParticleLocations[index] = particle.elapsedTime;

        mVertexArray.updateBuffer(mParticleLocations, offset,
                POSITION_COUNT + COLOR_COUNT + TIME_COUNT);
    }

    /**
     * Rebuilds the particle data from scratch on each call. Null entries are skipped and take no
     * slot.
     */
    protected void updateParticles(List<ScoringParticle> list) {
        mCurrentParticleCount = 0;
        mNextParticle = 0;
        mVertexArray.clear();

        for (int i = 0; i < list.size(); i++) {

            ScoringParticle particle = list.get(i);

            if (particle != null) {
                addParticle(particle);
            }
        }
    }

    /**
     * Stars are drawn additively, with one draw call per colour that has data. Each vertex is 4
     * floats, so 24 floats per star give 6 vertices, or two triangles.
     */
    protected void doDrawStars() {
        if (isKTV) {
            return;
        }
        if (!isDrawStar) {
            return;
        }
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

        if (mBlueStarDataCount > 0) {
            mBlueStarVertexData.position(0);
            GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                    STRIDE, mBlueStarVertexData);
            GLES20.glEnableVertexAttribArray(aPositionLocation);

            mBlueStarVertexData.position(COMPONENT_SIZE);
            GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, COMPONENT_SIZE, GLES20.GL_FLOAT,
                    false, STRIDE, mBlueStarVertexData);
            GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                    mTextureObjectIds[TEXTURE_INDEX_SCORING_STAR_BLUE]);
            GLES20.glUniform1i(uTextureUnitLocation, 0);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mBlueStarDataCount / 4);
        }

        if (mGreenStarDataCount > 0) {
            mGreenStarVertexData.position(0);
            GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                    STRIDE, mGreenStarVertexData);
            GLES20.glEnableVertexAttribArray(aPositionLocation);

            mGreenStarVertexData.position(COMPONENT_SIZE);
            GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, COMPONENT_SIZE, GLES20.GL_FLOAT,
                    false, STRIDE, mGreenStarVertexData);
            GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                    mTextureObjectIds[TEXTURE_INDEX_SCORING_STAR_GREEN]);
            GLES20.glUniform1i(uTextureUnitLocation, 0);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mGreenStarDataCount / 4);
        }

        if (mOrangeStarDataCount > 0) {
            mOrangeStarVertexData.position(0);
            GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                    STRIDE, mOrangeStarVertexData);
            GLES20.glEnableVertexAttribArray(aPositionLocation);

            mOrangeStarVertexData.position(COMPONENT_SIZE);
            GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, COMPONENT_SIZE, GLES20.GL_FLOAT,
                    false, STRIDE, mOrangeStarVertexData);
            GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                    mTextureObjectIds[TEXTURE_INDEX_SCORING_STAR_ORANGE]);
            GLES20.glUniform1i(uTextureUnitLocation, 0);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mOrangeStarDataCount / 4);
        }

        if (mPurpleStarDataCount > 0) {
            mPurpleStarVertexData.position(0);
            GLES20.glVertexAttribPointer(aPositionLocation, COMPONENT_SIZE, GLES20.GL_FLOAT, false,
                    STRIDE, mPurpleStarVertexData);
            GLES20.glEnableVertexAttribArray(aPositionLocation);

            mPurpleStarVertexData.position(COMPONENT_SIZE);
            GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, COMPONENT_SIZE, GLES20.GL_FLOAT,
                    false, STRIDE, mPurpleStarVertexData);
            GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                    mTextureObjectIds[TEXTURE_INDEX_SCORING_STAR_PURPLE]);
            GLES20.glUniform1i(uTextureUnitLocation, 0);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mPurpleStarDataCount / 4);
        }
    }

    protected boolean isDrawStar = true;

    /**
     * Rebuilds the four per-colour star buffers from list. Each count must cover that colour's
     * stars in list, or a put beyond the buffer's capacity throws BufferOverflowException. A
     * buffer grows only when the needed floats reach its capacity: 200 blue stars need 4800 >=
     * 4096, so 8896 floats are allocated. Old contents are discarded, since every buffer is
     * cleared anyway.
     */
    protected void updateDrawStar(List<ScoringStar> list, int blueStarCount, int greenStarCount,
                                  int orangeStarCount, int purpleStarCount) {

        if (isKTV) {
            return;
        }

        if (!isDrawStar) {
            return;
        }

        // Blue star
        int vertexDataSize = blueStarCount * TOTAL_COUNT * 4;
        if (vertexDataSize >= mBlueStarVertexDataMaxSize) {
            vertexDataSize += CAPACITY_INCREMENT;
            mBlueStarVertexData = allocateDirect(vertexDataSize);
            mBlueStarVertexDataMaxSize = vertexDataSize;
        }
        mBlueStarVertexData.clear();
        mBlueStarDataCount = 0;

        // Green star
        vertexDataSize = greenStarCount * TOTAL_COUNT * 4;
        if (vertexDataSize >= mGreenStarVertexDataMaxSize) {
            vertexDataSize += CAPACITY_INCREMENT;
            mGreenStarVertexData = allocateDirect(vertexDataSize);
            mGreenStarVertexDataMaxSize = vertexDataSize;
        }
        mGreenStarVertexData.clear();
        mGreenStarDataCount = 0;

        // Orange star
        vertexDataSize = orangeStarCount * TOTAL_COUNT * 4;
        if (vertexDataSize >= mOrangeStarVertexDataMaxSize) {
            vertexDataSize += CAPACITY_INCREMENT;
            mOrangeStarVertexData = allocateDirect(vertexDataSize);
            mOrangeStarVertexDataMaxSize = vertexDataSize;
        }
        mOrangeStarVertexData.clear();
        mOrangeStarDataCount = 0;

        // Purple star
        vertexDataSize = purpleStarCount * TOTAL_COUNT * 4;
        if (vertexDataSize >= mPurpleStarVertexDataMaxSize) {
            vertexDataSize += CAPACITY_INCREMENT;
            mPurpleStarVertexData = allocateDirect(vertexDataSize);
            mPurpleStarVertexDataMaxSize = vertexDataSize;
        }
        mPurpleStarVertexData.clear();
        mPurpleStarDataCount = 0;

        float halfWidth = mStarWidth / 2f;
        float halfHeight = mStarHeight / 2f;

        // Stars whose texture index is not one of the four star slots are skipped silently.
        for (ScoringStar star : list) {

            float x = star.x;
            float y = star.y;

            float[] starArray = new float[TOTAL_COUNT * 4];

            starArray[0] = x - halfWidth;
            starArray[1] = y + halfHeight;
            starArray[2] = 0;
            // The vertex at y + halfHeight gets the largest v, intrinsic / 64, so positions are
            // taken as growing downward and the star appears upright. Sampling stops at the drawn
            // part of the 64 x 64 texture.
            starArray[3] = (float) mStarIntrinsicHeight / mStarTextureHeight;

            starArray[4] = x + halfWidth;
            starArray[5] = y - halfHeight;
            starArray[6] = (float) mStarIntrinsicWidth / mStarTextureWidth;
            starArray[7] = 0;

            starArray[8] = x - halfWidth;
            starArray[9] = y - halfHeight;
            starArray[10] = 0;
            starArray[11] = 0;

            starArray[12] = x - halfWidth;
            starArray[13] = y + halfHeight;
            starArray[14] = 0;
            starArray[15] = (float) mStarIntrinsicHeight / mStarTextureHeight;

            starArray[16] = x + halfWidth;
            starArray[17] = y + halfHeight;
            starArray[18] = (float) mStarIntrinsicWidth / mStarTextureWidth;
            starArray[19] = (float) mStarIntrinsicHeight / mStarTextureHeight;

            starArray[20] = x + halfWidth;
            starArray[21] = y - halfHeight;
            starArray[22] = (float) mStarIntrinsicWidth / mStarTextureWidth;
            starArray[23] = 0;

            if (star.getStarTextureIndex() == TEXTURE_INDEX_SCORING_STAR_BLUE) {
                mBlueStarVertexData.put(starArray);
                mBlueStarDataCount += starArray.length;
            } else if (star.getStarTextureIndex() == TEXTURE_INDEX_SCORING_STAR_GREEN) {
                mGreenStarVertexData.put(starArray);
                mGreenStarDataCount += starArray.length;
            } else if (star.getStarTextureIndex() == TEXTURE_INDEX_SCORING_STAR_ORANGE) {
                mOrangeStarVertexData.put(starArray);
                mOrangeStarDataCount += starArray.length;
            } else if (star.getStarTextureIndex() == TEXTURE_INDEX_SCORING_STAR_PURPLE) {
                mPurpleStarVertexData.put(starArray);
                mPurpleStarDataCount += starArray.length;
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        instance=LoadScoreBitmapManager.getInstance();//加载分数图片管理单例
        this.initLoadTextureStatus();

        mLastTotalScore = Integer.MIN_VALUE;
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        Matrix.setIdentityM(mViewMatrix, 0);
        Matrix.translateM(mViewMatrix, 0, -1f, 1f, 0f);
        mSurfaceWidth = width;
        mSurfaceHeight = height;

        // With no word row reserved, the wave area takes the full 100 dp strip at the bottom of
        // the surface.
        mWordHeightPixel = 0;

        mWordPadding = (int) mContext.getResources().getDimension(
                R.dimen.d_87);

        int waveHeightPixel = TvUtils.dpToPixel(mContext, 100);
        int cleanPixel = TvUtils.dpToPixel(mContext, 11);

        mWaveWidth = mSurfaceWidth;
        mWaveHeight = waveHeightPixel - mWordHeightPixel;
        mWaveTop = height - waveHeightPixel;
        initRoundCorner(0, mWaveTop, mSurfaceWidth, mSurfaceHeight);

        // The left panel starts at x = 20, the right end of the left edge bar, and ends at width *
        // 20 / 75. The right band spans from 20 to width - 20, so the two overlap, and the left
        // panel is drawn last on top.
        mLeftWaveRect = new Rect(20, mWaveTop, width * LEFT_PART / 75, height);
        mRightWaveRect = new Rect(LEFT_PART, mWaveTop, mSurfaceWidth - 20,
                height);

        mTopWaveRect = new Rect(0, 0, mSurfaceWidth, mWaveTop);

        // The clean quad is 11 dp wide at the left edge and starts 2 px below the strip top, so it
        // leaves a thin line of the background above it.
        Rect cleanRect = new Rect(0, mWaveTop + 2, cleanPixel, height);
        mCleanVertex = new float[]{cleanRect.left, cleanRect.bottom, 0, 1,
                cleanRect.right, cleanRect.top, 1, 0,
                cleanRect.left, cleanRect.top, 0, 0,

                cleanRect.left, cleanRect.bottom, 0, 1,
                cleanRect.right, cleanRect.bottom, 1, 1,
                cleanRect.right, cleanRect.top, 1, 0,};

        int color = mContext.getResources().getColor(R.color.white);
        mScoreTipPaint.setColor(color);
        mScoreTipPaint.setTextSize(mContext.getResources().getDimensionPixelSize(
                R.dimen.SmallerTextSize));
        mScoreTipPaint.setAntiAlias(true);

        mScoreTipPaint2.setColor(color);
        mScoreTipPaint2.setTextSize(mContext.getResources().getDimensionPixelSize(
                R.dimen.LargeTextSize));
        mScoreTipPaint2.setAntiAlias(true);

        mWordLineCap = (int) mContext.getResources().getDimension(R.dimen.d_5);

        Paint.FontMetrics fontMetrics = mScoreTipPaint.getFontMetrics();
        mWordY1 = fontMetrics.bottom - fontMetrics.top;

        fontMetrics = mScoreTipPaint2.getFontMetrics();
        mWordY2 = fontMetrics.bottom - fontMetrics.top;

        // Centres the two-line score block vertically in the whole surface. With height 720, line
        // heights 30 and 50 and a 5-px gap, the block is 85 px, so top = 635 >> 1 = 317 and bottom
        // = 720 - 317 = 403.
        mWordTop = (height - (int) (mWordY1 + mWordY2 + mWordLineCap)) >> 1;
        mWordBottom = height - mWordTop;
        // The rating rects start at the left panel's right edge with their bottom at the strip's
        // vertical middle; updateScoreRect may move them later.
        int x = mWaveWidth * LEFT_PART / 75;
        int y = (mWaveHeight >> 1) + mWaveTop;
        perfectRect.set(x, y - perfectFrameHeight, x + perfectFrameWidth, y);
        greatRect.set(x, y - greatFrameHeight, x + greatFrameWidth, y);
        niceRect.set(x, y - niceFrameHeight, x + niceFrameWidth, y);


    }

    private long mFrameStartTimeMs;

    /**
     * Sleeps off whatever is left of the 1000 / fpsLimit millisecond budget, measured from the end
     * of the previous call. At 30 fps the budget is 33 ms, so a 20-ms frame sleeps 13 ms. The
     * first call sees a start time of 0 and does not sleep, and an fpsLimit of 0 throws
     * ArithmeticException.
     */
    protected void limitFrameRate(int fpsLimit) {
        long frameTimeMs = SystemClock.elapsedRealtime() - mFrameStartTimeMs;
        long neededTimeMs = 1000 / fpsLimit - frameTimeMs;

        if (neededTimeMs > 0) {
            SystemClock.sleep(neededTimeMs);
        }
        mFrameStartTimeMs = SystemClock.elapsedRealtime();
    }

    protected boolean isStop;

    @Override
    public void stopRender() {
        isStop = true;
        resumeMillsTime = 0;
    }


    @Override
    public void startRender() {
        isStop = false;
    }

    /**
     * Draws the source unscaled into the top-left of a destWidth x destHeight ARGB_8888 canvas,
     * leaving the rest transparent; the caller's texture coordinates then crop to srcWidth /
     * destWidth. A null or recycled input is returned as is, and the source is recycled only if
     * isRecycle is set.
     */
    protected Bitmap resizeBitmapPot(Bitmap bitmap, int srcWidth, int srcHeight,
                                     int destWidth, int destHeight, boolean isRecycle) {

        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }

        Bitmap ret = null;

        ret = Bitmap.createBitmap(destWidth, destHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        RectF dst = new RectF(0, 0, srcWidth, srcHeight);
        canvas.drawBitmap(bitmap, null, dst, null);

        if (isRecycle) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
            }
        }

        return ret;
    }

    /**
     * Unlike resizeBitmapPot, this stretches the nine-patch over the whole destination, so the
     * texture coordinates can span 0 to 1. The source bitmap is never recycled here.
     */
    protected Bitmap resizeNinePatchBitmapPot(Bitmap bitmap, int destWidth,
                                              int destHeight) {

        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }

        Bitmap ret = null;

        NinePatch ninePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(),
                null);
        ret = Bitmap.createBitmap(destWidth, destHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        Rect dst = new Rect(0, 0, destWidth, destHeight);
        ninePatch.draw(canvas, dst);
        return ret;
    }

    /**
     * When isKTV is set, stars and rating animations are not drawn, and the background and clean
     * strip use the getCleanBg image.
     */
    protected boolean isKTV;
    protected boolean isPause;
    protected boolean isPauseParticles;

    public boolean isKTV() {
        return isKTV;
    }

    public void setKTV(boolean isKTV) {
        this.isKTV = isKTV;
    }

    public boolean isDrawStar() {
        return isDrawStar;
    }

    public void setDrawStar(boolean isDrawStar) {
        this.isDrawStar = isDrawStar;
    }

    @Override
    public void destory() {
        this.mLastTotalScore = Integer.MIN_VALUE;

        perfectIndex = -1;
        niceIndex = -1;
        greatIndex = -1;
        for (int i = 0; i < mTextureObjectIds.length; i++) {
            glDeleteTexturesSafe(mTextureObjectIds, i);
        }

        for (int i = 0; i < mTexturePerfectIds.length; i++) {
            glDeleteTexturesSafe(mTexturePerfectIds, i);
        }

        for (int i = 0; i < mTextureGreatIds.length; i++) {
            glDeleteTexturesSafe(mTextureGreatIds, i);
        }

        for (int i = 0; i < mTextureNiceIds.length; i++) {
            glDeleteTexturesSafe(mTextureNiceIds, i);
        }

    }

    @Override
    public void pauseRender() {
        resumeMillsTime = 0;
        isPause = true;
    }

    @Override
    public void pauseParticles() {
        isPauseParticles = true;

    }

    @Override
    public void resumeParticles() {
        isPauseParticles = false;
    }

    @Override
    public boolean isPausing() {
        return isPause;
    }

    @Override
    public boolean isPauseParticles() {
        return isPauseParticles;
    }

    protected long resumeMillsTime;

    @Override
    public void resumeRender(long gotoMills, int originX) {
        resumeMillsTime = gotoMills;
        this.mLastLineScore = Integer.MIN_VALUE;
        isPause = false;
    }

    @Override
    public void reset() {
        mLastLineScore = Integer.MIN_VALUE;
        isPause = false;
        resumeMillsTime = 0;
    }

    /**
     * Returned as is, without a copy, so callers see the same array; it is empty until something
     * replaces it.
     */
    protected int[] mTotalScores = new int[0];

    @Override
    public int[] getTotalScoreArray() {
        return mTotalScores;
    }


    @Override
    public void setScoreManager(ScoreManager s) {
        mScoreManager = s;
        mScoreManager.setLineListener(this);
        this.setDrawStar(mScoreManager.isDrawStar());
    }

    /**
     * Maps scores 0 to 4 to five fixed remarks. Any other value, including negatives and values
     * above 4, gets the default remark.
     */
    private String getScoreComment(int score) {
        String ret = "";
        switch (score) {
            case 4:
                ret = "(令人赞叹)";
                break;
            case 3:
                ret = "(太棒了)";
                break;
            case 2:
                ret = "(看好你哦)";
                break;
            case 1:
                ret = "(继续努力)";
                break;
            case 0:
                ret = "(加油啊)";
                break;
            default:
                ret = "(不可思议)";
                break;
        }

        return ret;
    }

}
