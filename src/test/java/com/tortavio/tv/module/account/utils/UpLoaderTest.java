/*
 * Uploads a temporary 2048-byte file through the UpLoader singleton while the StubServer rule
 * runs. The listener records the outcome in an AtomicInteger: 0 until a callback fires, 1 on
 * completion, 2 on error. The test waits for a non-zero value, then expects success, an
 * upload-token request, and a POST to the upload path whose body holds the song id.
 */
package com.tortavio.tv.module.account.utils;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertTrue;

import com.tortavio.stub.ApiStubServer;
import com.tortavio.tv.module.account.listener.UploadListener;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** A local work goes up with a token from the API server to the upload host the zone names (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class UpLoaderTest {
    @Rule
    public StubServer stub = new StubServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadsAWorkToTheStandIn() throws Exception {
        // TemporaryFolder removes the file when the test ends.
        File work = folder.newFile("work.mp3");
        Files.write(work.toPath(), new byte[2048]);
        SongItemData song = new SongItemData();
        song.setId("10003");
        song.setSongname("朋友");
        song.setArtist("周华健");
        song.setWorkurl(work.getPath());
        song.worktime = "2026-12-01 20:15";
        song.worktype = 1;

        // An AtomicInteger lets a callback on another thread publish the result to the waiting
        // test.
        AtomicInteger result = new AtomicInteger();
        // init is called before upload.
        UpLoader.getInstance().init();
        UpLoader.getInstance().upload(work.getPath(), null, song, new UploadListener() {
            @Override
            public void onUploadingProgress(String key, double percent) {
            }

            @Override
            public void onUploadingComplete() {
                result.set(1);
            }

            @Override
            public void onUploadingError() {
                result.set(2);
            }
        });

        await(() -> result.get() != 0);
        assertTrue(result.get() == 1);
        assertTrue(stub.got("/app/optimize/userwork/uploadToken"));
        ApiStubServer.Request upload = stub.server.requests().stream()
                .filter(r -> r.path.equals("/qiniu/upload")).findFirst().get();
        // The POST body must carry the song id 10003, so the song's data is sent with the file.
        assertTrue(upload.method.equals("POST") && upload.body.contains("10003"));
    }
}
