/*
 * Checks that queued API jobs stay in the ObjectBox store until the server answers them. A GET to
 * a path the stub answers and a POST to a path it does not answer are both stored and then sent by
 * callJobs. Only the answered job is removed. The recorded requests then show that the POST kept
 * its method and body, and that the GET sent its map as the query.
 */
package com.tortavio.tv.api.util;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortavio.stub.ApiStubServer;
import com.tortavio.tv.testing.StubServer;
import com.tortavio.tv.utils.ObjectBoxHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JobApiManagerTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void storedJobsAreSentAndRemovedOnlyWhenTheServerTakesThem() throws Exception {
        JobApiManager jobs = JobApiManager.getInstance();
        jobs.init();
        stub.server.answer("/app/job/played", "{\"result\":{}}");
        jobs.getJobApi("/app/job/played", Collections.singletonMap("id", "5"));
        jobs.postJobApi("/app/job/missing", null, "{\"a\":1}");
        // Both jobs are stored before anything is sent, so the box holds 2.
        assertEquals(2, ObjectBoxHelper.getBoxStore().boxFor(ApiJob.class).count());

        jobs.callJobs();
        await(() -> stub.got("/app/job/played") && stub.got("/app/job/missing"));
        // The unanswered POST keeps its job in the box, so the count settles at 1, not 0.
        await(() -> ObjectBoxHelper.getBoxStore().boxFor(ApiJob.class).count() == 1);

        ApiStubServer.Request post = stub.server.requests().stream()
                .filter(r -> r.path.equals("/app/job/missing")).findFirst().get();
        assertEquals("POST", post.method);
        assertEquals("{\"a\":1}", post.body);
        // The map entry id to 5 must reach the wire as the query text id=5.
        assertTrue(stub.server.requests().stream().anyMatch(r -> r.query.contains("id=5")));
    }
}
