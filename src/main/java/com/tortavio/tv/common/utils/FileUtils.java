package com.tortavio.tv.common.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tortavio.tv.common.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers. None of them throws: failures are logged and reported through the return value
 * (null, false or 0).
 */
public class FileUtils {

    /** Folder, under the shared storage, of small files that must outlive a reinstall. */
    private static final String UUID_DIR = "tortavio";
    /** Same folder inside Downloads when written through MediaStore (Android 10 and later). */
    private static final String MEDIA_STORE_DIR = Environment.DIRECTORY_DOWNLOADS + "/" + UUID_DIR + "/";

    private FileUtils() {
    }

    // ---- existence, size, listing, removal ----

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Total size in bytes of the files under the folder (recursively); 0 when it does not exist. A
     * plain file gives its own length.
     */
    public static long getFolderSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Adds the absolute paths of the files under the folder (recursively) to list and returns it.
     * A null list is replaced by a new one.
     */
    public static List<String> getFiles(String path, List<String> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (TextUtils.isEmpty(path)) {
            return list;
        }
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children == null) {
            return list;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                getFiles(child.getAbsolutePath(), list);
            } else {
                list.add(child.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * Deletes the file, or the folder with everything in it. true when nothing is left at path.
     */
    public static boolean removeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        return delete(file);
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    // ---- streamed writing ----

    /**
     * Opens the file for writing, replacing its content and creating missing parent folders.
     * null when it can't be opened.
     */
    public static FileOutputStream openSaveFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return new FileOutputStream(file, false);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes len bytes of buffer from offset. false when the stream is null or the write fails.
     */
    public static boolean saveBufferToFile(FileOutputStream fos, byte[] buffer, int offset, int len) {
        if (fos == null || buffer == null || len <= 0) {
            return false;
        }
        try {
            fos.write(buffer, offset, len);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Flushes and closes the stream; null is ignored. */
    public static void closeSaveFile(FileOutputStream fos) {
        if (fos == null) {
            return;
        }
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- small text files ----

    /** The whole file as UTF-8 text, or null when it can't be read. */
    public static String getStrFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readText(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Replaces the file's content with the text (UTF-8), creating parent folders. */
    public static boolean saveStrToFile(File file, String text) {
        if (file == null || text == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(text);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The shared-storage folder for files that outlive a reinstall (before Android 10), created
     * if needed. null when shared storage is not mounted or the folder can't be written.
     */
    public static File getUuidDirs() {
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            File dir = new File(Environment.getExternalStorageDirectory(), UUID_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            return dir.isDirectory() && dir.canWrite() ? dir : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- MediaStore (Android 10 and later) ----

    /**
     * Text of the file with that name in the app's Downloads folder, read through MediaStore;
     * null when there is none or on older systems.
     */
    public static String getDataByMediaStore(String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || TextUtils.isEmpty(name)) {
            return null;
        }
        ContentResolver resolver = BaseApplication.getApplication().getContentResolver();
        Uri uri = findInMediaStore(resolver, name);
        if (uri == null) {
            return null;
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            return in == null ? null : readText(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the text to the file with that name in the app's Downloads folder through MediaStore,
     * replacing an existing one. false on failure or on older systems.
     */
    public static boolean saveFileByMediaStore(String name, String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || TextUtils.isEmpty(name) || text == null) {
            return false;
        }
        ContentResolver resolver = BaseApplication.getApplication().getContentResolver();
        try {
            Uri uri = findInMediaStore(resolver, name);
            if (uri == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, MEDIA_STORE_DIR);
                uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            }
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri, "wt")) {
                if (out == null) {
                    return false;
                }
                out.write(text.getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Uri findInMediaStore(ContentResolver resolver, String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=? AND "
                + MediaStore.MediaColumns.RELATIVE_PATH + "=?";
        try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID},
                selection, new String[]{name, MEDIA_STORE_DIR}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
