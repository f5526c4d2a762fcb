package com.quaranix.messenger.android.feature.apps.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.quaranix.messenger.android.io.network.WebSocketService;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
public class DocumentsAppActivityTest {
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
    public void browsesTheLibraryIntoASubfolderAndOpensAFile() {
        // as Navigator.openDocumentsApp starts it
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DocumentsAppActivity.class)
            .putExtra("rootFolderId", "folder-news-root").putExtra("senderId", "page-news")
            .putExtra("documentAppFolderName", "Documents");
        DocumentsAppActivity activity = Robolectric.buildActivity(DocumentsAppActivity.class, intent).setup().get();
        waitFor(() -> names(activity).contains("Policies") && names(activity).size() == 4);
        assertTrue(names(activity).containsAll(List.of("Holiday calendar 2026.pdf", "Brand guide.pdf", "Team photo.png")));

        row(activity, "Policies").performClick();
        waitFor(() -> names(activity).equals(List.of("Travel policy.txt")));

        row(activity, "Travel policy.txt").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDetailsActivity.class.getName(), next.getComponent().getClassName());

        activity.onBackPressed();
        waitFor(() -> names(activity).contains("Policies"));
    }

    static View row(DocumentsAppActivity activity, String name) {
        RecyclerView list = visibleList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.fileName)).getText())) return row.findViewById(R.id.content);
        }
        throw new AssertionError(name + " not shown");
    }

    static RecyclerView visibleList(DocumentsAppActivity activity) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        for (View v : found) if (v.isShown()) return (RecyclerView) v;
        return null;
    }

    static void collect(View v, List<View> out) {
        if (v.getId() == R.id.fileRecyclerView) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static List<String> names(DocumentsAppActivity activity) {
        List<String> out = new ArrayList<>();
        RecyclerView list = visibleList(activity);
        if (list == null) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.fileName)).getText().toString());
        }
        return out;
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
