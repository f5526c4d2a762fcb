/*
 * Holds typed references to the views of the attachment-with-preview message layout: the preview
 * image, attachment info, a GIF play button, a failure hint and a progress bar. inflate builds the
 * layout and passes its root to bind. bind checks the children in a fixed order and builds the
 * holder only when all five are present. The root must be a ConstraintLayout, and a missing child
 * ends in an exception naming the first ID that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaranix.messenger.android.views.AttachmentInfoView;
import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public final class AttachmentWithPreviewMessageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Attachment Preview
   */
  @NonNull
  public final ImageView attachmentImage;

  /**
   * Message Attachment Info
   */
  @NonNull
  public final AttachmentInfoView attachmentInfo;

  @NonNull
  public final FrameLayout gifPlayButton;

  @NonNull
  public final MaterialTextView previewFailedHint;

  @NonNull
  public final ProgressBar previewProgress;

  public AttachmentWithPreviewMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachmentImage, @NonNull AttachmentInfoView attachmentInfo,
      @NonNull ConstraintLayout root, @NonNull FrameLayout gifPlayButton,
      @NonNull MaterialTextView previewFailedHint, @NonNull ProgressBar previewProgress) {
    this.rootView = rootView;
    this.attachmentImage = attachmentImage;
    this.attachmentInfo = attachmentInfo;
    this.gifPlayButton = gifPlayButton;
    this.previewFailedHint = previewFailedHint;
    this.previewProgress = previewProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentWithPreviewMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets bind receive the inflated root rather than the
    // parent, while the parent still supplies layout parameters; addView then attaches it when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.messaging_attachment_with_preview_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentWithPreviewMessageViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit that skips the constructor; because the
    // checks run in this order, a layout missing both gifPlayButton and previewProgress reports
    // gifPlayButton.
    missingId: {
      id = R.id.attachmentImage;
      ImageView attachmentImage = rootView.findViewById(id);
      if (attachmentImage == null) {
        break missingId;
      }

      id = R.id.attachmentInfo;
      AttachmentInfoView attachmentInfo = rootView.findViewById(id);
      if (attachmentInfo == null) {
        break missingId;
      }

      // The root is cast after the first two lookups succeed, so a root of the wrong type fails
      // with ClassCastException only when those children exist.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.gifPlayButton;
      FrameLayout gifPlayButton = rootView.findViewById(id);
      if (gifPlayButton == null) {
        break missingId;
      }

      id = R.id.previewFailedHint;
      MaterialTextView previewFailedHint = rootView.findViewById(id);
      if (previewFailedHint == null) {
        break missingId;
      }

      id = R.id.previewProgress;
      ProgressBar previewProgress = rootView.findViewById(id);
      if (previewProgress == null) {
        break missingId;
      }

      return new AttachmentWithPreviewMessageViewBinding((ConstraintLayout) rootView,
          attachmentImage, attachmentInfo, root, gifPlayButton, previewFailedHint, previewProgress);
    }
    // Only reached after a break, so id is the lookup that returned null; its resource name makes
    // the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
