/*
 * Binds a non-image upload row. The file name is shown, an empty string when it is null. The
 * dismiss button hands the upload to the listener, and the icon is picked from the type derived
 * from the file's extension. Progress views are passed to the base class's bindProgress.
 */
package app.channel.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.attachment.AttachmentTypes
import app.messenger.util.fileIconRes
import app.feed.model.FileUpload
import app.sync.FileUploader
import com.quaranix.zalando.engage.android.R

class FileUploadViewHolder(
    private val view: View,
    lifecycleOwner: LifecycleOwner,
    private val dismissListener: UploadDismissListener,
    fileUploader: FileUploader
) : UploadViewHolder(view, lifecycleOwner, fileUploader) {

    override fun bindUpload(upload: FileUpload) {
        // orEmpty turns a null file name into an empty label.
        view.findViewById<TextView>(R.id.fileUploadFileNameTextView).text = upload.filename.orEmpty()
        view.findViewById<ImageButton>(R.id.fileUploadDismissButton).setOnClickListener {
            dismissListener.onDismiss(upload)
        }
        val imageView = view.findViewById<ImageView>(R.id.fileUploadImageView)
        // The icon comes only from the file name's extension, so the same extension always shows
        // the same icon.
        imageView.setImageResource(
            fileIconRes(
                AttachmentTypes.getAttachmentTypeByExtension(upload.filename)
            )
        )
        val progressBarContainer = view.findViewById<FrameLayout>(R.id.fileUploadProgressBarContainer)
        val progressBar = view.findViewById<ProgressBar>(R.id.fileUploadProgressBar)
        // Progress display is left to UploadViewHolder, shared with the image variant.
        bindProgress(upload, progressBarContainer, progressBar)
    }
}
