/*
 * Sets up the case for StorageCleanupWorker: an attachments folder and an uploads folder, each
 * with one file, a file in the cache directory, and two attachment rows, one of which points at a
 * file that was never created. After the worker succeeds, the test checks that both folders are
 * gone and that only the row whose file still exists remains.
 */
package com.quaranix.messenger.android.io.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import app.persistence.dao.AttachmentDao;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import testsupport.Workers;

/** The storage cleanup worker deletes the attachment and upload folders and the rows of files that are gone. */
@RunWith(RobolectricTestRunner.class)
public class StorageCleanupWorkerTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Builds a row for the channel with an id, a file name, a MIME type and a local path. Every
     * other column is null or 0.
     */
    private static Attachment attachment(String id, String localUri) {
        return new Attachment(id, null, "ch-anna", id + ".jpg", "image/jpeg", null, 0L, null, null, null, localUri,
            null, null, null, null, null, null, null);
    }

    @Test
    public void removesStoredFoldersAndRowsOfMissingFiles() throws Exception {
        File attachments = new File(app.getFilesDir(), "attachments");
        File uploads = new File(app.getFilesDir(), "uploads");
        // mkdirs and createNewFile return false when the target already exists, so these checks
        // also confirm that the folders and files start out absent.
        assertTrue(attachments.mkdirs() && uploads.mkdirs());
        assertTrue(new File(attachments, "old.jpg").createNewFile() && new File(uploads, "sent.jpg").createNewFile());
        // This file lies outside both cleaned folders, so it survives the cleanup and its row must
        // stay.
        File kept = new File(app.getCacheDir(), "kept.jpg");
        assertTrue(kept.createNewFile());
        AttachmentDao dao = KoinJavaComponent.<CoyoDatabase>get(CoyoDatabase.class).getTaskDao();
        // The rows are inserted on a separate thread, and join waits for them, so they exist
        // before the worker runs.
        Thread insert = new Thread(() -> dao.insert(List.of(
            attachment("att-gone", new File(app.getCacheDir(), "gone.jpg").getPath()),
            attachment("att-kept", kept.getPath()))));
        insert.start();
        insert.join();

        assertEquals(ListenableWorker.Result.success(), Workers.run(StorageCleanupWorker.class));

        assertFalse(attachments.exists());
        assertFalse(uploads.exists());
        List<String> ids = new ArrayList<>();
        // runBlocking runs the suspend listAll on the test thread and returns its list as Object,
        // hence the cast.
        List<Attachment> rows = (List<Attachment>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, cont) -> dao.listAll(cont));
        for (Attachment a : rows) {
            ids.add(a.getId());
        }
        // Only the row whose file still exists remains.
        assertEquals(List.of("att-kept"), ids);
    }
}
