/*
 * A RelativeLayout that previews a VipAreaSong, playing its MV URL or MP3 URL depending on
 * GlobalConfig.isPlayMV(). Playback goes through an MvPlayExtraCtrl bound to a SurfaceView or
 * TextureView chosen in init. setVideo must run before startPlay or resumePlay, because both read
 * mVipAreaSong for the path. VipPremiumMvPlayerManager holds the shared player, so the player is
 * built only when none is stored there. The same manager keeps the position saved on pause or
 * stop, which resumePlay seeks back to. Player state events toggle the buffering overlay, and
 * isPlaying keeps restart, resume, pause and stop from repeating.
 */
package com.tortavio.tv.module.singing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortavio.tv.R;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.module.account.model.VipAreaSong;
import com.tortavio.tv.module.singing.utils.VipPremiumMvPlayerManager;
import com.tortavio.tv.statistics.Statistics;
import com.google.android.exoplayer2.Player;

import java.util.HashMap;
import java.util.Map;

public class VipAreaPlayerView extends RelativeLayout implements Player.EventListener, MvPlayExtraCtrl.OnPlayStartListener {
    private static final String TAG = "VipAreaPlayerView";
    private View mView;
    private View mViewMp3Bg;
    private ImageView mIvError;
    private TextView tvNotice;
    private TextView tvExclusiveNotice;
    private LinearLayout llExclusive;
    private TextView mBufferingTv;
    private ImageView mIvBg;
    private ImageView ivExclusiveVolume;
    private ProgressBar videoPlayBufferingBar;
    private TextView songName;
    private TextView playerName;
    private RelativeLayout mBufferingLayout;
    private VideoRendererWrapper rendererWrapper;
    private VipAreaSong mVipAreaSong;
    private boolean isPlaying;
    /**
     * Together with the next field, this lets onPlayerStateChanged skip repeated reports. Both
     * start as false and 0.
     */
    private boolean lastReportedPlayWhenReady;
    private int lastReportedPlaybackState;
    private View obtain;
    private final MvPlayExtraCtrl playExtraCtrl = new MvPlayExtraCtrl();


    public VipAreaPlayerView(Context context) {
        super(context);
        init();
    }

