package com.quaranix.messenger.android.feature.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaranix.messenger.android.feature.main.MainActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import testsupport.SignedInApp;

/** Test support: the home screen as the launcher opens it for a signed-in user. */
public final class HomeScreen {
    private HomeScreen() {
    }

    /** Starts the launcher activity, follows it to the home screen and waits until the home tab is shown. */
    public static ActivityController<HomeActivity> open() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        if (!HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            throw new AssertionError("the launcher opened " + home.getComponent());
        }
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeActivity activity = controller.get();
        SignedInApp.await(activity, () -> nav(activity).getMenu().findItem(R.id.homeBottomNavigationFeeds).isChecked(), "the home tab");
        return controller;
    }

    /** Closes the home screen as Android does when it leaves, so its lists no longer lay out. */
    public static void close(ActivityController<HomeActivity> controller) {
        if (controller != null) {
            controller.pause().stop().destroy();
            SignedInApp.idle();
        }
    }

    public static BottomNavigationView nav(HomeActivity activity) {
        return activity.findViewById(R.id.bottomNavigation);
    }

    /** Taps a bottom tab and idles until the condition holds. */
    public static void tap(HomeActivity activity, int tabId, BooleanSupplier shown, String what) throws InterruptedException {
        activity.findViewById(tabId).performClick();
        SignedInApp.await(activity, shown, what);
    }

    /** The activity the app started last, after idling until there is one. */
    public static Intent nextStarted(HomeActivity activity) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        SignedInApp.await(activity, () -> shadowOf(app).peekNextStartedActivity() != null, "a started activity");
        return shadowOf(app).getNextStartedActivity();
    }
}
