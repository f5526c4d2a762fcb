/*
 * Base view holder for upload rows: subclasses bind an upload's content, while bindProgress
 * toggles a progress container from the upload state's ordinal. For one state it feeds the
 * uploader's progress LiveData into the bar, with the observation tied to the given lifecycle
 * owner.
 */
package app.channel.ui

import app.feed.model.FileUpload
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.monthDayParser
import app.sync.FileUploader

abstract class UploadViewHolder(
    view: View,
    val lifecycleOwner: LifecycleOwner,
    val fileUploader: FileUploader
) : RecyclerView.ViewHolder(view) {

    fun bindProgress(upload: FileUpload, progressBarContainer: ViewGroup, progressBar: ProgressBar) {
        // Only the upload state with ordinal 3 shows and follows the progress bar.
        when (upload.uploadState.ordinal) {
            0, 1, 2 -> progressBarContainer.visibility = View.GONE
            3 -> {
                progressBarContainer.visibility = View.VISIBLE
                // getUploadProgress may return null, in which case the container stays visible but
                // the bar is never updated.
                val progressData = fileUploader.getUploadProgress(upload.id)
                // Progress values are truncated, so 42.9 shows as 42.
                progressData?.observe(lifecycleOwner, Observer<Float> { progress ->
                    progressBar.progress = progress.toInt()
                })
            }
            4, 5 -> progressBarContainer.visibility = View.GONE
            else -> throw NoWhenBranchMatchedException()
        }
        // Unused read of the shared month-day formatter.
        val dateFormatter = monthDayParser
    }

    abstract fun bindUpload(upload: FileUpload)
}
