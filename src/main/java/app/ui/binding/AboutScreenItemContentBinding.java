/*
 * View binding for an about-screen row layout whose root is a ConstraintLayout holding two text
 * views and a navigation icon. inflate creates the view and hands it to bind, which checks that
 * each required child exists and fails with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.zalando.engage.android.R;

public final class AboutScreenItemContentBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public AboutScreenItemContentBinding(ConstraintLayout rootView,
      TextView aboutScreenItemText, TextView aboutScreenItemTextValue,
      ImageView aboutScreenNavigationIcon) {
    // Only the root is kept; the three child views are checked by bind but not stored in fields.
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AboutScreenItemContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view by hand keeps root as the inflated layout itself,
    // which bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.about_screen_item_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutScreenItemContentBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.aboutScreenItemText;
      TextView aboutScreenItemText = rootView.findViewById(id);
      if (aboutScreenItemText == null) {
        break missingId;
      }

      id = R.id.aboutScreenItemTextValue;
      TextView aboutScreenItemTextValue = rootView.findViewById(id);
      if (aboutScreenItemTextValue == null) {
        break missingId;
      }

      id = R.id.aboutScreenNavigationIcon;
      ImageView aboutScreenNavigationIcon = rootView.findViewById(id);
      if (aboutScreenNavigationIcon == null) {
        break missingId;
      }

      return new AboutScreenItemContentBinding((ConstraintLayout) rootView, aboutScreenItemText,
          aboutScreenItemTextValue, aboutScreenNavigationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
