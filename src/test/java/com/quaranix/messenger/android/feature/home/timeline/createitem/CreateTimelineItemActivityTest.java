package com.quaranix.messenger.android.feature.home.timeline.createitem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.home.timeline.TimelineFragment;
import com.quaranix.zalando.engage.android.R;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import testsupport.Screens;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CreateTimelineItemActivityTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();

    @Test
    public void writesAPostFromTheTimeline() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        RecyclerView list = timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
        SignedInApp.await(timeline.requireActivity(), () -> list.getChildCount() > 0 && Screens.shows(list.getChildAt(0), "Write a post"), "the share row");
        list.getChildAt(0).performClick();
        Intent started = shadowOf(timeline.requireActivity()).getNextStartedActivity();
        assertEquals(CreateTimelineItemActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<CreateTimelineItemActivity> controller = Robolectric.buildActivity(CreateTimelineItemActivity.class, started).setup();
        CreateTimelineItemActivity create = controller.get();
        SignedInApp.idle();
        ((EditText) create.findViewById(R.id.postText)).setText("Who has the projector remote?");
        create.onOptionsItemSelected(new RoboMenuItem(R.id.menuPostTimelineItem));
        SignedInApp.await(create, create::isFinishing, "the screen closing");
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        synchronized (signedIn.server.store()) {
            Map<String, Object> post = signedIn.server.store().timeline.values().stream()
                .filter(i -> String.valueOf(i.get("data")).contains("Who has the projector remote?")).findFirst().orElseThrow();
            assertEquals("user-demo", post.get("authorId"));
        }
    }
}
