/*
 * Accepts rich content committed by the keyboard into the post field and adds its content URI as a
 * file on the view model.
 */
package app.timeline.createitem.di

import android.os.Bundle
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import timber.log.Timber
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

class InputContentCommitListener(
        val activity: CreateTimelineItemActivity
) : InputConnectionCompat.OnCommitContentListener {

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        try {
            // Permission is requested before addFile so that the URI can be read. Any Throwable is
            // logged and false is returned, which rejects the content.
            inputContentInfo.requestPermission()
            activity.apply {
                viewModel.apply {
                    addFile(inputContentInfo.contentUri, true)
                }
            }
            return true
        } catch (e: Throwable) {
            Timber.e(e)
        }
        return false
    }

}
