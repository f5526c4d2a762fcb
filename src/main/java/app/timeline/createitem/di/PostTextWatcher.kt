/*
 * Enables the post menu item only while the typed text is non-blank and no upload is pending,
 * matching the rule in AttachmentUploadsObserver.
 */
package app.timeline.createitem.di

import app.chat.attachments.SimpleTextWatcher
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

class PostTextWatcher(
        val activity: CreateTimelineItemActivity
) : SimpleTextWatcher() {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.apply {
            postMenuItem?.isEnabled = !s.isNullOrBlank() && !hasPendingUploads
        }
    }

}
