/*
 * These tests open HomeActivity as the signed-in user and switch to the colleagues tab through the
 * bottom navigation. One test waits for the directory rows, submits a search and taps the one
 * colleague left, checking the profile intent the tap starts. The other lets the app count as in
 * the background and adds two users to the server store. A new HomeActivity should then show
 * exactly those two in the new-colleagues strip.
 */
package app.home.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.contactlist.ui.ContactRows;
import com.google.android.material.appbar.MaterialToolbar;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** The colleagues tab of home: the directory, a submitted search and a tap on a colleague. */
@RunWith(RobolectricTestRunner.class)
public class HomeContactsListFragmentTest {
    /**
     * Gives each test a signed-in session whose server store the second test adds users to.
     */
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void colleaguesAreListedFoundBySearchAndOpenTheirProfile() throws Exception {
        // Activity starts are recorded on the application's shadow, so that is where the profile
        // intent is read.
        Application app = ApplicationProvider.getApplicationContext();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SignedInApp.idle();
        home.findViewById(R.id.homeBottomNavigationColleagues).performClick();
        RecyclerView list = home.findViewById(R.id.contacts_fragment_recycler_view);
        // ContactRows.row returns null until a row with the name is shown, so the wait ends once
        // both colleagues are listed.
        SignedInApp.await(home, () -> ContactRows.row(list, "Anna") != null && ContactRows.row(list, "Ben") != null, "the colleagues");

        MenuItem search = ((MaterialToolbar) home.findViewById(R.id.home_fragment_toolbar)).getMenu().findItem(R.id.contactsSearch);
        // Expanding the menu item creates the SearchView, and the true argument submits the query.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("okafor", true);
        // Anna's row disappearing marks the search result as applied. The next lines check that
        // Ben is the only row left.
        SignedInApp.await(home, () -> ContactRows.row(list, "Anna") == null, "the search result");
        assertNotNull(ContactRows.row(list, "Ben"));
        assertEquals(1, list.getAdapter().getItemCount());

        // Starts recorded earlier are discarded so that the next read returns what the tap
        // started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        ContactRows.row(list, "Ben").performClick();
        SignedInApp.idle();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("user-ben", profile.getStringExtra("contactId"));
    }

    /** Colleagues who joined since the last sync show in the new-colleagues strip once the app syncs again. */
    @Test
    public void colleaguesWhoJoinedSinceTheLastSyncShowAsNew() throws Exception {
        // The sign-in screen has closed: 3 s later the app counts as in the background
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Users are added under the store's lock, while the server may be serving it.
        synchronized (session.server.store()) {
            join("user-gina", "Gina", "Lopez");
            join("user-hugo", "Hugo", "Brandt");
        }
        // The strip's adapter is set only after the sync, so the wait guards against a null
        // adapter before counting.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get(); // the user returns to the app
        SignedInApp.idle();
        home.findViewById(R.id.homeBottomNavigationColleagues).performClick();
        RecyclerView strip = home.findViewById(R.id.contactsHomeNewColleaguesList);
        SignedInApp.await(home, () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2, "the two new colleagues in the strip");
        assertEquals(View.VISIBLE, home.findViewById(R.id.contactsHomeNewColleaguesContainer).getVisibility());
        assertNotNull(ContactRows.row(strip, "Gina"));
        assertNotNull(ContactRows.row(strip, "Hugo"));
    }

    /** A colleague who joins the workspace at the server. */
    private void join(String id, String first, String last) {
        // Copies Anna's record as a template, so every field the app reads is filled, and then
        // overrides the identity fields. For Gina Lopez the username and slug are "gina" and the
        // initials are "GL".
        Map<String, Object> user = new LinkedHashMap<>(session.server.store().users.get("user-anna"));
        user.put("id", id);
        user.put("$username", first.toLowerCase());
        user.put("slug", first.toLowerCase());
        user.put("firstname", first);
        user.put("lastname", last);
        user.put("displayName", first + " " + last);
        user.put("displayNameInitials", first.substring(0, 1) + last.substring(0, 1));
        user.put("email", first.toLowerCase() + "@workspace.example");
        // The copy is shallow, so a fresh properties map keeps the new user from sharing Anna's
        // map.
        user.put("properties", new LinkedHashMap<>());
        session.server.store().touch(user);
        session.server.store().users.put(id, user);
    }
}
