/*
 * Renders a file details Resource onto FileDetailsActivity each time it changes. Loading shows the
 * progress bar and hides the content container. Error shows the content again and toasts a
 * message. Success fills the description, sheet sizing, modified date and preview, hands the
 * details to the comments fragment, then shows the content. Every view is looked up through the
 * activity on each call, so the activity's layout must already hold these ids when a value is
 * delivered.
 */
package app.fileDetails

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import app.chat.attachments.isImageMimeType
import app.messenger.util.showToastText
import app.contact.image.ContactImageLoader
import app.repository.Resource
import app.ui.dpToPx
import app.util.isToday
import com.bumptech.glide.signature.ObjectKey
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.zalando.engage.android.R
import com.quaranix.messenger.android.feature.home.news.setCommentable
import java.text.DateFormat
import java.util.Locale

class FileDetailsObserver (private val activity:FileDetailsActivity): Observer<Resource<FileDetails>>{

    /** The file details screen this observer fills. */
    internal val screen: FileDetailsActivity get() = activity

    override fun onChanged(resourceFileDetails: Resource<FileDetails>?) {

        // A Success whose value is null skips the rendering block but still hides the progress bar
        // and shows the content container below.
        if (resourceFileDetails is Resource.Success) {
            resourceFileDetails.value?.let {
                activity.findViewById<TextView>(R.id.fileDescription).text = it.description
                // Null or blank descriptions hide both the label and the text; the text is
                // assigned first either way.
                if (it.description.isNullOrBlank()) {

                    activity.findViewById<TextView>(R.id.fileDescriptionText).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.fileDescription).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.fileDescriptionText).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.fileDescription).visibility = View.VISIBLE
                }

                // Comment permission opens the sheet container to MATCH_PARENT, like permission
                // alone gives it 58 dp, and neither gives 0; e.g. comment null and like true
                // yields height 58 dp and padding 58 dp.
                val showCommentsWithoutLike = it.permissions?.comment == true
                val showLikeWithoutComments = it.permissions?.like == true
                val showCommentButton = showCommentsWithoutLike || showLikeWithoutComments
                val height = if (showCommentsWithoutLike) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else if (showCommentButton) {
                    dpToPx(activity, 58)
                } else {
                    0
                }
                // The scroll view's bottom padding is 58 dp whenever either permission is set, the
                // same height given to the social components bar below, and 0 otherwise.
                val verticalPadding = if (showCommentButton) {
                    dpToPx(activity, 58)
                } else {
                    0
                }
                activity.findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer).layoutParams.height = height
                activity.findViewById<NestedScrollView>(R.id.fileContentView).setPadding(0,0,0,verticalPadding)
                activity.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).layoutParams.height = dpToPx(activity, 58)

                // Both formatters follow the device's default locale and are rebuilt on every
                // update.
                val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                val dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())

                // Today's dates show only the time, older ones only the date
                val dateOutputFormatter = if (isToday(it.modified)) timeFormatter else dateFormatter
                activity.findViewById<TextView>(R.id.fileLastModified).text = dateOutputFormatter.format(it.modified)

                val contentType = it.contentType
                // A null content type, or one that is not an image type, falls to the attachment
                // preview branch.
                if(contentType != null && isImageMimeType(contentType)) {
                    activity.findViewById<ImageView>(R.id.fileImagePreview).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.fileAttachmentPreview).visibility = View.GONE
                    val contactImageLoader = activity.detailsService
                    // The ObjectKey over the modified value changes Glide's cache key whenever the
                    // file is modified, so a newer version is reloaded rather than served from
                    // cache.
                    contactImageLoader.loadImage(it.downloadPath)
                            .signature(ObjectKey(it.modified))
                            .centerCrop()
                            .into(activity.findViewById<ImageView>(R.id.fileImagePreview))
                    // The listener receives this observer so it can reach the activity through
                    // screen.
                    activity.findViewById<ImageView>(R.id.fileImagePreview).setOnClickListener( ImagePreviewClickListener(it,this))
                } else{
                    activity.findViewById<ImageView>(R.id.fileImagePreview).visibility = View.GONE
                    activity.findViewById<View>(R.id.fileAttachmentPreview).visibility = View.VISIBLE
                    // The AttachmentDocs view sits inside the attachment preview and is bound to
                    // the details converted by toAttachment.
                    activity.findViewById<View>(R.id.fileAttachmentPreview).findViewById<AttachmentDocs>(R.id.timelineDetailAttachmentPreview).bindAttachment(it.toAttachment())
                }
                // Unlike the count observers, this cast is nullable, so a missing comments
                // fragment is simply skipped.
                val fragmentCommentsFragment = activity.supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment?
                fragmentCommentsFragment?.setCommentable(it)
            }
            activity.findViewById<ProgressBar>(R.id.fileDetailsProgressBar).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.fileDetailsContentContainer).visibility = View.VISIBLE
        } else if (resourceFileDetails is Resource.Loading) {
            activity.findViewById<ProgressBar>(R.id.fileDetailsProgressBar).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.fileDetailsContentContainer).visibility = View.GONE
        } else if (resourceFileDetails is Resource.Error) {
            // Errors reveal the content container again and leave in place any fields set by an
            // earlier success.
            activity.findViewById<ProgressBar>(R.id.fileDetailsProgressBar).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.fileDetailsContentContainer).visibility = View.VISIBLE
            // A null error message falls back to the shared unknown error string.
            var errorMessage = resourceFileDetails.message ?: activity.getString(R.string.shared_unknown_error)
            activity.showToastText(errorMessage)
        }
    }
}
