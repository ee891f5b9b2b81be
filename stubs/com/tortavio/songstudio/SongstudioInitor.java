package com.tortavio.songstudio;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the songstudio SDK's loader of its native library. It loads the stand-in scoring
 * library built from stubs/native/songstudio.c (build/native.sh) from the path in the system
 * property "songstudio.library" when set, else libsongstudio from the library path.
 */
public class SongstudioInitor {
    private static boolean loaded;

    public static synchronized void loadSongstudioLibrary() {
        if (loaded) {
            return;
        }
        String path = System.getProperty("songstudio.library");
        if (path == null || path.isEmpty()) {
            System.loadLibrary("songstudio");
        } else {
            try {
                System.load(path);
            } catch (UnsatisfiedLinkError e) {
                // A JVM binds a library file to one class loader; a further loader (another test
                // sandbox) loads a copy of it.
                try {
                    File copy = File.createTempFile("songstudio", ".so");
                    copy.deleteOnExit();
                    Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    System.load(copy.getAbsolutePath());
                } catch (java.io.IOException io) {
                    throw e;
                }
            }
        }
        loaded = true;
    }
}
