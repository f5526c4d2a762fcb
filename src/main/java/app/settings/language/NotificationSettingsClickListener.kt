/*
 * On click, opens the system notification settings page for this app. The intent is started from
 * cacheStore.activity.
 */
package app.settings.language

import android.content.Intent
import android.view.View
import com.quaranix.messenger.android.feature.settings.SettingsActivity

class NotificationSettingsClickListener(
        enabled: Boolean,
        private val settingsActivity: SettingsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        settingsActivity.run {
            cacheStore.activity.startActivity(Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // The same package name goes under two extra keys, next to the app uid taken from
                // applicationInfo.
                putExtra("app_package", "com.quaranix.zalando.engage.android")
                putExtra("app_uid", applicationInfo.uid)
                putExtra("android.provider.extra.APP_PACKAGE", "com.quaranix.zalando.engage.android")
            })
        }
    }
}
