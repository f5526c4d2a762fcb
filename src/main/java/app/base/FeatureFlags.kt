/*
 * Derives feature switches from the stored session: its global permission strings, the backend
 * version (major, minor, patch), the session domain, and boolean entries in rxPreferences that
 * default to false. Several checks combine others, and the short methods near the end only forward
 * to hasPersonalTimeline, hasNewsAccess, hasLandingPagesPermission, isBackendVersionSupported or
 * hasNotificationsAccess. No value is cached here, so each call reflects the storage as it is at
 * that moment.
 */
package app.base

import app.db.migrations.SessionPreferences

class FeatureFlags(private val sharedPrefsStorage: SessionPreferences) {
    /** The stored session these flags are read from. */
    fun getPrefs(): SessionPreferences = sharedPrefsStorage

    fun isSyncEnabled(): Boolean {
        return sharedPrefsStorage.isEngageWidgetLayoutEnabled()
    }

    val isNotificationsEnabled: Boolean
        get() {
            return sharedPrefsStorage.hasColleagueListPermission() && hasNotificationsAccess()
        }

    val isEngageCssEnabled: Boolean
        get() {
            // Both the host and the stored preference must allow it; a missing preference reads as
            // false.
            return isOnAllowedHost() && sharedPrefsStorage.rxPreferences.getBoolean(
                CSS_STYLES_ENABLED_KEY,
                false
            ).get()
        }

    fun hasAnyEngageFeature(): Boolean {
        // True as soon as any one of the four checks passes, evaluated left to right with
        // short-circuit.
        return sharedPrefsStorage.isEngageEnabled() || hasNewsAccess() ||
                sharedPrefsStorage.hasColleagueListPermission() || hasPersonalTimeline()
    }

    // News needs a minimum backend version; newer backends additionally require ACCESS_NEWS.
    fun hasNewsAccess(): Boolean {
        // A null version counts as unsupported. For example 14.5.1 and 14.6.0 pass, 14.5.0 fails,
        // 16.0.1 and 16.1.0 pass, 16.0.0 fails, and major 15 or anything below 14 fails.
        val newsSupported = sharedPrefsStorage.backendVersionInfo?.run {
            when (major) {
                14 -> minor >= 5 && patch >= 1 || minor >= 6
                16 -> minor >= 0 && patch >= 1 || minor >= 1
                in 17..Int.MAX_VALUE -> true
                else -> false
            }
        } ?: false

        if (newsSupported) {
            // Decides whether ACCESS_NEWS is also required; a 17.x backend passes the first check
            // but not this one, so it needs only the pages permission.
            val newsPermissionSupported = sharedPrefsStorage.backendVersionInfo?.run {
                when (major) {
                    14 -> minor >= 11
                    18 -> minor >= 4
                    in 19..Int.MAX_VALUE -> true
                    else -> false
                }
            } ?: false

            return if (newsPermissionSupported) {
                sharedPrefsStorage.hasPagesPermission() &&
                        sharedPrefsStorage.globalPermissions.contains("ACCESS_NEWS")
            } else {
                sharedPrefsStorage.hasPagesPermission()
            }
        }

        return false
    }

    fun isEngageAllowed(): Boolean {
        return sharedPrefsStorage.hasColleagueListPermission() && isOnAllowedHost()
    }

    fun isFlagEnabled(): Boolean {
        return sharedPrefsStorage.hasPagesPermission()
    }

    /**
     * Examples: 18.9.0 and 20.3.4 pass, 20.3.3 and every 19.x fail, 21 and above always pass; a
     * null version falls through to false.
     */
    fun isBackendVersionSupported(): Boolean {
        sharedPrefsStorage.backendVersionInfo?.run {
            return when (major) {
                18 -> minor >= 9
                20 -> minor == 3 && patch >= 4 || minor >= 4
                in 21..Int.MAX_VALUE -> true
                else -> false
            }
        }

        return false
    }

