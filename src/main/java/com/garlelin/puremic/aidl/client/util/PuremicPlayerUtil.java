/*
 * Decides whether the companion player can be launched in a given mode, launches it, and offers
 * karaoke and box detection helpers. canUsePlayer is the gate: it refuses whenever
 * UsbDeviceDetector reports its device, and otherwise checks what the mode needs, which is the
 * player package, its version code, or a karaoke driver or service. startPlayer builds one deep
 * link and opens it when the gate passes, falling back to an explicit activity. The only shared
 * state is the cached flag behind isLscmBox.
 */
package com.garlelin.puremic.aidl.client.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;

import com.garlelin.puremic.aidl.client.DeviceManager;
import com.garlelin.puremic.aidl.client.entity.ScoreViewButton;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;

import java.io.File;

public class PuremicPlayerUtil {
    // Cached result of isLscmBox: -1 unknown, 1 yes, 0 no
    private static int micDongleFlag = -1;

    /**
     * Tries the audio parameter first, and a reply beginning with "pm_kara" is enough. Otherwise
     * the lsmod command always runs, and then a device node, a library file or a non-empty grep
     * result each suffice.
     */
    private static boolean hasPmKaraDriver(Context context) {
        AudioManager audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            String parameters = audioManager.getParameters("pm_kara");
            if (parameters != null) {
                boolean isKaraParameter;
                if (parameters.startsWith("pm_kara")) {
                    isKaraParameter = true;
                } else {
                    isKaraParameter = false;
                }

                if (isKaraParameter) {
                    return true;
                }
            }
        }

        boolean found = false;
        ShellUtil.ShellResult lsmodResult = ShellUtil.runCommand("lsmod | grep pm_kara", false, true);
        boolean moduleLoaded;
        if (lsmodResult.exitCode == 0 && !TextUtils.isEmpty(lsmodResult.output)) {
            moduleLoaded = true;
        } else {
            moduleLoaded = false;
        }

        if (new File("/dev/pm_kara_dev").exists() || new File("/system/lib/libPuremicGlobal.so").exists() || moduleLoaded) {
            found = true;
        }

