/*
 * Binds the setting screen item content layout, which requires three text views. inflate()
 * inflates without attaching, adds the view to the parent when asked, and passes it on to bind().
 * bind() looks up description, headline and warning in that order and returns a binding only when
 * all three exist. Otherwise it throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.zalando.engage.android.R;

/**
 * A view binding class for the content of a setting screen item view.
 *
 */
public final class SettingScreenItemViewContentBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public SettingScreenItemViewContentBinding(ConstraintLayout constraintLayout, TextView description,
            TextView headline, TextView warning) {
        this.rootView = constraintLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SettingScreenItemViewContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps the returned view the inflated root,
        // which is what bind() expects.
        View view = inflater.inflate(R.layout.setting_screen_item_view_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SettingScreenItemViewContentBinding bind(View rootView) {
        // For example, if description and headline are found but warning is not, id is
        // settingsItemWarning when the nested checks fall through to the throw.
        int id = R.id.settingsItemDescription;
        TextView description = (TextView) rootView.findViewById(R.id.settingsItemDescription);
        if (description != null) {
            id = R.id.settingsItemHeadline;
            TextView headline = (TextView) rootView.findViewById(R.id.settingsItemHeadline);
            if (headline != null) {
                id = R.id.settingsItemWarning;
                TextView warning = (TextView) rootView.findViewById(R.id.settingsItemWarning);
                if (warning != null) {
                    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                    return new SettingScreenItemViewContentBinding((ConstraintLayout) rootView, description, headline, warning);
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
