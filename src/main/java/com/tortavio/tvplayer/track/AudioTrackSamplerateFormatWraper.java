/*
 * Wraps another ICBAudioTrack and resamples PCM, handled as shorts, from the rate given to
 * config() to a target rate before passing it on. One shared instance exists; getInstance() swaps
 * in the current inner track and may set the target. config() builds a Resampler only when the
 * rates differ and stores their ratio in rate. The write methods keep resampled output pending
 * until the inner track takes it, and position queries divide by rate to report source-rate
 * frames.
 */
package com.tortavio.tvplayer.track;

import android.media.AudioTimestamp;
import android.util.Log;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.common.superpowered.Resampler;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tvplayer.ICBAudioTrack;
import com.tortavio.tvplayer.LSTrack;
import com.tortavio.tvplayer.record.VolumeControlHelper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioSink;

import java.nio.ByteBuffer;

/**
 * track 封装器
 * 作用于采样率与格式的转化
 */
public class AudioTrackSamplerateFormatWraper implements ICBAudioTrack{

	private ICBAudioTrack audiotrack;

	/**
	 * Later getInstance() calls reuse this and only replace the inner track.
	 */
	private static volatile AudioTrackSamplerateFormatWraper mInstance;
	private static final String TAG = "default track";
	private boolean isConfig = false;
	private Resampler resampler;
	private int sampleRate;
	private byte[] byteArrays;
	private ByteBuffer byteBuffer;
	/**
	 * Target over source rate; stays 1 when no resampling, so position conversions change nothing.
	 */
	private double rate = 1.0;
	/**
	 * 0 means unset; config() then adopts the source rate and no resampler is built.
	 */
	private int targetSampleRate = 0;
	private static final int FOMART_SAMPLERATE = 48000;



	private AudioTrackSamplerateFormatWraper(ICBAudioTrack audiotrack) {
		this.audiotrack = audiotrack;
	}

	/**
	 * Only a positive targetSampleRate replaces the stored target, which takes effect at the next
	 * config().
	 */
	public static AudioTrackSamplerateFormatWraper getInstance(ICBAudioTrack track, int targetSampleRate) {
		if (mInstance == null) {
			synchronized (AudioTrackSamplerateFormatWraper.class) {
				if (mInstance == null) {
					mInstance = new AudioTrackSamplerateFormatWraper(track);
				}
			}
		} else {
			mInstance.audiotrack = track;
		}

		if(targetSampleRate > 0){
			mInstance.targetSampleRate = targetSampleRate;
		}
		return mInstance;
	}

	/**
	 * The resampler is rebuilt on each call; 24000 in with target 48000 gives rate 2. The inner
	 * track is configured only once, at the target rate, until a release clears isConfig.
	 */
	@Override
	public void config(int sampleRate, int channelCount, int format) throws
			AudioSink.ConfigurationException {
		if(targetSampleRate == 0){
			 this.targetSampleRate = sampleRate;
		}

		this.sampleRate = sampleRate;
		Log.e("FormWraper","sampleRate:" + sampleRate);
		if(resampler != null){
			resampler.release();
			resampler = null;
		}
		if(sampleRate != targetSampleRate){
			resampler = new Resampler();
			resampler.initResample(sampleRate,targetSampleRate,format);
			rate = Double.valueOf(targetSampleRate)/sampleRate;
		}else{
			rate = 1;
		}

		if (!isConfig) {
			audiotrack.config(targetSampleRate, channelCount, format);
			isConfig = true;
		}
	}

	@Override
	public void onStreamChanged(Format[] formats, long offsetUs) {

	}

	/**
	 * Only the immediate variant releases the inner track and forgets the target; both drop
	 * pending output and the resampler, so writes pass through unconverted until config() runs
	 * again.
	 */
	@Override
	public void release(boolean notWaitPlayEnd) {
		if (notWaitPlayEnd){
			audiotrack.release();
			targetSampleRate = 0;
			isConfig = false;
		}
		byteBuffer = null;
		byteArrays = null;
		if(resampler != null){
			resampler.release();
			resampler = null;
		}
	}

	@Override
	public void release() {
		audiotrack.release();
		isConfig = false;
		byteBuffer = null;
		byteArrays = null;
		if(resampler != null){
			resampler.release();
			resampler = null;
		}
	}

	@Override
	public void release(LSTrack.LSTreadListener listener) {
		audiotrack.release(listener);
	}

	@Override
	public void play() {
		audiotrack.play();
	}

	@Override
	public void flush() {
		audiotrack.flush();
	}

	@Override
	public void stop() {
		audiotrack.stop();
	}

	@Override
	public void pause() {
		audiotrack.pause();
	}

	@Override
	public void pauseByUser() {
		audiotrack.pauseByUser();
	}

	@Override
	public void setFileNoSave() {
		audiotrack.setFileNoSave();
	}