    fun hasBackendV20(): Boolean {
        // let runs on the nullable major, so a missing version gives false instead of comparing
        // null.
        return sharedPrefsStorage.backendVersionInfo?.major.let { it != null && it >= 20 }
    }

    fun hasNotificationsAccess(): Boolean {
        return sharedPrefsStorage.globalPermissions.contains("ACCESS_NOTIFICATIONS") &&
                sharedPrefsStorage.backendVersionInfo?.run {
                    // For example 28.1 passes and 28.0 fails; a null version yields false even
                    // when the permission is present.
                    major >= 29 || major == 28 && minor >= 1
                } ?: false
    }

    fun hasPersonalTimeline(): Boolean {
        return sharedPrefsStorage.globalPermissions.contains("ACCESS_PERSONAL_TIMELINE") &&
                sharedPrefsStorage.globalPermissions.contains(
                    "ENGAGE_TIMELINE_ENABLED"
                )
    }

    /**
     * Regex.matches needs the whole domain to match, so a subdomain of an exactly named host does
     * not pass; legacyHosts are not part of allowedHosts.
     */
    fun isOnAllowedHost(): Boolean {
        return allowedHosts.any {
            it.matches(sharedPrefsStorage.domain)
        }
    }

    companion object {
        private const val CSS_STYLES_ENABLED_KEY = "engage_css_styles_enabled"
        private const val HAS_PAGES_PERMISSION_FLAG_KEY = "engage_home_pages_permission_enabled"
        private const val ANALYTICS_LICENSE_AVAILABLE_KEY = "coyo_analytics_license_available"

        val stagingHosts = listOf(
            Regex(".*\\.tenant-four\\.example"),
            Regex("alpha\\.staging-host\\.example"),
            Regex("ui-checks\\.staging-host\\.example"),
            Regex("beta\\.staging-host\\.example"),
            Regex("gamma\\.staging-host\\.example"),
            Regex("delta\\.staging-host\\.example")
        )

        val legacyHosts = listOf(
            Regex("intranet.customer-one\\.example"),
            Regex("edge-a\\.cloud-host\\.example")
        )

        /**
         * The main host followed by every staging pattern, copied into a read-only list.
         */
        private val allowedHosts = mutableListOf(
            Regex("main\\.cloud-host\\.example")
        ).apply { addAll(stagingHosts) }.toList()
    }

    fun hasLandingPagesPermission(): Boolean {
        // All three must hold; the stored flag defaults to false when absent.
        return sharedPrefsStorage.rxPreferences.getBoolean(HAS_PAGES_PERMISSION_FLAG_KEY, false).get() &&
                sharedPrefsStorage.globalPermissions.contains("ACCESS_LANDING_PAGES") &&
                sharedPrefsStorage.globalPermissions.contains("ENGAGE_HOMEPAGES_ENABLED")
    }

    fun isAnalyticsLicenseAvailable(): Boolean {
        return sharedPrefsStorage.rxPreferences.getBoolean(ANALYTICS_LICENSE_AVAILABLE_KEY, false).get()
    }

    /** Pages (evta-ria details) open only with the global ACCESS_PAGES permission. */
    fun canAccessPages(): Boolean = sharedPrefsStorage.hasPagesPermission()

    fun hasWorkspaces(): Boolean {
        return sharedPrefsStorage.globalPermissions.contains("ACCESS_WORKSPACES")
    }

    fun isTimelineEnabled(): Boolean = hasPersonalTimeline()

    fun isNewPostsBadgeEnabled(): Boolean = hasPersonalTimeline()

    fun isBlogEnabled(): Boolean = hasNewsAccess()

    fun isHomepagesEnabled(): Boolean = hasLandingPagesPermission()

    /**
     * Social features (the comment sheets, tracking of the timeline items seen) need a backend
     * version that supports them.
     */
    fun isEnabled(): Boolean = isBackendVersionSupported()

    /** Subscribing to an item needs the notifications, which deliver its updates. */
    fun isSubscribeEnabled(): Boolean = hasNotificationsAccess()
}
