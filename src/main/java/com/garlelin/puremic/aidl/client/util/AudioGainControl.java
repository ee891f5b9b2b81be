/*
 * Reads and writes karaoke gain settings through files under /sys/class/pmkaraoke, running cat and
 * echo through ShellUtil in a plain sh shell. Each getter parses the trimmed output and falls back
 * to a fixed default when the command fails, prints nothing, or prints a non-number. Each setter
 * discards the result, so callers never learn whether a write failed.
 */
package com.garlelin.puremic.aidl.client.util;

import android.text.TextUtils;

public class AudioGainControl {
    public static int getReverbOutGain() {
        ShellUtil.ShellResult result = ShellUtil.runCommand("cat /sys/class/pmkaraoke/reverb_out_gain", false, true);
        int gain = 0;
        // ShellUtil ends every output line with \r, so trim() is needed: "35\r" parses as 35.
        // Anything unparsable gives 0, including multi-line output such as "12\r13\r", which trims
        // to "12\r13".
        if (result.exitCode == 0 && !TextUtils.isEmpty(result.output)) {
            try {
                gain = Integer.parseInt(result.output.trim());
            } catch (Exception e) {
                e.printStackTrace();
                gain = 0;
            }
        }

        return gain;
    }

    public static void setReverbOutGain(int gain) {
        ShellUtil.runCommand("echo " + gain + " > /sys/class/pmkaraoke/reverb_out_gain", false, false);
    }

    public static int getReverbGainMax() {
        ShellUtil.ShellResult result = ShellUtil.runCommand("cat /sys/class/pmkaraoke/reverb_gain_max", false, true);
        // The ceiling defaults to 100 when the file can't be read or parsed.
        int max = 100;
        if (result.exitCode == 0 && !TextUtils.isEmpty(result.output)) {
            try {
                max = Integer.parseInt(result.output.trim());
            } catch (Exception e) {
                e.printStackTrace();
                max = 100;
            }
        }

        return max;
    }

    public static void setUsbMicGain(int gain) {
        // The same value goes to the left and right channel files, with one shell process for
        // each.
        ShellUtil.runCommand("echo " + gain + " > /sys/class/pmkaraoke/usb_mic_gain_l", false, false);
        ShellUtil.runCommand("echo " + gain + " > /sys/class/pmkaraoke/usb_mic_gain_r", false, false);
    }

    public static int getUsbMicGainLeft() {
        ShellUtil.ShellResult result = ShellUtil.runCommand("cat /sys/class/pmkaraoke/usb_mic_gain_l", false, true);
        int gain = 0;
        if (result.exitCode == 0 && !TextUtils.isEmpty(result.output)) {
            try {
                gain = Integer.parseInt(result.output.trim());
            } catch (Exception e) {
                e.printStackTrace();
                gain = 0;
            }
        }

        return gain;
    }

    public static int getUsbMicGainMax() {
        ShellUtil.ShellResult result = ShellUtil.runCommand("cat /sys/class/pmkaraoke/usb_mic_gain_max", false, true);
        // The fallback ceiling here is 200, unlike the 100 used for reverb.
        int max = 200;
        if (result.exitCode == 0 && !TextUtils.isEmpty(result.output)) {
            try {
                max = Integer.parseInt(result.output.trim());
            } catch (Exception e) {
                e.printStackTrace();
                max = 200;
            }
        }

        return max;
    }
}
