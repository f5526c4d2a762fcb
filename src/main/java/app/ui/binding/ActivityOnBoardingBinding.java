/*
 * Gives typed access to the onboarding layout, whose root FrameLayout is also its only exposed
 * content view; inflate() builds the tree and passes it to bind(), which checks and casts the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaranix.zalando.engage.android.R;

public final class ActivityOnBoardingBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout contentLayout;

    public ActivityOnBoardingBinding(FrameLayout rootView, FrameLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityOnBoardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so parent only supplies layout params;
        // the addView below attaches instead and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityOnBoardingBinding bind(View rootView) {
        if (rootView == null) {

            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout contentLayout = (FrameLayout) rootView;

        return new ActivityOnBoardingBinding((FrameLayout) rootView, contentLayout);
    }

}
