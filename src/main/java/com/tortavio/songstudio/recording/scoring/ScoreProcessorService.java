/*
 * Declares native scoring calls whose bodies live in the library loaded when the class
 * initializes.
 */
package com.tortavio.songstudio.recording.scoring;

import com.tortavio.songstudio.SongstudioInitor;

public class ScoreProcessorService {

	static{
		// Class initialization runs this before any native method can be bound, so calls do not
		// fail with UnsatisfiedLinkError.
		SongstudioInitor.loadSongstudioLibrary();
	}
	public native int init(int sampleRate, int channelCount, int recorderBufSize,
			int noteTotalCount, int lineCount);
	
	public native void destroy();
	
	public native void reset();
	
	public native void pushScoringAudioBuffer(short[] buffer, int readSize, long timelapse);
	
	public native void setDestroyScoreProcessorFlag(boolean  flag);
	//get current latency
	public native int getLatency(long timelapse);

	public native void getRenderData(long timelapse,
			float[] renderData);
	
}
