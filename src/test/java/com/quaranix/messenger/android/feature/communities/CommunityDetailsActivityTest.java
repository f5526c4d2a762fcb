package com.quaranix.messenger.android.feature.communities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.zalando.engage.android.R;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** Community details (a community's row or link): header, the feed tabs with the info tab, and joining. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SignedInApp.start();
    }

    @After
    public void tearDown() {
        SignedInApp.stop(server);
    }

    @Test
    public void joiningAPublicCommunityFromItsDetails() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CommunityDetailsActivity.class)
            .putExtra("communityIdOrSlug", "urban-gardening");
        CommunityDetailsActivity activity = Robolectric.buildActivity(CommunityDetailsActivity.class, open).setup().get();

        SignedInApp.await(activity, () -> shown(activity, R.id.communityDescription), "the info tab");
        assertEquals("Herbs and tomatoes on the roof terrace.", text(activity, R.id.communityDescription));
        assertEquals("Public · 1 member", text(activity, R.id.communityMembersCount));
        assertEquals("Join", text(activity, R.id.requestToJoinCommunityTextView));

        activity.findViewById(R.id.requestToJoinCommunityLayout).performClick();

        SignedInApp.await(activity, () -> "APPROVED".equals(membership("ws-garden")), "the join at the server");
        SignedInApp.await(activity, () -> "Public · 2 members".equals(text(activity, R.id.communityMembersCount)),
            "the new member count");
    }

    private String membership(String workspaceId) {
        synchronized (server.store()) {
            Object members = server.store().senders.get(workspaceId).get("$members");
            return members == null ? null : (String) ((Map<?, ?>) members).get("user-demo");
        }
    }

    private static boolean shown(CommunityDetailsActivity activity, int id) {
        View view = activity.findViewById(R.id.communityDetailsContainer).findViewById(id);
        return view != null && view.isShown();
    }

    /** The text of the view in the feeds (the info tab) or, failing that, in the header. */
    private static String text(CommunityDetailsActivity activity, int id) {
        View view = activity.findViewById(R.id.communityDetailsContainer).findViewById(id);
        if (view == null) view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
