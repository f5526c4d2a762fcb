/*
 * Robolectric tests for the profile screen, covering both a colleague's profile and the user's
 * own, with each action checked on screen and in the test server's store. open builds the activity
 * with the same extras the app's navigation uses. Own-profile tests go through showFields, which
 * moves the profile pager to its second page and waits for the field editors. Each edit follows
 * one cycle: the save menu item enters edit mode, fields or images change, and the same item then
 * saves. Server state is read under the store's lock through hasBlob, property and follows, and
 * images are chosen with pickImage, which answers the picker intent with a generated PNG file.
 */
package com.quaranix.messenger.android.feature.contactdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import app.contactdetails.FollowingState;
import app.photo.details.PhotoPagerAdapter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.zalando.engage.android.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.SignedInApp;

/** A colleague's profile and the user's own, opened as Navigator.openContactDetails opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ContactDetailsActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void aColleaguesProfileShowsThemAndFollowingToggles() throws Exception {
        ContactDetailsActivity screen = open("user-anna");
        CollapsingToolbarLayout header = screen.findViewById(R.id.contactCollapsingToolbarLayout);
        // The header title is a CharSequence, so it is compared through String.valueOf; a null
        // title reads as "null" and keeps the wait going.
        SignedInApp.await(screen, () -> "Anna Berg".contentEquals(String.valueOf(header.getTitle())), "Anna's profile");
        assertEquals("Software Engineer", ((TextView) screen.findViewById(R.id.contactDetailsJobTitle)).getText().toString());
        assertTrue(screen.findViewById(R.id.contactDetailsActionChat).isShown());

        TextView follow = screen.findViewById(R.id.contactDetailsActionFollow);
        // Waits until the button is visible and the server already holds the subscription, so the
        // first tap is an unfollow.
        SignedInApp.await(screen, () -> follow.isShown() && follows("user-anna"), "the follow state");
        follow.performClick();
        SignedInApp.await(screen, () -> !follows("user-anna"), "the subscription removed at the server");
        // Both the server and the view model's follow state are checked, so the tap must update
        // each one.
        SignedInApp.await(screen, () -> screen.getViewModel().getFollowState().getValue() == FollowingState.NOT_FOLLOWING, "the screen showing it");
        // The second tap must restore the subscription, which shows the button toggles rather than
        // only removing it.
        follow.performClick();
        SignedInApp.await(screen, () -> follows("user-anna"), "the subscription back at the server");
    }

    /** Outside edit mode a tap on a colleague's avatar shows the avatar the app cached from the server full-size. */
    @Test
    public void showsAColleaguesAvatarFullSize() throws Exception {
        ContactDetailsActivity screen = open("user-anna");
        SignedInApp.await(screen, () -> "user-anna".equals(screen.getContact().getId()), "Anna's profile");
        // The expected cache file is named from the contact id with a literal null suffix; the
        // test waits until that file is non-empty.
        File cached = new File(screen.getCacheDir(), "AVATAR/user-anna-null.jpg");
        SignedInApp.await(screen, () -> cached.length() > 0, "the avatar cached from the server");

        screen.getBinding().contactDetailsAvatarInclude.avatarImage.performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent it took, because
        // getNextStartedActivity removes it from the queue.
        SignedInApp.await(screen, () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, "the photo viewer");
        assertEquals(PhotoDetailActivity.class.getName(), started[0].getComponent().getClassName());
        // The first attachment in the imageList extra must point at the cached file and be marked
        // loaded, so the viewer opens the local copy.
        Attachment shown = ((List<Attachment>) started[0].getSerializableExtra("imageList")).get(0);
        assertEquals(cached.getPath(), shown.getLocalUri());
        assertTrue(shown.getLoaded());
        assertEquals("the stand-in's 128 px avatar", 128, BitmapFactory.decodeFile(shown.getLocalUri()).getWidth());
        // Building the viewer from that same intent checks that its pager adapter receives the
        // cached path as well.
        PhotoDetailActivity viewer = Robolectric.buildActivity(PhotoDetailActivity.class, started[0]).setup().get();
        PhotoPagerAdapter pages = (PhotoPagerAdapter) ((ViewPager2) viewer.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(cached.getPath(), pages.getAttachments().get(0).getLocalUri());
    }

    /** The user edits their own profile: a field and the avatar, saved to the server. */
    @Test
    public void editsAFieldAndTheAvatarOfTheOwnProfile() throws Exception {
        ContactDetailsActivity screen = openOwnProfileFields();

        // The same menu item toggles: this first tap enters edit mode, and the second, after the
        // edits, saves.
        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        SignedInApp.await(screen, () -> field(screen, "location").isEnabled(), "edit mode");
        field(screen, "location").setText("Berlin");
        // pickImage drives the edit sheet and the picker, so the avatar change goes out in the
        // same save as the field change.
        pickImage(screen, R.id.contactDetailsEditAvatarContainer, "picked-avatar.png");

        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        SignedInApp.await(screen, () -> "Berlin".equals(property("location")), "the field at the server");
        // Picked images are stored as blobs keyed by user id and kind: avatar here, cover in the
        // cover test.
        SignedInApp.await(screen, () -> hasBlob("img:user-demo:avatar"), "the picked avatar at the server");
        // Edit mode counts as closed when its value is false or null.
        SignedInApp.await(screen, () -> !Boolean.TRUE.equals(screen.getViewModel().getEditMode().getValue()), "edit mode closed");
    }

    /** The user renames themselves in their own profile's fields: the server and the header take the new name. */
    @Test
    public void changesTheOwnName() throws Exception {
        ContactDetailsActivity screen = openOwnProfileFields();
        CollapsingToolbarLayout header = screen.findViewById(R.id.contactCollapsingToolbarLayout);
        // The stored first name starts as Dana, so the header's later Daria Dorn can only come
        // from the save.
        assertEquals("Dana", field(screen, "firstName").getText().toString());

        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        SignedInApp.await(screen, () -> field(screen, "lastName").isEnabled(), "edit mode");
        field(screen, "firstName").setText("Daria");
        field(screen, "lastName").setText("Dorn");
        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);

        // Both name fields are read under one lock, so the check sees them from the same moment.
        SignedInApp.await(screen, () -> {
            synchronized (session.server.store()) {
                Map<String, Object> user = session.server.store().user("user-demo");
                return "Daria".equals(user.get("firstname")) && "Dorn".equals(user.get("lastname"));
            }
        }, "the new name at the server");
        SignedInApp.await(screen, () -> "Daria Dorn".contentEquals(String.valueOf(header.getTitle())), "the new name in the header");
    }

    /** The cover takes its own branches (request code, upload kind and type, stored field): it reaches the server and the screen as the cover. */
    @Test
    public void changesTheOwnCover() throws Exception {
        ContactDetailsActivity screen = openOwnProfileFields();

        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        // The cover's edit button shows only in edit mode, so its visibility is what the wait
        // checks here.
        SignedInApp.await(screen, () -> screen.findViewById(R.id.contactDetailsEditCover).isShown(), "the cover's edit button");
        pickImage(screen, R.id.contactDetailsEditCover, "picked-cover.png");

        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        SignedInApp.await(screen, () -> hasBlob("img:user-demo:cover"), "the picked cover at the server");
        // The avatar blob must stay absent, which shows the cover pick did not take the avatar's
        // path.
        assertFalse(hasBlob("img:user-demo:avatar"));
        String serverCover;
        // The server's cover URL is read once under the lock; the screen's contact must then carry
        // the same string.
        synchronized (session.server.store()) {
            serverCover = String.valueOf(((Map<?, ?>) session.server.store().user("user-demo").get("imageUrls")).get("cover"));
        }
        SignedInApp.await(screen, () -> serverCover.equals(screen.getContact().getCover()), "the new cover on the screen");
        assertTrue(screen.findViewById(R.id.contactCoverImage).isShown());
    }

    /** Fields take the type the workspace gives them: a phone field takes a number only, and text blocks the save. */
    @Test
    public void aPhoneFieldTakesOnlyANumber() throws Exception {
        ContactDetailsActivity screen = openOwnProfileFields();
        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        SignedInApp.await(screen, () -> field(screen, "phone").isEnabled(), "edit mode");
        // Masking with TYPE_MASK_CLASS strips the variation and flag bits, so only the phone input
        // class is compared.
        assertEquals(InputType.TYPE_CLASS_PHONE, field(screen, "phone").getInputType() & InputType.TYPE_MASK_CLASS);

        field(screen, "phone").setText("call me");
        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        // These checks run right after the tap with no wait: the save must stop at the field's
        // validation, so loading stays false, edit mode stays on and the stored phone keeps its
        // old value.
        assertFalse("the save stops at the field's error, before any request", screen.getViewModel().isLoading().getValue());
        assertTrue(screen.getViewModel().getEditMode().getValue());
        assertEquals("+49 40 555 0100", property("phone"));
    }

    /** The own profile opened from Home's toolbar avatar: a new avatar, the only change, reaches the server. */
    @Test
    public void changesTheOwnAvatarFromHomesToolbarAvatar() throws Exception {
        // Home is built without an intent; the wait polls until its toolbar avatar is clickable
        // before tapping it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View avatar = home.findViewById(R.id.home_fragment_toolbar_avatar);
        SignedInApp.await(home, avatar::isClickable, "the toolbar avatar");
        avatar.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent that Home started is used to build the screen, so this test covers
        // Home's extras rather than those of open.
        ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class, profile).setup().get();
        showFields(screen);

        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        SignedInApp.await(screen, () -> screen.findViewById(R.id.contactDetailsEditAvatarContainer).isShown(), "edit mode");
        pickImage(screen, R.id.contactDetailsEditAvatarContainer, "picked-avatar.png");
        shadowOf(screen).clickMenuItem(R.id.menuContactEditSave);
        SignedInApp.await(screen, () -> hasBlob("img:user-demo:avatar"), "the picked avatar at the server");
    }

    /** The own profile with its fields tab shown. */
    private static ContactDetailsActivity openOwnProfileFields() throws Exception {
        return showFields(open("user-demo"));
    }

    /** The profile screen with its fields tab shown. */
    private static ContactDetailsActivity showFields(ContactDetailsActivity screen) throws Exception {
        // The pager may not exist until the profile tabs load; setCurrentItem(1, false) then jumps
        // straight to the fields page without animation.
        SignedInApp.await(screen, () -> screen.findViewById(R.id.homeFragmentFeedViewPager) != null, "the profile tabs");
        ((ViewPager2) screen.findViewById(R.id.homeFragmentFeedViewPager)).setCurrentItem(1, false);
        // The location editor is used as the sign that the field editors have been built.
        SignedInApp.await(screen, () -> field(screen, "location") != null, "the profile fields");
        return screen;
    }

    /** Taps the avatar's or cover's edit button, "change" in its sheet, and picks a new image in the picker. */
    private static void pickImage(ContactDetailsActivity screen, int editButton, String name) throws Exception {
        // An 8 by 8 PNG written into the cache directory serves as the picked image.
        File picked = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(editButton).performClick();
        SignedInApp.idle();
        // The sheet is found by its fragment tag after the click and an idle pass; the cast needs
        // it to be a BottomSheetDialogFragment.
        BottomSheetDialogFragment choice = (BottomSheetDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("EditAvatarOrCoverBottomSheetFragment");
        choice.getDialog().findViewById(R.id.changeAvatarOrCoverLayout).performClick();
        // The change option must start an ACTION_GET_CONTENT picker; receiveResult answers it with
        // OK and the file's URI.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /**
     * True if the store holds a blob under the given key, checked under the store's lock.
     */
    private boolean hasBlob(String key) {
        synchronized (session.server.store()) {
            return session.server.store().blobs.containsKey(key);
        }
    }

    private static EditText field(ContactDetailsActivity screen, String key) {
        // Field editors are looked up by an id computed from the key's hashCode with fixed bits
        // ORed in; if no view has that id, this returns null.
        return screen.findViewById(key.hashCode() | 0x1560000);
    }

    /**
     * Reads one stored profile property of the demo user under the lock; the user's properties map
     * must exist, or the cast target is null and get throws.
     */
    private Object property(String key) {
        synchronized (session.server.store()) {
            return ((Map<?, ?>) session.server.store().user("user-demo").get("properties")).get(key);
        }
    }

    /** The profile screen as Navigator.openContactDetails opens it. */
    private static ContactDetailsActivity open(String contactId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContactDetailsActivity.class);
        intent.putExtra("contactId", contactId);
        // recreateHomeActivity is set as the app's navigation sets it, so the screen runs as it
        // does when opened there.
        intent.putExtra("recreateHomeActivity", true);
        return Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
    }

    /**
     * True if the store holds a subscription from the demo user to the given target; the list is
     * scanned under the store's lock.
     */
    private boolean follows(String userId) {
        synchronized (session.server.store()) {
            return session.server.store().subscriptions.stream()
                .anyMatch(s -> "user-demo".equals(s.get("userId")) && userId.equals(s.get("targetId")));
        }
    }
}
