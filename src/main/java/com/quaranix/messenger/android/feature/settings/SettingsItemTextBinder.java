/*
 * Observes String values and writes each one into the headline or description TextView of a
 * settings item view held in target. Ids 0 and 2 both write the headline, and ids 1 and 3 both
 * write the description. Each pair therefore behaves alike, and each does the same as ids 0 and 1
 * of SettingsItemDescriptionBinder. The view is searched on every change.
 */
package com.quaranix.messenger.android.feature.settings;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quaranix.zalando.engage.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsItemTextBinder<T> implements Observer {
    public final int id;
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        int i = this.id;
        String text;
        if (i == 0) {
            text = (String) value;
            TextView securityHeadlineView = (TextView) ((View) this.target).findViewById(R.id.settingsItemHeadline);
            // Throws before setText if the target view lacks a headline TextView.
            Intrinsics.checkNotNullExpressionValue(securityHeadlineView, "settingsItemHeadline");
            securityHeadlineView.setText(text);
        } else if (i == 1) {
            text = (String) value;
            TextView securityDescriptionView = (TextView) ((View) this.target).findViewById(R.id.settingsItemDescription);
            // Same check for the description TextView.
            Intrinsics.checkNotNullExpressionValue(securityDescriptionView, "settingsItemDescription");
            securityDescriptionView.setText(text);
        } else if (i == 2) {
            text = (String) value;
            // Same lookup and write as id 0.
            TextView contentLanguageHeadlineView = (TextView) ((View) this.target).findViewById(R.id.settingsItemHeadline);
            Intrinsics.checkNotNullExpressionValue(contentLanguageHeadlineView, "settingsItemHeadline");
            contentLanguageHeadlineView.setText(text);
        } else if (i == 3) {
            text = (String) value;
            // Same lookup and write as id 1.
            TextView contentLanguageDescriptionView = (TextView) ((View) this.target).findViewById(R.id.settingsItemDescription);
            Intrinsics.checkNotNullExpressionValue(contentLanguageDescriptionView, "settingsItemDescription");
            contentLanguageDescriptionView.setText(text);
        } else {
            // Any id outside 0 to 3 throws a NullPointerException.
            throw null;
        }
    }

    public SettingsItemTextBinder(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
