/*
 * Re-fetches link previews whenever the post text changes, after lowercasing the text with a fixed
 * locale. It cancels the view model's previous job first, so only the fetch for the latest text
 * keeps running.
 */
package app.timeline.createitem.di

import android.text.Editable
import app.chat.attachments.SimpleTextWatcher
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import kotlinx.coroutines.launch
import java.util.Locale

class CreateTimelineItemTextWatcher(
        val activity: CreateTimelineItemActivity
) : SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable?) {
        editable?.apply {
            val text = this.toString().lowercase(Locale.US)
            activity.viewModel.apply {
                job?.cancel()
                job = launch { fetchLinkPreviews(text) }
            }
        }
    }

}
