/*
 * Writes each emitted title into the toolbar title view; a null title leaves the view empty.
 */
package app.settings.language

import android.widget.TextView
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.zalando.engage.android.R
import androidx.lifecycle.Observer

class LanguageTitleObserver(private val activity: LanguageActivity) : Observer<String?> {
  override fun onChanged(title: String?) {
    activity.findViewById<TextView>(R.id.detail_screen_toolbar_title).text = title
  }
}
