package com.quaranix.messenger.android.feature.contactdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.viewpager2.widget.ViewPager2;
import com.quaranix.zalando.engage.android.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.SignedInApp;

/** D6: the user edits their own profile: a field and the avatar, saved to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OwnProfileEditTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void editsAFieldAndTheAvatarOfTheOwnProfile() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContactDetailsActivity.class);
        intent.putExtra("contactId", "user-demo");
        intent.putExtra("recreateHomeActivity", true);
        ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        SignedInApp.await(screen, () -> screen.findViewById(R.id.homeFragmentFeedViewPager) != null, "the profile tabs");
        ((ViewPager2) screen.findViewById(R.id.homeFragmentFeedViewPager)).setCurrentItem(1, false);
        SignedInApp.await(screen, () -> field(screen, "location") != null, "the profile fields");

        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        SignedInApp.await(screen, () -> field(screen, "location").isEnabled(), "edit mode");
        field(screen, "location").setText("Berlin");

        File picked = new File(screen.getCacheDir(), "picked-avatar.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.contactDetailsEditAvatarContainer).performClick();
        SignedInApp.idle();
        BottomSheetDialogFragment choice = (BottomSheetDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("EditAvatarOrCoverBottomSheetFragment");
        choice.getDialog().findViewById(R.id.changeAvatarOrCoverLayout).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        SignedInApp.await(screen, () -> "Berlin".equals(property("location")), "the field at the server");
        SignedInApp.await(screen, () -> session.server.recentRequests().stream().anyMatch(r -> r.startsWith("POST /web/senders/user-demo/images/avatar")), "the avatar upload");
        SignedInApp.await(screen, () -> !Boolean.TRUE.equals(screen.getViewModel().getEditMode().getValue()), "edit mode closed");
    }

    private static EditText field(ContactDetailsActivity screen, String key) {
        return screen.findViewById(key.hashCode() | 0x1560000);
    }

    private Object property(String key) {
        synchronized (session.server.store()) {
            return ((Map<?, ?>) session.server.store().user("user-demo").get("properties")).get(key);
        }
    }
}
