/*
 * Drives the post composer end to end in Robolectric, against the signed-in session's server. Each
 * test opens the personal timeline and taps its first row, the "Write a post" share row, to get
 * the started intent. Robolectric only records started activities, so the test then builds
 * CreateTimelineItemActivity from that intent itself. The first test checks that a plain text post
 * reaches the server's store with the signed-in user as author. The second attaches a picked file,
 * waits for its upload and posts. It then feeds the composer's result back to the timeline and
 * waits for the new post to appear.
 */
package com.quaranix.messenger.android.feature.home.timeline.createitem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.home.timeline.TimelineFragment;
import com.quaranix.zalando.engage.android.R;
import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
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
        // The list fills asynchronously, so the test waits until row 0 exists and shows the share
        // row's label before clicking; an earlier click would find an empty list or another row.
        SignedInApp.await(timeline.requireActivity(), () -> list.getChildCount() > 0 && Screens.shows(list.getChildAt(0), "Write a post"), "the share row");
        list.getChildAt(0).performClick();
        // The click only records the intent on the activity's shadow; getNextStartedActivity takes
        // it off that queue, so the class check and the build below use the same intent.
        Intent started = shadowOf(timeline.requireActivity()).getNextStartedActivity();
        assertEquals(CreateTimelineItemActivity.class.getName(), started.getComponent().getClassName());

        // setup() runs the lifecycle through resume so views and the options menu exist; the idle
        // after it lets queued main-looper work finish before text is typed.
        ActivityController<CreateTimelineItemActivity> controller = Robolectric.buildActivity(CreateTimelineItemActivity.class, started).setup();
        CreateTimelineItemActivity create = controller.get();
        SignedInApp.idle();
        ((EditText) create.findViewById(R.id.postText)).setText("Who has the projector remote?");
        // Calling onOptionsItemSelected with a fake menu item acts as a tap on the toolbar's post
        // action.
        create.onOptionsItemSelected(new RoboMenuItem(R.id.menuPostTimelineItem));
        // Posting is asynchronous; the screen finishing marks completion, and only after that is
        // the result code checked.
        SignedInApp.await(create, create::isFinishing, "the screen closing");
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The store is locked while its timeline map is scanned; the post is found by its text
        // inside the string form of its data field.
        synchronized (signedIn.server.store()) {
            Map<String, Object> post = signedIn.server.store().timeline.values().stream()
                .filter(i -> String.valueOf(i.get("data")).contains("Who has the projector remote?")).findFirst().orElseThrow();
            assertEquals("user-demo", post.get("authorId"));
        }
    }

    @Test
    public void postsAPickedFileAndTheTimelineShowsTheNewPost() throws Exception {
        // The assertion below expects an attachment named minutes.pdf, the last segment of this
        // URI; the shadow content resolver serves the registered bytes when the app opens it.
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/minutes.pdf");
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver())
            .registerInputStream(picked, new ByteArrayInputStream("%PDF-1.4 minutes".getBytes("UTF-8")));
        TimelineFragment timeline = Screens.showPersonalTimeline();
        RecyclerView list = timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
        SignedInApp.await(timeline.requireActivity(), () -> list.getChildCount() > 0 && Screens.shows(list.getChildAt(0), "Write a post"), "the share row");
        list.getChildAt(0).performClick();
        // This test takes the intent-for-result, because the composer's result is later delivered
        // back to the timeline under this same request intent.
        ShadowActivity.IntentForResult started = shadowOf(timeline.requireActivity()).getNextStartedActivityForResult();

        CreateTimelineItemActivity create = Robolectric.buildActivity(CreateTimelineItemActivity.class, started.intent).setup().get();
        SignedInApp.idle();
        create.findViewById(R.id.attachmentButton).performClick();
        // The attachment button must start a picker for result; receiveResult then hands the
        // picked URI back as if the picker had returned it.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ((EditText) create.findViewById(R.id.postText)).setText("Minutes of the kick-off attached");
        // the upload list reaches the screen through a 150 ms debounce; posting is enabled once the upload is done
        SignedInApp.await(create, () -> {
            // Each poll advances the main looper's clock by 50 ms, so the 150 ms debounce passes
            // after about three polls; the delayed update runs only when that clock moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The two checks cover two stages: the visible uploads list shows the file arrived on
            // screen, and the enabled post item shows its upload finished.
            return create.findViewById(R.id.attachmentUploadsRecyclerView).getVisibility() == View.VISIBLE
                && shadowOf(create).getOptionsMenu().findItem(R.id.menuPostTimelineItem).isEnabled();
        }, "the finished upload");
        create.onOptionsItemSelected(new RoboMenuItem(R.id.menuPostTimelineItem));
        SignedInApp.await(create, create::isFinishing, "the screen closing");
        synchronized (signedIn.server.store()) {
            Map<String, Object> post = signedIn.server.store().timeline.values().stream()
                .filter(i -> String.valueOf(i.get("data")).contains("Minutes of the kick-off attached")).findFirst().orElseThrow();
            // The stored post must hold exactly one attachment, named after the picked file.
            List<?> attachments = (List<?>) post.get("attachments");
            assertEquals(1, attachments.size());
            assertEquals("minutes.pdf", ((Map<?, ?>) attachments.get(0)).get("name"));
        }

        // Returns the composer's result code and data to the timeline activity under its request
        // intent, as Android would on return; the wait below then checks the timeline shows the
        // post.
        shadowOf(timeline.requireActivity()).receiveResult(started.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        SignedInApp.await(timeline.requireActivity(), () -> Screens.shows(list, "Minutes of the kick-off attached"), "the new post in the timeline");
    }
}
