/*
 * These tests check the home landing page. Each one hosts the page's fragment inside a bare
 * AppCompatActivity, in a FrameLayout with the feeds container id, and passes "lp-home" as its
 * homepageId. They then wait on the main thread until the signed-in session's server has served
 * the page's widgets. They compare the widget texts in view order and change the served widget
 * layout before one load. A tap on a news article should start HomeActivity with that article, and
 * the test builds that activity from the started intent to see the article's details load.
 */
package app.home.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import app.feed.model.NewsItem;
import app.home.news.FeedsContainerFragment;
import app.home.news.NewsDetailsFragment;
import app.home.news.NewsDetailsFragmentTest;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.home.HomeScreen;
import com.quaranix.zalando.engage.android.R;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.Screens;
import testsupport.SignedInApp;

/**
 * Landing page (the "homepage" tab of the home feeds): its widgets, loaded from the widget layout
 * at the stand-in. The page is hosted as the feeds pager hosts it, with its "homepageId" argument;
 * the home screen itself is tested on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    /**
     * Gives each test a signed-in session whose server store the tests read and, before a load,
     * edit.
     */
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void theLandingPageShowsItsWidgets() throws Exception {
        // The page is freshly built on every call, so each test gets its own host activity.
        FrameLayout page = showLandingPage();
        // The news widget's article title is used as the sign that the page has filled in. The
        // widget texts are compared only after it shows.
        SignedInApp.await((Activity) page.getContext(), () -> Screens.texts(page).contains("Q2 in numbers"), "the latest news widget");
        List<String> shown = Screens.texts(page);
        // The first three texts in view order belong to the headline, announcement and tip
        // widgets, above the news widget.
        assertEquals(List.of("Good morning!", "Our new app is live", "Tip: pin your favourite chats."), shown.subList(0, 3));
    }

    /** A headline of a size the app doesn't know is left out; the page's other widgets still show. */
    @Test
    public void aHeadlineOfAnUnknownSizeLeavesTheOtherWidgets() throws Exception {
        // The served layout is changed under the store's lock and before the page is shown, so the
        // page's first load already gets the changed headline.
        synchronized (session.server.store()) {
            // The lookup path goes from the "landing-page-lp-home" layout to its widgets map, and
            // then to the top slot's first entry, which is the headline.
            Map<?, ?> slots = (Map<?, ?>) session.server.store().widgetLayouts.get("landing-page-lp-home").get("widgets");
            Map<?, ?> headline = (Map<?, ?>) ((List<?>) slots.get("layout-home-slot-top")).get(0);
            ((Map<String, Object>) ((Map<?, ?>) headline.get("settings")).get("_headline")).put("size", "xl");
        }
        // The headline's size is now "xl", so the page should drop it and still show the other
        // widgets.
        FrameLayout page = showLandingPage();
        SignedInApp.await((Activity) page.getContext(), () -> Screens.texts(page).contains("Q2 in numbers"), "the other widgets");
        List<String> shown = Screens.texts(page);
        assertFalse(shown.contains("Good morning!"));
        // With the headline gone, the announcement and tip move up to the first two places.
        assertEquals(List.of("Our new app is live", "Tip: pin your favourite chats."), shown.subList(0, 2));
    }

    @Test
    public void anArticleOfTheNewsWidgetOpensItsDetails() throws Exception {
        FrameLayout page = showLandingPage();
        Activity host = (Activity) page.getContext();
        SignedInApp.await(host, () -> Screens.texts(page).contains("Q2 in numbers"), "the latest news widget");
        // The text view itself has no click listener. The loop climbs its parents to the first
        // view that has one, which is the row the user taps.
        View row = withText(page, "Q2 in numbers");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();

        // The tap starts an activity instead of swapping fragments in place, so the intent is read
        // from the host's shadow.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        NewsItem article = (NewsItem) opened.getSerializableExtra("newsItem");
        // These are the article id, the app id and the sender id that the tapped row put into the
        // serialized NewsItem.
        assertEquals(List.of("art-q2", "app-news-blog", "page-news"), List.of(article.getId(), article.appId, article.getSenderId()));
        // HomeActivity is built from the very intent the tap started, so it opens on that article
        // just as the app would.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, opened).setup();
        try {
            FeedsContainerFragment feeds = (FeedsContainerFragment) home.get().getSupportFragmentManager().findFragmentByTag("tag_feeds_container_fragment");
            // The wait continues until the feeds container reports that it shows details. Only
            // then does its child manager hold the details fragment.
            SignedInApp.await(home.get(), feeds::getShowingDetails, "the article");
            NewsDetailsFragment details = (NewsDetailsFragment) feeds.getChildFragmentManager().findFragmentByTag("tag_news_details_fragment");
            NewsDetailsFragmentTest.awaitLoaded(details, "Q2 in numbers", "art-q2");
        } finally {
            // The close sits in finally so that a failed wait still tears down the home activity.
            HomeScreen.close(home);
        }
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string, or
     * null when no view matches. contentEquals compares a styled CharSequence by its characters.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sets the theme before setup so that AppCompat widgets inflate with the app's theme.
     * commitNow creates the fragment's view before the method returns, so callers can wait on the
     * page at once.
     */
    private static FrameLayout showLandingPage() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        FrameLayout page = new FrameLayout(host);
        // The id lets the transaction below find the FrameLayout as the fragment's container.
        page.setId(R.id.feedsContainerFragmentContent);
        host.setContentView(page);
        HomepageFragment homepage = new HomepageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("homepageId", "lp-home");
        homepage.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(page.getId(), homepage).commitNow();
        return page;
    }
}
