package com.quaranix.messenger.android.feature.home.timeline.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.shows;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.home.news.FeedType;
import app.home.timeline.TimelineFragment;
import com.quaranix.zalando.engage.android.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TimelineDetailsActivityTest {
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = SignedInApp.start();
    }

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    @Test
    public void tappingAPostOpensItsDetails() throws Exception {
        TimelineFragment timeline = new TimelineFragment();
        Bundle args = new Bundle();
        args.putSerializable("feedType", FeedType.PERSONAL_TIMELINE);
        timeline.setArguments(args);
        Screens.show(timeline);
        RecyclerView list = timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
        String deal = "We signed our biggest customer yet";
        SignedInApp.await(timeline.requireActivity(), () -> list.getChildCount() > 0 && shows(list.getChildAt(0), deal), "the newest post");
        list.getChildAt(0).performClick();
        Intent started = shadowOf(timeline.requireActivity()).getNextStartedActivity();
        assertEquals(TimelineDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tl-david-deal", started.getStringExtra("timelineItemId"));

        TimelineDetailsActivity details = Robolectric.buildActivity(TimelineDetailsActivity.class, started).setup().get();
        View root = details.getWindow().getDecorView();
        SignedInApp.await(details, () -> shows(root, deal), "the post's text");
        // opening the details marks the post read at the server
        SignedInApp.await(details, () -> {
            synchronized (server.store()) {
                return String.valueOf(server.store().timeline.get("tl-david-deal").get("$readBy")).contains("user-demo");
            }
        }, "the read mark");
    }
}
