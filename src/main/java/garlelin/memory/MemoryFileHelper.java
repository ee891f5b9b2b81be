package garlelin.memory;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * Opens a MemoryFile on a descriptor another process shares (the path for systems without
 * SharedMemory support in the service). MemoryFile has no public constructor for that: the
 * hidden descriptor constructor is used where it exists (before API 27), else a MemoryFile is
 * re-pointed at a SharedMemory made from the descriptor. If neither works a private MemoryFile
 * of that size is returned, which reaches no other process.
 */
public class MemoryFileHelper {
    private static final String TAG = "MemoryFileHelper";

    /**
     * @param mode 1 read, 2 write, 3 read and write
     */
    public static MemoryFile openMemoryFile(ParcelFileDescriptor pfd, int length, int mode) {
        FileDescriptor fd = pfd.getFileDescriptor();
        try {
            Constructor<MemoryFile> c = MemoryFile.class.getDeclaredConstructor(FileDescriptor.class, int.class, String.class);
            c.setAccessible(true);
            return c.newInstance(fd, length, mode == 1 ? "r" : "rw");
        } catch (Throwable ignored) {
        }
        MemoryFile file = null;
        try {
            file = new MemoryFile(TAG, length);
            Class<?> smClass = Class.forName("android.os.SharedMemory");
            Constructor<?> smc = smClass.getDeclaredConstructor(FileDescriptor.class);
            smc.setAccessible(true);
            Object sharedMemory = smc.newInstance(fd);
            Method map = smClass.getMethod(mode == 1 ? "mapReadOnly" : "mapReadWrite");
            ByteBuffer mapping = (ByteBuffer) map.invoke(sharedMemory);
            Field smField = MemoryFile.class.getDeclaredField("mSharedMemory");
            Field mapField = MemoryFile.class.getDeclaredField("mMapping");
            smField.setAccessible(true);
            mapField.setAccessible(true);
            smField.set(file, sharedMemory);
            mapField.set(file, mapping);
            return file;
        } catch (Throwable e) {
            Log.w(TAG, "cannot share memory file: " + e);
            if (file != null) {
                file.close();
            }
        }
        try {
            return new MemoryFile(TAG, length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
