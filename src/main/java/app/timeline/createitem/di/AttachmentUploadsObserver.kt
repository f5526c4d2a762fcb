/*
 * Reacts to each new attachment upload list for the create-item screen. It pushes the list into
 * the activity's attachments adapter, then either refreshes the whole list or scrolls to the
 * reported position. It hides the upload strip when the list is empty and recomputes whether the
 * post menu item may be enabled.
 */
package app.timeline.createitem.di

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.onAnimationFinished
import app.feed.model.FileUpload
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import com.quaranix.zalando.engage.android.R

class AttachmentUploadsObserver(
        val activity: CreateTimelineItemActivity
) : Observer<List<FileUpload>> {

    override fun onChanged(list: List<FileUpload>) {
        activity.attachmentsAdapter.apply {
            // A result of -1 triggers a full refresh. Any other value is passed to a
            // ScrollToLastItemAction, which the recycler's onAnimationFinished helper runs.
            val lastPosition = setAttachments(list)
            when (lastPosition) {
                -1 -> notifyDataSetChanged()
                else -> {
                    val recyclerView: RecyclerView = activity.findViewById(R.id.attachmentUploadsRecyclerView)
                    recyclerView.onAnimationFinished(ScrollToLastItemAction(parent = this@AttachmentUploadsObserver, position = lastPosition))
                }
            }
        }
        activity.findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView).apply {
            visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
        // Posting stays disabled while any attachment has not finished uploading
        activity.hasPendingUploads = list.any {
            it.uploadState != UploadState.UPLOADED
        }
        activity.findViewById<EditTextWithCommitContent>(R.id.postText).apply {
            // This is the same rule as in PostTextWatcher: the text must be non-blank and no
            // upload may be pending. A null menu item is skipped.
            val enable = !text.isNullOrBlank() && !activity.hasPendingUploads
            activity.postMenuItem?.isEnabled = enable
        }
    }

}
