/*
 * Opens the settings hub and follows its content-language entry, using the intent the hub started
 * to open the language screen. The test then picks the German entry and checks the choice twice:
 * in the session server's user record and in the local preferences. SignedInApp.idle and await
 * drain queued work between steps, and the server store is read while holding its own monitor.
 */
package com.quaranix.messenger.android.feature.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.zalando.engage.android.R;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** The settings hub and the content language: the entry opens the list, a pick is stored on the server and locally. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private final Application app = ApplicationProvider.getApplicationContext();


    @Test
    public void contentLanguageIsPickedFromTheSettings() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SignedInApp.idle();
        settings.findViewById(R.id.settingsNavigationContentLanguage).performClick();
        SignedInApp.idle();
        // getNextStartedActivity removes and returns the intent that the click recorded. Reusing
        // that intent passes any extras the hub added on to LanguageActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());

        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, next).setup().get();
        RecyclerView list = languages.findViewById(R.id.recyclerViewLanguages);
        // The list is expected to show exactly three active languages.
        SignedInApp.await(languages, () -> list.getChildCount() == 3, "the active languages");
        int german = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.languageText)).getText().toString();
            // Labels are lowercased and matched on either the native or the English name. german
            // keeps the index of the last row that matches.
            if (text.toLowerCase().startsWith("deutsch") || text.toLowerCase().startsWith("german")) german = i;
        }
        list.getChildAt(german).performClick();
        SignedInApp.await(languages, () -> {
            // The user map is read while holding the store's monitor, so the read does not
            // interleave with code that synchronizes on the same object.
            synchronized (session.server.store()) {
                return "de".equals(((Map<?, ?>) session.server.store().users.get("user-demo")).get("language"));
            }
        }, "the language stored on the server");
        // The local preference is checked only after the server has the value.
        assertEquals("de", SignedInApp.prefs().getContentLanguage());
    }
}
