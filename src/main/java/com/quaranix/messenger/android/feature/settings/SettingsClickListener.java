/*
 * Click listener for settings entries, with `option` selecting the action. Option 0 starts
 * `SecurityActivity` directly from the navigator's activity and sets the boolean extra
 * "key_force_unlock". Options 1 to 3 only post `EmailGenerated`, `ShowLicensesPage` or
 * `LanguageSelection` to the view model's screen state, leaving the reaction to whoever observes
 * it. Any other option throws.
 */
package com.quaranix.messenger.android.feature.settings;

import android.content.Intent;
import android.view.View;

import app.base.Navigator;
import app.settings.language.SettingsEvent;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final Object activity;
    public final int option;

    public SettingsClickListener(int option, Object activity) {
        this.option = option;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.option;
        if (i == 0) {
            Navigator navigator = ((SettingsActivity) this.activity).getNavigator();
            boolean forceUnlock = false;
            // The flag is true only when an encrypted lock password is stored, for example false
            // for "" and true for any non-empty value.
            if (((SettingsActivity) this.activity).getAppConfig().getEncryptedLockPassword().length() > 0) {
                forceUnlock = true;
            }
            // A missing navigator throws a `NullPointerException` before any intent is built.
            if (navigator == null) {
                throw null;
            }
            // The intent targets the navigator's own activity as its context, which also starts
            // it.
            Intent intent = new Intent(navigator.activity, SecurityActivity.class);
            intent.putExtra("key_force_unlock", forceUnlock);
            navigator.activity.startActivity(intent);
        } else if (i == 1) {
            ((SettingsActivity) this.activity).getSettingsViewModel().getScreenState().postValue(SettingsEvent.EmailGenerated);
        } else if (i == 2) {
            ((SettingsActivity) this.activity).getSettingsViewModel().getScreenState().postValue(SettingsEvent.ShowLicensesPage);
        } else if (i == 3) {
            ((SettingsActivity) this.activity).getSettingsViewModel().getScreenState().postValue(SettingsEvent.LanguageSelection);
        } else {
            // Reached for any option outside 0 to 3, and throws a `NullPointerException`.
            throw null;
        }
    }
}
