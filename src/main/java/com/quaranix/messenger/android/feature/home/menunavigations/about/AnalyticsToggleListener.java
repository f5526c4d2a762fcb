/*
 * Checked-change listener for the about screen's toggles, working through the AboutActivity's view
 * model. Kind 0 controls analytics collection and kind 1 crash reporting. When a switch is turned
 * off, it logs an opt-out event. It then applies the new state where the code does so and stores
 * the user's choice in a boolean preference that defaults to false.
 */
package com.quaranix.messenger.android.feature.home.menunavigations.about;

import android.widget.CompoundButton;

import app.home.about.di.AboutViewModel;

import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity;
import java.util.Objects;

public final class AnalyticsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object activity;

    public AnalyticsToggleListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                AboutViewModel viewModel = ((AboutActivity) this.activity).getViewModel();
                // For kind 0, the opt-out event is logged before the new state is passed on, and
                // only when the toggle goes off.
                if (!z) {
                    viewModel.firebaseDataService.logEvent("engage_opt_out_firebase_analytics");
                }
                b.h.a.c.h.f.p2 analyticsDelegate = viewModel.firebaseDataService.firebaseAnalytics.b_5;
                // requireNonNull throws a NullPointerException if the field is null, before any
                // task is queued or the preference is written.
                Objects.requireNonNull(analyticsDelegate);
                analyticsDelegate.d.execute(new b.h.a.c.h.f.o1(analyticsDelegate, Boolean.valueOf(z)));
                ((com.f2prateek.rx.preferences2.Preference) viewModel.sharedPrefsStorage.preferences.getBoolean("firebase_analytics_enabled_by_user", Boolean.FALSE)).set(Boolean.valueOf(z));
                return;
            case 1:
                AboutViewModel viewModel2 = ((AboutActivity) this.activity).getViewModel();
                if (!z) {
                    viewModel2.firebaseDataService.logEvent("engage_opt_out_firebase_crashlytics");
                }
                // The crashlytics call runs only when the toggle is turned on. Turning it off just
                // logs the event and updates the stored preference.
                if (z) {
                    viewModel2.firebaseDataService.crashlytics.c(z);
                }
                ((com.f2prateek.rx.preferences2.Preference) viewModel2.sharedPrefsStorage.preferences.getBoolean("firebase_crashlytics_enabled_by_user", Boolean.FALSE)).set(Boolean.valueOf(z));
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException on each change.
                throw null;
        }
    }
}
