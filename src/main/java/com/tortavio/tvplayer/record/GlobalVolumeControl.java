/*
 * Bridges the app's microphone volume and sound-effect settings to a GlobalController obtained
 * from LSConnector, and does nothing when no controller is available. Effects are exposed as
 * indices 0 to 3. When the controller reports advanced-effect support, the index is sent to and
 * read from the environmental-sound setting directly. Otherwise it is turned into an echo level
 * through EFFECT, and read back by bucketing the echo level against the EFFECT_SCOPE thresholds.
 */
package com.tortavio.tvplayer.record;

import android.media.AudioTrack;
import android.util.Log;

import com.tortavio.tvplayer.LSConnector;
import com.garlelin.puremic.aidl.client.control.Global.GlobalController;

public class GlobalVolumeControl implements IVolumeControl{

    /* 不做任何效果 */
    public static final int EFFECT_1 = 100;
    /* 普通混响效果 */
    public static final int EFFECT_2 = 75;
    /* 大厅混响效果 */
    public static final int EFFECT_3 = 35;
    /* 音效关闭 */
    public static final int EFFECT_4 = 0;
    /**
     * 四种音效对应给库的参数
     */
    private static final int[] EFFECT = {EFFECT_1, EFFECT_2,EFFECT_3, EFFECT_4};
    /**
     * 四种音效对应的UI的取值范围
     */
    private static final int[] EFFECT_SCOPE = {80, 55, 25, 0};
    /**
     * Chooses between the environmental-sound path and the echo path in getEffect and setEffect.
     */
    private boolean isSupportEnvironmentalSound = false;
    GlobalController mKaraokeManager;

    public GlobalVolumeControl(){
        mKaraokeManager = LSConnector.getGlobalController();
        if (mKaraokeManager!=null)
        {
            // init() runs only when a controller was obtained; with none, support stays false and
            // every method falls back to its default.
            mKaraokeManager.init();
        }
        isSupportEnvironmentalSound = mKaraokeManager != null && mKaraokeManager.isSupportAdvanceEffect();

        Log.i("GlobalVolumeControl", "isSupportEnvironmentalSound:"+ isSupportEnvironmentalSound);
    }

    public boolean isSupportEnvironmentalSound() {
        return isSupportEnvironmentalSound;
    }

    /**
     * Overrides the value detected in the constructor, which switches the path used by both
     * getEffect and setEffect.
     */
    public void setSupportEnvironmentalSound(boolean supportEnvironmentalSound) {
        isSupportEnvironmentalSound = supportEnvironmentalSound;
    }

    public int getVolume() {
        if (mKaraokeManager != null) {
            return mKaraokeManager.getMicVolume();
        }
        // -1 means no controller is available.
        return -1;
    }

    public int getEffect(){
        if (mKaraokeManager != null) {
            if (isSupportEnvironmentalSound)
            {
                int value = mKaraokeManager.getEnvironmentalSound();
                // Clamps the reported value into 0..3.
                value = value<0? 0 : value;
                if (value > EFFECT_SCOPE.length-1)
                {
                    value = EFFECT_SCOPE.length-1;
                }

                return value;
            }else {
                int value = mKaraokeManager.getEcho();
                //音效取值不连续，需要转为连续
                for (int i =0 ;i<EFFECT_SCOPE.length; i++)
                {
                    // A negative echo level matches no threshold and falls through to return 0.
                    if (value >= EFFECT_SCOPE[i])
                    {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public boolean setVolume(AudioTrack mMicAudioTrack, float vol) {
        if (mKaraokeManager != null) {
            try {
                // Scales a 0..1 float to 0..100, so 0.8 becomes 80.
                int newVol = Math.round(100 * vol);
                mKaraokeManager.setMicVolume(newVol);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true whether or not a controller exists and even if the call threw.
        return true;
    }

    @Override
    public boolean setEffect(int efctType) {
        if (mKaraokeManager != null) {
            try {
                // Indices above 3 are clamped to 3, and negative indices are ignored without any
                // call.
                if (efctType>=EFFECT.length){
                    efctType = EFFECT.length-1;
                }
                if (efctType>=0)
                {
                    if (isSupportEnvironmentalSound)
                    {
                        mKaraokeManager.setEnvironmentalSound(efctType);
                    }else {
                        mKaraokeManager.setEcho(EFFECT[efctType]);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
