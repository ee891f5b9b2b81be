package com.garlelin.puremic.aidl.client.tuning;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;

/**
 * These are the microphone tuning operations. ProviderTuning implements them over a
 * ContentProvider, and NormalTuning tries that first and falls back to the remote service.
 */
public interface Tuning {
	
    // 获取混响回声
	int getEcho();
	
	// 获取环境音
	int getEnvironmentalSound();
	
    // 设置变声模式
	void setVoiceMode(int mode);
	
	// 设置音量回调
	void setVolumeCallback(IVolumeCallbacks callbacks);
	
	// 获取音调偏移
	int getAef2ToneOffset();
	
	// 设置音调偏移
	void setAef2ToneOffset(int value);
	
	// 获取变声模式
	int getVoiceMode();
	
	// 设置环境音
	void setEnvironmentalSound(int value);
	
	// 获取混响模式
	int getReverbMode();
	
	// 设置混响模式
	void setReverbMode(int mode);
	
	
    /**获取音量最大值
     * @return 音量最大值
     * */
	int getVolumeMax();
	
	 /**设置混响音量
     * @param value  混响音量
     * */
	void setEcho(int value);
	
    /**获取音量<br>
     * @return 音量
     * */
	int getVolume();
	
    // 设置音量
    void setVolume(int value);
	
	// 是否支持高级音效
	boolean isSupportAdvanceEffect();
	
	// 获取音效模式列表
	String getEffectModeList();
	
	// 获取混响最大值
	int getEchoMax();
	
	// 获取麦克风状态
	int getMicStatus();
	
}
