/*
 * Opens one group chat's details before each test and waits for four member rows. Each test then
 * drives one action and checks the server store rather than the screen: a rename, leaving through
 * a confirm dialog, promoting a member from the member sheet, and adding a colleague through the
 * manage-members picker. channel() fetches the stored chat under the store's monitor, and member
 * and isActiveMember scan its members list by user id.
 */
package com.quaranix.messenger.android.feature.channel.details.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.contactlist.ui.ContactRows;
import com.quaranix.zalando.engage.android.R;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.SignedInApp;

/** The details of a group chat, as the group chat's menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelGroupDetailsActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    /**
     * Rebuilt in open() for every test, so no test sees another's screen.
     */
    private ChannelGroupDetailsActivity screen;

    @Before
    public void open() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChannelGroupDetailsActivity.class);
        intent.putExtra("channelId", "ch-product");
        screen = Robolectric.buildActivity(ChannelGroupDetailsActivity.class, intent).setup().get();
        RecyclerView members = screen.findViewById(R.id.channelGroupDetailsActivityMembers);
        // Waiting for all four rows means each test starts with the member list loaded, which the
        // member sheet test needs to find Anna.
        SignedInApp.await(screen, () -> members.getAdapter().getItemCount() == 4, "the members");
    }

    @Test
    public void anAdminRenamesTheGroup() throws Exception {
        TextView name = screen.findViewById(R.id.channelGroupDetailsActivityTextInput);
        assertEquals("Product Team", name.getText().toString());
        name.setText("Product Guild");
        screen.findViewById(R.id.channelGroupDetailsActivityActionFloatingButton).performClick();
        // The floating button sends the edited text, and the wait ends when the stored name
        // matches it.
        SignedInApp.await(screen, () -> "Product Guild".equals(channel().get("name")), "the new name at the server");
    }

    @Test
    public void leavingTheGroupEndsTheMembership() throws Exception {
        screen.findViewById(R.id.channelGroupDetailsActivityLeaveButton).performClick();
        // Idling lets the confirmation dialog appear before its positive button is pressed.
        SignedInApp.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // isActiveMember is false both when user-demo's entry is inactive and when it is gone.
        SignedInApp.await(screen, () -> !isActiveMember("user-demo"), "the membership ended at the server");
    }

    @Test
    public void anAdminPromotesAMemberFromTheMemberSheet() throws Exception {
        RecyclerView members = screen.findViewById(R.id.channelGroupDetailsActivityMembers);
        ContactRows.row(members, "Anna").performClick();
        String makeAdmin = screen.getString(R.string.messaging_make_admin);
        // The sheet is recognised by its action's text, because a latest dialog can exist before
        // that view does; withText searches the dialog's whole view tree.
        SignedInApp.await(screen, () -> ShadowDialog.getLatestDialog() != null
            && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), makeAdmin) != null, "the member sheet");
        View promote = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), makeAdmin);
        assertTrue(promote.isShown());
        promote.performClick();
        // member returns an empty map for an unknown user, so the role check stays false instead
        // of throwing.
        SignedInApp.await(screen, () -> "ADMIN".equals(member("user-anna").get("role")), "Anna made admin at the server");
    }

    /** Manage members, a colleague picked, Next: the server's group has them beside its members, under its name. */
    @Test
    public void anAdminAddsAMemberThroughManageMembers() throws Exception {
        // The menu item only starts the picker; since Robolectric does not launch it, the intent
        // is taken and built by hand.
        shadowOf(screen).clickMenuItem(R.id.groupDetailsMenuAddMember);
        Intent manage = shadowOf(screen).getNextStartedActivity();
        ManageGroupChannelContactsActivity picker = Robolectric.buildActivity(ManageGroupChannelContactsActivity.class, manage).setup().get();
        RecyclerView list = picker.findViewById(R.id.contact_list_recycler_view);
        SignedInApp.await(picker, () -> ContactRows.row(list, "David") != null, "the colleagues to choose from");
        ContactRows.row(list, "David").performClick();
        RecyclerView chosen = picker.findViewById(R.id.create_group_selected_contacts_list_view);
        SignedInApp.await(picker, () -> chosen.getAdapter().getItemCount() == 4, "David beside the three members");
        picker.findViewById(R.id.next_button).performClick();

        SignedInApp.await(picker, () -> isActiveMember("user-david"), "David a member at the server");
        // The three earlier members still active and the name unchanged show that the add neither
        // replaced the member list nor renamed the group.
        assertTrue(isActiveMember("user-anna") && isActiveMember("user-ben") && isActiveMember("user-chloe"));
        assertEquals("Product Team", channel().get("name"));
        // The picker's closing is awaited because it can come after the server change.
        SignedInApp.await(picker, picker::isFinishing, "the member picker closed");
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly; a view
     * that neither matches nor has children ends its branch with null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> member(String userId) {
        // The cast trusts the store to hold members as a list of maps keyed by userId.
        for (Map<String, Object> m : (List<Map<String, Object>>) channel().get("members")) {
            if (userId.equals(m.get("userId"))) return m;
        }
        // An empty map, not null, lets callers call get on the result directly.
        return Map.of();
    }

    @SuppressWarnings("unchecked")
    private boolean isActiveMember(String userId) {
        for (Map<String, Object> m : (List<Map<String, Object>>) channel().get("members")) {
            if (userId.equals(m.get("userId"))) return Boolean.TRUE.equals(m.get("active"));
        }
        return false;
    }

    private Map<String, Object> channel() {
        // The chat is looked up under the store object's monitor, and null comes back if the store
        // has no such chat.
        synchronized (session.server.store()) {
            return session.server.store().channels.get("ch-product");
        }
    }
}
