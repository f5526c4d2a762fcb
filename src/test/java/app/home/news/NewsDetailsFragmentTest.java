package app.home.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.shows;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.model.NewsItem;
import com.google.android.material.tabs.TabLayout;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.home.HomeScreen;
import com.quaranix.zalando.engage.android.R;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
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
        controller = HomeScreen.open();
        HomeActivity home = controller.get();
        TabLayout tabs = home.findViewById(R.id.homeFragmentFeedTabLayout);
        String news = home.getString(R.string.news_title);
        SignedInApp.await(home, () -> tab(tabs, news) != null, "the news tab");
        tab(tabs, news).select();
        SignedInApp.await(home, () -> row(home, "Q2 in numbers") != null, "the article row");
        row(home, "Q2 in numbers").performClick();

        FeedsContainerFragment feeds = (FeedsContainerFragment) home.getSupportFragmentManager().findFragmentByTag("tag_feeds_container_fragment");
        SignedInApp.await(home, feeds::getShowingDetails, "the article");
        Fragment details = feeds.getChildFragmentManager().findFragmentByTag("tag_news_details_fragment");
        assertEquals("art-q2", ((NewsItem) details.requireArguments().getSerializable("newsItem")).getId());
        SignedInApp.await(home, () -> details.isVisible() && shows(details.requireView(), "Q2 in numbers"), "the article's details");
        assertTrue(signedIn.server.recentRequests().stream().anyMatch(r -> r.contains("art-q2")));
    }

    private static TabLayout.Tab tab(TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (text.contentEquals(String.valueOf(tabs.getTabAt(i).getText()))) return tabs.getTabAt(i);
        }
        return null;
    }

    /** The shown news row with the text. */
    private static View row(HomeActivity home, String text) {
        RecyclerView list = home.findViewById(R.id.news_fragment_recycler);
        if (list == null || !list.isShown()) return null;
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }
}
