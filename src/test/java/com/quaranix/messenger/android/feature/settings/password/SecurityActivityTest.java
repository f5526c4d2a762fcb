/*
 * Sets a passcode from the security settings, either four digits or alphanumeric, then starts
 * SecurityActivity again with key_go_to_unlock to test unlocking. Wrong tries are counted in the
 * preferences and the count is reset after a good one. A third test checks that a reset from the
 * lock screen signs the user out. The type and typePassword helpers wait until the input is
 * present and empty before they enter text, which is how they tell that the screen has moved on to
 * its next page. Preferences and the session server are shared by the settings and lock activities
 * within one test.
 */
package com.quaranix.messenger.android.feature.settings.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** A passcode (four digits or alphanumeric) is set and confirmed from the security settings, then unlocks the app; a wrong one is counted. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();


    /**
     * The wait for an empty PIN field marks the next page, such as the confirmation page after the
     * first entry. Setting the text alone is enough here: typing "1357" twice is all the PIN test
     * does before the screen finishes.
     */
    private static void type(SecurityActivity activity, String pin) throws InterruptedException {
        SignedInApp.await(activity, () -> activity.findViewById(R.id.inputPin) != null
            && ((TextView) activity.findViewById(R.id.inputPin)).getText().length() == 0, "the PIN field");
        ((TextView) activity.findViewById(R.id.inputPin)).setText(pin);
        SignedInApp.idle();
    }

    /** Types into the alphanumeric field of the screen's current passcode page and presses the keyboard's Done. */
    private static void typePassword(SecurityActivity activity, String password) throws InterruptedException {
        SignedInApp.await(activity, () -> {
            TextInputLayout field = activity.findViewById(R.id.inputPassword);
            // The visibility check is needed because the alphanumeric field is present but hidden
            // in PIN mode.
            return field != null && field.getVisibility() == View.VISIBLE && field.getEditText() != null
                && field.getEditText().getText().length() == 0;
        }, "the password field");
        EditText input = ((TextInputLayout) activity.findViewById(R.id.inputPassword)).getEditText();
        input.setText(password);
        // Sends Done as the keyboard would, which is what submits the alphanumeric entry.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedInApp.idle();
    }

    @Test
    public void alphanumericPasscodeIsSetConfirmedAndUnlocks() throws Exception {
        SecurityActivity settings = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        SignedInApp.idle();
        settings.findViewById(R.id.security_fragment_pass_code).performClick();
        SignedInApp.idle();
        // The passcode page is the fragment in R.id.container. Its submit button leads to the
        // dialog where the passcode type is chosen.
        PasswordFragment page = (PasswordFragment) settings.getSupportFragmentManager().findFragmentById(R.id.container);
        page.getBinding$app().submitButton.performClick();
        SignedInApp.idle();
        // Picks the alphanumeric option from the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetAppLockPinAlphaNumeric).performClick();
        SignedInApp.idle();
        // The first entry sets the password and the second confirms it. The settings screen
        // finishing is taken as the sign that it was stored.
        typePassword(settings, "Secret42x");
        typePassword(settings, "Secret42x");
        SignedInApp.await(settings, () -> settings.isFinishing(), "the password stored");
        assertFalse(SignedInApp.prefs().getEncryptedLockPassword().isEmpty());

        Intent unlock = new Intent(ApplicationProvider.getApplicationContext(), SecurityActivity.class)
            .putExtra("key_go_to_unlock", true);
        SecurityActivity lock = Robolectric.buildActivity(SecurityActivity.class, unlock).setup().get();
        SignedInApp.idle();
        // A screen locked by an alphanumeric passcode hides the PIN field, so only typePassword
        // can unlock it.
        assertEquals(View.GONE, lock.findViewById(R.id.inputPin).getVisibility());
        typePassword(lock, "Wrong42xy");
        // One wrong try raises the counter to 1 and leaves the lock screen open.
        assertEquals(1, SignedInApp.prefs().getInvalidAppUnlockAttempts());
        assertFalse(lock.isFinishing());
        typePassword(lock, "Secret42x");
        SignedInApp.await(lock, () -> lock.isFinishing(), "the unlock");
        // A successful unlock resets the counter to 0.
        assertEquals(0, SignedInApp.prefs().getInvalidAppUnlockAttempts());
    }

    @Test
    public void passcodeIsSetConfirmedAndUnlocks() throws Exception {
        SecurityActivity settings = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        SignedInApp.idle();
        settings.findViewById(R.id.security_fragment_pass_code).performClick();
        SignedInApp.idle();
        type(settings, "1357");
        type(settings, "1357");
        SignedInApp.await(settings, () -> settings.isFinishing(), "the passcode stored");
        assertFalse(SignedInApp.prefs().getEncryptedLockPassword().isEmpty());

        Intent unlock = new Intent(ApplicationProvider.getApplicationContext(), SecurityActivity.class)
            .putExtra("key_go_to_unlock", true);
        SecurityActivity lock = Robolectric.buildActivity(SecurityActivity.class, unlock).setup().get();
        SignedInApp.idle();
        type(lock, "0000");
        assertEquals(1, SignedInApp.prefs().getInvalidAppUnlockAttempts());
        // A wrong PIN shows the error label.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.errorLabel).getVisibility());
        assertFalse(lock.isFinishing());
        ((TextView) lock.findViewById(R.id.inputPin)).setText("");
        type(lock, "1357");
        SignedInApp.await(lock, () -> lock.isFinishing(), "the unlock");
        assertEquals(0, SignedInApp.prefs().getInvalidAppUnlockAttempts());
    }

    @Test
    public void resetFromTheLockScreenSignsOut() throws Exception {
        // Stores a value directly so the lock screen has a passcode to guard, without going
        // through the set-up flow.
        SignedInApp.prefs().setEncryptedLockPassword("cipher");
        Intent unlock = new Intent(ApplicationProvider.getApplicationContext(), SecurityActivity.class)
            .putExtra("key_go_to_unlock", true);
        SecurityActivity lock = Robolectric.buildActivity(SecurityActivity.class, unlock).setup().get();
        SignedInApp.idle();
        PasswordFragment fragment = (PasswordFragment) lock.getSupportFragmentManager().findFragmentById(R.id.container);
        // Reaches the reset button through the binding's accessor on the lock fragment.
        app.ui.binding.FragmentPasswordBindingViewsKt.getResetAppButton(fragment.getBinding$app()).performClick();
        SignedInApp.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedInApp.await(lock, () -> !SignedInApp.prefs().isLoggedIn(), "the sign-out");
        // Sign-out must reach the server as a logout request and also clear the stored passcode.
        assertTrue(session.server.recentRequests().contains("POST /web/auth/logout"));
        assertTrue(SignedInApp.prefs().getEncryptedLockPassword().isEmpty());
        // The onboarding start is awaited by peeking at the intent, and then consumed by the
        // assertion below.
        SignedInApp.await(lock, () -> shadowOf((Application) ApplicationProvider.getApplicationContext()).peekNextStartedActivity() != null, "onboarding");
        assertEquals(OnBoardingActivity.class.getName(), shadowOf((Application) ApplicationProvider.getApplicationContext())
            .getNextStartedActivity().getComponent().getClassName());
    }
}