    public VipAreaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VipAreaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.vip_area_video_play_layout, this, true);
        mViewMp3Bg = mView.findViewById(R.id.ll_mp3_bg);
        mIvBg = mView.findViewById(R.id.iv_loading_bg);
        mIvError = mView.findViewById(R.id.iv_error);
        Glide.with(getContext()).load(R.drawable.vip_info_mv_player_bg).skipMemoryCache(true).into(mIvBg);
        songName = mView.findViewById(R.id.song_name);
        playerName = mView.findViewById(R.id.player_name);
        llExclusive = mView.findViewById(R.id.ll_exclusive);
        ivExclusiveVolume = mView.findViewById(R.id.iv_exclusive_volume);
        tvExclusiveNotice = mView.findViewById(R.id.tv_exclusive_notice);
        tvNotice = mView.findViewById(R.id.tv_notice);
        mBufferingLayout = mView.findViewById(R.id.video_play_buffering_layout);
        videoPlayBufferingBar = mView.findViewById(R.id.video_play_buffering_bar);
        mBufferingTv = mView.findViewById(R.id.video_play_buffering_txt);
        // The global setting picks the rendering view once, at inflation. Every later obtain()
        // call returns a view from that wrapper.
        if (GlobalConfig.isSelectSurfaceView()) {
            rendererWrapper = VideoRendererWrapper.create((SurfaceView) mView.findViewById(R.id.video_sv));
        } else {
            rendererWrapper = VideoRendererWrapper.create((TextureView) mView.findViewById(R.id.surface_view));
        }
        // Registers this view so that playStart is called back when playback begins and can send
        // the statistics event.
        VipAreaPlayerView.this.playExtraCtrl.setOnPlayStartListener(this);
    }

    private void initPlayer() {
        // The obtained view is kept in a field because the buffering and error handlers toggle its
        // visibility later.
        obtain = rendererWrapper.obtain();
        if (obtain != null) {
            // A renderer left on an earlier player is detached before init binds the wrapper
            // again.
            if (playExtraCtrl.getPlayer() != null) {
                if (rendererWrapper != null) {
                    rendererWrapper.clearRenderer(playExtraCtrl.getPlayer());
                }
            }
        }
        playExtraCtrl.setErrorNotReslese();
        playExtraCtrl.setErrorClearCache();
        playExtraCtrl.setEncoded(GlobalConfig.isPlayMV());
        // The URL depends on the current mode, so switching isPlayMV between calls changes which
        // source plays.
        playExtraCtrl.init(rendererWrapper, GlobalConfig.isPlayMV() ? mVipAreaSong.getMvUrl() : mVipAreaSong.getMp3Url(), new MvPlayExtraCtrl.OnPlayListener() {

            @Override
            public void onError() {
                // On error, the active content surface (video view or MP3 background) is hidden
                // before the error overlay appears.
                if (GlobalConfig.isPlayMV()){
                    obtain.setVisibility(GONE);
                }else{
                    mViewMp3Bg.setVisibility(GONE);
                }
                showError();
            }


            @Override
            public void onRenderedFirstFrame() {
                if (GlobalConfig.isPlayMV()){
                    obtain.setVisibility(VISIBLE);
                }else{
                    mViewMp3Bg.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onLoading(boolean loadWhenReady) {
            }
        }, 1, true);

        // Listening to the player feeds onPlayerStateChanged. Storing the player in the manager
        // makes later checkPlayerInstance calls skip initialisation.
        if (playExtraCtrl.getPlayer() != null) {
            playExtraCtrl.getPlayer().addListener(this);
        }
        VipPremiumMvPlayerManager.INSTANCE.setMPlayer(playExtraCtrl.getPlayer());
    }

    private void setStateViews() {
        // The stored voice setting defaults to true, so the volume icon is shown only after the
        // user has turned the sound off.
        if (SharedPreferenceUtil.getBoolean("sp_setting", "sp_key_vip_voice", true)) {
            ivExclusiveVolume.setVisibility(GONE);
        } else {
            ivExclusiveVolume.setVisibility(VISIBLE);
        }
        // Playback starts behind the buffering overlay until a READY state removes it.
        showBuffering(true);
    }


    public void setVideo(VipAreaSong vipAreaSong) {
        mVipAreaSong = vipAreaSong;
        playerName.setText(vipAreaSong.getArtist());
        songName.setText(vipAreaSong.getSongName());
    }

    public VipAreaSong getCurrentSong() {
        return mVipAreaSong;
    }

    /**
     * The error icon is hidden in both branches. When buffering ends, only the content view of the
     * current mode is revealed, either the MP3 background or the video view.
     */
    private void showBuffering(boolean buffereing) {
        mBufferingTv.setText(getResources().getString(R.string.vip_area_mv_loading));
        mIvError.setVisibility(GONE);
        if (buffereing) {
            videoPlayBufferingBar.setVisibility(VISIBLE);
            mBufferingLayout.setVisibility(VISIBLE);
            mViewMp3Bg.setVisibility(GONE);
            if (obtain != null) {
                obtain.setVisibility(View.GONE);
            }
        } else {
            videoPlayBufferingBar.setVisibility(GONE);
            mBufferingLayout.setVisibility(GONE);
            if (!GlobalConfig.isPlayMV()) {
                mViewMp3Bg.setVisibility(View.VISIBLE);
            } else {
                if (obtain != null) {
                    obtain.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The content views are not hidden here; the init onError callback hides them before calling
     * this.
     */
    private void showError() {
        mBufferingTv.setText(getResources().getString(R.string.vip_area_mv_load_error));
        mIvError.setVisibility(VISIBLE);
        videoPlayBufferingBar.setVisibility(GONE);
        mBufferingLayout.setVisibility(VISIBLE);
        mIvBg.setVisibility(VISIBLE);
    }

    /**
     * Order matters: the player must exist before volume is applied, and the path must be set
     * before startPlay. Unlike resume, this runs even if already playing.
     */
    public void startPlay() {
        setNoticeView();
        setStateViews();
        checkPlayerInstance();
        setVolume();
        setVideoPath();
        playExtraCtrl.startPlay();
        isPlaying = true;
    }

    private void setVideoPath() {
        playExtraCtrl.setEncoded(GlobalConfig.isPlayMV());
        playExtraCtrl.setNewVideo(getContext(), GlobalConfig.isPlayMV() ? mVipAreaSong.getMvUrl() : mVipAreaSong.getMp3Url(), true);
    }

    private void checkPlayerInstance() {
        if (VipPremiumMvPlayerManager.INSTANCE.getMPlayer() == null) {
            initPlayer();
        }
    }

    private void setNoticeView() {
        // The notice appears at most twice across launches and once per manager session. With a
        // stored count of 1 it shows and saves 2; the next launch sees 2 and hides it. It
        // disappears after 10 * 1000 ms, that is 10 seconds.
        int count = SharedPreferenceUtil.getInt("sp_setting", "mv_quiet", 0);
        if (!VipPremiumMvPlayerManager.INSTANCE.getHasPlayed() && count < 2) {
            SharedPreferenceUtil.saveInt("sp_setting", "mv_quiet", count + 1);
            VipPremiumMvPlayerManager.INSTANCE.setHasPlayed(true);
            if (GlobalConfig.isPlayMV()) {
                tvNotice.setText("可在设置中关闭此页面MV声音");
            } else {
                tvNotice.setText("可在设置中关闭此页面音乐声音");
            }
            tvNotice.setVisibility(VISIBLE);
            tvNotice.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tvNotice != null) {
                        tvNotice.setVisibility(GONE);
                    }
                }
            }, 10 * 1000);
        } else {
            tvNotice.setVisibility(GONE);
        }
    }

    public void restartPlay() {
        if (isPlaying) {
            return;
        }
        // Unlike resumePlay, this neither re-creates the player nor resets volume, overlay or
        // position.
        setVideoPath();
        playExtraCtrl.startPlay();
        isPlaying = true;
    }

    public void resumePlay() {
        if (isPlaying) {
            return;
        }
        setStateViews();
        checkPlayerInstance();
        setVolume();
        setVideoPath();
        playExtraCtrl.startPlay();
        // A saved position of 0 means there is nothing to seek to. The long value is cast to int
        // for seekTo.
        if (VipPremiumMvPlayerManager.INSTANCE.getLastPosition() != 0) {
            playExtraCtrl.seekTo((int) VipPremiumMvPlayerManager.INSTANCE.getLastPosition());
        }
        isPlaying = true;
    }

    private void setVolume() {
        if (playExtraCtrl.getPlayer() != null) {
            // The voice setting maps to full volume (1) or mute (0).
            playExtraCtrl.getPlayer().setVolume(SharedPreferenceUtil.getBoolean("sp_setting", "sp_key_vip_voice", true) ? 1 : 0);
        }
    }

    public void pausePlay() {
        if (!isPlaying) {
            return;
        }
        // The position is saved before pausing so that resumePlay can seek back to it.
        VipPremiumMvPlayerManager.INSTANCE.setLastPosition(playExtraCtrl.getCurrentPosition());
        playExtraCtrl.pausePlay();
        isPlaying = false;
    }

    public void stopPlay() {
        if (!isPlaying) {
            return;
        }
        VipPremiumMvPlayerManager.INSTANCE.setLastPosition(playExtraCtrl.getCurrentPosition());
        // The player is kept for reuse; only onDestroy releases it.
        playExtraCtrl.stopPlayNotRelease();
        isPlaying = false;
    }

    public void onDestroy() {
        if (playExtraCtrl != null) {
            playExtraCtrl.release();
        }
        isPlaying = false;
    }

    @Override
    public void onPlayerStateChanged(boolean info, int state) {
        // Only a change in either value is acted on. BUFFERING shows the overlay and READY hides
        // it, while other states just update the stored pair.
        if (lastReportedPlayWhenReady != info || lastReportedPlaybackState != state) {
            if (state == Player.STATE_BUFFERING) {
                showBuffering(true);
            } else if (state == Player.STATE_READY) {
                showBuffering(false);
            }
            lastReportedPlayWhenReady = info;
            lastReportedPlaybackState = state;
        }
    }

    @Override
    public void playStart() {
        // The event is sent only in MV mode. Its playStatus is "1" when the voice setting is on,
        // else "0".
        if (GlobalConfig.isPlayMV()){
            Map<String, String> params = new HashMap<>();
            params.put("playStatus", SharedPreferenceUtil.getBoolean("sp_setting", "sp_key_vip_voice", true) ? "1" : "0");
            Statistics.onEvent("vip_mv_show", params);
        }
    }
}
