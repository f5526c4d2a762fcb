/*
 * Checks that application start-up alone leaves both named unique works enqueued in WorkManager,
 * with no activity built.
 */
package com.quaranix.messenger.android;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start schedules its periodic work (session check, storage cleanup). */
@RunWith(RobolectricTestRunner.class)
public class CoyoApplicationTest {

    private static WorkInfo.State state(String name) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
            .getWorkInfosForUniqueWork(name).get();
        // The last info for the name is taken, and null stands for nothing enqueued, so a missing
        // schedule fails as expected ENQUEUED but was null.
        return infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
    }

    @Test
    public void startSchedulesThePeriodicWork() throws Exception {
        assertEquals(WorkInfo.State.ENQUEUED, state("SessionCheckWorker"));
        assertEquals(WorkInfo.State.ENQUEUED, state("StorageCleanupWorker"));
    }
}
