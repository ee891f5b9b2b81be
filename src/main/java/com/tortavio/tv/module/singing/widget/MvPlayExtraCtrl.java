/*
 * Plays a background video with ExoPlayer onto a TextureView, a SurfaceView or the view of a
 * VideoRendererWrapper. An init overload builds a new player and prepares the source, but playback
 * starts only after startPlay or resumePlay. setNewVideo swaps the source on the existing player,
 * and release tears it down once. For the wrapper path, a listener reports first-frame, loading
 * and error events to an OnPlayListener, and loop restarts to an OnPlayStartListener. The flags
 * isEncoded, errorNotRelease and errorClearCache are read when the player or source is built, so
 * set them before init or setNewVideo.
 */
package com.tortavio.tv.module.singing.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.singing.widget.gles.EglCore;
import com.tortavio.tv.module.singing.widget.gles.WindowSurface;
import com.tortavio.tv.utils.CBLogUtil;
import com.tortavio.tv.utils.TVUtility;
import com.tortavio.tv.utils.cache.PreCacheHelper;
import com.tortavio.tvplayer.CBTVDataSourceFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.util.Random;

public class MvPlayExtraCtrl {


	/**
	 * A missing config falls back to showMv alone. Otherwise the video shows only when the config
	 * does not enable its own background video and no player error has occurred.
	 */
	public boolean isShowMv(){
		ConfigModel configModel = ConfigManager.getInsatance().getConfigFile();
		if (configModel == null) {
			return showMv;
		}
		return !configModel.isShowBgVideo() && showMv;
	}


	/**
	 * Static, so one player error in any instance turns the video off for every later isShowMv
	 * call in the process.
	 */
	private static boolean showMv = true;
	public interface OnPlayStartListener{
		public void playStart();
	}
	private boolean isRelease = false;

	private boolean isEncoded;

	/**
	 * Candidate sources for the view-based init overloads. The random index 0–4 there relies on
	 * this array holding exactly five entries.
	 */
	private String[] URLS = new String[]{"http://bgmv.cdn.example/out_01.mp4", "http://bgmv.cdn.example/out_02.mp4",
			"http://bgmv.cdn.example/out_03" +
			".mp4","http://bgmv.cdn.example/out_04.mp4","http://bgmv.cdn.example/out_05.mp4"};
	private SimpleExoPlayer mPlayer;
	private OnPlayStartListener onPlayStartListener;

	private String mvUrl;
	/**
	 * When audio is soft-decoded, extension renderers are preferred over built-in ones. Otherwise
	 * they are enabled but rank after the built-in renderers.
	 */
	private class MvPlayVideoRenderFactory extends DefaultRenderersFactory {

		public MvPlayVideoRenderFactory(Context context){
			super(context);
			if (GlobalConfig.isSofDecodeAudio()){  //软解音频时优先使用扩展渲染器
				setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
			}else {
				setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
			}
		}
	}

	/**
	 * Picks one of the five sources at random. Before the new player attaches, it clears any frame
	 * left on an existing surface texture.
	 */
	public void init(TextureView videoView, String url) {
		Random r = new Random();
		int mvNumbet = r.nextInt(5);
		String MV_URL = URLS[mvNumbet];
		Log.d("MvPlayExtraCtrl","url:"+MV_URL);
		isRelease = false;
		mvUrl = MV_URL;
		videoView.setVisibility(View.VISIBLE);
		if (videoView.getSurfaceTexture() != null){
			clearSurface(videoView.getSurfaceTexture());
		}
		initExoPlayer(videoView, MV_URL);
	}
    public void init(SurfaceView videoView, String url) {
		Random r = new Random();
		int mvNumbet = r.nextInt(5);
		String MV_URL = URLS[mvNumbet];
		Log.d("MvPlayExtraCtrl","url:"+MV_URL);
		isRelease = false;
		mvUrl = MV_URL;
		videoView.setVisibility(View.VISIBLE);
		initExoPlayer(videoView, MV_URL);
	}

    /**
     * Defaults to looping the source and reading through the shared cache rather than the internal
     * one.
     */
    public void init(VideoRendererWrapper videoRendererWrapper, String defUrl, OnPlayListener onPlayError){
		init(videoRendererWrapper,defUrl,onPlayError,Player.REPEAT_MODE_ALL, false);
	}

