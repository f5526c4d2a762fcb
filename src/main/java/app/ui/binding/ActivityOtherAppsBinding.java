/*
 * Gives typed access to the other-apps screen, a CoordinatorLayout root holding a fragment
 * container and a toolbar. inflate() creates the tree and bind() looks up both children, failing
 * with the name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quaranix.zalando.engage.android.R;

public final class ActivityOtherAppsBinding implements androidx.viewbinding.ViewBinding {
    public final CoordinatorLayout rootView;

    public final FrameLayout fragmentContainer;

    public final Toolbar toolbar;

    public ActivityOtherAppsBinding(CoordinatorLayout rootView,
                                    FrameLayout fragmentContainer,
                                    Toolbar toolbar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityOtherAppsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The view is inflated unattached so the addView below is the only attach step; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_other_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityOtherAppsBinding bind(View rootView) {
        // id always holds the last id looked up, so a break out of the labeled block leaves it
        // naming the missing view; e.g. a layout lacking otherAppsToolbar ends with id =
        // R.id.otherAppsToolbar in the message.
        int id;
        missingId:
        {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.otherAppsToolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a CoordinatorLayout.
            return new ActivityOtherAppsBinding((CoordinatorLayout) rootView,
                    fragmentContainer, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
