/*
 * Gives direct access to the seven child views of an attachment info view and its ConstraintLayout
 * root. inflate creates the layout and passes the root to bind, which looks each child up by id
 * and throws as soon as one is not found. The fields are final and set once in the constructor, so
 * a binding always refers to the views of the root it was built from, and a different root needs a
 * new instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.zalando.engage.android.R;

/**
 * View binding of messaging_attachment_info_view: name, size and transfer controls of a file.
 */
public final class MessagingAttachmentInfoViewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The same object that was passed to bind, and the one getRoot returns.
     */
    public final ConstraintLayout rootView;
    public final FrameLayout downloadControl;
    public final ImageView viewAttachmentButton;
    public final ImageView downloadAttachmentButton;
    public final ImageView downloadFailedButton;
    public final ProgressBar downloadProgress;
    public final TextView nameView;
    public final TextView fileInfoView;

    public MessagingAttachmentInfoViewBinding(ConstraintLayout rootView, FrameLayout downloadControl,
            ImageView viewAttachmentButton, ImageView downloadAttachmentButton,
            ImageView downloadFailedButton, ProgressBar downloadProgress, TextView nameView,
            TextView fileInfoView) {
        this.rootView = rootView;
        this.downloadControl = downloadControl;
        this.viewAttachmentButton = viewAttachmentButton;
        this.downloadAttachmentButton = downloadAttachmentButton;
        this.downloadFailedButton = downloadFailedButton;
        this.downloadProgress = downloadProgress;
        this.nameView = nameView;
        this.fileInfoView = fileInfoView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MessagingAttachmentInfoViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so that bind receives the inflated root instead of the parent, and
        // adds it to the parent only on request; parent may be null only when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.messaging_attachment_info_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessagingAttachmentInfoViewBinding bind(View rootView) {
        int id;
        // Lookups run in field order and each sets id first, so the exception names the first view
        // not found: if both downloadProgress and nameView are absent, the message names
        // downloadProgress.
        missingId: {
            id = R.id.downloadControl;
            FrameLayout downloadControl = rootView.findViewById(id);
            if (downloadControl == null) {
                break missingId;
            }
            id = R.id.viewAttachmentButton;
            ImageView viewAttachmentButton = rootView.findViewById(id);
            if (viewAttachmentButton == null) {
                break missingId;
            }
            id = R.id.downloadAttachmentButton;
            ImageView downloadAttachmentButton = rootView.findViewById(id);
            if (downloadAttachmentButton == null) {
                break missingId;
            }
            id = R.id.downloadFailedButton;
            ImageView downloadFailedButton = rootView.findViewById(id);
            if (downloadFailedButton == null) {
                break missingId;
            }
            id = R.id.downloadProgress;
            ProgressBar downloadProgress = rootView.findViewById(id);
            if (downloadProgress == null) {
                break missingId;
            }
            id = R.id.nameView;
            TextView nameView = rootView.findViewById(id);
            if (nameView == null) {
                break missingId;
            }
            id = R.id.fileInfoView;
            TextView fileInfoView = rootView.findViewById(id);
            if (fileInfoView == null) {
                break missingId;
            }
            // Reached only when all seven views were found; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new MessagingAttachmentInfoViewBinding((ConstraintLayout) rootView, downloadControl,
                    viewAttachmentButton, downloadAttachmentButton, downloadFailedButton,
                    downloadProgress, nameView, fileInfoView);
        }
        // getResourceName gives the full package:type/entry name, which is appended to the fixed
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
