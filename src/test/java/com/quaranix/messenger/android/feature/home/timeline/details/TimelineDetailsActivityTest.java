package com.quaranix.messenger.android.feature.home.timeline.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.shows;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.home.timeline.TimelineFragment;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TimelineDetailsActivityTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();

    @Test
    public void tappingAPostOpensItsDetails() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        RecyclerView list = timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
        String deal = "We signed our biggest customer yet";
        SignedInApp.await(timeline.requireActivity(), () -> list.getChildCount() > 1 && shows(list.getChildAt(1), deal), "the newest post");
        list.getChildAt(1).performClick();
        Intent started = shadowOf(timeline.requireActivity()).getNextStartedActivity();
        assertEquals(TimelineDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tl-david-deal", started.getStringExtra("timelineItemId"));

        TimelineDetailsActivity details = Robolectric.buildActivity(TimelineDetailsActivity.class, started).setup().get();
        View root = details.getWindow().getDecorView();
        SignedInApp.await(details, () -> shows(root, deal), "the post's text");
        // opening the details marks the post read at the server
        SignedInApp.await(details, () -> {
            synchronized (signedIn.server.store()) {
                return String.valueOf(signedIn.server.store().timeline.get("tl-david-deal").get("$readBy")).contains("user-demo");
            }
        }, "the read mark");
    }
}
