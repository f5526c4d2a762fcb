/*
 * Mirrors String values from observed data into text views of one stored row. On each change,
 * onChanged casts the value to String, looks up a TextView by resource id under the target,
 * null-checks it and sets its text. The id and target are fixed at construction and nothing else
 * is stored, so each emission simply overwrites the previous text. Only the id decides which view
 * id is used and whether the target is cast to View or ConstraintLayout.
 */
package com.quaranix.messenger.android.feature.home.menunavigations.about;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.quaranix.zalando.engage.android.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer writing each emitted String into one TextView under target. Id 0, 1, 2, 7 and 8 write
 * aboutScreenItemText. Ids 3 and 5 write aboutScreenSwitchItemText. Ids 4 and 6 write
 * aboutScreenSwitchItemInfoText.
 */
public final class AboutItemTextBinder<T> implements Observer {
    /**
     * Selects the branch, and with it the view id; set only by the constructor.
     */
    public final int id;
    /**
     * Kept as Object and cast on every change, so a target of the wrong type fails on the first
     * emitted value, not at construction.
     */
    public final Object target;

    /**
     * Runs for each value the observed source emits; the view lookup and null check repeat every
     * time.
     */
    @Override
    public final void onChanged(Object t) {
        // Read once per call; ids outside 0 to 8 reach the final throw.
        int i = this.id;
        if (i == 0) {
            // A value that is not a String throws ClassCastException here, before the view is
            // touched.
            String termsOfUseTitle = (String) t;
            View termsOfUseTitleRow = (View) this.target;
            // Id 0 only needs target to be a View. Ids 1 to 8 cast it to ConstraintLayout and
            // throw ClassCastException for any other View.
            Intrinsics.checkNotNullExpressionValue(termsOfUseTitleRow, "this");
            TextView termsOfUseTitleView = (TextView) termsOfUseTitleRow.findViewById(R.id.aboutScreenItemText);
            // A layout without the requested view id fails this check before setText, so the text
            // is never applied.
            Intrinsics.checkNotNullExpressionValue(termsOfUseTitleView, "this.aboutScreenItemText");
            // Overwrites whatever text the view held; no comparison with the old value is made.
            termsOfUseTitleView.setText(termsOfUseTitle);
        } else if (i == 1) {
            String privacyPolicyTitle = (String) t;
            // From here on, only the view id differs between branches; the lookup happens on every
            // change.
            View privacyPolicyTitleRow = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(privacyPolicyTitleRow, "this");
            TextView privacyPolicyTitleView = (TextView) privacyPolicyTitleRow.findViewById(R.id.aboutScreenItemText);
            Intrinsics.checkNotNullExpressionValue(privacyPolicyTitleView, "this.aboutScreenItemText");
            privacyPolicyTitleView.setText(privacyPolicyTitle);
        } else if (i == 2) {
            // Same steps as id 1, including the ConstraintLayout cast.
            String legalInformationTitle = (String) t;
            View legalInformationTitleRow = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(legalInformationTitleRow, "this");
            TextView legalInformationTitleView = (TextView) legalInformationTitleRow.findViewById(R.id.aboutScreenItemText);
            Intrinsics.checkNotNullExpressionValue(legalInformationTitleView, "this.aboutScreenItemText");
            legalInformationTitleView.setText(legalInformationTitle);
        } else if (i == 3) {
            // Switches to aboutScreenSwitchItemText, so the target must be a row that holds that
            // view rather than aboutScreenItemText.
            String analyticsTitle = (String) t;
            View analyticsTitleRow = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(analyticsTitleRow, "this");
            TextView analyticsTitleView = (TextView) analyticsTitleRow.findViewById(R.id.aboutScreenSwitchItemText);
            Intrinsics.checkNotNullExpressionValue(analyticsTitleView, "this.aboutScreenSwitchItemText");
            analyticsTitleView.setText(analyticsTitle);
        } else if (i == 4) {
            // Uses the info text id. Example: id 4 with value "x" casts target to
            // ConstraintLayout, finds aboutScreenSwitchItemInfoText and sets it to "x".
            String analyticsSubtitle = (String) t;
            View analyticsSubtitleRow = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(analyticsSubtitleRow, "this");
            TextView analyticsSubtitleView = (TextView) analyticsSubtitleRow.findViewById(R.id.aboutScreenSwitchItemInfoText);
            Intrinsics.checkNotNullExpressionValue(analyticsSubtitleView, "this.aboutScreenSwitchItemInfoText");
            analyticsSubtitleView.setText(analyticsSubtitle);
        } else if (i == 5) {
            // Same view id as id 3; the two differ only in which binder instance is registered for
            // which data.
            String crashlyticsTitle = (String) t;
            View crashlyticsTitleRow = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(crashlyticsTitleRow, "this");
            TextView crashlyticsTitleView = (TextView) crashlyticsTitleRow.findViewById(R.id.aboutScreenSwitchItemText);
            Intrinsics.checkNotNullExpressionValue(crashlyticsTitleView, "this.aboutScreenSwitchItemText");
            crashlyticsTitleView.setText(crashlyticsTitle);
        } else if (i == 6) {
            // Same view id as id 4.
            String crashlyticsSubtitle = (String) t;
            View crashlyticsSubtitleRow = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(crashlyticsSubtitleRow, "this");
            TextView crashlyticsSubtitleView = (TextView) crashlyticsSubtitleRow.findViewById(R.id.aboutScreenSwitchItemInfoText);
            Intrinsics.checkNotNullExpressionValue(crashlyticsSubtitleView, "this.aboutScreenSwitchItemInfoText");
            crashlyticsSubtitleView.setText(crashlyticsSubtitle);
        } else if (i == 7) {
            // Back to aboutScreenItemText, the same as ids 1 and 2.
            String domainTitle = (String) t;
            View domainTitleRow = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(domainTitleRow, "this");
            TextView domainTitleView = (TextView) domainTitleRow.findViewById(R.id.aboutScreenItemText);
            Intrinsics.checkNotNullExpressionValue(domainTitleView, "this.aboutScreenItemText");
            domainTitleView.setText(domainTitle);
        } else if (i == 8) {
            // Identical in behaviour to id 7.
            String serverVersionTitle = (String) t;
            View serverVersionTitleRow = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(serverVersionTitleRow, "this");
            TextView serverVersionTitleView = (TextView) serverVersionTitleRow.findViewById(R.id.aboutScreenItemText);
            Intrinsics.checkNotNullExpressionValue(serverVersionTitleView, "this.aboutScreenItemText");
            serverVersionTitleView.setText(serverVersionTitle);
        } else {
            // Any other id throws NullPointerException.
            throw null;
        }
    }

    /**
     * No validation of id or target; mistakes show up only when onChanged first runs.
     */
    public AboutItemTextBinder(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
