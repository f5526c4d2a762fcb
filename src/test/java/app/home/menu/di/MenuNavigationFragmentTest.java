/*
 * These tests open the home screen and switch to its More tab, waiting until the user's name is
 * shown there. They check the toolbar title and the user's own name and job title. They then check
 * that each menu entry and the profile card start the expected activity, reading each started
 * intent through HomeScreen.nextStarted.
 */
package app.home.menu.di;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.home.HomeScreen;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
public class MenuNavigationFragmentTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    /**
     * Kept so tearDown can close the home screen after each test.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        controller = HomeScreen.open();
        home = controller.get();
        TextView name = home.findViewById(R.id.menuScreenContactName);
        // The profile loads after the tab opens, so the tap's wait ends only when the name is on
        // screen and not empty.
        HomeScreen.tap(home, R.id.homeBottomNavigationMore, () -> name.isShown() && name.getText().length() > 0, "the More tab");
    }

    @After
    public void tearDown() {
        HomeScreen.close(controller);
    }

    /**
     * Clicks the view and returns the class name of the next started activity. Each call uses up
     * one started intent, so the checks must run in the order of the taps.
     */
    private String opened(int viewId) throws InterruptedException {
        home.findViewById(viewId).performClick();
        return HomeScreen.nextStarted(home).getComponent().getClassName();
    }

    @Test
    public void moreShowsTheOwnProfileAndOpensPagesSettingsAndTheProfile() throws Exception {
        assertEquals("More", ((TextView) home.findViewById(R.id.home_fragment_toolbar_title)).getText().toString());
        assertEquals("Dana Demo", ((TextView) home.findViewById(R.id.menuScreenContactName)).getText().toString());
        assertEquals("Product Manager", ((TextView) home.findViewById(R.id.menuScreenContactJobTitle)).getText().toString());

        assertEquals(EvtaRiaActivity.class.getName(), opened(R.id.menuNavigationPages));
        assertEquals(SettingsActivity.class.getName(), opened(R.id.menuNavigationSettings));
        // Tapping the user's own card opens their profile, carrying the signed-in user's id.
        home.findViewById(R.id.contactContainerLayout).performClick();
        Intent profile = HomeScreen.nextStarted(home);
        assertEquals(ContactDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("user-demo", profile.getStringExtra("contactId"));
    }
}
