/*
 * Checks mentions end to end: it opens the create-post screen for the signed-in user, types an @
 * and part of a name, waits for the suggestion popup, and picks the first row. Suggestions come
 * from the session's data after a typing pause. The popup is found through Robolectric's record of
 * the latest PopupWindow, and its content must be a RecyclerView.
 */
package app.mentions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testsupport.Screens;
import testsupport.SignedInApp;

/** Typing @ and a name in a post suggests colleagues; picking one puts the mention in the text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MentionSuggestionsTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void typingAnAtAndANameSuggestsTheColleagueAndAPickMentionsThem() throws Exception {
        // The screen is started with the sender's id and display name, as the create activity
        // expects them as extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CreateTimelineItemActivity.class)
            .putExtra("senderId", "user-demo").putExtra("senderName", "Dana Demo");
        CreateTimelineItemActivity create = Robolectric.buildActivity(CreateTimelineItemActivity.class, intent).setup().get();
        EditText text = create.findViewById(R.id.postText);
        text.requestFocus();
        // The @ and the name are appended in two steps, so the popup opens first and the query
        // follows.
        text.append("Thanks @");
        text.append("ann");
        RecyclerView[] suggestions = new RecyclerView[1];
        // the popup searches once typing pauses for 150 ms
        SignedInApp.await(create, () -> {
            // Each poll moves the main looper's clock 200 ms forward, past the 150 ms pause, so
            // the delayed search can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (suggestions[0] = suggestions()) != null && Screens.shows(suggestions[0], "Berg");
        }, "Anna suggested");
        // A suggestion row shows the first name, the last name and the job title, in that order.
        assertEquals(List.of("Anna", "Berg", "Software Engineer"), Screens.texts(suggestions[0]));
        suggestions[0].getChildAt(0).performClick();
        SignedInApp.idle();
        // The pick replaces the typed @ann with the mention @anna followed by a space.
        assertEquals("Thanks @anna ", text.getText().toString());
    }

    private static RecyclerView suggestions() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This returns null while no popup is showing, which keeps the await polling.
        if (popup == null || !popup.isShowing()) return null;
        View content = popup.getContentView();
        return content instanceof RecyclerView ? (RecyclerView) content : null;
    }
}
