/*
 * Opens a list dialog of the given options when clicked. Picking one stores its index in the
 * feedback reminder frequency preference, shows the matching label in the row's description, and
 * closes the dialog.
 */
package app.settings.language

import android.view.View
import android.widget.TextView
import app.feedback.culturecards.ReminderFrequencyOptions
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class FeedbackReminderClickListener(
    private val view: View,
    private val options: Array<String>,
    private val activity: SettingsActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MaterialAlertDialogBuilder(view.context, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert)
            .setTitle(R.string.feedback_cards_reminder)
            .setItems(options) { dialog, value ->
                activity.appConfig.rxPreferences.getInteger("key_feedback_reminder_frequency").set(value)
                // The index chosen from options is reused in frequencyOptions, so both arrays must
                // list their entries in the same order and be at least as long.
                view.findViewById<TextView>(R.id.settingsItemDescription)
                    .text = activity.getString(ReminderFrequencyOptions.frequencyOptions[value])
                dialog.dismiss()
            }
            .show()
    }

}
