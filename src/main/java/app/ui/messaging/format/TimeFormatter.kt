/*
 * Formats a Joda DateTime as a time-of-day string using the context's system time format.
 */
package app.ui.messaging.format

import android.content.Context

import java.text.DateFormat

import org.joda.time.DateTime

internal class TimeFormatter(val context: Context) {

    private val dateFormat: DateFormat = android.text.format.DateFormat.getTimeFormat(context)

    fun formatTime(dateTime: DateTime): String = dateFormat.format(dateTime.toDate())
}
