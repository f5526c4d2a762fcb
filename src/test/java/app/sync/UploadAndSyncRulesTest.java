/*
 * Tests the upload and sync helpers under Robolectric, each test building its own objects so that
 * none shares state with another. A file becomes a progress-reporting request body that is written
 * into an in-memory okio Buffer and compared with the file's bytes. FileStorage resolves a picked
 * content URI or a file URI to a local File, and MimeTypeGuesser maps names to types and types to
 * extensions. Sync responses are built from bare okhttp responses, so only the request URL can
 * decide the paging direction, and channels are sorted by their update time.
 */
package app.sync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.feed.model.Channel;
import app.feed.model.FileUpload;
import app.util.UniqueIdGenerator;
import com.quaranix.messenger.android.io.model.UploadState;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.Protocol;
import okhttp3.Request;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Response;

/** Upload bodies, picked files, MIME types and sync paging rules (app/sync) that sending attachments and sync rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadAndSyncRulesTest {

    /**
     * Fills a temp file with bytes that count up from 0 and wrap every 256 through the byte cast.
     * A body that dropped, repeated or reordered a chunk would therefore fail the byte-for-byte
     * comparison instead of matching by chance.
     */
    private static File fileOf(int size) throws Exception {
        File f = File.createTempFile("upload", ".bin");
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) i;
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void uploadBodySendsTheWholeFileAndReachesFullProgressAndAnUnknownTypeGoesAsOctetStream() throws Exception {
        File f = fileOf(40000); // more than two 16 KiB chunks
        // A blank type string is passed here, and the last assertion shows it is sent as
        // application/octet-stream.
        ProgressRequestBody body = UploadFilesKt.toProgressRequestBody(f, " ");
        Buffer sink = new Buffer();
        body.writeTo(sink);
        // Drains the main looper before progress is read, so any update the body posts there has
        // landed by the time of the 100 check.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(Files.readAllBytes(f.toPath()), sink.readByteArray());
        // Progress is a percentage: once all 40000 bytes are written it reads 100, checked within
        // 0.01.
        assertEquals(100f, body.getProgress().getValue(), 0.01f);
        assertEquals("application/octet-stream", body.contentType().toString());
    }

    @Test
    public void aCancelledUploadStopsBeforeSendingAnything() throws Exception {
        ProgressRequestBody body = UploadFilesKt.toProgressRequestBody(fileOf(10), "image/png");
        // Sets the cancel flag before writeTo is called, so the body must check it before the
        // first byte; a sink size of 0 proves nothing partial went out.
        body.getCancelled().set(true);
        Buffer sink = new Buffer();
        assertThrows(UploadCancelledException.class, () -> body.writeTo(sink));
        assertEquals(0, sink.size());
    }

    @Test
    public void mimeTypeComesFromTheExtensionEvenInNamesWithSpacesAndUnknownOnesGiveNone() {
        MimeTypeGuesser guesser = new MimeTypeGuesser();
        // An upper-case extension and spaces in the directory and the name still give image/jpeg.
        assertEquals("image/jpeg", guesser.guess("/storage/emulated/0/My Photo.JPG"));
        // An unknown extension gives the empty string rather than null, and an unknown type gives
        // bin as its extension.
        assertEquals("", guesser.guess("notes.zzunknown"));
        assertEquals("bin", guesser.guessExtension("application/x-zz-unknown"));
    }

    @Test
    public void pickedContentIsCopiedIntoTheUploadsCacheWhileFilePathsAreUsedInPlace() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Uri picked = Uri.parse("content://media/external/images/42");
        // The shadow resolver is told to serve three bytes for the content URI, so getOriginalFile
        // can read it with no media provider present.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        FileStorage storage = new FileStorage(app.getContentResolver(), app, new UniqueIdGenerator(), new MimeTypeGuesser());

        // A content URI is copied into cacheDir/uploads under the upload id, a hyphen and the
        // display name, so u1 and cat.png give u1-cat.png.
        File copy = storage.getOriginalFile(new FileUpload("u1", null, picked.toString(), "cat.png", "image/png",
                3L, 1L, null, UploadState.WAITING, false));
        assertEquals(new File(app.getCacheDir(), "uploads/u1-cat.png"), copy);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));

        File local = fileOf(3);
        // A file URI comes back as the same File with no copy, even with the name, type and size
        // left null.
        assertEquals(local, storage.getOriginalFile(new FileUpload("u2", null, Uri.fromFile(local).toString(), null,
                null, null, 1L, null, UploadState.WAITING, false)));
    }

    /**
     * Builds a retrofit success response whose raw okhttp response carries only a request URL,
     * status 200 and HTTP/1.1 with an empty body, so extractDirection has nothing but the URL to
     * read.
     */
    private static Response<String> pageFor(String url) {
        okhttp3.Response raw = new okhttp3.Response.Builder().request(new Request.Builder().url(url).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
        return Response.success("", raw);
    }

    @Test
    public void aSyncPageTakesItsDirectionFromItsOrderParameter() {
        // The three URLs share the page-size parameter and differ only in _orderBy: ASC gives
        // FORWARD, lower-case desc gives BACKWARD, so the order value is matched regardless of
        // case, and a missing _orderBy gives NO_DIRECTION.
        String base = "https://h.example/web/message-channels?_pageSize=200";
        assertEquals(SyncDirection.FORWARD, SyncResponsesKt.extractDirection(pageFor(base + "&_orderBy=updatedId,ASC")));
        assertEquals(SyncDirection.BACKWARD, SyncResponsesKt.extractDirection(pageFor(base + "&_orderBy=updatedId,desc")));
        assertEquals(SyncDirection.NO_DIRECTION, SyncResponsesKt.extractDirection(pageFor(base)));
    }

    /**
     * Only the id and the fourth constructor argument vary; the test relies on that argument being
     * the update time the comparator reads, with null meaning no time.
     */
    private static Channel channel(String id, Long updated) {
        return new Channel(id, null, null, updated, 0L, null, null, null, null);
    }

    @Test
    public void syncedChannelsAreOrderedNewestFirstWithoutATimeLast() {
        // The input puts the null first and the older channel before the newer one, so the sort
        // must both reverse the numeric order and move the null to the end: 9, then 5, then null.
        List<Channel> channels = new ArrayList<>(Arrays.asList(channel("none", null), channel("old", 5L), channel("new", 9L)));
        channels.sort(new ChannelUpdatedComparator<>());
        // Joins the ids into one string so that a failure shows the whole resulting order at once.
        assertEquals("new old none", channels.get(0).getId() + " " + channels.get(1).getId() + " " + channels.get(2).getId());
    }
}
