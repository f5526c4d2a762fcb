package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.fileDetails.File;
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity;
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity;
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.quaranix.messenger.android.feature.search.SearchActivity;
import com.quaranix.messenger.android.feature.search.SearchDomain;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

/**
 * In-app links as a screen's UrlNavigator opens them. A workspace domain is a host name without a
 * port, so the stand-in also answers on the default HTTPS port (same store, same session).
 */
@RunWith(RobolectricTestRunner.class)
public class UrlNavigatorTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private StubServer tenant;
    private SearchActivity screen;

    @Before
    public void signIn() throws Exception {
        tenant = StubServer.start(443, session.server.store());
        SignedInApp.prefs().setDomain("127.0.0.1");
        // setup() takes the activity through create, start and resume, so its use cases are ready
        // before any test runs.
        screen = Robolectric.buildActivity(SearchActivity.class,
            new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class).putExtra("searchDomain", SearchDomain.PAGE)).setup().get();
    }

    @After
    public void stop() {
        tenant.shutdown();
    }

    @Test
    public void fileLinksOpenTheFileOrTheFolderTheServerNames() throws Exception {
        // The same /files/<page>/<id> shape opens FileDetailsActivity for a file id and
        // DocumentsAppActivity for a folder id, so the server's record for the id decides, not the
        // path.
        screen.getUseCases().navigateFromUrl("https://127.0.0.1/files/page-news/file-holidays", "", null);
        Intent next = awaitStarted();
        assertEquals(FileDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file-holidays", ((File) next.getSerializableExtra("file")).getId());

        screen.getUseCases().navigateFromUrl("https://127.0.0.1/files/page-news/folder-policies", "", null);
        next = awaitStarted();
        assertEquals(DocumentsAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("folder-policies", next.getStringExtra("rootFolderId"));
        // The folder name Policies comes from the server's record, because the URL only carries
        // folder-policies.
        assertEquals("Policies", next.getStringExtra("documentAppFolderName"));
    }

    @Test
    public void wikiViewLinksOpenTheArticleAndForeignLinksACustomTab() throws Exception {
        // as the permission refresh stores the workspace's "engage-show-widget-layout" feature
        SignedInApp.prefs().setShowWidgetLayoutAvailable(true);
        // The ids are taken from path segments: it-service-desk after pages, knowledge-base after
        // wiki, and wiki-vpn after view.
        screen.getUseCases().navigateFromUrl(
            "https://127.0.0.1/pages/it-service-desk/apps/wiki/knowledge-base/list/view/wiki-vpn", "", null);
        Intent next = awaitStarted();
        assertEquals(WikiAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wiki-vpn", next.getStringExtra("wikiAppClickedWikiId"));
        assertEquals("knowledge-base", next.getStringExtra("wikiAppId"));
        assertEquals("it-service-desk", next.getStringExtra("senderId"));

        // A host other than the workspace domain is not opened in the app. It leaves as an
        // ACTION_VIEW intent carrying the unchanged URL.
        screen.getUseCases().navigateFromUrl("https://example.org/news", "", null);
        next = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/news", next.getDataString());
    }

    private Intent awaitStarted() throws InterruptedException {
        // Gives up with an AssertionError after eight seconds of wall-clock time.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // Runs the main looper's queued tasks and advances Robolectric's clock by 100 ms, so
            // posted navigation can run. The short sleep gives background threads time between
            // passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns. Each awaitStarted call
            // therefore yields the next new start, which lets two navigations in one test be
            // checked in order.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            if (System.currentTimeMillis() > end) throw new AssertionError("nothing started");
            Thread.sleep(20);
        }
    }
}
