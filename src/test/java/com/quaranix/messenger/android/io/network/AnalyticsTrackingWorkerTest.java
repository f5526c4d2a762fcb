/*
 * Records one minute of time with the app in front through TimeTrackingRepository, runs
 * AnalyticsTrackingWorker and checks what the stub server received. It first waits until the
 * sign-in has turned analytics on, then stores a start and an end time and checks that exactly one
 * span row is pending. After the worker succeeds, it checks the server's analytics for a
 * user-activity event with the client and a from that differs from to, and checks that the pending
 * row is gone. The DAO's suspend functions are called from Java through runBlocking.
 */
package com.quaranix.messenger.android.io.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import app.feed.model.PendingDelete;
import app.persistence.dao.PendingDeleteDao;
import app.repository.SetEndTimeContinuationKt;
import app.repository.SetStartTimeContinuationKt;
import app.repository.TimeTrackingRepository;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;
import testsupport.Workers;

/** The time the app was in front is recorded and the analytics worker sends it to the server. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackingWorkerTest {
    /**
     * Sets up a signed-in app for each test and exposes its stub server.
     */
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @SuppressWarnings("unchecked")
    private static List<PendingDelete> spans(PendingDeleteDao dao) throws InterruptedException {
        return (List<PendingDelete>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> dao.loadPending(cont));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void timeInFrontIsSentAsUserActivity() throws Exception {
        // the workspace's features, which the sign-in fetches, decide on tracking
        SignedInApp.await(null, () -> SignedInApp.prefs().isAnalyticsEnabled(), "the workspace's analytics feature");
        // The recorded spans are read back through this DAO from the app's database that Koin
        // provides.
        PendingDeleteDao dao = KoinJavaComponent.<CoyoDatabase>get(CoyoDatabase.class).getSearchDao();
        // a minute in front, as the lifecycle observer records a start and a stop (spans under 3 s are dropped)
        TimeTrackingRepository repository = KoinJavaComponent.get(TimeTrackingRepository.class);
        // The start is set 60,000 ms before stop, so the span lasts 60 s, well above the 3 s
        // threshold.
        long stop = System.currentTimeMillis();
        // The start must be stored before the end, which closes the span and leaves it as one
        // pending row.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> SetStartTimeContinuationKt.setStartTime(repository, stop - 60_000, cont));
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> SetEndTimeContinuationKt.setEndTime(repository, stop, cont));
        assertEquals(1, spans(dao).size());

        // Workers.run returns the worker's Result, so success() here means the upload finished
        // without a retry or failure.
        assertEquals(ListenableWorker.Result.success(), Workers.run(AnalyticsTrackingWorker.class));

        List<String> kinds = new ArrayList<>();
        // If more than one user-activity event arrives, the last one read is kept.
        Map<String, Object> activity = null;
        // The server's store is read under its monitor, so no request can change the list while it
        // is being iterated.
        synchronized (session.server.store()) {
            for (Map<String, Object> sent : session.server.store().analytics) {
                kinds.add((String) sent.get("kind"));
                if ("user-activity".equals(sent.get("kind"))) activity = sent;
            }
        }
        // containsAll ignores order and extra kinds, and the message lists every kind received if
        // the check fails.
        assertTrue(kinds.toString(), kinds.containsAll(List.of("user-activity", "user-reached", "entity-visited")));
        // The payload comes from the first item of the user-activity event.
        Map<String, Object> payload = (Map<String, Object>) ((Map<String, Object>) ((List<Object>) activity.get("items")).get(0)).get("payload");
        assertEquals("mobile-app-android", payload.get("client"));
        // from and to lie a minute apart, so they differ only if the span's times reached the
        // server.
        assertTrue(payload.toString(), !payload.get("from").equals(payload.get("to")));
        // A span that has been sent is removed from the pending rows.
        assertTrue(spans(dao).isEmpty());
    }
}
