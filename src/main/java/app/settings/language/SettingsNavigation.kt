package app.settings.language

import android.content.Intent
import android.content.res.Configuration
import app.base.Navigator
import app.db.migrations.SessionPreferences
import app.logout.LogoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.zalando.engage.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import org.koin.core.component.get

/*
 * The settings screen's actions that Navigator and SessionPreferences do not offer as members.
 */

/** With the cache gone the app starts again from its launcher activity. */
fun Navigator.handleCacheCleared() {
    activity.startActivity(
        Intent(activity, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}

/** Makes the locale the default and redraws the activity in it. */
fun Navigator.applyLocale(locale: Locale) {
    Locale.setDefault(locale)
    val configuration = Configuration(activity.resources.configuration)
    configuration.setLocale(locale)
    @Suppress("DEPRECATION")
    activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    activity.recreate()
}

/** Asks before signing out; signing out ends at onboarding, also when the server is not reached. */
fun Navigator.showLogoutDialog() {
    MaterialAlertDialogBuilder(activity, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying)
        .setTitle(R.string.logout_alert_title)
        .setMessage(R.string.logout_alert_subtitle)
        .setNeutralButton(R.string.shared_cancel) { dialog, _ -> dialog.dismiss() }
        .setPositiveButton(R.string.menu_sign_out_button) { _, _ ->
            get<LogoutManager>().logoutFromServer(true, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openOnboardingFlow() }, { openOnboardingFlow() })
        }
        .show()
}

/** The session lines of the feedback e-mail: workspace, user and server version. */
fun SessionPreferences.getSessionInfo(): String =
    "Domain: $domain\nUser: $userId\nServer: ${backendVersionInfo?.let { "${it.major}.${it.minor}.${it.patch}" } ?: "-"}"
