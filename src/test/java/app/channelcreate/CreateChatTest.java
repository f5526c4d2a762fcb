/*
 * Drives the create-chat screens under Robolectric against a signed-in session, and reads that
 * session's server store directly to check what was created. One test taps a colleague row on the
 * single-chat screen. It then checks that exactly one single chat with that colleague exists and
 * that the chat screen the app started carries its id. The other test goes through group
 * selection, the name screen and the create button, then checks the stored group's members and id.
 * Screens the app starts are not run for the test: each step takes the next started intent from
 * the application shadow and builds the next activity from it.
 */
package app.channelcreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.contactlist.creategroup.SelectableContactView;
import app.contactlist.ui.ContactRows;
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity;
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity;
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** A new chat from the colleague list of the create-chat screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateChatTest {
    /**
     * The rule gives each test its own signed-in session and server, and chats() reads that
     * server's store.
     */
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    /**
     * The application whose shadow records every intent a screen starts, so the tests can inspect
     * and launch them.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void tappingAColleagueCreatesASingleChatAndOpensIt() throws Exception {
        CreateChannelActivity screen = Robolectric.buildActivity(CreateChannelActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.contact_list_recycler_view);
        // The list fills asynchronously, so the test waits for the row before tapping it; row()
        // returns null until the row is laid out.
        SignedInApp.await(screen, () -> ContactRows.row(list, "Chloé") != null, "Chloe in the list");

        ContactRows.row(list, "Chloé").performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        SignedInApp.await(screen, () -> shadowOf(app).peekNextStartedActivity() != null, "the chat screen");

        Intent chat = shadowOf(app).getNextStartedActivity();
        // Only single chats that include the tapped colleague are kept; a duplicate chat from the
        // tap would make the size 2 and fail the next assertion.
        List<Map<String, Object>> singles = chats("SINGLE", null).stream()
            .filter(c -> memberIds(c).contains("user-chloe")).collect(Collectors.toList());
        assertEquals(1, singles.size());
        assertEquals(singles.get(0).get("id"), chat.getStringExtra("channelId"));
    }

    @Test
    public void aGroupChatIsCreatedWithTheChosenColleaguesAndName() throws Exception {
        CreateChannelActivity screen = Robolectric.buildActivity(CreateChannelActivity.class).setup().get();
        // The group entry only starts an intent, so the idle step lets it be recorded, and the
        // next line builds the selection screen from that intent.
        screen.findViewById(R.id.create_channel_group_container).performClick();
        SignedInApp.idle();
        Activity selection = Robolectric.buildActivity(CreateGroupChannelActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = selection.findViewById(R.id.contact_list_recycler_view);
        SignedInApp.await(selection, () -> ContactRows.row(list, "Anna") != null, "the colleagues to choose from");
        ContactRows.row(list, "Anna").performClick();
        ContactRows.row(list, "David").performClick();
        RecyclerView chosen = selection.findViewById(R.id.create_group_selected_contacts_list_view);
        // Waiting until the selected-contacts list holds two entries makes sure both taps were
        // applied before the ticks are checked.
        SignedInApp.await(selection, () -> chosen.getAdapter().getItemCount() == 2, "the two chosen colleagues");
        assertTrue(checked(list, "Anna") && checked(list, "David") && !checked(list, "Chloé")); // the rows' ticks follow the choice
        selection.findViewById(R.id.next_button).performClick();
        SignedInApp.await(selection, () -> shadowOf(app).peekNextStartedActivity() != null, "the group name screen");

        GroupNameActivity naming = Robolectric.buildActivity(GroupNameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((TextView) naming.findViewById(R.id.editTextGroupName)).setText("Tea club");
        naming.findViewById(R.id.fBtnCreateGroupChannel).performClick();
        SignedInApp.await(naming, () -> shadowOf(app).peekNextStartedActivity() != null, "the new group chat");

        Map<String, Object> group = chats("GROUP", "Tea club").get(0);
        // List equality is order-sensitive: the first member id comes before the two chosen
        // colleagues, in the order they were tapped.
        assertEquals(List.of("user-demo", "user-anna", "user-david"), memberIds(group));
        assertEquals(group.get("id"), shadowOf(app).getNextStartedActivity().getStringExtra("channelId"));
    }

    private static boolean checked(RecyclerView list, String name) {
        // The cast assumes the matching row is a SelectableContactView; any other row type throws
        // ClassCastException.
        return ((SelectableContactView) ContactRows.row(list, name)).checkBox.isChecked();
    }

    @SuppressWarnings("unchecked")
    private static List<String> memberIds(Map<String, Object> chat) {
        // Each chat's "members" entry is read as a list of maps, and each map's "userId" is cast
        // to String; a chat without that entry throws NullPointerException.
        return ((List<Map<String, Object>>) chat.get("members")).stream().map(m -> (String) m.get("userId")).collect(Collectors.toList());
    }

    private List<Map<String, Object>> chats(String type, String name) {
        // Reads under the store's monitor, so a writer that also locks the store cannot change the
        // channel map while the stream runs.
        synchronized (session.server.store()) {
            // The type must match exactly, and a null name accepts any name; chats("GROUP", "Tea
            // club") keeps only groups with that name.
            return session.server.store().channels.values().stream()
                .filter(c -> type.equals(c.get("type")) && (name == null || name.equals(c.get("name"))))
                .collect(Collectors.toList());
        }
    }
}
