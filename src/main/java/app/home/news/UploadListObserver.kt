/*
 * Reacts to changes in the list of attachment uploads on the comments screen. It hands the list to
 * the attachments adapter. Then it either scrolls to the index the adapter returns, once item
 * animations end, or refreshes the whole list. The uploads row is shown only when there are
 * uploads, and the input box is told whether any upload is still unfinished.
 */
package app.home.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.zalando.engage.android.R
import app.chat.attachments.onAnimationFinished
import app.feed.model.FileUpload
import com.quaranix.messenger.android.extensions.runAfterItemAnimations

class UploadListObserver<T>(val fragment: CommentsFragment) : androidx.lifecycle.Observer<T> {

  override fun onChanged(uploads: T) {
    val attachmentResources = uploads as List<FileUpload>
    val indexToScroll = fragment.attachmentsAdapter.setAttachments(attachmentResources)

    // -1 means there is no index to scroll to; then the adapter only tells its observers (the
    // list and its empty state) that the whole list changed.
    if (indexToScroll != -1) {
      // The scroll waits for item animations to end, and ScrollToPositionAction skips it if the
      // adapter has emptied by then.
      runAfterItemAnimations(
        fragment.requireView().findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView),
        ScrollToPositionAction(this, indexToScroll)
      )
    } else {
      fragment.attachmentsAdapter.notifyDataSetChanged()
    }
    // The uploads row is set to GONE when the list is empty, so it takes no space in the layout.
    fragment.requireView().findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView).visibility =
      if (attachmentResources.isEmpty()) View.GONE else View.VISIBLE
    val inputBox = fragment.requireView().findViewById<InputBox>(R.id.inputBox)
    // Any upload not in the UPLOADED state counts as uploading, and the loop stops at the first
    // one. For example, two uploaded files and one pending file report uploading. An empty list
    // always reports not uploading.
    if (attachmentResources.isNotEmpty()) {
      var isUploading = false
      for (resource in attachmentResources) {
        if (resource.uploadState != UploadState.UPLOADED) {
          isUploading = true
          break
        }
      }
      inputBox.setUploadingAttachments(isUploading)
    } else {
      inputBox.setUploadingAttachments(false)
    }
  }
}
