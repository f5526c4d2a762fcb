package app.home.timeline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.shows;

import android.os.Bundle;
import android.view.View;
import app.home.news.FeedType;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TimelineFragmentTest {
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = SignedInApp.start();
    }

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    /** The personal timeline tab, with the arguments the feeds pager gives it. */
    static TimelineFragment openPersonalTimeline() {
        TimelineFragment fragment = new TimelineFragment();
        Bundle args = new Bundle();
        args.putSerializable("feedType", FeedType.PERSONAL_TIMELINE);
        args.putBoolean("createTimelineItemPermission", true);
        fragment.setArguments(args);
        return Screens.show(fragment);
    }

    @Test
    public void readsTheTimelineAndTheNewPostsPillLoadsWhatColleaguesPosted() throws Exception {
        TimelineFragment timeline = openPersonalTimeline();
        View list = timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
        SignedInApp.await(timeline.requireActivity(), () -> shows(list, "We signed our biggest customer yet"), "the newest post");
        assertFalse("a board-only post stays hidden", shows(list, "Board-only"));

        // a colleague posts meanwhile; the pill tells of unread posts, tapping it reloads the timeline
        synchronized (server.store()) {
            Map<String, Object> post = new HashMap<>(Map.of("id", "tl-anna-lunch", "authorId", "user-anna",
                "recipientIds", new ArrayList<>(), "created", Store.now(), "data", Map.of("message", "Lunch on the terrace at noon?")));
            server.store().touch(post);
            server.store().timeline.put("tl-anna-lunch", post);
        }
        View pill = timeline.requireView().findViewById(R.id.itemCountTextView);
        SignedInApp.await(timeline.requireActivity(), () -> pill.getVisibility() == View.VISIBLE, "the new-posts pill");
        pill.performClick();
        SignedInApp.await(timeline.requireActivity(), () -> shows(list, "Lunch on the terrace at noon?"), "the colleague's post");
        assertTrue(server.recentRequests().stream().filter(r -> r.startsWith("GET /web/timeline-items?")).count() >= 2);
    }
}
