package app.feedback.culturecards

import androidx.annotation.IntRange
import app.db.migrations.SessionPreferences
import org.joda.time.DateTime

/**
 * Checks whether a date falls on the given day of month and month of year.
 */
class FeedbackReminderChecker(val sharedPrefsStorage: SessionPreferences) {
    /**
     * Both day and month must match; year and time of day are ignored. Day 29 of month 2 matches
     * only in leap years.
     */
    internal fun matchesDate(utcDateTime: DateTime, @IntRange(from = 1, to = 31) expectedDayOfMonth: Int, @IntRange(from = 1, to = 12) expectedMonthOfYear: Int): Boolean {
        // Day and month are read in the zone carried by the given DateTime.
        val dateTime = utcDateTime.toDateTime()
        val currentDayOfMonth = dateTime.dayOfMonth().get()
        val currentMonthOfYear = dateTime.monthOfYear().get()

        return currentDayOfMonth == expectedDayOfMonth && currentMonthOfYear == expectedMonthOfYear
    }
}
