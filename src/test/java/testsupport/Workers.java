package testsupport;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import java.util.Collections;
import java.util.UUID;

/**
 * Test support: runs one worker as WorkManager does (its configured WorkerFactory builds it with
 * WorkManager's executors, then startWork), since Robolectric's process name keeps WorkManager's
 * own scheduler from running work.
 */
public final class Workers {
    private Workers() {
    }

    public static ListenableWorker.Result run(Class<? extends ListenableWorker> type) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        WorkManagerImpl wm = WorkManagerImpl.getInstance(app);
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
            new WorkerParameters.RuntimeExtras(), 0, wm.getConfiguration().getExecutor(), wm.getWorkTaskExecutor(),
            wm.getConfiguration().getWorkerFactory(), null, null);
        ListenableWorker worker = wm.getConfiguration().getWorkerFactory()
            .createWorkerWithDefaultFallback(app, type.getName(), params);
        return worker.startWork().get();
    }
}
