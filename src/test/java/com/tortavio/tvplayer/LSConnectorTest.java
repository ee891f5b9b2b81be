/*
 * Checks LSConnector's mic detection and its audio-service mode, using Robolectric's shadow USB
 * and package managers. usbDevice builds fake UsbDevice objects for the shadow UsbManager. install
 * registers a package at a given version code, and GlobalVolumeControlTest uses it as well. The
 * first test adds and removes devices and asks isHasMic. The second installs the service's
 * package, binds PmAudioService to its component name, and expects initLs, the connect callback,
 * the mic status and isSupportLS to report the connection.
 */
package com.tortavio.tvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.garlelin.puremic.PmAudioService;
import com.garlelin.puremic.aidl.client.control.Audio.AudioController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Detecting the Garlelin (LS) mic and the Puremic audio mode through LSConnector. */
@RunWith(RobolectricTestRunner.class)
public class LSConnectorTest {

    /**
     * The device name ends in the pid, so devices with different pids get different names. The
     * other builder arguments are fixed, and the serial reader returns a constant serial whatever
     * the package.
     */
    public static UsbDevice usbDevice(int vid, int pid, String manufacturer, String product) {
        return new UsbDevice.Builder("/dev/bus/usb/001/00" + pid, vid, pid, 0, 0, 0, manufacturer, product, "1.0",
                new UsbConfiguration[0], "0001", false, true, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }

    /**
     * Gives the PackageInfo an ApplicationInfo with the same package name and installs it through
     * the shadow package manager, so later lookups see the package at versionCode.
     */
    public static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void micFoundByGarlelinDeviceOrKnownKaraokeIds() {
        Context context = RuntimeEnvironment.getApplication();
        UsbManager usb = context.getSystemService(UsbManager.class);
        // With no USB device attached, no mic is reported.
        assertFalse(LSConnector.isHasMic(context));

        // A vendor/product pair of the known karaoke mics, without Garlelin names.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice(4661, 2, "acme", "mic"), true);
        assertTrue(LSConnector.isHasMic(context));

        // The Garlelin dongle itself is found by the device manager.
        shadowOf(usb).removeUsbDevice(usbDevice(4661, 2, "acme", "mic"));
        // The second device has other ids and carries the vendor's manufacturer and product
        // strings, so detection here rests on those names.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice(1, 3, "www.garlelin.com", "PureMic"), true);
        assertTrue(LSConnector.isHasMic(context));
    }

    @Test
    public void audioModeBindsThePuremicServiceAndReportsTheConnection() {
        Application app = RuntimeEnvironment.getApplication();
        // No Puremic app: no audio mode.
        assertFalse(LSConnector.initLs(app));
        LSConnector.deinit();

        // Installs the package that initLs looks for before any binding is set up.
        install("com.garlelin.puremic", 160);
        PmAudioService service = Robolectric.setupService(PmAudioService.class);
        // Any bindService call for this component now gets the service's own binder, so the
        // connection is made in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.garlelin.puremic", PmAudioService.class.getName()), service.onBind(null));
        // A one-element array lets the anonymous listener record the callback. The listener is set
        // before initLs so the connection is reported to it.
        final boolean[] connected = {false};
        LSConnector.setInitListener(new LSConnector.Listener() {
            @Override
            public void onConnect() {
                connected[0] = true;
            }

            @Override
            public void onDisconnect() {
            }
        });

        assertTrue(LSConnector.initLs(app));
        // Robolectric posts the service-connection callback to the main looper; idling it for a
        // second runs that callback before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(connected[0]);
        // A mic status of 1 comes back through the control interface of the bound service.
        assertEquals(1, AudioController.getInstance().getControlService().getMicStatus());
        assertTrue(LSConnector.isSupportLS(app));
    }
}
