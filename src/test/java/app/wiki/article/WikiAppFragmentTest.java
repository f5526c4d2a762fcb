/*
 * Starts OtherAppsActivity on the wiki tab, with the same extras that open a page's wiki app,
 * inside the signed-in session. It waits until the article list shows two rows, then clicks the
 * first row and reads the intent that was started. titles reads the rendered rows and returns an
 * empty list until the list exists and is shown, so it doubles as the await condition.
 */
package app.wiki.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
public class WikiAppFragmentTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    @Test
    public void wikiTabListsTheRootArticlesAndOpensOne() throws Exception {
        // as Navigator.openOtherApps starts the wiki app of a page
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OtherAppsActivity.class)
            .putExtra("senderId", "page-it").putExtra("senderName", "Knowledge Base")
            .putExtra("selectedFeedTab", FeedTab.WIKI).putExtra("appId", "app-it-wiki");
        OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class, intent).setup().get();
        // Polls until exactly two rows are rendered instead of waiting a fixed time, because the
        // articles load after setup.
        SignedInApp.await(activity, () -> titles(activity).size() == 2, "the screen to show it");
        assertEquals(List.of("Getting started", "Security policy"), titles(activity));

        RecyclerView list = activity.findViewById(R.id.wikiArticlesRecyclerView);
        // Clicks the first rendered row, which is the first title asserted above.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WikiAppActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the clicked article's id, while the app id and sender id come
        // over from the extras that opened the screen.
        assertEquals("wiki-start", next.getStringExtra("wikiAppClickedWikiId"));
        assertEquals("app-it-wiki", next.getStringExtra("wikiAppId"));
        assertEquals("page-it", next.getStringExtra("senderId"));
    }

    /**
     * Reads the title view of each child the RecyclerView has laid out, so it sees only rows that
     * are bound; each row is expected to contain a wikiArticleTitleText view.
     */
    static List<String> titles(OtherAppsActivity activity) {
        List<String> out = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.wikiArticlesRecyclerView);
        if (list == null || !list.isShown()) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.wikiArticleTitleText)).getText().toString());
        }
        return out;
    }

}
