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
    public final int id;
    public final Object target;

    @Override
    public final void onChanged(Object t) {
        int i = this.id;
        if (i == 0) {
            String str = (String) t;
            View view = (View) this.target;
            // Id 0 only needs target to be a View. Ids 1 to 8 cast it to ConstraintLayout and
            // throw ClassCastException for any other View.
            Intrinsics.checkNotNullExpressionValue(view, "this");
            TextView textView = (TextView) view.findViewById(R.id.aboutScreenItemText);
            // A layout without the requested view id fails this check before setText, so the text
            // is never applied.
            Intrinsics.checkNotNullExpressionValue(textView, "this.aboutScreenItemText");
            textView.setText(str);
        } else if (i == 1) {
            String str2 = (String) t;
            // From here on, only the view id differs between branches; the lookup happens on every
            // change.
            View view2 = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(view2, "this");
            TextView textView2 = (TextView) view2.findViewById(R.id.aboutScreenItemText);
            Intrinsics.checkNotNullExpressionValue(textView2, "this.aboutScreenItemText");
            textView2.setText(str2);
        } else if (i == 2) {
            String str3 = (String) t;
            View view3 = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(view3, "this");
            TextView textView3 = (TextView) view3.findViewById(R.id.aboutScreenItemText);
            Intrinsics.checkNotNullExpressionValue(textView3, "this.aboutScreenItemText");
            textView3.setText(str3);
        } else if (i == 3) {
            String str4 = (String) t;
            View view4 = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(view4, "this");
            TextView textView4 = (TextView) view4.findViewById(R.id.aboutScreenSwitchItemText);
            Intrinsics.checkNotNullExpressionValue(textView4, "this.aboutScreenSwitchItemText");
            textView4.setText(str4);
        } else if (i == 4) {
            String str5 = (String) t;
            View view5 = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(view5, "this");
            TextView textView5 = (TextView) view5.findViewById(R.id.aboutScreenSwitchItemInfoText);
            Intrinsics.checkNotNullExpressionValue(textView5, "this.aboutScreenSwitchItemInfoText");
            textView5.setText(str5);
        } else if (i == 5) {
            String str6 = (String) t;
            View view6 = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(view6, "this");
            TextView textView6 = (TextView) view6.findViewById(R.id.aboutScreenSwitchItemText);
            Intrinsics.checkNotNullExpressionValue(textView6, "this.aboutScreenSwitchItemText");
            textView6.setText(str6);
        } else if (i == 6) {
            String str7 = (String) t;
            View view7 = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(view7, "this");
            TextView textView7 = (TextView) view7.findViewById(R.id.aboutScreenSwitchItemInfoText);
            Intrinsics.checkNotNullExpressionValue(textView7, "this.aboutScreenSwitchItemInfoText");
            textView7.setText(str7);
        } else if (i == 7) {
            String str8 = (String) t;
            View view8 = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(view8, "this");
            TextView textView8 = (TextView) view8.findViewById(R.id.aboutScreenItemText);
            Intrinsics.checkNotNullExpressionValue(textView8, "this.aboutScreenItemText");
            textView8.setText(str8);
        } else if (i == 8) {
            String str9 = (String) t;
            View view9 = (ConstraintLayout) this.target;
            Intrinsics.checkNotNullExpressionValue(view9, "this");
            TextView textView9 = (TextView) view9.findViewById(R.id.aboutScreenItemText);
            Intrinsics.checkNotNullExpressionValue(textView9, "this.aboutScreenItemText");
            textView9.setText(str9);
        } else {
            // Any other id throws NullPointerException.
            throw null;
        }
    }

    public AboutItemTextBinder(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
