package app.home.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.contactlist.ui.ContactRows;
import com.google.android.material.appbar.MaterialToolbar;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** D5: the colleagues tab of home: the directory, a submitted search and a tap on a colleague. */
@RunWith(RobolectricTestRunner.class)
public class HomeContactsListFragmentTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void colleaguesAreListedFoundBySearchAndOpenTheirProfile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SignedInApp.idle();
        home.findViewById(R.id.homeBottomNavigationColleagues).performClick();
        RecyclerView list = home.findViewById(R.id.contacts_fragment_recycler_view);
        SignedInApp.await(home, () -> ContactRows.row(list, "Anna") != null && ContactRows.row(list, "Ben") != null, "the colleagues");

        MenuItem search = ((MaterialToolbar) home.findViewById(R.id.home_fragment_toolbar)).getMenu().findItem(R.id.contactsSearch);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("okafor", true);
        SignedInApp.await(home, () -> ContactRows.row(list, "Anna") == null, "the search result");
        assertNotNull(ContactRows.row(list, "Ben"));
        assertEquals(1, list.getAdapter().getItemCount());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        ContactRows.row(list, "Ben").performClick();
        SignedInApp.idle();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("user-ben", profile.getStringExtra("contactId"));
    }
}
