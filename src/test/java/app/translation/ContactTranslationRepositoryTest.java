/*
 * Opens the contact details screen for a fixed contact id inside the signed-in session that the
 * rule prepares. Each test then waits for the loaded profile and reads the text-field hints that
 * are currently shown. The first test finds the profile tab by its English text. The second
 * switches the default locale to German before building the screen, moves the pager to index 1 and
 * restores the locale in finally. labels and collect walk the whole view tree on each call and
 * serve both the await conditions and the assertions.
 */
package app.translation;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** A profile's field labels are the workspace's own translations where it overrides one, else the built-in ones. */
@RunWith(RobolectricTestRunner.class)
public class ContactTranslationRepositoryTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void theProfileTabLabelsFieldsWithTheWorkspacesTranslations() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContactDetailsActivity.class)
            .putExtra("contactId", "user-anna");
        ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        // Polls a condition instead of waiting a fixed time, because the tab appears only once the
        // screen has loaded; profileTab returns null until then.
        SignedInApp.await(screen, () -> profileTab(screen) != null, "the profile tab");
        profileTab(screen).select();

        // Waits for the overridden label before asserting, so the check for the other label runs
        // against a filled form; the message prints the whole list on failure.
        SignedInApp.await(screen, () -> labels(screen).contains("Office location"), "the overridden label");
        assertTrue(labels(screen).toString(), labels(screen).contains("Job title"));
    }

    /** On a German device the own profile's labels, names included, are the workspace's German ones. */
    @Test
    public void inGermanTheOwnProfileTakesTheWorkspacesGermanLabels() throws Exception {
        Locale before = Locale.getDefault();
        // The locale changes before the activity is built, so the screen sees German from its
        // first inflation; before is kept so that finally restores it even when an await times
        // out.
        Locale.setDefault(Locale.GERMAN);
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContactDetailsActivity.class)
                .putExtra("contactId", "user-demo");
            ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
            SignedInApp.await(screen, () -> screen.findViewById(R.id.homeFragmentFeedViewPager) != null, "the profile tabs");
            ((ViewPager2) screen.findViewById(R.id.homeFragmentFeedViewPager)).setCurrentItem(1, false);

            SignedInApp.await(screen, () -> labels(screen).contains("Position"), "the German override");
            List<String> labels = labels(screen);
            assertTrue(labels.toString(), labels.containsAll(List.of("Vorname", "Nachname", "Abteilung")));
            // Besides the German first-name, last-name and department labels, no hint may begin
            // with the USER. prefix.
            assertTrue(labels.toString(), labels.stream().noneMatch(l -> l.startsWith("USER.")));
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Returns the tab whose text is exactly Profile, or null while the tab layout is not inflated
     * or has no such tab, so await can poll it before the layout exists.
     */
    private static TabLayout.Tab profileTab(ContactDetailsActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.homeFragmentFeedTabLayout);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            if ("Profile".contentEquals(tabs.getTabAt(i).getText())) return tabs.getTabAt(i);
        }
        return null;
    }

    private static List<String> labels(ContactDetailsActivity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Skips views for which isShown is false, meaning the view or an ancestor is not visible,
        // together with their whole subtree.
        if (!view.isShown()) return;
        // Takes hints only from TextInputLayout; a null hint is skipped so toString is never
        // called on null.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) out.add(((TextInputLayout) view).getHint().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
