/*
 * Binds an image upload row. The local file is loaded as a rounded thumbnail, the dismiss button
 * forwards the upload to the listener, and the progress views go to the base class's bindProgress.
 * It mirrors FileUploadViewHolder but shows a preview instead of a file-type icon.
 */
package app.channel.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import app.util.dpToPx
import app.contact.image.ContactImageLoader
import app.feed.model.FileUpload
import app.sync.FileUploader
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.quaranix.zalando.engage.android.R

class ImageUploadViewHolder(
    private val imageLoader: ContactImageLoader,
    lifecycleOwner: LifecycleOwner,
    private val view: View,
    private val dismissListener: UploadDismissListener,
    fileUploader: FileUploader
) : UploadViewHolder(view, lifecycleOwner, fileUploader) {

    override fun bindUpload(upload: FileUpload) {
        view.let {
            // Transforms run in order: center-crop first, then corners rounded by 8 dp converted
            // to pixels. The placeholder shows while loading, and the error drawable shows if the
            // file cannot be loaded.
            imageLoader.loadFromFile(upload.localUri)
                .apply(
                    RequestOptions()
                        .transform(
                            CenterCrop(),
                            RoundedCorners(8.dpToPx())
                        )
                        .placeholder(R.drawable.ic_image)
                        .error(R.drawable.ic_error_outline)
                )
                .into(it.findViewById<ImageView>(R.id.imageUploadImageView))
            // Each bind sets a new listener, replacing the one from a previous upload when the
            // view is reused.
            it.findViewById<ImageButton>(R.id.imageUploadDismissButton).setOnClickListener {
                dismissListener.onDismiss(upload)
            }
            val progressBarContainer =
                it.findViewById<FrameLayout>(R.id.imageUploadProgressBarContainer)
            val progressBar = it.findViewById<ProgressBar>(R.id.imageUploadProgressBar)
            // Progress is bound last, after the image and dismiss views are set up.
            bindProgress(upload, progressBarContainer, progressBar)
        }
    }
}
