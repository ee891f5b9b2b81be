package com.tortavio.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams the body to destFileDir/destFileName, creating the folder, and reports progress on
 * the main thread at each whole percent. A failed download deletes the partial file. Without a
 * known length, progress is reported once at the end with the bytes written as total.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        int percent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0 && (int) (done * 100 / total) != percent) {
                    percent = (int) (done * 100 / total);
                    progress(Math.min(1f, done / (float) total), total, id);
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        if (total <= 0) {
            progress(1f, done, id);
        }
        return file;
    }

    private void progress(final float fraction, final long total, final int id) {
        HttpCall.mainHandler().post(() -> inProgress(fraction, total, id));
    }
}
