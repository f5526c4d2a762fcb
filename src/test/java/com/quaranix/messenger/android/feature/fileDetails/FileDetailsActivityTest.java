/*
 * Each test builds the file details screen through Robolectric from an intent that carries a File
 * and the hideDownloadButton flag. It then idles with SignedInApp.await until the screen reaches
 * the state under test before asserting. The three tests cover the seeded description shown with a
 * like that reaches the server store, the toolbar back button after the activity is recreated, and
 * an image preview opening the photo viewer with that image.
 */
package com.quaranix.messenger.android.feature.fileDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.fileDetails.File;
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import java.util.List;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import testsupport.SignedInApp;

/**
 * The fixed 360 by 640 dp screen gives the visibility check on the social bar a definite,
 * phone-sized viewport, so the check holds on a small screen and not just a tall one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FileDetailsActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    @Test
    public void showsTheFileAndLikesIt() throws Exception {
        // as Navigator.openFileDetails starts it for a file of a library
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FileDetailsActivity.class)
            .putExtra("file", new File("file-holidays", "folder-news-root", "page-news", null, null))
            .putExtra("hideDownloadButton", false);
        FileDetailsActivity activity = Robolectric.buildActivity(FileDetailsActivity.class, intent).setup().get();
        TextView description = activity.findViewById(R.id.fileDescription);
        // The description view can exist before it has text, so the wait needs both conditions:
        // the view is shown and its text is no longer empty.
        SignedInApp.await(activity, () -> description.isShown() && description.getText().length() > 0, "the screen to show it");
        assertEquals("Public holidays per office.", description.getText().toString());
        View bar = activity.findViewById(R.id.socialComponents2);
        Rect seen = new Rect();
        // getGlobalVisibleRect is true as soon as any part of the bar is visible. Comparing the
        // visible height with the bar's full height also proves that no part is clipped off the
        // bottom of the 640 dp screen.
        assertTrue("the whole bar on the screen", bar.getGlobalVisibleRect(seen) && seen.height() == bar.getHeight());

        activity.findViewById(R.id.likeCount).performClick();
        // The like counts only once the server store's likes for file "file-holidays" hold an
        // entry keyed by "user-demo". So the wait covers the whole round trip from the click to
        // the stored like.
        SignedInApp.await(activity, () -> session.server.store().likesOf("file", "file-holidays").containsKey("user-demo"), "the screen to show it");
    }

    /** After the screen is turned, the toolbar's back button still closes it. */
    @Test
    public void theBackButtonClosesTheScreenAfterItTurned() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FileDetailsActivity.class)
            .putExtra("file", new File("file-holidays", "folder-news-root", "page-news", null, null))
            .putExtra("hideDownloadButton", false);
        ActivityController<FileDetailsActivity> controller = Robolectric.buildActivity(FileDetailsActivity.class, intent).setup();
        // recreate drives the activity through a configuration change and replaces the instance.
        // Every later access must therefore go through controller.get() and not through a
        // reference taken before the change.
        controller.recreate();
        controller.get().findViewById(R.id.detail_screen_toolbar_back).performClick();
        // isFinishing is true once finish() has been called, so it shows that the click on the
        // recreated toolbar closes the screen without waiting for destruction.
        assertTrue(controller.get().isFinishing());
    }

    /** A tap on an image file's preview opens the image in the photo viewer. */
    @Test
    public void theImagePreviewOpensInThePhotoViewer() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FileDetailsActivity.class)
            .putExtra("file", new File("file-team-photo", "folder-news-root", "page-news", null, null))
            .putExtra("hideDownloadButton", false);
        FileDetailsActivity activity = Robolectric.buildActivity(FileDetailsActivity.class, intent).setup().get();
        View preview = activity.findViewById(R.id.fileImagePreview);
        // The preview is only clickable meaningfully once it is shown, so the test idles until
        // then before tapping.
        SignedInApp.await(activity, () -> preview.isShown(), "the image preview");

        preview.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the images as a serializable list under "imageList"; the first entry
        // must be the tapped file, identified by its display name and an id in its download URL.
        Attachment image = ((List<Attachment>) viewer.getSerializableExtra("imageList")).get(0);
        assertEquals("Team photo.png", image.getDisplayName());
        assertTrue(image.getDownloadUrl(), image.getDownloadUrl().contains("file-team-photo"));
    }

}
