/*
 * Caches string responses as files in a request_cache folder inside the app cache directory, one
 * file per key, named by SecurityUtil.md5 of the key. save2Cache writes the text as bytes in the
 * platform default charset and forces them to disk, getResponseFromCache maps the file read-only
 * and decodes it the same way, and removeResponseCache deletes it. Null or empty keys are ignored
 * on every path. getResponseFromCache returns null for such keys and for missing or unreadable
 * files.
 */
package com.tortavio.tv.utils;

import android.text.TextUtils;

import com.tortavio.http.okhttp.utils.SecurityUtil;
import com.tortavio.tv.common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class RequestDiskCacheUtils {

    private static RequestDiskCacheUtils requestDiskCacheUtils;
    private File cacheDir;

    private RequestDiskCacheUtils() {
        cacheDir = new File(BaseApplication.getApplication().getCacheDir(), "request_cache");
        // mkdir creates only this last folder; the app cache directory above it must already
        // exist.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public static RequestDiskCacheUtils getInstance() {
        if (requestDiskCacheUtils == null) {
            requestDiskCacheUtils = new RequestDiskCacheUtils();
        }
        return requestDiskCacheUtils;
    }


    public void save2Cache(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null value writes nothing and deletes any existing entry for the key.
        writeFileFromBytes(new File(cacheDir, SecurityUtil.md5(key)), string2Bytes(value));
    }

    public String getResponseFromCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File file = new File(cacheDir, SecurityUtil.md5(key));
        if (!file.exists()) {
            return null;
        }
        return bytes2String(readFile2Bytes(file));
    }

    public void removeResponseCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return ;
        }
        File file = new File(cacheDir, SecurityUtil.md5(key));
        if (file.exists()) {
           file.delete();
        }
    }


    private static byte[] string2Bytes(final String string) {
        if (string == null) {
            return null;
        }
        return string.getBytes();
    }


    private static String bytes2String(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return new String(bytes);
    }

    private static void writeFileFromBytes(final File file, final byte[] bytes) {
        FileChannel fc = null;
        if (bytes == null) {
            file.delete();
            return;
        }
        try {
            // Opening with append set to false truncates the file, so an older and longer value
            // leaves no trailing bytes. force(true) flushes content and metadata before close, and
            // a failed write deletes the file so that later reads find no entry instead of partial
            // data.
            fc = new FileOutputStream(file, false).getChannel();
            fc.write(ByteBuffer.wrap(bytes));
            fc.force(true);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static byte[] readFile2Bytes(final File file) {
        FileChannel fc = null;
        try {
            fc = new RandomAccessFile(file, "r").getChannel();
            // The whole file is mapped and copied into an array of its exact length; for example,
            // a 120-byte file yields a 120-element array.
            int size = (int) fc.size();
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, size).load();
            byte[] result = new byte[size];
            mbb.get(result, 0, size);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
