/*
 * Follows a first launch: the package's launch intent names MainActivity, building MainActivity
 * starts OnBoardingActivity, and that screen is built from the captured intent to check that it
 * shows a non-empty title and its primary button.
 */
package com.quaranix.messenger.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.main.MainActivity;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallStartsAtTheOnboardingWelcome() {
        Application app = ApplicationProvider.getApplicationContext();
        // The application Robolectric creates must be the app's own class, so its start-up code
        // has run before any activity is built.
        assertTrue(app instanceof CoyoApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Robolectric does not start the next activity itself; the intent is taken here and built
        // by hand below.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());

        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
        // Idling runs posted work so the title is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = onboarding.findViewById(R.id.titleText);
        assertTrue(title.isShown());
        assertTrue(title.getText().length() > 0);
        assertTrue(onboarding.findViewById(R.id.primaryButton).isShown());
    }
}
