/*
 * Controls a PureMic E microphone through HID feature reports over USB. The constructor attaches
 * the first listed device whose trimmed product name starts with the prefix; attachDevice and
 * detachDevice follow later plugging and unplugging, and release drops the device. The connection
 * is opened lazily by the first set or query, only when USB permission is granted, and is then
 * reused until the device changes. Each register is written as a two-byte report of register id
 * and value.
 */
package garlelin.hid;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.HashMap;

/**
 * Talks to a PureMic E (hard effect) mic over USB HID feature reports: one report per register,
 * [id, value]. Getters answer 0 and setters -1 when no device is attached or it cannot be
 * opened (no USB permission).
 */
public class HidProxy {
    private static final int REG_MIC_LEVEL = 1;
    private static final int REG_ECHO = 2;
    private static final int REG_EFFECT = 3;
    private static final int REG_KEYBOARD_FLAG = 4;

    private final UsbManager usbManager;
    private UsbDevice device;
    private UsbDeviceConnection connection;

    public HidProxy(Context context) {
        usbManager = (UsbManager) context.getApplicationContext().getSystemService(Context.USB_SERVICE);
        if (usbManager != null) {
            HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
            for (UsbDevice d : devices.values()) {
                String name = d.getProductName();
                if (name != null && name.trim().startsWith("Garlelin PureMic")) {
                    attachDevice(d);
                    break;
                }
            }
        }
    }

    public synchronized void attachDevice(UsbDevice dev) {
        // Attaching the device already held keeps its open connection.
        if (dev == null || dev.equals(device)) {
            return;
        }
        close();
        device = dev;
    }

    public synchronized void detachDevice(UsbDevice dev) {
        if (dev != null && dev.equals(device)) {
            close();
            device = null;
        }
    }

    public synchronized void release() {
        close();
        device = null;
    }

    private void close() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    private UsbDeviceConnection open() {
        // Without permission nothing is opened, so each later call tries again.
        if (connection == null && device != null && usbManager != null && usbManager.hasPermission(device)) {
            connection = usbManager.openDevice(device);
        }
        return connection;
    }

    private synchronized int set(int reg, int value) {
        UsbDeviceConnection c = open();
        if (c == null) {
            return -1;
        }
        // The value is cut to one byte: 300 is sent as 44.
        byte[] report = {(byte) reg, (byte) value};
        // HID SET_REPORT, feature report
        int n = c.controlTransfer(0x21, 0x09, (0x03 << 8) | reg, 0, report, report.length, 500);
        return n == report.length ? 0 : -1;
    }

    private synchronized int query(int reg) {
        UsbDeviceConnection c = open();
        if (c == null) {
            return 0;
        }
        byte[] report = new byte[2];
        // HID GET_REPORT, feature report
        int n = c.controlTransfer(0xA1, 0x01, (0x03 << 8) | reg, 0, report, report.length, 500);
        // The value is the second byte read as unsigned, so 0xFF gives 255; a short or failed read
        // gives 0, the same as a value of 0.
        return n == report.length ? report[1] & 0xff : 0;
    }

    public int setLevel(int level) {
        return set(REG_MIC_LEVEL, level);
    }

    /**
     * Reads the register that setLevel writes.
     */
    public int queryState() {
        return query(REG_MIC_LEVEL);
    }

    public int setMode(int level) {
        return set(REG_ECHO, level);
    }

    public int queryLevel() {
        return query(REG_ECHO);
    }

    public int setHardEffect(int mode) {
        return set(REG_EFFECT, mode);
    }

    public int queryStatus() {
        return query(REG_EFFECT);
    }

    public int queryFlag() {
        return query(REG_KEYBOARD_FLAG);
    }
}
