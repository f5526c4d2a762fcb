/*
 * Robolectric tests for the communities list and community details screens, each checking a user
 * action both on screen and in the test server's store under session.server. List tests open
 * CommunitiesListActivity into the activity field. row then scrolls the shown tab's RecyclerView
 * until a row with the wanted title is laid out. Server state is read through membership, which
 * locks the store object and then reads the demo user's entry in a workspace's $members map. The
 * details tests read views through text and shown, which search the feeds container before the
 * header.
 */
package com.quaranix.messenger.android.feature.communities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.zalando.engage.android.R;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.SignedInApp;

/**
 * Communities list (More → Communities: tabs of joined, all and invited communities, membership
 * actions) and community details (header, feed tabs with the info tab, joining).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunitiesTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    /**
     * Set by openList; row reads it, so every list test must call openList first.
     */
    private CommunitiesListActivity activity;

    private void openList() {
        activity = Robolectric.buildActivity(CommunitiesListActivity.class).setup().get();
    }

    @Test
    public void joiningAPublicCommunityFromTheAllTabMakesTheUserAMember() throws Exception {
        openList();
        TabLayout tabs = activity.findViewById(R.id.communitiesTabLayout);
        assertEquals("All", tabs.getTabAt(1).getText().toString());
        // Tab 1 is the All tab, as the line above asserts; row only searches the page that is
        // currently shown.
        tabs.getTabAt(1).select();
        View row = row("Urban Gardening");

        row.findViewById(R.id.communityJoinButton).performClick();

        // The join is confirmed at the server first, then on screen, where the row must show its
        // already-member view; the row is looked up afresh on each poll rather than reused.
        SignedInApp.await(activity, () -> "APPROVED".equals(membership("ws-garden")), "the join at the server");
        SignedInApp.await(activity, () -> {
            View joined = find(activity.findViewById(R.id.communitiesViewPager), "Urban Gardening");
            return joined != null && joined.findViewById(R.id.communityAlreadyMember).isShown();
        }, "the member button");
    }

    @Test
    public void theJoinedTabStopsFetchingOnceItsOnlyPageIsStored() throws Exception {
        openList();
        row("Running Club");
        // The sleeps give any repeated fetch time to happen; an equal count across the second
        // interval shows that the Joined tab has stopped requesting.
        Thread.sleep(1500);
        SignedInApp.idle();
        long fetched = joinedFetches();
        Thread.sleep(1500);
        SignedInApp.idle();
        assertEquals(fetched, joinedFetches());
    }

    /**
     * Counts logged requests for the joined list: the workspaces endpoint with an APPROVED
     * membership filter, whose '=' appears URL-encoded as %3D.
     */
    private long joinedFetches() {
        return session.server.recentRequests().stream()
            .filter(r -> r.startsWith("GET /web/workspaces?") && r.contains("membershipStatus%3DAPPROVED")).count();
    }

    @Test
    public void rejectingAnInvitationEndsItAtTheServer() throws Exception {
        openList();
        // Tab 2 lists invitations; the reject button is taken from the Book Club row there.
        activity.<TabLayout>findViewById(R.id.communitiesTabLayout).getTabAt(2).select();
        row("Book Club").findViewById(R.id.communityRejectInviteButton).performClick();
        // A membership entry removed at the server reads as null from membership, which is how a
        // rejection shows.
        SignedInApp.await(activity, () -> membership("ws-books") == null, "the rejection at the server");
    }

    @Test
    public void joiningAPublicCommunityFromItsDetails() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CommunityDetailsActivity.class)
            .putExtra("communityIdOrSlug", "urban-gardening");
        CommunityDetailsActivity activity = Robolectric.buildActivity(CommunityDetailsActivity.class, open).setup().get();

        // Waiting for non-empty text, not only visibility, keeps the asserts below from reading
        // the description before the community is bound.
        SignedInApp.await(activity, () -> shown(activity, R.id.communityDescription)
            && !text(activity, R.id.communityDescription).isEmpty(), "the info tab");
        assertEquals("Herbs and tomatoes on the roof terrace.", text(activity, R.id.communityDescription));
        // The header shows visibility and member count in one view; after the join, the same view
        // must read 2 members.
        assertEquals("Public · 1 member", text(activity, R.id.communityMembersCount));
        assertEquals("Join", text(activity, R.id.requestToJoinCommunityTextView));

        activity.findViewById(R.id.requestToJoinCommunityLayout).performClick();

        SignedInApp.await(activity, () -> "APPROVED".equals(membership("ws-garden")), "the join at the server");
        SignedInApp.await(activity, () -> "Public · 2 members".equals(text(activity, R.id.communityMembersCount)),
            "the new member count");
    }

    @Test
    public void requestingToJoinAProtectedCommunityOnItsDetailsAndCancellingTheRequest() throws Exception {
        // Removes the demo user from the Book Club members under the store's lock, so the
        // community opens without a membership and the request path can run.
        synchronized (session.server.store()) {
            ((Map<?, ?>) session.server.store().senders.get("ws-books").get("$members")).remove("user-demo");
        }
        CommunityDetailsActivity activity = details("book-club");
        // The view model's community LiveData lets the test wait for the loaded object and then
        // hand it to onRequestToJoin.
        LiveData<Community> shown = activity.getViewModel$app().getCommunityLiveData$app();
        SignedInApp.await(activity, () -> shown.getValue() != null, "the community");

        // the host's CommunityActionListener call for a request to join
        activity.onRequestToJoin(shown.getValue());
        // The server must record the request as REQUESTED, and the header caption must then switch
        // to Cancel request.
        SignedInApp.await(activity, () -> "REQUESTED".equals(membership("ws-books")), "the request at the server");
        SignedInApp.await(activity, () -> "Cancel request".equals(text(activity, R.id.requestToJoinCommunityTextView)),
            "the cancel button");

        // A tap on the same caption now cancels, which must remove the member entry entirely
        // rather than change its status.
        activity.findViewById(R.id.requestToJoinCommunityTextView).performClick();
        SignedInApp.await(activity, () -> membership("ws-books") == null, "the request cancelled at the server");
    }

    @Test
    public void communityDetailsShowTheMembers() throws Exception {
        CommunityDetailsActivity activity = details("running-club");
        // Chained lookups narrow down to the member container inside the member-count view of the
        // collapsing toolbar.
        ViewGroup members = activity.findViewById(R.id.communityCollapsingToolbar)
            .findViewById(R.id.communityMembersCount).findViewById(R.id.container);

        SignedInApp.await(activity, () -> members.getChildCount() > 0, "the member row");
        // The container's last child must be a TextView reading 3; the cast fails the test if it
        // is any other kind of view.
        assertEquals("3", ((TextView) members.getChildAt(members.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void theLeaveSheetClosesOnCancelAndOnConfirm() throws Exception {
        CommunityDetailsActivity activity = details("running-club");
        // The tab layout may not exist yet, in which case infoTab returns null and the wait keeps
        // polling.
        SignedInApp.await(activity, () -> infoTab(activity) != null, "the info tab");
        infoTab(activity).select();
        SignedInApp.await(activity, () -> shown(activity, R.id.leaveCommunityTextView), "the leave button");

        activity.findViewById(R.id.communityDetailsContainer).findViewById(R.id.leaveCommunityTextView).performClick();
        SignedInApp.idle();
        // getLatestDialog returns the most recently shown dialog, which here is the sheet opened
        // by the tap above.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.communityLeaveCancelButton).performClick();
        SignedInApp.idle();
        assertFalse(sheet.isShowing());
        // Cancel must close the sheet and leave the membership untouched, still APPROVED.
        assertEquals("APPROVED", membership("ws-running"));

        // The sheet is opened a second time so that confirm can be tested on a fresh dialog.
        activity.findViewById(R.id.communityDetailsContainer).findViewById(R.id.leaveCommunityTextView).performClick();
        SignedInApp.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.communityLeaveConfirmButton).performClick();
        SignedInApp.await(activity, () -> membership("ws-running") == null, "the leave at the server");
        assertFalse(again.isShowing());
    }

    private static CommunityDetailsActivity details(String slug) {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CommunityDetailsActivity.class)
            .putExtra("communityIdOrSlug", slug);
        return Robolectric.buildActivity(CommunityDetailsActivity.class, open).setup().get();
    }

    /**
     * Scans every tab for one whose text is Info; returns null while the tab layout is absent or
     * has no such tab.
     */
    private static TabLayout.Tab infoTab(CommunityDetailsActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.communityDetailsContainer).findViewById(R.id.homeFragmentFeedTabLayout);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            if ("Info".contentEquals(String.valueOf(tabs.getTabAt(i).getText()))) return tabs.getTabAt(i);
        }
        return null;
    }

    /**
     * Reads the demo user's membership status in a workspace under the store's lock; null means
     * there is no member map or no entry for the user. The workspace must exist in senders, or the
     * chained get throws.
     */
    private String membership(String workspaceId) {
        synchronized (session.server.store()) {
            Object members = session.server.store().senders.get(workspaceId).get("$members");
            return members == null ? null : (String) ((Map<?, ?>) members).get("user-demo");
        }
    }

    /** The shown row of the current tab whose title is the given name, scrolled to once it is listed. */
    private View row(String title) throws InterruptedException {
        // One-element arrays let the lambda keep the found row and the scroll position across
        // polls.
        View[] found = new View[1];
        int[] next = new int[1];
        SignedInApp.await(activity, () -> {
            ViewPager2 pager = activity.findViewById(R.id.communitiesViewPager);
            found[0] = find(pager, title);
            RecyclerView list = shownList(pager);
            // Each failed poll scrolls one position further, wrapping by the item count, so rows
            // outside the laid-out window get bound in turn; with 5 items, successive polls scroll
            // to 0, 1, 2, 3, 4, 0 and so on.
            if (found[0] == null && list != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return found[0] != null;
        }, "the row of " + title);
        return found[0];
    }

    /**
     * Depth-first search for the visible RecyclerView with the list id; the isShown check skips
     * hidden pager pages, so the current tab's list is the one found.
     */
    private static RecyclerView shownList(View view) {
        if (!view.isShown()) return null;
        if (view.getId() == R.id.communitiesActivityRecycler) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView hit = shownList(((ViewGroup) view).getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a visible row, meaning a direct child of a communities list, whose
     * title text equals the given title; rows of hidden pages are skipped.
     */
    private static View find(View view, String title) {
        if (!view.isShown()) return null;
        if (view.getParent() instanceof View && ((View) view.getParent()).getId() == R.id.communitiesActivityRecycler) {
            TextView name = view.findViewById(R.id.community_title_view);
            // A row with another title ends that branch without searching its children.
            return name != null && title.contentEquals(name.getText()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), title);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static boolean shown(CommunityDetailsActivity activity, int id) {
        View view = activity.findViewById(R.id.communityDetailsContainer).findViewById(id);
        return view != null && view.isShown();
    }

    /** The text of the view in the feeds (the info tab) or, failing that, in the header. */
    private static String text(CommunityDetailsActivity activity, int id) {
        // The feeds container is searched first, and the whole activity only if the container has
        // no view with that id.
        View view = activity.findViewById(R.id.communityDetailsContainer).findViewById(id);
        if (view == null) view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
