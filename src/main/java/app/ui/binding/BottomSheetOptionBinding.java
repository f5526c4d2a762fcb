/*
 * View binding for a bottom-sheet option row. It finds the icon and text views in the inflated
 * layout and keeps them together with the LinearLayout root. inflate creates the views and hands
 * them to bind, which throws an exception naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaranix.zalando.engage.android.R;

public final class BottomSheetOptionBinding implements androidx.viewbinding.ViewBinding {
  public final ImageView optionIcon;
  public final TextView optionText;
  public final LinearLayout rootView;

  public BottomSheetOptionBinding(LinearLayout rootView, ImageView optionIcon,
      TextView optionText) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionText = optionText;
  }

  public static BottomSheetOptionBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; for
    // example, a missing optionText leaves id at R.id.optionText.
    missingId: {
      id = R.id.optionIcon;
      ImageView optionIcon = rootView.findViewById(R.id.optionIcon);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = rootView.findViewById(R.id.optionText);
      if (optionText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new BottomSheetOptionBinding((LinearLayout) rootView, optionIcon, optionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BottomSheetOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new row rather than parent, so bind gets the row
    // itself; parent must be non-null when attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.bottom_sheet_message_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
