package app.wiki.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.allapps.FeedTab;
import com.quaranix.messenger.android.feature.apps.OtherAppsActivity;
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity;
import com.quaranix.messenger.android.io.network.WebSocketService;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
public class WikiAppFragmentTest {
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, WebSocketService.class));
        server = SignedInApp.start();
    }

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    @Test
    public void wikiTabListsTheRootArticlesAndOpensOne() {
        // as Navigator.openOtherApps starts the wiki app of a page
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OtherAppsActivity.class)
            .putExtra("senderId", "page-it").putExtra("senderName", "Knowledge Base")
            .putExtra("selectedFeedTab", FeedTab.WIKI).putExtra("appId", "app-it-wiki");
        OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class, intent).setup().get();
        waitFor(() -> titles(activity).size() == 2);
        assertEquals(List.of("Getting started", "Security policy"), titles(activity));

        RecyclerView list = activity.findViewById(R.id.wikiArticlesRecyclerView);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WikiAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wiki-start", next.getStringExtra("wikiAppClickedWikiId"));
        assertEquals("app-it-wiki", next.getStringExtra("wikiAppId"));
        assertEquals("page-it", next.getStringExtra("senderId"));
    }

    static List<String> titles(OtherAppsActivity activity) {
        List<String> out = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.wikiArticlesRecyclerView);
        if (list == null || !list.isShown()) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.wikiArticleTitleText)).getText().toString());
        }
        return out;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