	//要写多少字节进去
	@Override
	public int write(ByteBuffer buffer, int size, int presentationTimeUs) {
		//需要resample
		if(resampler !=null) {
			int start = buffer.position();
			/*
			* size 每次读进来的大小
			* rate = 目标采样率/输入源的采样率
			* */
			if(byteBuffer == null) {
				// Output room is size * rate / 2 shorts plus 128: 4096 bytes at rate 2 gives 4096
				// + 128 = 4224.
				short[] output = new short[Double.valueOf(size * rate / 2 + 128).intValue()];
				byte[] dst = new byte[buffer.remaining()];
				buffer.get(dst);
				//恢复buffer位置
				buffer.position(start);
				short[] bufferArray = TvUtils.toShortArray(dst, size);
				int framesConsumed = resampler.processResample(bufferArray, output, bufferArray.length);


				// processResample's count is used as the number of output shorts. The pending
				// buffer survives across calls, so a retried write reuses it instead of resampling
				// again.
				byteBuffer = ByteBuffer.allocate(framesConsumed << 1);
				byteBuffer.put(TvUtils.toByteArray(output,framesConsumed));
				byteBuffer.position(0);

			}

			int result = audiotrack.write(byteBuffer,byteBuffer.remaining(),presentationTimeUs);
			if (result < 0) {
				return result;
			}
			// Accepted bytes map back to input bytes by dividing by rate: at rate 2, 960 accepted
			// count as 480. Partial progress is reported while pending output remains; once it is
			// all taken the whole chunk counts as consumed.
			int realResult = (int)(result / rate);
			if (realResult < size && byteBuffer.remaining() != 0) {
				buffer.position(start + realResult);
				return realResult;
			}else {
			    byteBuffer = null;
				//如果胡处理了这些数据，需要移动bytebuffer的位置
				buffer.position(buffer.limit());
				return size;
			}
		}else{
			return audiotrack.write(buffer, size, presentationTimeUs);
		}
	}


	@Override
	public int write(byte[] audioData, int offsetInBytes, int sizeInBytes){
		if(resampler != null){
			if(byteArrays == null){
				byte[] dst = new byte[sizeInBytes];
				System.arraycopy(audioData,offsetInBytes,dst,0,sizeInBytes);
				short[] output = new short[Double.valueOf(sizeInBytes * rate / 2 + 128).intValue()];
				short[] bufferArray = TvUtils.toShortArray(dst, sizeInBytes);
				int framesConsumed = resampler.processResample(bufferArray, output, bufferArray.length);
				byteArrays = TvUtils.toByteArray(output,framesConsumed);
			}
			// Any positive write drops the pending array and reports sizeInBytes; otherwise the
			// scaled result is returned and the array kept for the retry.
			int result = audiotrack.write(byteArrays,0,byteArrays.length);
			int realResult = (int)(result / rate);
			if(realResult > 0){
				byteArrays = null;
				return sizeInBytes;
			}else{
				return realResult;
			}
		}
		return audiotrack.write(audioData, offsetInBytes, sizeInBytes);
	}

	@Override
	public int getPlayState() {
		return audiotrack.getPlayState();
	}



	@Override
	public void setVolume(float gain) {
		audiotrack.setVolume(gain);
	}

	@Override
	public void setStereoVolume(float leftGain, float rightGain) {
		audiotrack.setStereoVolume(leftGain,rightGain);
	}

	@Override
	public long getLatency() {
		return audiotrack.getLatency();
	}

	@Override
	public long getPlaybackHeadPosition() {
		// The inner track counts at the target rate; at rate 2, 48000 frames report as 24000.
		return (long)(audiotrack.getPlaybackHeadPosition() / rate);
	}

	@Override
	public boolean getTimestamp(AudioTimestamp timeStamp) {
		boolean result = audiotrack.getTimestamp(timeStamp);
		if (result) {
			timeStamp.framePosition = (long)(timeStamp.framePosition / rate);
		}
		return result;
	}

	@Override
	public int getAudioSessionId() {
		return audiotrack.getAudioSessionId();
	}

	/**
	 * The source rate from config(), not the rate the inner track plays at.
	 */
	@Override
	public int getSampleRate() {
		return sampleRate;
	}

	@Override
	public void resetCounter() {
		audiotrack.resetCounter();
	}

	@Override
	public void attachAuxEffect(int effectId) {
		audiotrack.attachAuxEffect(effectId);
	}

	@Override
	public void setAuxEffectSendLevel(float level) {
		audiotrack.setAuxEffectSendLevel(level);
	}

	@Override
	public void setRecFileName(String recFileName) {
		audiotrack.setRecFileName(recFileName);
	}

	@Override
	public void setScoringType(ScoringType scoringType) {
		audiotrack.setScoringType(scoringType);
	}

	@Override
	public void setStartMs(long startMs) {
		audiotrack.setStartMs(startMs);
	}

	@Override
	public long getCurrentPlayPositionMs() {
		return audiotrack.getCurrentPlayPositionMs();
	}

	@Override
	public void setMusic(float musicVolume) {
		audiotrack.setMusic(musicVolume);
	}

	@Override
	public void setMic(float micVolume) {
		audiotrack.setMic(micVolume);
	}

	@Override
	public void setTone(int tone) {
		audiotrack.setTone(tone);
	}

	@Override
	public void setEffect(int effect) {
		audiotrack.setEffect(effect);
	}


	@Override
	public int getState() {
		return audiotrack.getState();
	}

	@Override
	public boolean isRecrod() {
		return audiotrack.isRecrod();
	}

	@Override
	public boolean isRecroding() {
		return audiotrack.isRecroding();
	}

	@Override
	public void setVolumeControl(VolumeControlHelper helper) {
		audiotrack.setVolumeControl(helper);
	}

	@Override
	public void setRecorderListener(OnRecorderListener listener) {
		audiotrack.setRecorderListener(listener);
	}

	@Override
	public void removeRecorderListener(OnRecorderListener listener) {
		audiotrack.removeRecorderListener(listener);
	}

}
