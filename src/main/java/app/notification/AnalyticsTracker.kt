/*
 * Wraps FirebaseAnalytics to switch collection on or off, log bare events and screen views, and
 * set a tenant-domain user property.
 */
package app.notification

import app.crash.CrashProxy
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class AnalyticsTracker(
    private val analytics: FirebaseAnalytics,
    val crashProxy: CrashProxy
) {

    fun setAnalyticsEnabled(enabled: Boolean) {
        analytics.setAnalyticsCollectionEnabled(enabled)
    }

    fun logEvent(event: String) {
        analytics.logEvent(event, null)
    }

    fun setTenantDomain(domain: String) {
        // Blank domains are ignored; others are cut to 36 characters and lowercased with
        // Locale.US, so "Example.COM" is stored as "example.com".
        if (domain.isNotBlank()) {
            analytics.setUserProperty("coyo_tenant_domain", domain.take(36).lowercase(Locale.US))
        }
    }

    /** Logs a screen_view event naming [screenName] (Firebase's SCREEN_VIEW event and SCREEN_NAME parameter). */
    fun trackScreen(screenName: String) {
        analytics.logEvent("screen_view", android.os.Bundle().apply { putString("screen_name", screenName) })
    }
}
