package app.channelcreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.sync.ContactsSynced;
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity;
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity;
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** D3: a new chat from the colleague list of the create-chat screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateChatTest {
    private StubServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void signIn() throws Exception {
        server = SignedInApp.start();
        ContactsSynced.now();
    }

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    @Test
    public void tappingAColleagueCreatesASingleChatAndOpensIt() throws Exception {
        CreateChannelActivity screen = Robolectric.buildActivity(CreateChannelActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.contact_list_recycler_view);
        SignedInApp.await(screen, () -> row(list, "Chloé") != null, "Chloe in the list");

        row(list, "Chloé").performClick();
        SignedInApp.await(screen, () -> shadowOf(app).peekNextStartedActivity() != null, "the chat screen");

        Intent chat = shadowOf(app).getNextStartedActivity();
        List<Map<String, Object>> singles = chats("SINGLE", null).stream()
            .filter(c -> memberIds(c).contains("user-chloe")).collect(Collectors.toList());
        assertEquals(1, singles.size());
        assertEquals(singles.get(0).get("id"), chat.getStringExtra("channelId"));
    }

    @Test
    public void aGroupChatIsCreatedWithTheChosenColleaguesAndName() throws Exception {
        CreateChannelActivity screen = Robolectric.buildActivity(CreateChannelActivity.class).setup().get();
        screen.findViewById(R.id.create_channel_group_container).performClick();
        SignedInApp.idle();
        Activity selection = Robolectric.buildActivity(CreateGroupChannelActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = selection.findViewById(R.id.contact_list_recycler_view);
        SignedInApp.await(selection, () -> row(list, "Anna") != null, "the colleagues to choose from");
        row(list, "Anna").performClick();
        row(list, "David").performClick();
        RecyclerView chosen = selection.findViewById(R.id.create_group_selected_contacts_list_view);
        SignedInApp.await(selection, () -> chosen.getAdapter().getItemCount() == 2, "the two chosen colleagues");
        selection.findViewById(R.id.next_button).performClick();
        SignedInApp.await(selection, () -> shadowOf(app).peekNextStartedActivity() != null, "the group name screen");

        GroupNameActivity naming = Robolectric.buildActivity(GroupNameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((TextView) naming.findViewById(R.id.editTextGroupName)).setText("Tea club");
        naming.findViewById(R.id.fBtnCreateGroupChannel).performClick();
        SignedInApp.await(naming, () -> shadowOf(app).peekNextStartedActivity() != null, "the new group chat");

        Map<String, Object> group = chats("GROUP", "Tea club").get(0);
        assertEquals(List.of("user-demo", "user-anna", "user-david"), memberIds(group));
        assertEquals(group.get("id"), shadowOf(app).getNextStartedActivity().getStringExtra("channelId"));
    }

    /** The list's row that shows the name, laid out in full; null while there is none. */
    static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View v, String name) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().startsWith(name);
        if (!(v instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), name)) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<String> memberIds(Map<String, Object> chat) {
        return ((List<Map<String, Object>>) chat.get("members")).stream().map(m -> (String) m.get("userId")).collect(Collectors.toList());
    }

    private List<Map<String, Object>> chats(String type, String name) {
        synchronized (server.store()) {
            return server.store().channels.values().stream()
                .filter(c -> type.equals(c.get("type")) && (name == null || name.equals(c.get("name"))))
                .collect(Collectors.toList());
        }
    }
}
