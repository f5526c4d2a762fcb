package app.settings.language

import android.widget.TextView
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.zalando.engage.android.R
import t2.s.h0

class LanguageTitleObserver(private val activity: LanguageActivity) : h0<String?> {
  /**
   * A null title clears the toolbar text, since TextView accepts null.
   */
  override fun d(title: String?) {
    activity.findViewById<TextView>(R.id.detail_screen_toolbar_title).text = title
  }
}
