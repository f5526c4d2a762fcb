package app.chat.attachments

import com.quaranix.messenger.android.views.TimelineHeaderView

/**
 * Reads the user id from the header's shared preferences each time it is invoked.
 */
class UserIdProvider(private val header: TimelineHeaderView) : () -> Any? {
    override fun invoke(): Any? {
        return header.sharedPref.userId
    }
}