        return found;
    }

    private static int getPuremicVersion(Context context) {
        return PackageUtil.getVersionCode(context, "com.garlelin.puremic");
    }

    public static boolean canUsePlayer(Context context, PlayerMode mode) {
        // This device check overrides every mode, so even Global is refused while the device is
        // attached.
        if (UsbDeviceDetector.isXxDeviceAttached(context)) {
            PuremicLog.log("PuremicPlayerUtil", "isCanUsePuremicPlayer, isXxDevice");
            return false;
        }

        PuremicLog.log("PuremicPlayerUtil", "isCanUsePuremicPlayer, not isXxDevice");
        boolean canUse = false;
        // A null mode matches no branch and yields false.
        if (mode == PlayerMode.Audio) {
            canUse = canUseAudioMode(context);
        } else if (mode == PlayerMode.Original) {
            canUse = canUseOriginalMode(context);
        } else if (mode == PlayerMode.FlowUI) {
            canUse = canUseFlowUiMode(context);
        } else if (mode == PlayerMode.Global) {
            canUse = canUseGlobalMode(context);
        }

        return canUse;
    }

    public static boolean startPlayer(Context context, PlayerMode requestedMode, ScoreViewButton displayButton) {
        PuremicLog.log("PuremicPlayerUtil", "startPlayer, playerMode:" + (requestedMode == null ? -1 : requestedMode.value) + ", scoreViewButton:" + (displayButton != null ? displayButton.getShowButton() : -1));
        // A null mode defaults to Original, and Audio mode cannot be launched here, so it throws
        // PuremicPlayerException.
        PlayerMode targetMode = requestedMode != null ? requestedMode : PlayerMode.Original;
        if (targetMode == PlayerMode.Audio) {
            throw new PuremicPlayerException("Audio模式无法使用该方法");
        }

        ScoreViewButton finalDisplayButton = displayButton != null ? displayButton : new ScoreViewButton();
        // For Original mode with no button given, the link carries this app's package, the fixed
        // service class name, the default ScoreViewButton's value and PM_START_MODE=1.
        String deepLink = String.format("puremic://www.loostone.com?%s=%s&%s=%s&%s=%s&%s=%s", "PM_PKG_NAME", context.getPackageName(), "PM_AIDL_SERVICE_NAME", "com.garlelin.puremic.aidl.client.service.PMSongService", "PM_SCORE_VIEW_BUTTON", finalDisplayButton.getShowButton(), "PM_START_MODE", targetMode.value);
        if (canUsePlayer(context, targetMode)) {
            PuremicLog.log("PuremicPlayerUtil", "isCanUsePuremicPlayer: true");

            try {
                Intent intent0 = new Intent();
                // Any failure to start the deep link, such as no activity handling it, drops
                // through to the explicit component below.
                intent0.setData(Uri.parse(deepLink));
                intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent0);
                return true;
            } catch (Exception ex) {
                // Fall back to starting the player activity explicitly
                try {
                    Intent intent1 = new Intent();
                    intent1.setComponent(new ComponentName("com.garlelin.puremic", "com.garlelin.puremic.ActivityPlayer"));
                    intent1.putExtra("PM_PKG_NAME", context.getPackageName());
                    intent1.putExtra("PM_AIDL_SERVICE_NAME", "com.garlelin.puremic.aidl.client.service.PMSongService");
                    // The extras are strings, matching the text form these values take in the deep
                    // link.
                    intent1.putExtra("PM_SCORE_VIEW_BUTTON", "" + finalDisplayButton.getShowButton());
                    intent1.putExtra("PM_START_MODE", "" + targetMode.value);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            PuremicLog.log("PuremicPlayerUtil", "isCanUsePuremicPlayer: false");
            // Without the gate, only this box model gets a route: an intent with a custom action
            // that carries the player package and the deep link. A failure here is not caught and
            // reaches the caller.
            if (MiBoxDetector.isXiaomiMiBox2()) {
                PuremicLog.log("PuremicPlayerUtil", "xiaomi start mode");
                Intent intent = new Intent();
                intent.setAction("Qing");
                intent.putExtra("pkg", "com.garlelin.puremic");
                intent.putExtra("uri", deepLink);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Audio needs version code 150 or more, while FlowUI needs more than 157, so version 157
     * passes Audio but not FlowUI. The && skips the version lookup when the package is absent.
     */
    private static boolean canUseAudioMode(Context context) {
        return isPuremicInstalled(context) && getPuremicVersion(context) >= 150;
    }

    private static boolean canUseFlowUiMode(Context context) {
        return isPuremicInstalled(context) && getPuremicVersion(context) > 157;
    }

    /**
     * Global does not require the player package, only the driver or the karaoke service package.
     */
    private static boolean canUseGlobalMode(Context context) {
        return hasPmKaraDriver(context) || isXiaomiKaraokeServiceInstalled(context);
    }

    private static boolean isPuremicInstalled(Context context) {
        return PackageUtil.isPackageInstalled(context, "com.garlelin.puremic");
    }

    private static boolean canUseOriginalMode(Context context) {
        return isPuremicInstalled(context);
    }

    public static boolean isLscmBox(Context context) {
        // The result is computed once per process. A property other than "-1" decides it ("1"
        // means yes, anything else no); otherwise the presence of a package decides, and later
        // installs are not seen.
        if (micDongleFlag == -1) {
            String v = SystemPropertyUtil.get("lscm.karaoke.box", "-1");
            if (!"-1".equals(v)) {
                micDongleFlag = "1".equals(v) ? 1 : 0;
            } else {
                boolean b = PackageUtil.isPackageInstalled(context, "com.lscm.micdongle");
                micDongleFlag = b ? 1 : 0;
            }
        }

        return 1 == micDongleFlag;
    }

    public static boolean isKaraokeAvailable(Context context) {
        boolean avaliable = false;
        if (isXiaomiKaraokeServiceInstalled(context)) {
            // With the karaoke service installed, an unset property ("none") defers to the mic
            // device check, and any other value counts as available only if it is "true". Without
            // the service, the driver probe decides.
            String state = SystemPropertyUtil.get("sys.karao.run", "none");
            if ("none".equals(state)) {
                avaliable = DeviceManager.hasMicDevice(context);
            } else {
                avaliable = "true".equals(state);
            }
        } else {
            avaliable = hasPmKaraDriver(context);
        }
        return avaliable;
    }

    public static boolean isXiaomiKaraokeServiceInstalled(Context context) {
        return PackageUtil.isPackageInstalled(context, "com.xiaomi.mitv.karaoke.service");
    }
}
