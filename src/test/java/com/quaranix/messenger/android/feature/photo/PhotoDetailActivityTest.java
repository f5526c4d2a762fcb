/*
 * Opens PhotoDetailActivity with two image attachments, as the photo viewer is opened for a post's
 * images. The test checks that the toolbar title tracks the page as position/count. It jumps to
 * the second page and waits until that image has loaded. It then checks that sharing starts a VIEW
 * intent typed image/png.
 */
package com.quaranix.messenger.android.feature.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import app.photo.details.PhotoPagerAdapter;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void swipesToTheSecondPhotoAndSharesIt() throws Exception {
        // as Navigator.openPhotoDetail starts it for the images of a post
        ArrayList<Attachment> images = new ArrayList<>(List.of(
            image("/web/images/user-anna/avatar"),
            image("/web/senders/page-news/documents/file-team-photo")));
        // The activity reads its attachments from the imageList extra.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PhotoDetailActivity.class)
            .putExtra("imageList", images);
        PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title is the 1-based page over the count, so the first of two pages reads "1/2".
        assertEquals("1/2", toolbar.getTitle().toString());

        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // false jumps without animation; the idle then runs the page-change work that sets the
        // title to "2/2".
        pager.setCurrentItem(1, false);
        SignedInApp.idle();
        assertEquals("2/2", toolbar.getTitle().toString());

        // Share is only tapped after the second attachment reports loaded.
        SignedInApp.await(activity, () -> ((PhotoPagerAdapter) pager.getAdapter()).getAttachments().get(1).getLoaded(), "the photo to load");
        shadowOf(activity).clickMenuItem(R.id.photoDetailsMenuShare);
        // A one-element array lets the lambda keep the intent it polls, since a lambda can only
        // capture effectively final locals, and each poll removes the intent it reads.
        Intent[] shared = new Intent[1];
        SignedInApp.await(activity, () -> (shared[0] = shadowOf(activity).getNextStartedActivity()) != null, "the photo to be shared");
        assertEquals(Intent.ACTION_VIEW, shared[0].getAction());
        assertEquals("image/png", shared[0].getType());
    }

    /**
     * Both attachments are PNGs named photo.png; only the URL passed in differs between them.
     */
    private static Attachment image(String url) {
        return new Attachment("", null, "", "photo.png", "image/png", null, 0L, null, null, url, null, null, null, null,
            null, null, null, "photo.png");
    }
}
