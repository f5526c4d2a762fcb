/*
 * Observes String values and writes each one into a settings item view held in target. Id 0 sets
 * the headline text and id 1 sets the description text. The TextView is looked up again with
 * findViewById on every change rather than cached.
 */
package com.quaranix.messenger.android.feature.settings;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quaranix.zalando.engage.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsItemDescriptionBinder<T> implements Observer {
    public final int id;
    public final Object target;

    @Override
    public final void onChanged(Object t) {
        int i = this.id;
        String text;
        if (i == 0) {
            text = (String) t;
            TextView headlineView = (TextView) ((View) this.target).findViewById(R.id.settingsItemHeadline);
            // Throws if the target view has no headline TextView, before any text is set.
            Intrinsics.checkNotNullExpressionValue(headlineView, "settingsItemHeadline");
            headlineView.setText(text);
        } else if (i == 1) {
            text = (String) t;
            TextView descriptionView = (TextView) ((View) this.target).findViewById(R.id.settingsItemDescription);
            // Same check for the description TextView.
            Intrinsics.checkNotNullExpressionValue(descriptionView, "settingsItemDescription");
            descriptionView.setText(text);
        } else {
            // Any id other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }

    public SettingsItemDescriptionBinder(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