	/**
	 * Only a TextureView gets its old frame cleared. Other view types are handed straight to the
	 * wrapper-based player setup.
	 */
	public void init(VideoRendererWrapper videoRendererWrapper, String mvUrl, OnPlayListener onPlayError, int repeatMode,boolean isInternalCache) {
		Log.d("MvPlayExtraCtrl","url:"+mvUrl);
		isRelease = false;
		this.mvUrl = mvUrl;
		View view = videoRendererWrapper.obtain();
		if (view instanceof TextureView) {
            TextureView videoView = (TextureView) view;
            if (videoView.getSurfaceTexture() != null) {
                clearSurface(videoView.getSurfaceTexture());
            }
        }
		initExoPlayer(videoRendererWrapper, mvUrl, onPlayError,repeatMode,isInternalCache);
	}

	/**
	 * Binds a short-lived EGL context to the texture, clears it to transparent black, presents the
	 * result and releases the context. Any failure is only printed, so init still goes on to build
	 * the player.
	 */
	private void clearSurface(SurfaceTexture surfaceTexture) {
		// 清空surface
        try {
            EglCore eglCore = new EglCore();
            WindowSurface windowSurface = new WindowSurface(eglCore, surfaceTexture);
            windowSurface.makeCurrent();
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            windowSurface.swapBuffers();
            windowSurface.release();
            eglCore.release();
        }catch (Exception e){
            e.printStackTrace();
        }

		
	}

	/**
	 * Guarded by isRelease, so a second call does nothing until an init resets the flag. The video
	 * surface is detached before the player is released.
	 */
	public void release(){
		if (isRelease) {
			return;
		}
		isRelease = true;
		if (null != mPlayer) {
			mPlayer.clearVideoSurface();
			mPlayer.release();
		}
	}

