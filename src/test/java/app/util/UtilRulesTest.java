/*
 * Small rules, each tested in isolation. RxJava retry is checked by counting re-subscriptions of a
 * deferred failing Flowable, and ObservableList by recording the changes it emits.
 * ErrorStateHandler is observed through its LiveData after the main looper is drained. Zip
 * extraction runs against archives written on the fly in a temp directory, and the logout mapper
 * works on retrofit success and error responses.
 */
package app.util;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import app.logout.LogoutResponseMapper;
import app.paging.ChangeType;
import app.paging.ObservableList;
import app.ui.error.SessionState;
import app.ui.error.ErrorStateHandler;
import app.zip.ZipFiles;
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException;
import io.reactivex.Flowable;
import io.reactivex.observers.TestObserver;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import retrofit2.Response;

/** Small core rules that session errors, retries, lists, sign-out and downloads rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void retryGivesUpAfterMaxRetries() {
        AtomicInteger subscriptions = new AtomicInteger();
        // defer runs the lambda on each subscription, so the counter counts the initial attempt
        // plus every retry.
        Flowable<Integer> failing = Flowable.defer(() -> {
            subscriptions.incrementAndGet();
            return Flowable.<Integer>error(new IOException("down"));
        });
        // With a 1 ms delay and at most 2 retries there are 1 + 2 = 3 subscriptions, after which
        // the IOException reaches the subscriber. awaitDone is needed because the delayed retries
        // finish asynchronously.
        failing.compose(new RetryTransformer<>(1, TimeUnit.MILLISECONDS, 2)).test()
                .awaitDone(5, TimeUnit.SECONDS).assertError(IOException.class);
        assertEquals(3, subscriptions.get());
    }

    @Test
    public void observableListReportsOnlyRealChanges() {
        ObservableList<String> list = new ObservableList<>();
        // Subscribes before any change, so every emitted change is recorded.
        TestObserver<ChangeType> changes = list.getChanges().test();
        list.add("a");
        list.remove("missing");
        list.remove("a");
        // Removing an item that is not there emits nothing, while clear still emits ListClear even
        // though the list is already empty at that point.
        list.clear();
        changes.assertValues(new ChangeType.ListInsert<>("a"), new ChangeType.ListRemove<>("a"),
                ChangeType.ListClear.INSTANCE);
    }

    @Test
    public void sessionErrorsSetTheStateAndOthersGoToTheWrappedReporter() {
        List<Throwable> passedOn = new ArrayList<>();
        ErrorStateHandler handler = new ErrorStateHandler(passedOn::add);
        LiveData<SessionState> state = handler.getErrorState();
        // An observer keeps the LiveData active, and idling the main looper lets any value set
        // through it land before getValue is read.
        state.observeForever(e -> { });
        // This exception sets FORCE_APP_UPDATE and is not passed on, while the plain IOException
        // goes to the wrapped reporter unchanged.
        handler.handle(new AppUpdateForcedException());
        IOException other = new IOException("x");
        handler.handle(other);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SessionState.FORCE_APP_UPDATE, state.getValue());
        assertEquals(Collections.singletonList(other), passedOn);
    }

    @Test
    public void zipIsExtractedButEntriesLeavingTheTargetAreRefused() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        // An archive with the single entry docs/a.txt must extract into out, creating the docs
        // subdirectory.
        File good = zip(dir, "good.zip", "docs/a.txt");
        new ZipFiles().extractZip(good.getPath(), new File(dir, "out").getPath());
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "out/docs/a.txt").toPath()), "UTF-8"));
        // The entry ../out2/evil.txt resolves outside out into a sibling directory, so extractZip
        // must throw IOException and leave no file there.
        File evil = zip(dir, "evil.zip", "../out2/evil.txt");
        try {
            new ZipFiles().extractZip(evil.getPath(), new File(dir, "out").getPath());
            // Reached only when no exception is thrown, which fails the test.
            fail();
        } catch (IOException expected) {
        }
        assertFalse(new File(dir, "out2/evil.txt").exists());
    }

    /**
     * Writes an archive at dir/name with exactly one entry of that name, holding the five UTF-8
     * bytes of hello.
     */
    private static File zip(File dir, String name, String entry) throws IOException {
        File f = new File(dir, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("hello".getBytes("UTF-8"));
            out.closeEntry();
        }
        return f;
    }

    @Test
    public void failedLogoutCarriesTheServersErrorBody() throws Exception {
        // A success response emits exactly one value, while the 500 error fails with the error
        // body's text as its message.
        LogoutResponseMapper.INSTANCE.apply(Response.success("")).test().assertValueCount(1);
        LogoutResponseMapper.INSTANCE.apply(Response.error(500, ResponseBody.create(null, "busy"))).test()
                .assertErrorMessage("busy");
    }
}
