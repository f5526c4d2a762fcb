package com.quaranix.messenger.android.feature.fileDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.fileDetails.File;
import com.quaranix.messenger.android.io.network.WebSocketService;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
public class FileDetailsActivityTest {
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, WebSocketService.class));
        server = SignedInApp.start();
    }

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    @Test
    public void showsTheFileAndLikesIt() {
        // as Navigator.openFileDetails starts it for a file of a library
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FileDetailsActivity.class)
            .putExtra("file", new File("file-holidays", "folder-news-root", "page-news", null, null))
            .putExtra("hideDownloadButton", false);
        FileDetailsActivity activity = Robolectric.buildActivity(FileDetailsActivity.class, intent).setup().get();
        TextView description = activity.findViewById(R.id.fileDescription);
        waitFor(() -> description.isShown());
        assertEquals("Public holidays per office.", description.getText().toString());

        activity.findViewById(R.id.likeCount).performClick();
        waitFor(() -> server.store().likesOf("file", "file-holidays").containsKey("user-demo"));
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
