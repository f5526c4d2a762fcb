/*
 * Handles clicks on the about screen, with the id choosing one of three navigations. Each uses the
 * navigator of the AboutActivity held in target.
 */
package com.quaranix.messenger.android.feature.home.menunavigations.about;

import android.content.Intent;
import android.view.View;

import app.base.Navigator;
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity;
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity;

import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAboutClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            Navigator navigator = ((AboutActivity) this.target).getNavigator();
            // Throws a NullPointerException before the intent is built if the activity returns no
            // navigator.
            Objects.requireNonNull(navigator);
            // Starts AcceptTermsActivity directly from the navigator's context, with
            // show_only_terms set to true, rather than through a Navigator method.
            Intent intent = new Intent(navigator.context, AcceptTermsActivity.class);
            intent.putExtra("show_only_terms", true);
            navigator.context.startActivity(intent);
        } else if (i == 1) {
            ((AboutActivity) this.target).getNavigator().openAboutPage();
        } else if (i == 2) {
            Navigator navigator = ((AboutActivity) this.target).getNavigator();
            // The locale is read at click time, so a change to the device default applies from the
            // next click.
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            navigator.openLocalizedPage(locale);
        } else {
            // Any id other than 0, 1 or 2 throws a NullPointerException.
            throw null;
        }
    }

    public SettingsAboutClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }
}
