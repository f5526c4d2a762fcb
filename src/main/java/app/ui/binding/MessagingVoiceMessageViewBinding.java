/*
 * View binding for a voice message item: a ConstraintLayout root with an audio seek bar, play,
 * pause, download and download-failed buttons, a download progress bar and a message text. inflate
 * builds the layout and passes it to bind, which looks up each child in turn and throws, naming
 * the first id it cannot find. The buttons wrapper and the root are checked, but only seven child
 * views are kept in fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.zalando.engage.android.R;

public final class MessagingVoiceMessageViewBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final SeekBar audioSeekBar;

  public final ImageButton downloadButton;

  public final ImageButton downloadFailedButton;

  public final ProgressBar downloadProgress;

  public final TextView messageText;

  public final ImageButton pauseButton;

  public final ImageButton playButton;

  /**
   * buttonsWrapper and root are accepted but not stored; root is the same view as rootView, cast
   * in bind.
   */
  public MessagingVoiceMessageViewBinding(ConstraintLayout rootView,
      SeekBar audioSeekBar, FrameLayout buttonsWrapper,
      ConstraintLayout root, ImageButton downloadButton,
      ImageButton downloadFailedButton, ProgressBar downloadProgress,
      TextView messageText, ImageButton pauseButton,
      ImageButton playButton) {
    this.rootView = rootView;
    this.audioSeekBar = audioSeekBar;
    this.downloadButton = downloadButton;
    this.downloadFailedButton = downloadFailedButton;
    this.downloadProgress = downloadProgress;
    this.messageText = messageText;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MessagingVoiceMessageViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand returns the layout's own root, which bind expects as
    // the ConstraintLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.messaging_voice_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessagingVoiceMessageViewBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The seek bar field is found under the audioProgress id, so the layout must keep that id.
      id = R.id.audioProgress;
      SeekBar audioSeekBar = rootView.findViewById(id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.buttonsWrapper;
      FrameLayout buttonsWrapper = rootView.findViewById(id);
      if (buttonsWrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, before any later
      // child is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.downloadButton;
      ImageButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadFailedButton;
      ImageButton downloadFailedButton = rootView.findViewById(id);
      if (downloadFailedButton == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      // messageText is found under the messageData id.
      id = R.id.messageData;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      ImageButton pauseButton = rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      return new MessagingVoiceMessageViewBinding((ConstraintLayout) rootView, audioSeekBar,
          buttonsWrapper, root, downloadButton, downloadFailedButton, downloadProgress,
          messageText, pauseButton, playButton);
    }
    // getResourceName turns the numeric id into its resource name for the message, for example
    // package:id/playButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
