/*
 * Drives the home screen through HomeScreen.open, which starts the launcher activity and follows
 * it to HomeActivity with the home tab checked. The tests check the five bottom tabs, the
 * notification and chat badges, a live pushed message raising the unread count, a tapped article
 * push opening the article, and the toolbar avatar opening the own profile. Each test stores its
 * controller in a field so that tearDown can close whatever screen it opened.
 */
package com.quaranix.messenger.android.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;
import app.feed.model.NewsItem;
import app.home.news.FeedsContainerFragment;
import app.persistence.dao.NotificationStateDao;
import com.quaranix.messenger.android.feature.main.MainActivity;
import org.robolectric.Robolectric;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        // HomeScreen.close ignores a null controller, so a test that fails before assigning the
        // field still tears down cleanly. Closing pauses, stops and destroys the activity so its
        // lists stop laying out after the test.
        HomeScreen.close(controller);
    }

    @Test
    public void launcherOpensHomeWithItsTabsAndBadgesAndTheChatsFabCreatesAChat() throws Exception {
        controller = HomeScreen.open();
        HomeActivity home = controller.get();
        BottomNavigationView nav = HomeScreen.nav(home);
        // All five tabs must be visible for the signed-in user; a hidden item fails the assertion
        // with that tab's lookup.
        for (int id : new int[] {R.id.homeBottomNavigationFeeds, R.id.homeBottomNavigationChannels,
            R.id.homeBottomNavigationColleagues, R.id.homeBottomNavigationNotifications, R.id.homeBottomNavigationMore}) {
            assertTrue(nav.getMenu().findItem(id).isVisible());
        }
        TextView title = home.findViewById(R.id.home_fragment_toolbar_title);
        assertEquals("Home", title.getText().toString());
        // the seeded user has unseen notifications
        SignedInApp.await(home, () -> nav.getBadge(R.id.homeBottomNavigationNotifications) != null, "the notifications badge");

        // The tap counts as done only when the toolbar title reads "Chats", which is how the test
        // knows the chats tab replaced the home tab before using its floating button.
        HomeScreen.tap(home, R.id.homeBottomNavigationChannels, () -> "Chats".contentEquals(title.getText()), "the chats tab");
        home.findViewById(R.id.floatActionButton).performClick();
        // nextStarted idles until some activity has been started, so the assertion does not race
        // the click handler.
        assertEquals(CreateChannelActivity.class.getName(), HomeScreen.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void theChatsTabShowsABadgeForUnreadChatsAndAPushedMessage() throws Exception {
        controller = HomeScreen.open();
        HomeActivity home = controller.get();
        BottomNavigationView nav = HomeScreen.nav(home);
        // the seeded user has three unread messages in two chats
        SignedInApp.await(home, () -> nav.getBadge(R.id.homeBottomNavigationChannels) != null, "the chats badge");
        // The observer does nothing, but attaching it to the activity's lifecycle makes the
        // LiveData active. Without an active observer getValue may stay null and the waits below
        // could never see 3 or 4.
        LiveData<Integer> unread = KoinJavaComponent.get(NotificationStateDao.class).observeCount("user-demo");
        unread.observe(home, count -> { });
        SignedInApp.await(home, () -> Integer.valueOf(3).equals(unread.getValue()), "three unread messages");
        // The message is only posted once the user has a live connection at the server; posted
        // earlier, the push could arrive with nobody listening and the count would stay at 3.
        SignedInApp.await(home, () -> session.server.stomp().connections("user-demo") > 0, "the live updates");
        session.server.postMessage("ch-ben", "user-ben", "Are you coming to the review?");
        // One pushed message on top of the three seeded unread ones takes the count from 3 to 4;
        // the badge must still be there afterwards.
        SignedInApp.await(home, () -> Integer.valueOf(4).equals(unread.getValue()), "the pushed message counted");
        assertNotNull(nav.getBadge(R.id.homeBottomNavigationChannels));
    }

    @Test
    public void tappedArticlePushOpensTheArticleOnTheHomeTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // eventType holds a quoted JSON string and target a JSON object naming the article
        // "art-q2" with its app and sender, as a push tap delivers them to the launcher activity.
        Intent push = new Intent(app, MainActivity.class)
            .putExtra("eventType", "\"NewPost\"")
            .putExtra("target", "{\"name\": \"blog-article\", \"params\": {\"id\": \"art-q2\", \"appId\": \"app-news-blog\", \"senderId\": \"page-news\"}}");
        Robolectric.buildActivity(MainActivity.class, push).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // HomeActivity is built from the intent MainActivity started rather than through
        // HomeScreen.open, so the push extras reach it.
        controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeActivity activity = controller.get();
        FeedsContainerFragment feeds = (FeedsContainerFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_feeds_container_fragment");
        // getShowingDetails turns true once the feeds container shows an item's details, which is
        // when the details fragment below can be looked up by its tag.
        SignedInApp.await(activity, feeds::getShowingDetails, "the article");
        Fragment details = feeds.getChildFragmentManager().findFragmentByTag("tag_news_details_fragment");
        assertEquals("art-q2", ((NewsItem) details.requireArguments().getSerializable("newsItem")).getId());
        assertTrue(details.isVisible());
        // While the article details are shown, the bottom navigation must not be shown.
        assertFalse(HomeScreen.nav(activity).isShown());
    }

    @Test
    public void toolbarAvatarOpensOwnProfile() throws Exception {
        controller = HomeScreen.open();
        HomeActivity home = controller.get();
        View avatar = home.findViewById(R.id.home_fragment_toolbar_avatar);
        // The click is made only once the avatar is clickable, so a click that would otherwise be
        // ignored is not counted as a failure.
        SignedInApp.await(home, avatar::isClickable, "the own avatar");
        avatar.performClick();
        Intent profile = HomeScreen.nextStarted(home);
        assertEquals(ContactDetailsActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opens for "user-demo", the signed-in user, passed as the contactId extra.
        assertEquals("user-demo", profile.getStringExtra("contactId"));
    }
}
