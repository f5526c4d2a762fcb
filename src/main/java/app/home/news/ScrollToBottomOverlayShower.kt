/*
 * Waits five seconds, then fades out the scroll-to-bottom overlay.
 */
package app.home.news

import android.widget.FrameLayout
import app.chat.attachments.fadeOut
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.delay

suspend fun CommentsFragment.showScrollToBottomOverlay() {
    // If the calling coroutine is cancelled during this wait, the fade is skipped.
    delay(5000)
    requireView().findViewById<FrameLayout>(R.id.scrollToBottomOverlay).fadeOut()
}
