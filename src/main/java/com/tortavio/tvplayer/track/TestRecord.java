/*
 * Debug capture of the device microphone to a raw PCM file: test starts a background thread that
 * reads from the XgimiAudioRecord singleton into a file named by the current time in ms. The loop
 * runs until stopTest clears the flag, then flushes, closes the file and stops recording.
 */
package com.tortavio.tvplayer.track;

import com.xgimi.api.XgimiAudioRecord;

import java.io.File;
import java.io.FileOutputStream;

public class TestRecord {
    /**
     * Volatile so the recording thread sees the write made by stopTest.
     */
    private volatile static boolean work = false;

    public static void test() {
        work = true;

        new Thread() {
            @Override
            public void run() {
                super.run();

                try {

                    int minSize = XgimiAudioRecord.getInstance().getBufferSize();
                    int result = XgimiAudioRecord.getInstance().startRecording();


                    // Sized to the recorder's reported buffer size, so each read returns at most
                    // that many bytes.
                    byte[] buffer = new byte[minSize];

                    System.out.println("startRecording " + result);


                    File pcm = new File("/sdcard/tortavioTv/" + System.currentTimeMillis() + ".pcm");

                    FileOutputStream fos = new FileOutputStream(pcm);

                    while (work) {
                        long pre = System.currentTimeMillis();
                        int len = XgimiAudioRecord.getInstance().read(buffer);
                        long elapsed = System.currentTimeMillis() - pre;
                        // Reads taking over 50 ms are printed with their byte count, to reveal
                        // gaps in the capture.
                        if (elapsed > 50) {
                            System.out.println("间隔  = " + elapsed + "  " + len);
                        }
                        if (len > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                    fos.flush();
                    fos.close();
                    XgimiAudioRecord.getInstance().stopRecording();
                } catch (Exception e) {
                    // Any failure, such as the folder not existing, is only printed and ends the
                    // thread.
                    System.out.println(e);
                }
            }
        }.start();
    }

    public static void stopTest() {
        work = false;
    }
}
