/*
 * Holds typed references to the views of the messaging attachment message layout, so callers reach
 * the preview image and attachment info without repeated lookups. inflate builds the layout from
 * its resource, adds it to the parent if asked, and hands the root to bind. bind finds each
 * required child by ID and then builds the holder. The root must be a ConstraintLayout, and a
 * missing child stops binding with an exception that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaranix.messenger.android.views.AttachmentInfoView;
import com.quaranix.zalando.engage.android.R;

public final class AttachmentMessageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Attachment Preview
   */
  @NonNull
  public final AppCompatImageView attachmentImage;

  /**
   * Message Attachment Info
   */
  @NonNull
  public final AttachmentInfoView attachmentInfo;

  public AttachmentMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView attachmentImage, @NonNull AttachmentInfoView attachmentInfo,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.attachmentImage = attachmentImage;
    this.attachmentInfo = attachmentInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is false, so the inflated view gets its layout
    // parameters from the parent while bind still receives the layout's own root; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.messaging_attachment_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentMessageViewBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the view that
    // was not found; for example, a layout without attachmentInfo produces a message naming that
    // resource.
    int id;
    missingId: {
      id = R.id.attachmentImage;
      AppCompatImageView attachmentImage = rootView.findViewById(id);
      if (attachmentImage == null) {
        break missingId;
      }

      id = R.id.attachmentInfo;
      AttachmentInfoView attachmentInfo = rootView.findViewById(id);
      if (attachmentInfo == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new AttachmentMessageViewBinding((ConstraintLayout) rootView, attachmentImage,
          attachmentInfo, root);
    }
    // Reached only through a break; getResourceName turns the failed numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
