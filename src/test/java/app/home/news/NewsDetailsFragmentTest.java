/*
 * This test adds a comment to the server store, opens home and selects the news tab, then taps the
 * article row and waits for the feeds container to show its details. It checks the article's text,
 * sender and comment. It checks that the social bar is fully on screen, then likes and follows the
 * article. It confirms both at the server and in the bar, and confirms that the like did not cause
 * the article to be fetched again. awaitLoaded is public and waits until the details fragment
 * shows a title and has passed the article's id to its web view.
 */
package app.home.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.shows;

import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.model.NewsItem;
import com.google.android.material.tabs.TabLayout;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.home.HomeScreen;
import com.quaranix.zalando.engage.android.R;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stubserver.Store;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsDetailsFragmentTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();
    private ActivityController<HomeActivity> controller;

    @After
    public void closeHome() {
        HomeScreen.close(controller);
    }

    @Test
    public void tappingAnArticleInTheHomeNewsTabOpensItsDetails() throws Exception {
        Store store = signedIn.server.store();
        // The comment is stored under the store's lock and before home opens, so the article's
        // first load already includes it. Its $seq comes from the store's counter.
        synchronized (store) {
            Map<String, Object> comment = new HashMap<>(Map.of("id", "cm-q2", "targetType", "blog-article", "targetId", "art-q2",
                "authorId", "user-anna", "message", "Great numbers, well done!", "created", Store.now(), "$seq", store.nextSeq()));
            store.touch(comment);
            store.comments.put("cm-q2", comment);
        }
        controller = HomeScreen.open();
        HomeActivity home = controller.get();
        TabLayout tabs = home.findViewById(R.id.homeFragmentFeedTabLayout);
        // The tab is matched by its resource string, so the test follows the app's own label.
        String news = home.getString(R.string.news_title);
        SignedInApp.await(home, () -> tab(tabs, news) != null, "the news tab");
        tab(tabs, news).select();
        SignedInApp.await(home, () -> row(home, "Q2 in numbers") != null, "the article row");
        row(home, "Q2 in numbers").performClick();

        FeedsContainerFragment feeds = (FeedsContainerFragment) home.getSupportFragmentManager().findFragmentByTag("tag_feeds_container_fragment");
        SignedInApp.await(home, feeds::getShowingDetails, "the article");
        NewsDetailsFragment details = (NewsDetailsFragment) feeds.getChildFragmentManager().findFragmentByTag("tag_news_details_fragment");
        // The fragment's arguments carry the tapped NewsItem, serialized under "newsItem".
        assertEquals("art-q2", ((NewsItem) details.requireArguments().getSerializable("newsItem")).getId());
        awaitLoaded(details, "Q2 in numbers", "art-q2");
        assertTrue(shows(details.requireView(), "Record quarter for sales."));
        assertEquals("David Kim", ((TextView) details.requireView().findViewById(R.id.senderName)).getText().toString());
        SignedInApp.await(home, () -> shows(details.requireView(), "Great numbers, well done!"), "the article's comment");

        TextView like = details.requireView().findViewById(R.id.likeCount);
        // Before the tap the bar shows one like.
        SignedInApp.await(home, () -> like.isShown() && "1".contentEquals(like.getText()), "the article's like count on the bar");
        View bar = details.requireView().findViewById(R.id.socialComponents2);
        Rect seen = new Rect();
        // getGlobalVisibleRect returns true only if some of the bar is visible. A visible height
        // equal to the bar's full height means none of it is clipped.
        assertTrue("the whole bar on the screen", bar.getGlobalVisibleRect(seen) && seen.height() == bar.getHeight());
        ImageView follow = details.requireView().findViewById(R.id.subscribeButton);
        assertTrue(follow.isShown());
        // The outlined bell marks an article the user does not follow yet. The shadow reports
        // which resource the drawable came from.
        assertEquals(R.drawable.ic_bell_outlined, shadowOf(follow.getDrawable()).getCreatedFromResId());
        like.performClick();
        SignedInApp.await(home, () -> store.likesOf("blog-article", "art-q2").containsKey("user-demo"), "the like at the server");
        // The like rewrites the stored article; the follow tapped right after it still reaches the server.
        follow.performClick();
        SignedInApp.await(home, () -> store.subscriptions.stream().anyMatch(s -> "user-demo".equals(s.get("userId")) && "art-q2".equals(s.get("targetId"))),
            "the follow at the server");
        SignedInApp.await(home, () -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.ic_bell_filled_action_colour, "the filled bell");
        // The count rises from 1 to 2 once the user's like is counted.
        SignedInApp.await(home, () -> "2".contentEquals(like.getText()), "the new like count on the bar");
        // The request log is read from the like's POST onward. No article GET may appear after it.
        List<String> calls = signedIn.server.recentRequests();
        assertFalse("the article loaded again after the like", calls.subList(calls.indexOf("POST /web/like-targets/blog-article/art-q2/likes/user-demo"), calls.size())
            .stream().anyMatch(r -> r.startsWith("GET /web/senders/page-news/apps/app-news-blog/blog/articles/art-q2?")));
    }

    /** Waits until the details show the article fetched from the server and ask the web view for its body. */
    public static void awaitLoaded(NewsDetailsFragment details, String title, String id) throws InterruptedException {
        // The web view is looked up only while the fragment is visible. The condition also
        // requires that the last script run in the web view contains the article's id in the form
        // "id": "<id>".
        SignedInApp.await(details.requireActivity(), () -> {
            WebView web = details.isVisible() ? details.requireView().findViewById(R.id.articleWebView) : null;
            String script = web == null ? null : shadowOf(web).getLastEvaluatedJavascript();
            return shows(details.requireView(), title) && script != null && script.contains("\"id\": \"" + id + "\"");
        }, "the article's details");
    }

    /**
     * Returns the first tab whose text equals the given string, or null. String.valueOf lets a tab
     * without text be compared without a null check.
     */
    private static TabLayout.Tab tab(TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (text.contentEquals(String.valueOf(tabs.getTabAt(i).getText()))) return tabs.getTabAt(i);
        }
        return null;
    }

    /** The shown news row with the text. */
    private static View row(HomeActivity home, String text) {
        // Returns null while the news list is absent or hidden. Only attached children are
        // searched, so a row scrolled off screen is not found.
        RecyclerView list = home.findViewById(R.id.news_fragment_recycler);
        if (list == null || !list.isShown()) return null;
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }
}
