package app.translation;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** G10: a profile's field labels are the workspace's own translations where it overrides one, else the built-in ones. */
@RunWith(RobolectricTestRunner.class)
public class ContactTranslationRepositoryTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void theProfileTabLabelsFieldsWithTheWorkspacesTranslations() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContactDetailsActivity.class)
            .putExtra("contactId", "user-anna");
        ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        SignedInApp.await(screen, () -> profileTab(screen) != null, "the profile tab");
        profileTab(screen).select();

        SignedInApp.await(screen, () -> labels(screen).contains("Office location"), "the overridden label");
        assertTrue(labels(screen).toString(), labels(screen).contains("Job title"));
    }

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
        if (!view.isShown()) return;
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) out.add(((TextInputLayout) view).getHint().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