	/**
	 * Resetting lastState and isIdel lets the listener report a first frame again for the new
	 * source. This variant always reads through the internal cache with a plain data source and
	 * ignores isEncoded. With no player it does nothing.
	 */
	public void setNewVideo(Context context,String url){
	    lastState = -1;
	    isIdel = true;
		if (null != mPlayer){
			Uri uri = Uri.parse(url);
			CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(
					PreCacheHelper.INSTANCE.getInternalCache(),
					new DefaultDataSourceFactory(context,Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME)));

			ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(cacheDataSourceFactory)

					.setExtractorsFactory(new DefaultExtractorsFactory())
					.createMediaSource(uri);
			mPlayer.prepare(mediaSource);
		}
	}

	/**
	 * Same reset as above. The data source and cache are picked exactly as in the wrapper-based
	 * player setup.
	 */
	public void setNewVideo(Context context,String url,boolean isInternalCache){
	    lastState = -1;
	    isIdel = true;
		if (null != mPlayer){
			Uri uri = Uri.parse(url);
			DataSource.Factory defaultDataSourceFactory;
			if (isEncoded){
				defaultDataSourceFactory = new CBTVDataSourceFactory(context,Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME));
			}else{
				defaultDataSourceFactory = new DefaultDataSourceFactory(context,Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME));
			}
			SimpleCache cache = isInternalCache ?
					PreCacheHelper.INSTANCE.getInternalCache() :
					PreCacheHelper.INSTANCE.getSimpleCache();
			// FLAG_BLOCK_ON_CACHE makes a read wait when another reader holds the cache entry,
			// instead of going to the network.
			CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(
					cache, defaultDataSourceFactory,CacheDataSource.FLAG_BLOCK_ON_CACHE);
			ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(cacheDataSourceFactory)
					.setExtractorsFactory(new DefaultExtractorsFactory())
					.createMediaSource(uri);
			mPlayer.prepare(mediaSource);
		}
	}

	public void startPlay(){
		if (null != mPlayer){
			mPlayer.setPlayWhenReady(true);
		}
	}

	public SimpleExoPlayer getPlayer(){

		return mPlayer;
	}

	/**
	 * 继续播放
	 */
    public void resumePlay() {
		if (null != mPlayer) {
			mPlayer.setPlayWhenReady(true);}
    }

	public void pausePlay() {
		if (null != mPlayer) {
			mPlayer.setPlayWhenReady(false);}
	}

	/**
	 * Unlike stopPlayNotRelease, this also releases the player, so a new init is needed before
	 * playing again.
	 */
	public void stopPlay() {
		if (null != mPlayer) {
			mPlayer.stop();
		}
		release();
	}

	public void stopPlayNotRelease(){
		if (null != mPlayer) {
			mPlayer.stop();
		}
	}
	

    /**
     * Position, duration and state read as 0 when no player exists.
     */
    public long getCurrentPosition() {
		if (null != mPlayer) {
			return mPlayer.getCurrentPosition();
		}
		return 0;
    }

    public long getDuration() {
		if (null != mPlayer) {
			return mPlayer.getDuration();
		}
		return 0;
	}

	public int getPlaybackState(){
		if (null != mPlayer){
			return mPlayer.getPlaybackState();
		}

		return 0;
	}

	public void seekTo(int mPos) {
		if (null != mPlayer){
			mPlayer.seekTo(mPos);
		}
	}


	/**
	 * The source goes straight to the network with no cache, loops forever and is only prepared.
	 * Playback waits for startPlay or resumePlay.
	 */
	private void initExoPlayer(TextureView videoView, String mvUrl) {

		Context context = videoView.getContext();

		//渲染MV的render具备的能力
		MvPlayVideoRenderFactory mvPlayVideoRenderFactory = new MvPlayVideoRenderFactory(context);
		mPlayer = new SimpleExoPlayer.Builder(context,mvPlayVideoRenderFactory).build();
		mPlayer.setVideoTextureView(videoView);
		Uri uri = Uri.parse(mvUrl);
		ExtractorMediaSource mediaSource = new ExtractorMediaSource
				(uri,
						 new DefaultDataSourceFactory(context,
						 Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME)),
						 new DefaultExtractorsFactory(), null, null);
		mPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
		mPlayer.prepare(mediaSource);

	}

	private void initExoPlayer(SurfaceView videoView, String mvUrl) {

		Context context = videoView.getContext();

		//渲染MV的render具备的能力
		MvPlayVideoRenderFactory mvPlayVideoRenderFactory = new MvPlayVideoRenderFactory(context);
		mPlayer = new SimpleExoPlayer.Builder(context,mvPlayVideoRenderFactory).build();
		mPlayer.setVideoSurfaceView(videoView);
		Uri uri = Uri.parse(mvUrl);
		ExtractorMediaSource mediaSource = new ExtractorMediaSource
				(uri,
						new DefaultDataSourceFactory(context,
								Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME)),
						new DefaultExtractorsFactory(), null, null);
		mPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
		mPlayer.prepare(mediaSource);

	}

	private static final String USER_AGENT_APPLICATION_NAME = "Tortavio";
	/**
	 * Starts at Long.MAX_VALUE so that the first onEvents call always counts as a play start.
	 */
	private long lastPotion = Long.MAX_VALUE;
	/**
	 * Holds the previous playback state so that a READY-to-BUFFERING transition can be detected;
	 * -1 means no state has been seen since the last reset.
	 */
	private int lastState = -1;
	/**
	 * True until the first READY or BUFFERING state after init or setNewVideo, so the first-frame
	 * callback fires once per source.
	 */
	private boolean isIdel = true;
	private boolean errorNotRelease;
	private boolean errorClearCache;
	private boolean isLoading;

	/**
	 * The load control keeps the buffer at 50 s minimum and maximum. Playback starts with 1.5 s
	 * buffered, or with 2 s after a rebuffer.
	 */
	private void initExoPlayer(VideoRendererWrapper videoRendererWrapper, String mvUrl, OnPlayListener onPlayListener, int repeatMode,boolean isInternalCache) {

		Context context = videoRendererWrapper.obtain().getContext();

		//渲染MV的render具备的能力
		MvPlayVideoRenderFactory mvPlayVideoRenderFactory = new MvPlayVideoRenderFactory(context);
		DefaultLoadControl defaultLoadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(50000,50000,1500,2000).createDefaultLoadControl();
		mPlayer = ExoPlayerFactory.newSimpleInstance(context, mvPlayVideoRenderFactory,new DefaultTrackSelector(),defaultLoadControl);

		lastState = -1;
		isIdel = true;
		mPlayer.addListener(new Player.EventListener() {
			@Override
			public void onPlayerError(ExoPlaybackException error) {
				// Any error turns off the static showMv. Unless errorNotRelease is set, the
				// renderer is detached and the player released. If errorClearCache is set, the
				// cache directory matching the chosen cache is deleted. The callback runs last.
				CBLogUtil.d("bg video play error " + error);
				error.printStackTrace();
				showMv = false;
				if (!errorNotRelease) {
					videoRendererWrapper.clearRenderer(mPlayer);
					release();
				}
				if (errorClearCache){
					TVUtility.deleteDirWihtFile(isInternalCache?TvApplication.getInstance().getCacheDir():TVUtility.getBgVideoCacheDir());
				}
				if (onPlayListener != null) {
					onPlayListener.onError();
				}
			}
			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				TvLog.d("play onPlayerStateChanged " + playbackState + ",getContentPosition = " + getCurrentPosition() + " , lastState = " + lastState);
				// A stall is reported only when the state goes from READY to BUFFERING after more
				// than 1000 ms of playback, so start-up buffering does not raise it. For example,
				// buffering at 5000 ms after READY gives onLoading(true), and any later
				// non-buffering state gives onLoading(false).
				if (playbackState == Player.STATE_BUFFERING &&
						lastState == Player.STATE_READY &&
						 getCurrentPosition() > 1000
						) {
					isLoading = true;
					if (onPlayListener != null) {
						onPlayListener.onLoading(true);
					}
				} else if (isLoading && playbackState != Player.STATE_BUFFERING) {
					isLoading = false;
					if (onPlayListener != null) {
						onPlayListener.onLoading(false);
					}
				}

				// BUFFERING also counts here, so the callback can come before a frame has actually
				// been drawn.
				if ((playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) && isIdel) {
					isIdel = false;
					if (onPlayListener != null) {
						onPlayListener.onRenderedFirstFrame();
					}
				}

				lastState = playbackState;
			}
			@Override
			public void onEvents(Player player, Player.Events events) {
				// A position lower than the last one counts as a new start. For example, a loop
				// wrapping from 59000 ms to 200 ms fires playStart, and so does a backward seek.
				long currentPosition = getCurrentPosition();
				if (lastPotion > currentPosition) {
					if (onPlayStartListener!=null) {
						onPlayStartListener.playStart();
					}
				}

				lastPotion = currentPosition;
			}
		});
		videoRendererWrapper.setPlayerRenderer(mPlayer);
		Uri uri = Uri.parse(mvUrl);
		DataSource.Factory defaultDataSourceFactory;
		if (isEncoded){
			defaultDataSourceFactory = new CBTVDataSourceFactory(context,Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME));
		}else{
			defaultDataSourceFactory = new DefaultDataSourceFactory(context,Util.getUserAgent(TvApplication.getTVApplicationContext(), USER_AGENT_APPLICATION_NAME));
		}
		// The internal cache pairs with the app cache directory, and the shared cache pairs with
		// the background-video cache directory that the error handler deletes.
		SimpleCache cache = isInternalCache ?
				PreCacheHelper.INSTANCE.getInternalCache() :
				PreCacheHelper.INSTANCE.getSimpleCache();
		CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(
				cache, defaultDataSourceFactory,CacheDataSource.FLAG_BLOCK_ON_CACHE);

		ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(cacheDataSourceFactory)
				.setExtractorsFactory(new DefaultExtractorsFactory())
				.createMediaSource(uri);
		mPlayer.setRepeatMode(repeatMode);
		mPlayer.prepare(mediaSource);


	}

	/**
	 * Chooses the CBTVDataSourceFactory over the default data source. It takes effect only for
	 * players or sources built after this call.
	 */
	public void setEncoded(boolean encoded) {
		isEncoded = encoded;
	}

	/**
	 * Keeps the player alive after an error so that the caller can retry, for example with
	 * setNewVideo.
	 */
	public void setErrorNotReslese(){
		errorNotRelease = true;
	}
	public void setErrorClearCache(){
		errorClearCache = true;
	}

    public void setOnPlayStartListener(OnPlayStartListener onPlayStartListener) {
		this.onPlayStartListener = onPlayStartListener;
    }

	/**
	 * Events from the wrapper-based player; the view-based init overloads never call it.
	 */
	public interface OnPlayListener {
	    void onRenderedFirstFrame();
	    void onLoading(boolean isloading);

	    void onError();
    }
}
