/*
 * Shows two bottom sheets, each in its own AppCompatActivity, and checks their views. Given a
 * contact with a mobile number and an empty second number, the contact details sheet hides the
 * phone row. When the mobile row is tapped, it emits that number through its call-mobile subject.
 * The avatar-or-cover dialog takes two click callbacks and two flags. With one flag pair, the
 * delete row is hidden and the text names the avatar. With the other, the delete row calls its
 * callback and the text names the cover.
 */
package app.contactdetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import app.feed.model.Contact;
import app.profile.avatar.EditAvatarOrCoverDialog;
import com.quaranix.zalando.engage.android.R;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Contact details sheets: calling a colleague and changing one's own avatar or cover. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactSheetsTest {

    /**
     * A new activity per sheet keeps the two dialogs in separate fragment managers.
     */
    private static Dialog show(DialogFragment sheet) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // show() only queues a transaction; executing it and idling the main looper builds the
        // dialog, so getDialog returns it with its views.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.getDialog();
    }

    @Test
    public void theCallSheetHidesAMissingNumberAndEmitsTheTappedOne() {
        // The constructor is positional; the two number arguments are "0170 1" and an empty
        // string, and the empty one is the number the sheet must hide.
        Contact contact = new Contact("u1", 0L, null, null, "Ann", true, false, null, null, null, null, null,
                "0170 1", "", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "A",
                null, null, null, false, null, 0L, null, null);
        ContactDetailsBottomSheet sheet = new ContactDetailsBottomSheet();
        Bundle args = new Bundle();
        args.putParcelable("contact", contact);
        sheet.setArguments(args);
        Dialog dialog = show(sheet);

        assertEquals(View.GONE, dialog.findViewById(R.id.bottomSheetContactDetailsCallPhoneContactContainer).getVisibility());
        // test() subscribes before the tap, so the value sent on the tap reaches the observer.
        TestObserver<String> mobile = sheet.getCallMobileSubject().test();
        dialog.findViewById(R.id.bottomSheetContactDetailsCallMobileContactContainer).performClick();
        mobile.assertValue("0170 1");
    }

    @Test
    public void theImageSheetOffersRemovalOnlyWhenAllowedAndNamesTheImage() {
        int[] removed = {0};
        // The second callback counts deletions; the first is a no-op, since changing is not
        // exercised.
        Dialog dialog = show(new EditAvatarOrCoverDialog(v -> { }, v -> removed[0]++, false, true));
        assertEquals(View.GONE, dialog.findViewById(R.id.deleteAvatarOrCoverLayout).getVisibility());
        assertEquals(dialog.getContext().getString(R.string.contact_delete_avatar),
                ((TextView) dialog.findViewById(R.id.deleteAvatarOrCoverText)).getText().toString());

        Dialog cover = show(new EditAvatarOrCoverDialog(v -> { }, v -> removed[0]++, true, false));
        // Tapping the visible delete row must call the second callback exactly once.
        cover.findViewById(R.id.deleteAvatarOrCoverLayout).performClick();
        assertEquals(1, removed[0]);
        assertEquals(cover.getContext().getString(R.string.contact_change_cover),
                ((TextView) cover.findViewById(R.id.changeAvatarOrCoverText)).getText().toString());
    }
}
