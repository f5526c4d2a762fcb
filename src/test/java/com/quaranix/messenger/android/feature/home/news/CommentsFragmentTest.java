package com.quaranix.messenger.android.feature.home.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.shows;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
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
public class CommentsFragmentTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();

    @Test
    public void readsAndWritesCommentsOfAPost() throws Exception {
        // the details screen as Navigator.openTimelineItem starts it
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TimelineDetailsActivity.class)
            .putExtra("timelineItemId", "tl-welcome");
        Screens.bindWebSocketService();
        TimelineDetailsActivity details = Robolectric.buildActivity(TimelineDetailsActivity.class, open).setup().get();
        View comments = details.findViewById(R.id.commentList);
        SignedInApp.await(details, () -> shows(comments, "Finally! Love the chat."), "the first comment");
        assertTrue(shows(comments, "Dark mode next, please"));

        ((EditText) details.findViewById(R.id.messageInputView)).setText("Glad it's finally here");
        // the input box enables sending after its 50 ms debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SignedInApp.await(details, () -> details.findViewById(R.id.sendButton).isEnabled(), "the send button");
        details.findViewById(R.id.sendButton).performClick();
        SignedInApp.await(details, () -> {
            synchronized (signedIn.server.store()) {
                return signedIn.server.store().comments.values().stream().anyMatch(c -> "Glad it's finally here".equals(c.get("message"))
                    && "tl-welcome".equals(c.get("targetId")) && "user-demo".equals(c.get("authorId")));
            }
        }, "the comment at the server");
        SignedInApp.await(details, () -> shows(comments, "Glad it's finally here"), "the new comment in the thread");
    }
}
