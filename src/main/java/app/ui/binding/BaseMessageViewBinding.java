/*
 * Holds typed references to the views of the base message layout, including a nested
 * AvatarViewBinding for the included avatar view. inflate builds the layout and passes its root to
 * bind. bind finds each child by ID and hands the avatar include to AvatarViewBinding.bind. It
 * builds the holder only once every lookup succeeds. rootView and contentRoot both refer to the
 * same layout root, which must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public final class BaseMessageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built from the view found under avatarViewInclude, so the avatar's own
   * children are reachable through it.
   */
  @NonNull
  public final AvatarViewBinding avatarViewInclude;

  @NonNull
  public final ConstraintLayout contentRoot;

  /**
   * Stored as a plain View, so any view type with this ID satisfies bind.
   */
  @NonNull
  public final View highlightForDelete;

  @NonNull
  public final LinearLayout includeContent;

  @NonNull
  public final LinearLayout messageBubble;

  @NonNull
  public final MaterialTextView userNameText;

  public BaseMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarViewBinding avatarViewInclude, @NonNull ConstraintLayout contentRoot,
      @NonNull View highlightForDelete, @NonNull LinearLayout includeContent,
      @NonNull LinearLayout messageBubble, @NonNull MaterialTextView textInfo,
      @NonNull MaterialTextView userNameText) {
    this.rootView = rootView;
    this.avatarViewInclude = avatarViewInclude;
    this.contentRoot = contentRoot;
    this.highlightForDelete = highlightForDelete;
    this.includeContent = includeContent;
    this.messageBubble = messageBubble;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root for bind;
    // attachment follows only when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.messaging_base_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMessageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarViewInclude;
      View avatarViewInclude = rootView.findViewById(id);
      if (avatarViewInclude == null) {
        break missingId;
      }
      // Bound before the remaining lookups run, so any exception thrown by AvatarViewBinding.bind
      // escapes here before highlightForDelete and the later IDs are checked.
      AvatarViewBinding binding_avatarViewInclude = AvatarViewBinding.bind(avatarViewInclude);

      // contentRoot is the root itself, not a child found by ID; a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.highlightForDelete;
      View highlightForDelete = rootView.findViewById(id);
      if (highlightForDelete == null) {
        break missingId;
      }

      id = R.id.includeContent;
      LinearLayout includeContent = rootView.findViewById(id);
      if (includeContent == null) {
        break missingId;
      }

      id = R.id.messageBubble;
      LinearLayout messageBubble = rootView.findViewById(id);
      if (messageBubble == null) {
        break missingId;
      }

      // The layout must contain textInfo, or bind throws naming that ID, just as it does for the
      // views the holder keeps.
      id = R.id.textInfo;
      MaterialTextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.userNameText;
      MaterialTextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      return new BaseMessageViewBinding((ConstraintLayout) rootView, binding_avatarViewInclude,
          contentRoot, highlightForDelete, includeContent, messageBubble, textInfo, userNameText);
    }
    // id still holds the ID whose lookup returned null; its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
