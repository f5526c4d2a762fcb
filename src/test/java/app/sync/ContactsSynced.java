package app.sync;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.koin.java.KoinJavaComponent;

/** Test support: runs the app's own contact sync (ModelSyncer) to its end, as a sync run does. */
public final class ContactsSynced {
    private ContactsSynced() {
    }

    public static void now() throws InterruptedException {
        ModelSyncer syncer = KoinJavaComponent.get(ModelSyncer.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> syncer.performZipFileContactSyncAsync(cont));
    }
}
