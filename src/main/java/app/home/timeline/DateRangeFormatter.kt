/*
 * Formats an event's start and end timestamps as one label, with a German and a non-German layout.
 * Same-day events show one date, plus start and end times unless compact; other ranges show two
 * dates. Blank or unparsable input yields an empty string.
 */
package app.home.timeline

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

fun formatDateRange(
    startDateTimeStamp: String,
    endDateTimeStamp: String,
    locale: Locale,
    compact: Boolean
): String {
    // Either timestamp blank returns early, before any parsing or logging.
    if (startDateTimeStamp.isBlank() || endDateTimeStamp.isBlank()) {
        return ""
    }

    val symbol = DateFormatSymbols(locale)
    // Lowercase markers make English times read like 2:30 pm; only the two non-German time
    // formatters are given these symbols.
    symbol.amPmStrings = arrayOf("am", "pm")

    // The pattern has no zone, so timestamps are read in the device's default time zone.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    try {
        val startDate = inputFormat.parse(startDateTimeStamp)
        val endDate = inputFormat.parse(endDateTimeStamp)

        val startCalendar = Calendar.getInstance()
        startCalendar.time = startDate
        val endCalendar = Calendar.getInstance()
        endCalendar.time = endDate
        // Same day of the same year; the same day number in another month is a range.
        val sameDay = startCalendar.get(Calendar.DAY_OF_YEAR) == endCalendar.get(Calendar.DAY_OF_YEAR) &&
            startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)

        // Locale.GERMAN.toString() is "de", so every German-language locale, whatever its country,
        // takes this branch.
        if (locale.getLanguage() == Locale.GERMAN.toString()) {
            if (compact && sameDay) {
                // The pattern adds a dot after the weekday and month abbreviations; where the
                // locale's abbreviation already ends in one, replace collapses the doubled dot.
                return SimpleDateFormat("EE'.', d'.' LLL'.'", locale).format(startDate)
                    .replace("..", ".")
            }
            if (!compact && sameDay) {
                // k gives hours 1 to 24, so midnight prints as 24:00; only the end time follows
                // the dash.
                return "${SimpleDateFormat("EE'.', d'.' LLL'.' k:mm", locale).format(startDate)} - ${SimpleDateFormat("k:mm").format(
                    endDate
                )}".replace("..", ".")
            }
            // Only multi-day ranges get here, since both same-day cases have returned; both dates
            // show without times whatever compact is.
            if (!compact || compact && !sameDay) {
                val outputDateFormat = SimpleDateFormat("EE'.', d'.' LLL'.'", locale)
                return "${outputDateFormat.format(startDate)} - ${outputDateFormat.format(endDate)}".replace("..", ".")
            }
        } else {
            if (compact && sameDay) {
                return SimpleDateFormat("EE'.', LLL'.' d'.'").format(startDate)
            }
            if (!compact && sameDay) {
                val simpleDateFormatWithTime = SimpleDateFormat("EE'.', LLL'.' d'.' h:mm a")
                simpleDateFormatWithTime.setDateFormatSymbols(symbol)

                val simpleTimeDateFormat = SimpleDateFormat("h:mm a")
                simpleTimeDateFormat.setDateFormatSymbols(symbol)
                return "${simpleDateFormatWithTime.format(startDate)} - ${simpleTimeDateFormat.format(
                    endDate
                )}"
            }
            if (!compact || compact && !sameDay) {
                val outputFormat = SimpleDateFormat("EE'.', LLL'.' d'.'")
                return "${outputFormat.format(startDate)} - ${outputFormat.format(endDate)}"
            }
        }

        return ""
    } catch (e: Exception) {
        // Only the message is logged; the exception itself is not passed to Timber.
        Timber.e("Event Date formatting failed.")
        return ""
    }
}

/** The event rows' entry to [formatDateRange]: a full-day event shows its dates without times. */
object DateRangeFormatter {
    fun formatDateRange(startTimeStr: String, endTimeStr: String, locale: Locale, fullDayEvent: Boolean): String =
        app.home.timeline.formatDateRange(startDateTimeStamp = startTimeStr, endDateTimeStamp = endTimeStr, locale = locale, compact = fullDayEvent)
}
