/*
 * Inflates and binds the switch item layout of the about screen, checking that its four required
 * child views exist. inflate() inflates without attaching, adds the view to the parent itself when
 * asked, and hands it to bind(). bind() looks the children up one after another and builds the
 * binding only when all are found. Otherwise it throws with the resource name of the first ID that
 * was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * A view binding class for the content of an about screen item view.
 *
 */
public final class AboutScreenSwitchItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public AboutScreenSwitchItemBinding(ConstraintLayout constraintLayout, TextView infoText,
            TextView text, SwitchMaterial switchButton, Guideline textGuideline) {
        this.rootView = constraintLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AboutScreenSwitchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and calling addView separately keeps the returned view
        // the inflated layout root rather than the parent, so bind() receives the same root in
        // both cases.
        View view = inflater.inflate(R.layout.about_screen_item_view_switch, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(view);
        }
        return bind(view);
    }

    public static AboutScreenSwitchItemBinding bind(View rootView) {
        // id is moved forward before each lookup so the error names the first view not found; for
        // example, if infoText is found but text is not, id holds aboutScreenSwitchItemText when
        // the exception is built.
        int id = R.id.aboutScreenSwitchItemInfoText;
        TextView infoText = (TextView) rootView.findViewById(R.id.aboutScreenSwitchItemInfoText);
        if (infoText != null) {
            id = R.id.aboutScreenSwitchItemText;
            TextView text = (TextView) rootView.findViewById(R.id.aboutScreenSwitchItemText);
            if (text != null) {
                id = R.id.switchButton;
                SwitchMaterial switchButton = (SwitchMaterial) rootView.findViewById(R.id.switchButton);
                if (switchButton != null) {
                    id = R.id.textGuideline;
                    Guideline textGuideline = (Guideline) rootView.findViewById(R.id.textGuideline);
                    if (textGuideline != null) {
                        // The cast requires the layout root to be a ConstraintLayout; any other
                        // root type throws ClassCastException here.
                        return new AboutScreenSwitchItemBinding((ConstraintLayout) rootView, infoText, text, switchButton, textGuideline);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
