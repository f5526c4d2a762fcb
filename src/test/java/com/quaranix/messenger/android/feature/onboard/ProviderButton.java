/*
 * Walks onboarding in Robolectric from the first screen to the workspace's sign-in provider list.
 * It types in the server's domain, taps the first provider and returns the intent that the tap
 * records on the application's shadow. The SSO and web-login tests both start from this intent.
 */
package com.quaranix.messenger.android.feature.onboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.zalando.engage.android.R;
import org.robolectric.Robolectric;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** Test support: onboarding up to the sign-in screen of the stand-in's workspace, then a tap on its SSO provider. */
public final class ProviderButton {
    private ProviderButton() {
    }

    /** Returns the intent the tap starts. */
    public static Intent tap(StubServer server) throws InterruptedException {
        // The primary button leads to domain entry; tapping next after the domain is typed fetches
        // the workspace's sign-in providers.
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        SignedInApp.idle();
        activity.findViewById(R.id.primaryButton).performClick();
        SignedInApp.idle();
        ((TextView) activity.findViewById(R.id.domain)).setText(server.getDomain());
        activity.findViewById(R.id.nextButton).performClick();
        // The provider list exists and fills only after the workspace answers, so the wait checks
        // both the view and at least one child.
        SignedInApp.await(activity, () -> activity.findViewById(R.id.authProviders) != null
            && ((RecyclerView) activity.findViewById(R.id.authProviders)).getChildCount() > 0, "the providers");
        RecyclerView providers = activity.findViewById(R.id.authProviders);
        providers.getChildAt(0).findViewById(R.id.authProviderButton).performClick();
        SignedInApp.idle();
        // Robolectric's getNextStartedActivity returns null when the tap started nothing.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }
}
