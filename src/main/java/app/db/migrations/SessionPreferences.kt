package app.db.migrations

import android.content.SharedPreferences
import android.content.res.Resources
import b.f.a.a.e
import b.f.a.a.f
import b.n.a.y
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.zalando.engage.android.R
import v2.c.i
import v2.c.w.g
import v2.c.x.e.e.z

class SessionPreferences(
    val preferences: SharedPreferences,
    val moshi: y,
    val resources: Resources
) {

    val rxPreferences = f(preferences)

    val domainObservable: i<String> = (rxPreferences.d("domain", "") as e<String>).e

    init {
        // User id and client id observables are created but not kept
        (rxPreferences.d("userId", "") as e<String>).e
        (rxPreferences.d("client_id", "") as e<String>).e
    }

    val globalPermissionsObservable: i<Set<String>> =
        (rxPreferences.e("global_permissions") as e<Set<String>>).e

    /**
     * Every permission flag derives from the single global_permissions set, so each one
     * re-evaluates whenever that set is rewritten.
     */
    val messagingPermissionObservable: i<Boolean> = z(globalPermissionsObservable,
        g<Set<String>, Boolean> { it.contains("USE_MESSAGING") })

    val colleagueListPermissionObservable: i<Boolean> = z(globalPermissionsObservable,
        g<Set<String>, Boolean> { it.contains("ACCESS_COLLEAGUE_LIST") })

    val notificationsPermissionObservable: i<Boolean> = z(globalPermissionsObservable,
        g<Set<String>, Boolean> { it.contains("ACCESS_NOTIFICATIONS") })

    val pagesPermissionObservable: i<Boolean> = z(globalPermissionsObservable,
        g<Set<String>, Boolean> { it.contains("ACCESS_PAGES") })

    val invalidAppUnlockAttempts: Int
        get() = rxPreferences.b("key_user_invalid_app_unlock_attempts", 0).b()

    val encryptedLockPassword: String
        get() = rxPreferences.d("key_encrypted_lock_password", "").b()

    val encryptedIv: String
        get() = rxPreferences.d("key_encrypted_iv", "").b()

    val encryptedSalt: String
        get() = rxPreferences.d("key_encrypted_salt", "").b()

    /**
     * With nothing stored, the password complexity falls back to "LOW".
     */
    val appPasswordComplexity: String
        get() = rxPreferences.d("key_restriction_app_password_complexity", "LOW").b()

    val isAppLockRestricted: Boolean
        get() = rxPreferences.a("key_restriction_app_lock", false).b()

    val readAllNotificationToastCount: Int
        get() = rxPreferences.b("read_all_notification_toast_count", f.a_4).b()

    val feedbackReminderFrequency: Int
        get() = rxPreferences.b("key_feedback_reminder_frequency", 2).b()

    val contentLanguage: String
        get() = rxPreferences.d("key_content_language", "").b()

    val domain: String
        get() = rxPreferences.d("domain", "").b()

    val isBiometricUnlockEnabled: Boolean
        get() = rxPreferences.a("key_biometric_unlock_enabled", false).b()

    val firebaseToken: String
        get() = rxPreferences.d("firebase_token", "").b()

    /**
     * When the resource flag is set, the result is the stored token, then "@", then a value read
     * from firebaseApp. With the flag off, the bare token is returned. An empty token still gets
     * the suffix.
     */
    val firebaseTokenWithProjectId: String
        get() = if (resources.getBoolean(R.bool.should_append_firebase_project_id)) {
            val tokenPrefix = firebaseToken + "@"
            val firebaseApp = b.h.c.g.b()
            firebaseApp.a()
            tokenPrefix + firebaseApp.f.g
        } else {
            firebaseToken
        }

    /**
     * The default is an empty set, so a missing key yields an empty list rather than null.
     */
    val cookies: List<String>
        get() = rxPreferences.f("cookies", emptySet()).b()
            .toList()

    val profileFields: String
        get() = rxPreferences.d("profile_fields", "").b()

    val isTermsAgreementRequired: Boolean
        get() = rxPreferences.a("has_to_agree_terms", false).b()

    val isEnforcePasswordChange: Boolean
        get() = rxPreferences.a("enforce_password_change", false).b()

    val refreshToken: String
        get() = rxPreferences.d("refresh_token", "").b()

    val userId: String
        get() = rxPreferences.d("userId", "").b()

    val clientId: String
        get() = rxPreferences.d("client_id", "").b()

    val isLoggedIn: Boolean
        get() = rxPreferences.a("logged_in", false).b()

    val csrfToken: String
        get() = rxPreferences.d("csrf_token", "").b()

    val accessToken: String
        get() = rxPreferences.d("access_token", "").b()

    val slug: String?
        get() = rxPreferences.d("slug", "").b()

    val apiContext: String
        get() = rxPreferences.d("api_context", "web").b()

    val backendVersionInfo: BackendVersion?
        get() = moshi.a(BackendVersion::class.java)
            .b(rxPreferences.d("backend_version_info", "").b())

    val isSystemWideTermsRequired: Boolean
        get() = rxPreferences.a("system_wide_terms_required", false).b()

    val isFirebaseAnalyticsEnabled: Boolean
        get() = rxPreferences.a("firebase_analytics_enabled_by_user", true).b()

    val isFirebaseCrashlyticsEnabled: Boolean
        get() = rxPreferences.a("firebase_crashlytics_enabled_by_user", true).b()

    /**
     * Checks whether the backend version is supported by the Android app.
     */
    val isBackendVersionSupported: Boolean
        get() = backendVersionInfo?.run {
            // Worked cases: 22.0.0 and 21.3.0 pass, 21.2.2 passes but 21.2.1 does not, 21.0.x,
            // 21.1.x, 19.x and 20.x fail, and 18.11.0 passes. A version that was never stored
            // counts as unsupported.
            major > 21 || (major == 21 && minor == 2 && patch >= 2) || (major == 21 && minor > 2) || (major == 18 && minor == 10 && patch >= 3) || (major == 18 && minor >= 10)
        } ?: false

    /**
     * Without a stored version this is false, not a guess.
     */
    val isBackendVersionAtLeast26: Boolean
        get() = backendVersionInfo?.run { major >= 26 } ?: false

    val isSsoLogin: Boolean
        get() = rxPreferences.a("sso_login", false).b()

    val isCoyoAnalyticsEnabled: Boolean
        get() = rxPreferences.a("coyo_analytics_enabled", false).b()

    val isEngageWidgetLayoutEnabled: Boolean
        get() = rxPreferences.a("engage_show_widget_layout_enabled", false).b()

    /**
     * If the "http.agent" system property is missing, a fallback is built from the API level,
     * device and model. The header resource and the fixed version suffix are appended either way.
     */
    var userAgent: String = StringBuilder().run {
        append(System.getProperty("http.agent") ?: StringBuilder().apply {
            append("Android API ").append(android.os.Build.VERSION.SDK_INT)
            append(", ").append(android.os.Build.DEVICE)
            append(", ").append(android.os.Build.MODEL)
        }.toString())
        append(' ').append(resources.getString(R.string.user_agent_header))
        append(" 4.15.0 (144000942)")
        this
    }.toString()

    /**
     * Only login state is removed. Domain, client id, global permissions, backend version and
     * content language survive a logout and must be cleared separately if needed.
     */
    fun clearSession() {
        rxPreferences.d("access_token", "").a()
        rxPreferences.d("refresh_token", "").a()
        rxPreferences.d("session_cookie", "").a()
        rxPreferences.d("userId", "").a()
        rxPreferences.d("slug", "").a()
        rxPreferences.d("csrf_token", "").a()
        rxPreferences.e("cookies").a()
        rxPreferences.a("logged_in", false).a()
        rxPreferences.a("sso_login", false).a()
        rxPreferences.a("key_sso_callback_supported", false).a()
    }

    fun clearGlobalPermissions() {
        rxPreferences.a("global_permissions", false).a()
    }

    fun clearContactSyncMarkers() {
        rxPreferences.c("contact-sync-marker-min").a()
        rxPreferences.c("contact-sync-marker-max").a()
        rxPreferences.c("key_contact_sync_by_zip_done").a()
    }

    fun clearChannelSyncMarkers() {
        rxPreferences.c("channel-sync-marker-min").a()
        rxPreferences.c("channel-sync-marker-max").a()
    }

    fun setRefreshToken(value: String) {
        rxPreferences.d("refresh_token", "").c(value)
    }

    fun setEnforcePasswordChange(value: Boolean) {
        rxPreferences.a("enforce_password_change", false).c(value)
    }

    fun setAccessToken(value: String) {
        rxPreferences.d("access_token", "").c(value)
    }

    fun setSlug(slug: String?) {
        // A null slug deletes the key rather than storing a value, so readers get the default
        // again.
        if (slug == null) {
            rxPreferences.d("slug", "").a()
        } else {
            rxPreferences.d("slug", "").c(slug)
        }
    }

    fun setDomain(value: String) {
        rxPreferences.d("domain", "").c(value)
    }

    fun setCsrfToken(value: String) {
        rxPreferences.d("csrf_token", "").c(value)
    }

    fun setContactSyncByZipDone(value: Boolean) {
        rxPreferences.a("key_contact_sync_by_zip_done", false).c(value)
    }

    fun setUserId(value: String) {
        rxPreferences.d("userId", "").c(value)
    }

    /**
     * The list is turned into a set before saving, so duplicate entries are dropped.
     */
    fun setCookies(value: List<String>) {
        rxPreferences.e("cookies").c(value.toSet())
    }

    fun setLoggedIn(value: Boolean) {
        rxPreferences.a("logged_in", false).c(value)
    }

    fun setSsoLogin(value: Boolean) {
        rxPreferences.a("sso_login", false).c(value)
    }

    fun setContentLanguage(value: String) {
        rxPreferences.d("key_content_language", "").c(value)
    }

    fun setTenant(value: String) {
        rxPreferences.d("key_tenant", "").c(value)
    }

    fun setHasToAgreeTerms(value: Boolean) {
        rxPreferences.a("has_to_agree_terms", false).c(value)
    }

    fun setProfileFields(value: String) {
        rxPreferences.d("profile_fields", "").c(value)
    }

    fun setGlobalPermissions(value: Set<String>) {
        rxPreferences.e("global_permissions").c(value)
    }

    /**
     * This reads the current stored set on each call. Callers that need updates should use the
     * observables above.
     */
    fun getGlobalPermissions(): Set<String> {
        return rxPreferences.e("global_permissions").b()
    }

    fun hasMessagingPermission(): Boolean {
        return getGlobalPermissions().contains("USE_MESSAGING")
    }

    fun hasColleagueListPermission(): Boolean {
        return getGlobalPermissions().contains("ACCESS_COLLEAGUE_LIST")
    }

    fun hasPagesPermission(): Boolean {
        return getGlobalPermissions().contains("ACCESS_PAGES")
    }

    /**
     * Cookies are matched by the text before the first "=", so "sid=2" replaces a stored "sid=1".
     * A cookie with no "=" uses its whole text as its name.
     */
    fun addCookie(newCookie: String) {
        val cookieName = newCookie.substringBefore("=")

        // The stored value is a string set, so cookie order is not kept and exact duplicates
        // collapse into one.
        val cookieList = cookies.toMutableSet()
        cookieList.removeAll { oldCookie -> oldCookie.substringBefore("=") == cookieName }
        cookieList.add(newCookie)

        setCookies(cookieList.toList())
    }

    fun setBackendVersionInfo(value: BackendVersion?) {
        // A null value leaves the previously stored version untouched, so an older version keeps
        // deciding isBackendVersionSupported.
        if (value != null) rxPreferences.d("backend_version_info", "").c(moshi.a(BackendVersion::class.java).e(value))
    }

    fun hasCreateCommentPermission(): Boolean {
        return getGlobalPermissions().contains("CREATE_COMMENT")
    }

    fun hasLikePermission(): Boolean {
        return getGlobalPermissions().contains("LIKE")
    }
}
