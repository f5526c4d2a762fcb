/*
 * Holds the root LinearLayout of the message bottom sheet layout, which exposes no child views.
 * inflate builds the layout and passes it to bind, which checks the root for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaranix.zalando.engage.android.R;

public final class MessageBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public MessageBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the sheet's own root; addView then
    // attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBottomSheetBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView, rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout; any other view type throws ClassCastException.
    LinearLayout root = (LinearLayout) rootView;

    return new MessageBottomSheetBinding((LinearLayout) rootView, root);
  }
}
