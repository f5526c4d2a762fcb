/*
 * Lists the selectable reminder frequency labels as string resource ids.
 */
package app.feedback.culturecards

import com.quaranix.zalando.engage.android.R

/**
 * String resources of the selectable reminder frequency options
 */
object ReminderFrequencyOptions {
    /**
     * The entries run from never to often; keep this order if callers pick an option by its
     * position.
     */
    val frequencyOptions = listOf(
            R.string.feedback_cards_reminder_frequency_never,
            R.string.feedback_cards_reminder_frequency_rare,
            R.string.feedback_cards_reminder_frequency_occasionally,
            R.string.feedback_cards_reminder_frequency_often
    )
}
