/*
 * A DataSource wrapper that decodes the first 1000 bytes of a stream through JNIUtils.decodeMV,
 * serves them from an in-memory cache, and passes later reads straight to the wrapped source. When
 * the requested position falls inside that head, open reads the head into the cache, reopening the
 * source at 0 if needed, and sets cacheOffset to the position to serve from. readByte drains the
 * cache from cacheOffset before reading the source. For positions past the head, cacheOffset is
 * set to 1000 so reads skip the cached head.
 */
package com.tortavio.tvplayer;

import android.net.Uri;
import android.util.Log;

import com.tortavio.http.okhttp.utils.JNIUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CBTVDataSource implements DataSource {
    private DataSource dataSource;
    /**
     * Holds the decoded head bytes; cacheOffset is the index of the next cached byte to hand out.
     */
    private byte[] cache;
    private int cacheOffset = 0;

    private final static String TAG = "CBTVDataSource";
    private static final int LEN_PRE_READ = 1000;

    public CBTVDataSource(DataSource source) {
        this.dataSource = source;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        this.dataSource.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return open(dataSource, dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return readByte(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return dataSource != null ? dataSource.getUri() : null;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return dataSource.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        if(dataSource != null)
            dataSource.close();
    }

    /**
     * Each branch sets cacheOffset, and the first two also fill the cache. If decoding fails, open
     * throws so no undecoded head is ever served.
     */
    private long open(DataSource dataSource, DataSpec dataSpec) throws IOException {

        long len = 0;

        if (dataSpec.position == 0) { //起始位置直接打开
            cacheOffset = 0;
            len = dataSource.open(dataSpec);

            decode();
            if (cache == null) throw new IOException("pre-read failed");
        } else if (dataSpec.position < LEN_PRE_READ) { //前1000字节内的位置从0开始打开并解密
            cacheOffset = (int) dataSpec.position;
            DataSpec pre = new DataSpec(dataSpec.uri, 0, dataSpec.length, dataSpec.key);
            // The source is reopened at 0, so a known returned length is reduced by cacheOffset to
            // match the requested range.
            len = dataSource.open(pre);
            if (len != C.LENGTH_UNSET) len -= cacheOffset;
            dataSpec = pre;

            decode();
            if (cache == null) throw new IOException("pre-read failed");
        } else { 	// 1000之后的位置直接拉取
            cacheOffset = LEN_PRE_READ;
            len = dataSource.open(dataSpec);
        }


        Log.d(TAG, "open len:" + len+" dataSpec:"+dataSpec.position);
        return len;
    }

    /**
     * Reads from the source's current position, which is 0 in both branches that call this. On
     * IOException the cache becomes null, which makes open throw.
     */
    private void decode() {
        try {
            int readLen = 0;
            cache = new byte[LEN_PRE_READ];

            //这里提前解密前1000个字节数据
            do {
                // The source may return fewer bytes than asked, so reads repeat until the
                // 1000-byte cache is full or the source ends.
                int n = dataSource.read(cache, readLen, LEN_PRE_READ-readLen);
                if (n == C.RESULT_END_OF_INPUT) break;
                readLen += n;
                Log.d(TAG, "decode len:" + readLen);
            } while (readLen > 0 && readLen < LEN_PRE_READ);

            // The array is trimmed to the bytes actually read so decodeMV receives the exact
            // length; a source that ends at once yields an empty array.
            if (readLen < LEN_PRE_READ) cache = Arrays.copyOf(cache, readLen);
            cache = JNIUtils.decodeMV(cache, cache.length);
        } catch (IOException e) {
            e.printStackTrace();
            cache = null;
        }
    }

    /**
     * Example: with a 1000-byte cache, cacheOffset 990 and a request for 32, this copies 10 cached
     * bytes, moves cacheOffset to 1000, reads up to 22 more from the source at offset + 10, and
     * returns 10 plus that count.
     */
    private int readByte(byte[] buffer, int offset, int readLength) throws IOException {
        int remain = 0;

        //先拿出已缓存的数据
        int len = cache != null ? cache.length - cacheOffset : 0;

        if (len > 0) {

            for (int i = cacheOffset, pos = 0; i < cache.length && pos < readLength; i++, pos++) {
                buffer[pos + offset] = cache[i];
                remain++;
            }

            int readIndex = readLength - remain;
            cacheOffset += remain;

            len = 0;
            if (readIndex > 0) {
                len = dataSource.read(buffer, remain + offset, readIndex);
            }

            // A source -1 is passed through as end of input only when no cache bytes were copied;
            // otherwise the copied cache bytes are added.
            return len == -1 ? (remain > 0 ? remain : len) : (len+remain);
        }

        // Once the cache is used up or absent, reads go straight to the source.
        len = dataSource.read(buffer, offset, readLength);

        return len;
    }
}
