/*
 * An observer that shows each emitted value in the view's warning TextView. The view is visible
 * unless hideWarning is true.
 */
package app.settings.language

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.zalando.engage.android.R

class WarningTextObserver<T>(private val view: View, private val hideWarning: Boolean, settingsItem: SettingsActivity) : Observer<T> {

    override fun onChanged(t: T?) {
        // The cast throws if an emitted value is neither a String nor null.
        val warning = t as String?
        (view.findViewById<TextView>(R.id.settingsItemWarning)).let {
            it.visibility = if (!hideWarning) View.VISIBLE else View.GONE
            it.text = warning
        }
    }

}
