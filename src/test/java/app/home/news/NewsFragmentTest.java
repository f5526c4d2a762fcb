/*
 * Checks that the news screen, shown with no arguments, loads the blog newsfeed from the stub
 * server and lists the newest article above an older one. It runs under Robolectric on a tall
 * 400dp-wide screen with a signed-in session. The test waits for both titles, compares their
 * positions in the list's texts, and then looks in the server's recent requests for the call that
 * produced them.
 */
package app.home.news;

import static org.junit.Assert.assertTrue;
import static testsupport.Screens.shows;

import android.view.View;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NewsFragmentTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();

    @Test
    public void theHomeFeedsBlogTabListsTheNewestArticlesFirst() throws Exception {
        // the home feeds' pager gives the blog tab's news screen no arguments
        NewsFragment news = Screens.show(new NewsFragment());
        View list = news.requireView().findViewById(R.id.news_fragment_recycler);
        // Both titles must be on screen before the order check, because the feed arrives
        // asynchronously and indexOf gives -1 for a title that is not shown yet.
        SignedInApp.await(news.requireActivity(), () -> shows(list, "Q2 in numbers") && shows(list, "Our new app is live"), "the articles");
        assertTrue(Screens.texts(list).indexOf("Q2 in numbers") < Screens.texts(list).indexOf("Our new app is live"));
        // Only the request line's method and path prefix are matched, so any query parameters the
        // app adds are accepted.
        assertTrue(signedIn.server.recentRequests().stream().anyMatch(r -> r.startsWith("GET /web/blog/newsfeed?")));
    }
}
