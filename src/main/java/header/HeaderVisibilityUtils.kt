package header

import app.feed.model.Message
import org.joda.time.LocalDate

/**
 * Day checks for the date headers of a chat (DateHeaderDecoration).
 */
open class HeaderVisibilityUtils {

    /** True when both messages were created on the same calendar day in the device's time zone. */
    fun isSameDay(first: Message, second: Message): Boolean =
        LocalDate(first.created) == LocalDate(second.created)
}
