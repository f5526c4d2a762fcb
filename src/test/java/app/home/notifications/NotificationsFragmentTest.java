/*
 * Drives the home screen's notifications tab against the stub server's store. setUp opens the home
 * activity, waits for the badge, switches to the tab and waits until a known row can be found, and
 * tearDown closes the activity. row and find locate rows by their message text; find scrolls
 * because RecyclerView only has child views for rows near the viewport. The tests then compare
 * what the store records for seen and clicked with what the screen shows and which activity a tap
 * starts.
 */
package app.home.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.home.HomeScreen;
import com.quaranix.zalando.engage.android.R;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        controller = HomeScreen.open();
        home = controller.get();
        list = home.findViewById(R.id.notificationsFragmentRecyclerView);
        // The badge follows whichever answered last, the server's unseen check or the stored
        // notifications; the tab is opened once the check has answered, so that its answer can't
        // arrive after the tab has marked all seen.
        SignedInApp.await(home, () -> HomeScreen.nav(home).getBadge(R.id.homeBottomNavigationNotifications) != null, "the notifications badge");
        HomeScreen.tap(home, R.id.homeBottomNavigationNotifications, () -> list.getChildCount() > 0, "the notifications");
        // Waiting for one specific row, not just any child, makes sure the stored notifications
        // have been bound before a test starts.
        find("Ben Okafor mentioned you in a post");
    }

    @After
    public void tearDown() {
        HomeScreen.close(controller);
    }

    private View row(String text) {
        // Only attached children are searched, so a row scrolled out of view gives null until find
        // scrolls it back in.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.notificationMessageKey);
            // contentEquals is used because getText returns a CharSequence that need not be a
            // String, such as styled text.
            if (message != null && text.contentEquals(message.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Scrolls through the list until a row shows the text. Marking all seen replaces the unseen
     * rows (the diff callback tells them apart by their whole content), and when that lands after
     * the fragment's jump back to the top, the list stays at the first row that was left.
     */
    private View find(String text) throws InterruptedException {
        // An array holds the position so the polling lambda can advance it between calls.
        int[] position = {0};
        SignedInApp.await(home, () -> {
            if (row(text) != null) return true;
            // Each failed poll scrolls one position further, wrapping by the item count. With 5
            // items it visits 0, 1, 2, 3, 4, 0 and so on, which keeps retrying even after the list
            // jumps. This relies on a non-empty adapter, which setUp ensures by waiting for
            // children before its first find.
            list.scrollToPosition(position[0]++ % list.getAdapter().getItemCount());
            return false;
        }, text);
        return row(text);
    }

    private Map<String, Object> stored(String id) {
        // Reads the notification's map straight from the stub server's store, so it shows what the
        // app has sent, or null for an unknown id.
        return session.server.store().notifications.get(id);
    }

    @Test
    public void openingTheTabMarksAllSeenAndATapMarksItClickedAndOpensTheFollower() throws Exception {
        assertEquals("Notifications", ((TextView) home.findViewById(R.id.home_fragment_toolbar_title)).getText().toString());
        // Only notifications whose userId is the signed-in user's are required to be seen, and
        // others in the store are ignored.
        SignedInApp.await(home, () -> session.server.store().notifications.values().stream()
            .filter(n -> "user-demo".equals(n.get("userId"))).allMatch(n -> Boolean.TRUE.equals(n.get("seen"))), "all seen on the server");
        SignedInApp.await(home, () -> HomeScreen.nav(home).getBadge(R.id.homeBottomNavigationNotifications) == null, "no badge");

        find("Ben Okafor is now following you").performClick();
        // The follower row must start the contact details screen for the follower's id.
        Intent opened = HomeScreen.nextStarted(home);
        assertEquals(ContactDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("user-ben", opened.getStringExtra("contactId"));
        // The tapped row's stored item gains clicked=true, while a different notification (nt-1)
        // keeps no clicked value, so a tap marks only its own item.
        assertEquals(Boolean.TRUE, stored("nt-3").get("clicked"));
        assertNull(stored("nt-1").get("clicked"));
    }

    @Test
    public void rowsShowTheTextsOfTheirKeysWithTheirArguments() throws Exception {
        find("David Kim published the article Q2 in numbers in Company News");
        find("Anna Berg edited the wiki article Security policy in IT Service Desk");
        find("You were invited to the community Book Club");
        find("Chloé Martin commented on the post by Dana Demo");
        find("Chloé Martin added the file Holiday calendar 2026.pdf in Company News");
        // Each attached row's message must be resolved text, and a message starting with
        // NOTIFICATION means a key was shown as is.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.notificationMessageKey);
            assertFalse(String.valueOf(message.getText()), String.valueOf(message.getText()).startsWith("NOTIFICATION"));
        }
    }
}
