/*
 * Draws the rhythm-scoring lane with OpenGL ES 2.0: a staff line, dots for upcoming words that
 * slide left toward an animated face, and stars, particles and rating animations when a dot meets
 * the face while a level is reported. onSurfaceCreated compiles both shader programs and uploads
 * every texture. onSurfaceChanged lays out the staff line and the face. onDrawFrame maps play time
 * to dot positions on each frame, detects hits and samples a per-frame score. lineStart, the
 * frames in between and lineEnd must run in that order, since the frames build the sum and weight
 * that lineEnd turns into a line score stored per line index.
 */
package com.tortavio.tv.module.singing.score;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import com.tortavio.tv.R;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tv.module.singing.model.WaveWord;
import com.tortavio.tv.module.singing.score.wave.ScoringFace;
import com.tortavio.tv.module.singing.score.wave.ScoringParticle;
import com.tortavio.tv.module.singing.score.wave.ScoringStar;
import com.tortavio.tv.module.singing.utils.ShaderHelper;
import com.tortavio.tv.utils.CustomBitMapUtil;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RhythmRender extends ARenderer2 {

	/**
	 * Words shown as dots; each has a starttime and a lasttime in the same milliseconds as the
	 * play time, and a bingo flag that is set when its dot meets the face.
	 */
	private List<WaveWord> mWavelist;

	@Override
	public void setWaveWordList(List<WaveWord> list) {
		// Copies the given words into a new list, so later changes to the caller's list do not
		// reach the renderer; the constructor instead keeps the caller's list itself.
		mWavelist = new ArrayList<WaveWord>();
		mWavelist.addAll(list);
	}

	public RhythmRender(Context context, List<WaveWord> list) {
		super(context);
		mWavelist = list;
		// Scratch buffer reused by drawScoringFace and drawRedPoint; each quad writes 24 floats
		// into it (six vertices of x, y, u, v) before drawing.
		mHappyFaceVertexData = allocateDirect(100);
	}

	/**
	 * Slots 0 to 4 hold the face layers handed to ScoringFace, 5 and 6 the unlit and lit dots, and
	 * 7 the staff line; together they fill the eight entries of mTextureObjectIds.
	 */
	private static final int TEXTURE_INDEX_STAFF_LINE = 7;
	private static final int TEXTURE_INDEX_RHYTHM_POINT_1 = 0;
	private static final int TEXTURE_INDEX_RHYTHM_POINT_2 = 1;
	private static final int TEXTURE_INDEX_RHYTHM_POINT_3 = 2;
	private static final int TEXTURE_INDEX_RHYTHM_POINT_4 = 3;
	private static final int TEXTURE_INDEX_RHYTHM_POINT_5 = 4;
	private static final int TEXTURE_INDEX_SCORING_RHYTHM_POINT = 5;
	private static final int TEXTURE_INDEX_SCORING_RHYTHM_POINT_LIGHT = 6;

	/**
	 * Wall-clock time of the previous frame, with 0 meaning none yet; onDrawFrame sets it to the
	 * current time on the first frame, so the first elapsed time passed to drawNice, drawGreat and
	 * drawPerfect is 0.
	 */
	private long mPrevTime;

	@Override
	protected Bitmap getCleanBg(BitmapFactory.Options options) {
		return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.score_right_rect_bg, options);
	}

	/**
	 * Compiles and links the wave vertex and fragment shaders and leaves the program in use as the
	 * current one.
	 */
	private int buildShader() {
		String vertexCoderStr = TvUtils.readTextFileFromResource(mContext,
				R.raw.score_wave_vertex_shader);
		String fragCoderStr = TvUtils.readTextFileFromResource(mContext,
				R.raw.score_wave_fragment_shader);
		int vertexShaderId = ShaderHelper.compileVertexShader(vertexCoderStr);
		int fragmentShaderId = ShaderHelper.compileFragmentShader(fragCoderStr);

		int programId = ShaderHelper.linkProgram(vertexShaderId,
				fragmentShaderId);

		ShaderHelper.validateProgram(programId);

		GLES20.glUseProgram(programId);

		return programId;
	}

	/**
	 * One GL texture id per TEXTURE_INDEX_* slot, filled by loadTexture in onSurfaceCreated and
	 * deleted in destory.
	 */
	private final int mTextureObjectIds[] = new int[8];
	/**
	 * Size in pixels of a drawn dot, read from dimension resources; the width is also the hit
	 * tolerance between a dot's x and the face's x.
	 */
	private int mPointWidth;
	private int mPointHeight;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		mMainProgram = buildShader();
		mParticleProgram = buildParticleShader();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turns off density scaling so the decoded sizes are the drawable's own pixel sizes, which
		// the UV crop math later relies on.
		options.inScaled = false;
		Bitmap src = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.score_rhythm_dot_gray, options);
		src = CustomBitMapUtil.tintBitmap(src, 0xFFFFFFFF);

		mPointTextureHeight = 64;
		mPointTextureWidth = 64;
		// The dot's own size is kept so drawRedPoint can crop UVs to the image inside the 64 x 64
		// texture; for example, a 48 px wide dot gives u up to 48 / 64 = 0.75.
		mPointIntrinsicWidth = src.getWidth();
		mPointIntrinsicHeight = src.getHeight();
		Bitmap grayBitmap = resizeBitmapPot(src, mPointIntrinsicWidth,
				mPointIntrinsicHeight, mPointTextureWidth,
				mPointTextureHeight, true);

		Bitmap lightBitmap = BitmapFactory.decodeResource(
				mContext.getResources(),
				R.drawable.score_rhythm_dot_light_up, options);
		// Resized using the gray dot's intrinsic size, so drawRedPoint computes the crop for slot
		// 6 from the gray image's dimensions.
		lightBitmap = resizeBitmapPot(lightBitmap, mPointIntrinsicWidth,
				mPointIntrinsicHeight, mPointTextureWidth,
				mPointTextureHeight, true);

		mRhythPointTextureHeight = 128;
		mRhythPointTextureWidth = 128;
		Bitmap centerBitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.score_rhythm_center,
				options);

		// Records each face bitmap's width and height in mFaceTextureWHs before resizing, so
		// drawScoringFace can crop to the original image inside the 128 x 128 texture.
		setFaceTextureWH(0, centerBitmap);

		Bitmap scaledCenterBitmap = resizeBitmapPot(centerBitmap,
				mFaceTextureWHs[0], mFaceTextureWHs[1],
				mRhythPointTextureWidth, mRhythPointTextureHeight,
				true);
		Bitmap dotBitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.score_rhythm_dot, options);
		setFaceTextureWH(1, dotBitmap);

		Bitmap scaledDotBitmap = resizeBitmapPot(dotBitmap, mFaceTextureWHs[2],
				mFaceTextureWHs[3], mRhythPointTextureWidth,
				mRhythPointTextureHeight, true);
		Bitmap circle01Bitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.score_rhythm_circle01,
				options);
		setFaceTextureWH(2, circle01Bitmap);
		Bitmap scaledCircle01Bitmap = resizeBitmapPot(circle01Bitmap,
				mFaceTextureWHs[4], mFaceTextureWHs[5],
				mRhythPointTextureWidth, mRhythPointTextureHeight,
				true);
		Bitmap circle02Bitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.score_rhythm_circle02,
				options);
		setFaceTextureWH(3, circle02Bitmap);
		Bitmap scaledCircle02Bitmap = resizeBitmapPot(circle02Bitmap,
				mFaceTextureWHs[6], mFaceTextureWHs[7],
				mRhythPointTextureWidth, mRhythPointTextureHeight,
				true);
		Bitmap circle03Bitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.score_rhythm_circle03,
				options);
		setFaceTextureWH(4, circle03Bitmap);
		Bitmap scaledCircle03Bitmap = resizeBitmapPot(circle03Bitmap,
				mFaceTextureWHs[8], mFaceTextureWHs[9],
				mRhythPointTextureWidth, mRhythPointTextureHeight,
				true);

		loadTexture(mContext, scaledCenterBitmap, mTextureObjectIds,
				TEXTURE_INDEX_RHYTHM_POINT_1);
		loadTexture(mContext, scaledDotBitmap, mTextureObjectIds,
				TEXTURE_INDEX_RHYTHM_POINT_2);
		loadTexture(mContext, scaledCircle01Bitmap, mTextureObjectIds,
				TEXTURE_INDEX_RHYTHM_POINT_3);
		loadTexture(mContext, scaledCircle02Bitmap, mTextureObjectIds,
				TEXTURE_INDEX_RHYTHM_POINT_4);
		loadTexture(mContext, scaledCircle03Bitmap, mTextureObjectIds,
				TEXTURE_INDEX_RHYTHM_POINT_5);
		loadTexture(mContext, grayBitmap, mTextureObjectIds,
				TEXTURE_INDEX_SCORING_RHYTHM_POINT);
		loadTexture(mContext, lightBitmap, mTextureObjectIds,
				TEXTURE_INDEX_SCORING_RHYTHM_POINT_LIGHT);
		Bitmap staffLineBitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.scoring_staff_line, options);
		// Resized to 256 x 2 and drawn as the 2 px strip that onSurfaceChanged builds.
		staffLineBitmap = resizeNinePatchBitmapPot(staffLineBitmap, 256, 2);
		loadTexture(mContext, staffLineBitmap, mTextureObjectIds,
				TEXTURE_INDEX_STAFF_LINE);
		mPointWidth = mContext.getResources().getDimensionPixelSize(
				R.dimen.scoring_point_width);
		mPointHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.scoring_point_height);
		loadStarTexture();
		loadBackgroundTexture();
		loadParticleTexture();
		// Locations are looked up only after both programs are linked, since each lookup takes its
		// program id.
		initGLParameterLocation(mMainProgram);
		initParticlesParameter(mParticleProgram);
	}

	private ScoringFace mHappyFace;

	private void setFaceTextureWH(int blockIndex, Bitmap face) {
		// Block n uses entries 2n and 2n + 1, so block 4 writes entries 8 and 9; a block of 5 or
		// more would reach past the ten-entry array and is ignored.
		int index = blockIndex * 2;
		if (index + 1 >= mFaceTextureWHs.length) {
			return;
		}
		mFaceTextureWHs[index] = face.getWidth();
		mFaceTextureWHs[index + 1] = face.getHeight();
	}

	/**
	 * Original widths and heights of the five face bitmaps, stored as one pair per block.
	 */
	private final int mFaceTextureWHs[] = new int[10];
	/**
	 * Index of the first word still visible; onDrawFrame recomputes it from 0 on every frame.
	 */
	private int mCurrentHeadIndex = 0;

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		// Adds one word-row height to the wave height before the face's vertical centre is derived
		// from it.
		mWaveHeight += mWordHeightPixel;
		mStaffLineVertexData.clear();
		mStaffLineVertextDataCount = 0;
		// Two triangles covering a 2 px tall strip along mWaveTop across the full width, with each
		// vertex stored as x, y, u, v.
		float vertexs[] = {
				//
				0, mWaveTop + 0 + 2, 0, 1, //
				mWaveWidth, mWaveTop + 0, 1, 0,//
				0, mWaveTop + 0, 0, 0,//
				0, mWaveTop + 0 + 2, 0, 1,//
				mWaveWidth, mWaveTop + 0 + 2, 1, 1,//
				mWaveWidth, mWaveTop + 0, 1, 0, };
		mStaffLineVertexData.put(vertexs);
		// Counts floats, not vertices; onDrawFrame divides by 4 to draw 6 vertices.
		mStaffLineVertextDataCount += vertexs.length;
		// Places the face 20 / 75 of the way across, for example 200 px on a 750 px wide wave, and
		// centres it vertically in the wave.
		int faceX = 20 * mWaveWidth / 75;
		int faceY = (mWaveHeight >> 1) + mWaveTop;
		// Created only once, with the texture ids of slots 0 to 4; later size changes only move
		// it.
		if (mHappyFace == null) {
			mHappyFace = ScoringFace.create(mContext.getResources(),
					new int[] { mTextureObjectIds[TEXTURE_INDEX_RHYTHM_POINT_1],
							mTextureObjectIds[TEXTURE_INDEX_RHYTHM_POINT_2],
							mTextureObjectIds[TEXTURE_INDEX_RHYTHM_POINT_3],
							mTextureObjectIds[TEXTURE_INDEX_RHYTHM_POINT_4],
							mTextureObjectIds[TEXTURE_INDEX_RHYTHM_POINT_5] },
					mFaceTextureWHs, faceX, faceY);
		}
		mHappyFace.setXY(faceX, faceY);
	}

	/**
	 * Side of the square textures that the face layers are resized into, set to 128.
	 */
	private int mRhythPointTextureWidth;
	private int mRhythPointTextureHeight;

	@Override
	public void reset() {
		super.reset();
		mCurrentHeadIndex = 0;
		mLinescore = 0;
		mLevels[0] = 0;
		mPrevTime = 0;
		mCurrentLineLevelSum = 0;
		mCurrentLineSampleCount = 0;
		mStars.clear();
		mParticles.clear();
	}

	/**
	 * Live stars and particles spawned by hits; onDrawFrame expires them and reset empties both.
	 */
	private List<ScoringStar> mStars = new ArrayList<ScoringStar>();
	private List<ScoringParticle> mParticles = new ArrayList<ScoringParticle>();

	@Override
	public void initScoreContainer(int lineCount) {
		mTotalScores = new int[lineCount];
	}

	/**
	 * 20 and 55 sum to 75, matching the 20 / 75 split used for the face's x in onSurfaceChanged.
	 */
	public final static int LEFT_PART = 20;

	public final static int RIGHT_PART = 55;

	/**
	 * Side of the square dot textures (64), and the dot bitmap's own size before resizing.
	 */
	private int mPointTextureWidth;
	private int mPointTextureHeight;
	private int mPointIntrinsicWidth;
	private int mPointIntrinsicHeight;

	@Override
	public void resumeRender(long time, int index) {
		super.resumeRender(time, index);
		// Clears every word's hit, so dots that were lit before resuming show unlit again.
		if (mWavelist != null) {
			for (int i = 0; i < mWavelist.size(); i++) {
				mWavelist.get(i).clearBingo();
			}
		}
		// Zeroes the scores of line index and of every later line; an index of -1 leaves all line
		// scores unchanged.
		for (int i = index; index != -1 && i < mTotalScores.length; i++) {
			mTotalScores[i] = 0;
		}
	}

	/**
	 * One-slot output buffer that getRenderData fills with the current level; Integer.MIN_VALUE
	 * means no level was written.
	 */
	private final float mLevels[] = new float[1];

	@Override
	public void onDrawFrame(GL10 gl) {
		// Read once so every step of this frame, including the face callback and the finally
		// block, sees the same pause state.
		final boolean localPaused = isPause;
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glEnable(GLES20.GL_BLEND);
		// These returns happen before the try, so no stars, rating animations or score textures
		// are drawn and the frame stays cleared.
		if (mWavelist == null || mWavelist.size() == 0) {
			return;
		}
		if (isStop) {
			return;
		}
		setMainUniform();
		if (mStaffLineVertextDataCount > 0) {
			mStaffLineVertexData.position(0);
			// A stride of 16 bytes is four floats per vertex: the position starts at float 0 and
			// the texture coordinates at float 2.
			GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT,
					false, 16, mStaffLineVertexData);
			GLES20.glEnableVertexAttribArray(aPositionLocation);
			mStaffLineVertexData.position(2);
			GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, 2,
					GLES20.GL_FLOAT, false, 16, mStaffLineVertexData);
			GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
					mTextureObjectIds[TEXTURE_INDEX_STAFF_LINE]);
			GLES20.glUniform1i(uTextureUnitLocation, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0,
					mStaffLineVertextDataCount / 4);
		}

		List<ScoringStar> scoringLightStarList = new ArrayList<ScoringStar>();
		final int duration = 3000;
		long currentTime = System.currentTimeMillis();
		if (mPrevTime == 0) {
			mPrevTime = currentTime;
		}
		int finalStartCount = 0;
		int finalNiceCount = 0;
		int finalGreatCount = 0;
		int finalPerfectCount = 0;
		try {
			long currentPlayTime = 0;
			// While paused, the last play time read before pausing is reused, which freezes the
			// dots in place.
			if (localPaused) {
				currentPlayTime = lastCurrentTime;
			} else {
				currentPlayTime = mScoreManager.getCurrentPlayTime();
				lastCurrentTime = currentPlayTime;
			}
			// Returns from inside the try, so the finally block still draws stars and animations
			// for this frame.
			if (currentPlayTime < 0) {
				return;
			}
			// The cut-off is the current time minus one second, or minus the time since resume if
			// that is shorter. At play time 10000 with resumeMillsTime 9600, words ending before
			// 9600 are skipped; long after a resume, words ending before 9000 are skipped.
			mCurrentHeadIndex = 0;
			// skip words that ended before the visible window
			while (mWavelist.size() > 0
					&& mCurrentHeadIndex < mWavelist.size()
					&& mWavelist.get(mCurrentHeadIndex).starttime
							+ mWavelist.get(mCurrentHeadIndex).lasttime < currentPlayTime
							- Math.min(currentPlayTime - resumeMillsTime, 1 * 1000)) {
				mCurrentHeadIndex++;
			}
			doDrawBackground();
			if (mCurrentHeadIndex < mWavelist.size()) {
				boolean isScoreWordFound = false;
				// While paused no level is fetched, so the level stays at Integer.MIN_VALUE, the
				// face is not shown and no hit can occur this frame.
				if (localPaused) {
					mLevels[0] = Integer.MIN_VALUE;
				} else {
					mLevels[0] = Integer.MIN_VALUE;
					// The level is requested at play time minus the manager's latency for that
					// time.
					mScoreManager.getRenderData(currentPlayTime
							- mScoreManager.getLatency(currentPlayTime), mLevels);
				}
				int level = (int) mLevels[0];

				Log.d("rhythmrender", "mLevels:" + level);
				// A level of 0 or more shows the face, and the hit test below requires the face to
				// be showing.
				if (level > -1 && mHappyFace != null) {
					mHappyFace.show();
				}
				int maxIndex = mCurrentHeadIndex;
				// Walks the words that start no later than 2 s ahead; the break at the list end
				// stops the loop, because this condition alone never does.
				while (mWavelist.get(maxIndex).starttime <= currentPlayTime
						+ 2000) {
					// Maps time to position over a 3 s lane offset by 0.34. A word starting now
					// sits at 0.34 of the width, and one starting 2 s ahead at 1.007, clamped to
					// 1, the right edge. Dots move left one full width per 3000 ms, so with the
					// face at 20 / 75 a dot's left edge reaches the face's x about 220 ms after
					// the word starts.
					float persent = (float) ((mWavelist.get(maxIndex).starttime - currentPlayTime) / (1.0f * duration) + 0.34);
					if (persent > 1) {
						persent = 1;
					}
					int x = (int) (persent * mWaveWidth);
					if (mHappyFace != null) {
						if (mHappyFace.isShow()
								&& Math.abs(x - mHappyFace.x) <= mPointWidth) {
							// Stars start at the face's top-left corner, found as its centre minus
							// half its size.
							int psx = mHappyFace.x - (mHappyFace.width >> 1);
							int psy = mHappyFace.y - (mHappyFace.height >> 1);
							long currentStarTime = System.currentTimeMillis();
							ScoringStar scoringStar = ScoringStar
									.createScoringStar(new int[] { 4, 5, 6, 7 },
											psx, psy, mSurfaceWidth, mSurfaceHeight,
											mStarWidth, mStarHeight,
											currentStarTime);
							mStars.add(scoringStar);
							mHappyFace.setBingo(true);
							mWavelist.get(maxIndex).setBingo();
							for (int i = 0; i < 2; i++) {
								ScoringParticle newParticle = ScoringParticle
										.createScoringParticle(mHappyFace.x,
												mHappyFace.y,
												System.currentTimeMillis(), 2);
								mParticles.add(newParticle);
							}
						}
					}
					// Hit words are drawn with the lit dot texture and all others with the unlit
					// one, for as long as they stay in this loop.
					if (mWavelist.get(maxIndex).isBingo()) {
						drawRhythmPoint(localPaused, x,
								TEXTURE_INDEX_SCORING_RHYTHM_POINT_LIGHT);
					} else {
						drawRhythmPoint(localPaused, x,
								TEXTURE_INDEX_SCORING_RHYTHM_POINT);
					}
					// A word counts toward scoring only if play time lies between its start and
					// its start plus duration, with both ends inclusive.
					if ((mWavelist.get(maxIndex).starttime <= currentPlayTime && mWavelist
							.get(maxIndex).starttime
							+ mWavelist.get(maxIndex).lasttime >= currentPlayTime)) {
						isScoreWordFound = true;
					}
					maxIndex++;
					if (maxIndex >= mWavelist.size()) {
						break;
					}
				}
				// 音符评分:

				if (isScoreWordFound) {

					// Levels 0 to 3 keep 100. Level 4 gives 100 - (196 >> 1) = 2, then 2 / 5 = 0
					// in integer division. Negative or larger levels give 0. So each sample is
					// either 0 or 100.
					int score = 100;

					if (level < 5 && level >= 0) {
						if (level > 3) {
							score = 100 - (Math.abs(200 - level) >> 1);
							score /= 5;
						}
					} else {
						score = 0;
					}

					mCurrentLineLevelSum += score;
					// Low samples carry little weight in the divisor lineEnd uses: a 0 adds 0.1
					// and a 100 adds 1, so five 100s and five 0s average 500 / 5.5, about 90.9.
					if (score < 20) {
						mCurrentLineSampleCount += 0.1;
					} else if (score < 50) {
						mCurrentLineSampleCount += 0.4;
					} else {
						mCurrentLineSampleCount += 1;
					}

				}

				List<ScoringParticle> newParticles = new ArrayList<ScoringParticle>();
				// Iterates backwards so that removing an expired particle does not skip the next
				// one; live particles are collected in reverse order and passed to
				// updateParticles, while null entries stay in the list.
				for (int i = mParticles.size() - 1; i >= 0; i--) {
					ScoringParticle p = mParticles.get(i);
					if (p != null) {
						p.trans(currentTime);
						if (!p.isValid()) {
							mParticles.remove(p);
						} else {
							newParticles.add(p);
						}
					}
				}

				updateParticles(newParticles);

				if (mHappyFace != null) {
					// The callback runs once per face layer; particles are drawn with their own
					// program first, and then the main program is restored to draw the layer.
					mHappyFace.draw(new ScoringFace.IScoringFaceDrawCallback() {

						@Override
						public void onDraw(int textureId, int textureIndex, Rect r) {
							// While paused, only the layer using slot 1's texture is drawn,
							// together with the particles.
							if (localPaused) {
								if (textureId == mTextureObjectIds[TEXTURE_INDEX_RHYTHM_POINT_2]) {
									setParticleUniform();
									drawParticles();
									setMainUniform();
									drawScoringFace(textureId, textureIndex, r);
								}
							} else {
								setParticleUniform();
								drawParticles();
								setMainUniform();
								drawScoringFace(textureId, textureIndex, r);
							}
						}
					});
					// Cleared after drawing, so the face shows the hit state only on frames where
					// a new hit was found.
					mHappyFace.setBingo(false);
				}

				// Finished stars are removed and live ones are advanced; those with star texture
				// indices 4 to 7 are counted per index and passed to updateDrawStar.
				if (!isPauseParticles()) {
					for (int i = mStars.size() - 1; i >= 0; i--) {
						ScoringStar star = mStars.get(i);
						if (star != null) {
							if (star.hasDrawFinish()) {
								mStars.remove(star);
							} else {
								star.update(currentTime);
								if (star.getStarTextureIndex() == 4) {
									finalStartCount++;
									scoringLightStarList.add(star);
								} else if (star.getStarTextureIndex() == 5) {
									finalNiceCount++;
									scoringLightStarList.add(star);
								} else if (star.getStarTextureIndex() == 6) {
									finalGreatCount++;
									scoringLightStarList.add(star);
								} else if (star.getStarTextureIndex() == 7) {
									finalPerfectCount++;
									scoringLightStarList.add(star);
								}
							}
						}
					}
				}
			}
		} finally {
			// Runs on every path inside the try, including the return for negative play time and
			// any exception, so stars, animations and score textures are drawn on every frame that
			// got past the stop checks.
			updateDrawStar(scoringLightStarList, finalStartCount, finalNiceCount,
					finalGreatCount, finalPerfectCount);
			drawStar(localPaused && !isPauseParticles());
			// Elapsed wall-clock milliseconds since the previous frame drive the rating
			// animations; the value is 0 on the first frame.
			long passTime = currentTime - mPrevTime;

			drawNice(passTime);
			drawGreat(passTime);
			// 绘制Perfect
			drawPerfect(passTime);

			mPrevTime = currentTime;

			loadScoreTexture(2);

			limitFrameRate(30);
		}
	}

	private void drawRhythmPoint(boolean isFinished, int startX, int indexUnit) {
		// Centres the dot vertically in the wave, with startX as its left edge; nothing is drawn
		// when isFinished is true, which onDrawFrame passes while paused.
		int y = (mWaveHeight >> 1) - (mPointHeight >> 1) + mWaveTop;
		Rect rect = new Rect();
		Log.d("rhythm", "x = " + startX + "  y = " + y);
		rect.set(startX, y, startX + mPointWidth, y + mPointHeight);
		if (!isFinished) {
			drawRedPoint(mTextureObjectIds[indexUnit], rect);
		}
	}

	private void drawStar(boolean isPaused) {
		// Uses additive blending for stars and text, unlike the alpha blending used for the face
		// and the dots.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

		GLES20.glUniform1f(uWidthLocation, mSurfaceWidth);

		GLES20.glUniform1f(uHeightLocation, mSurfaceHeight);

		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, mViewMatrix, 0);
		if (!isPaused) {
			doDrawStars();
			doDrawText();
		}
	}

	private void drawScoringFace(int textureId, int textureIndex, Rect r) {

		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		GLES20.glUniform1f(uWidthLocation, mSurfaceWidth);

		GLES20.glUniform1f(uHeightLocation, mSurfaceHeight);

		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, mViewMatrix, 0);
		mHappyFaceVertexData.clear();
		// Block textureIndex's original size divided by 128 gives the UV extent; for example, a 96
		// x 64 layer gives u up to 0.75 and v up to 0.5, so the texture's padding stays hidden.
		int index = textureIndex * 2;
		// Six vertices form two triangles: bottom-left, top-right, top-left, then bottom-left,
		// bottom-right, top-right; v runs from 0 at the top.
		float vertexs[] = {
				//
				r.left, r.bottom, 0, mFaceTextureWHs[index + 1]
						/ (float) mRhythPointTextureHeight,//
				r.right, r.top, mFaceTextureWHs[index]
						/ (float) mRhythPointTextureWidth, 0,//
				r.left, r.top, 0, 0,//
				r.left, r.bottom, 0, mFaceTextureWHs[index + 1]
						/ (float) mRhythPointTextureHeight,//
				r.right, r.bottom, mFaceTextureWHs[index]
						/ (float) mRhythPointTextureWidth,
				mFaceTextureWHs[index + 1]
						/ (float) mRhythPointTextureHeight, //
				r.right, r.top, mFaceTextureWHs[index]
						/ (float) mRhythPointTextureWidth, 0,//
		};

		mHappyFaceVertexData.put(vertexs);

		// Resets the position to 0, since put left it at 24, so the attribute pointers start at
		// the first vertex.
		mHappyFaceVertexData.position(0);
		GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT,
				false, 16, mHappyFaceVertexData);
		GLES20.glEnableVertexAttribArray(aPositionLocation);
		mHappyFaceVertexData.position(2);
		GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, 2,
				GLES20.GL_FLOAT, false, 16, mHappyFaceVertexData);
		GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(uTextureUnitLocation, 0);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
	}

	private void drawRedPoint(int textureId, Rect r) {
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		GLES20.glUniform1f(uWidthLocation, mSurfaceWidth);

		GLES20.glUniform1f(uHeightLocation, mSurfaceHeight);

		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, mViewMatrix, 0);
		mHappyFaceVertexData.clear();
		// Same quad layout as drawScoringFace, but cropped by the dot's intrinsic size over the 64
		// x 64 texture.
		float vertexs[] = {
				//
				r.left, r.bottom, 0, (float) mPointIntrinsicHeight / mPointTextureHeight,//
				r.right, r.top, (float) mPointIntrinsicWidth / mPointTextureWidth, 0,//
				r.left, r.top, 0, 0,//
				r.left, r.bottom, 0, (float) mPointIntrinsicHeight / mPointTextureHeight,//
				r.right, r.bottom, (float) mPointIntrinsicWidth / mPointTextureWidth,
				(float) mPointIntrinsicHeight / mPointTextureHeight, //
				r.right, r.top, (float) mPointIntrinsicWidth / mPointTextureWidth, 0,//
		};

		mHappyFaceVertexData.put(vertexs);

		mHappyFaceVertexData.position(0);
		GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT,
				false, 16, mHappyFaceVertexData);
		GLES20.glEnableVertexAttribArray(aPositionLocation);
		mHappyFaceVertexData.position(2);
		GLES20.glVertexAttribPointer(aTextureCoordinatesLocation, 2,
				GLES20.GL_FLOAT, false, 16, mHappyFaceVertexData);
		GLES20.glEnableVertexAttribArray(aTextureCoordinatesLocation);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(uTextureUnitLocation, 0);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
	}

	/**
	 * Score of the last finished line, set by lineEnd and cleared by reset.
	 */
	private int mLinescore = 0;

	@Override
	public int getCurrentLineScore() {
		return mLinescore;
	}

	@Override
	public int getTotalScore() {
		int result = 0;
		// Sums the stored per-line scores, so lines not yet ended, or zeroed by resumeRender, add
		// 0.
		for (int i = 0; i < mTotalScores.length; i++) {
			result += mTotalScores[i];
		}
		return result;
	}

	@Override
	public void reInit() {
	}

	@Override
	public void initLines(int lineCount) {
		initScoreContainer(lineCount);
	}

	/**
	 * Sum of the per-frame samples and their weighted count for the current line, filled by
	 * onDrawFrame and cleared by lineStart and reset.
	 */
	private int mCurrentLineLevelSum;
	private float mCurrentLineSampleCount;

	@Override
	public void lineStart() {
		mCurrentLineLevelSum = 0;
		mCurrentLineSampleCount = 0;
	}

	@Override
	public void lineEnd(int lineIndex) {
		// A count of 0 divides by 1, so a line with no samples averages 0.
		mLinescore = (int) ((mCurrentLineLevelSum * 1f) / (mCurrentLineSampleCount > 0 ? mCurrentLineSampleCount
				: 1));
		// Reshapes the average as 20 + 8 x sqrt(1.25 x (avg - 20)): 100 stays 100, 20 stays 20,
		// and 90 becomes about 94.8, cast to 94. Below 20 the root is NaN and the cast gives 0.
		double angle = 1.25 * (mLinescore - 20);
		mLinescore = (int) (20 + 10 * Math.sqrt(angle) * 0.8);
		// A line index beyond the array from initLines is not stored, but its score is still
		// reported.
		if (mTotalScores.length > lineIndex) {
			mTotalScores[lineIndex] = mLinescore;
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
	public void update(long currentTime) {
	}

	@Override
	public void destory() {
		super.destory();
		// Deletes all eight texture ids after the base-class cleanup.
		for (int i = 0; i < mTextureObjectIds.length; i++) {
			glDeleteTexturesSafe(mTextureObjectIds, i);
		}
	}

	/**
	 * Play time last read while running; onDrawFrame reuses it while paused.
	 */
	private long lastCurrentTime = 0;

	private FloatBuffer mHappyFaceVertexData;

}
