package app.time.format

import android.content.Context
import app.util.isToday
import app.util.isYesterday
import com.quaranix.zalando.engage.android.R
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime

/**
 * Formats the day of a message: "Today", "Yesterday" or the date, and the short time of a
 * channel's last message.
 */
class DayRenderer(private val context: Context) {

    /** The day header of a date: "Today", "Yesterday" or the medium date of the locale. */
    fun formatDay(day: DateTime): String {
        val millis = day.millis
        return when {
            isToday(millis) -> context.getString(R.string.shared_today)
            isYesterday(millis) -> context.getString(R.string.shared_yesterday)
            else -> DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(Date(millis))
        }
    }

    /** The time of a channel's last message: the time today, "Yesterday", else the short date. */
    fun formatLastMessageTime(millis: Long): String = when {
        isToday(millis) -> DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(Date(millis))
        isYesterday(millis) -> context.getString(R.string.shared_yesterday)
        else -> DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(Date(millis))
    }
}
