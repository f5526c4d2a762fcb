/*
 * Keeps the signed-in session and workspace settings in one SharedPreferences store, read and
 * written through RxSharedPreferences preferences keyed by string constants. Getters read the
 * current value on each call with a per-key default, and setters write straight through. A few
 * Observables (domain, global permissions and the booleans mapped from them) emit when those keys
 * change. Stored permissions, cookies and the backend version feed derived checks such as
 * hasPagesPermission, addCookie and isBackendVersionSupported. Clear functions remove groups of
 * keys so that later reads fall back to their defaults.
 */
package app.db.migrations

import android.content.SharedPreferences
import android.content.res.Resources
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.FirebaseApp
import com.squareup.moshi.Moshi
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.zalando.engage.android.R
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Caches nothing but userAgent and the Observables; every other property getter goes back to
 * preferences, so a write through any setter is seen on the next read.
 */
class SessionPreferences(
    val preferences: SharedPreferences,
    val moshi: Moshi,
    val resources: Resources
) {

    /**
     * Wraps preferences so each key can be fetched as a typed Preference; every read, write and
     * delete below goes through this one wrapper.
     */
    val rxPreferences = RxSharedPreferences.create(preferences)

    /** The same store as rxPreferences. */
    val prefs: RxSharedPreferences
        get() = rxPreferences

    /**
     * Emits the stored domain on subscription and again on each change to the "domain" key,
     * including writes made through the domain setter or setDomain.
     */
    val domainObservable: Observable<String> = rxPreferences.getString("domain", "").asObservable()

    init {
        // User id and client id observables are created but not kept
        rxPreferences.getString("userId", "").asObservable()
        rxPreferences.getString("client_id", "").asObservable()
    }

    /**
     * Source of the four permission Observables below: each maps every emitted set to one
     * membership test, so they update together whenever setGlobalPermissions or
     * clearGlobalPermissions changes the key.
     */
    val globalPermissionsObservable: Observable<Set<String>> =
        rxPreferences.getStringSet("global_permissions").asObservable()

    /**
     * Renaming the JVM getter leaves the name getMessagingPermissionObservable free for the
     * function below; without it the property accessor and that function would have the same
     * signature, and the other JvmName renames serve the same purpose.
     */
    @get:JvmName("messagingPermissionObservableValue")
    val messagingPermissionObservable: Observable<Boolean> = globalPermissionsObservable.map(
        Function<Set<String>, Boolean> { it.contains("USE_MESSAGING") })

    fun getMessagingPermissionObservable(): Observable<Boolean> = messagingPermissionObservable

    val colleagueListPermissionObservable: Observable<Boolean> = globalPermissionsObservable.map(
        Function<Set<String>, Boolean> { it.contains("ACCESS_COLLEAGUE_LIST") })

    val notificationsPermissionObservable: Observable<Boolean> = globalPermissionsObservable.map(
        Function<Set<String>, Boolean> { it.contains("ACCESS_NOTIFICATIONS") })

    val pagesPermissionObservable: Observable<Boolean> = globalPermissionsObservable.map(
        Function<Set<String>, Boolean> { it.contains("ACCESS_PAGES") })

    /**
     * Count of failed app unlock attempts, 0 while the key is unset; setInvalidAppUnlockAttempts
     * writes the same key.
     */
    @get:JvmName("invalidAppUnlockAttemptsValue")
    val invalidAppUnlockAttempts: Int
        get() = rxPreferences.getInteger("key_user_invalid_app_unlock_attempts", 0).get()

    val encryptedLockPassword: String
        get() = rxPreferences.getString("key_encrypted_lock_password", "").get()

    @get:JvmName("encryptedIvValue")
    val encryptedIv: String
        get() = rxPreferences.getString("key_encrypted_iv", "").get()

    @get:JvmName("encryptedSaltValue")
    val encryptedSalt: String
        get() = rxPreferences.getString("key_encrypted_salt", "").get()

    /**
     * Reads "LOW" while the restriction key was never written; setPasswordComplexity stores to
     * key_users_password_complexity, a different key, so it does not change this value.
     */
    @get:JvmName("appPasswordComplexityValue")
    val appPasswordComplexity: String
        get() = rxPreferences.getString("key_restriction_app_password_complexity", "LOW").get()

    fun getInvalidAppUnlockAttempts(): Int = invalidAppUnlockAttempts

    fun setInvalidAppUnlockAttempts(value: Int) {
        rxPreferences.getInteger("key_user_invalid_app_unlock_attempts", 0).set(value)
    }

    fun getEncryptedIv(): String = encryptedIv

    fun getEncryptedSalt(): String = encryptedSalt

    fun getAppPasswordComplexity(): String = appPasswordComplexity

    val isAppLockRestricted: Boolean
        get() = rxPreferences.getBoolean("key_restriction_app_lock", false).get()

    val readAllNotificationToastCount: Int
        get() = rxPreferences.getInteger("read_all_notification_toast_count").get()

    /**
     * Reads 2 while the key is unset.
     */
    val feedbackReminderFrequency: Int
        get() = rxPreferences.getInteger("key_feedback_reminder_frequency", 2).get()

    val contentLanguage: String
        get() = rxPreferences.getString("key_content_language", "").get()

    /**
     * Callers read and write these values both as properties and through get and is functions,
     * so each property's JVM accessors carry another name.
     */
    @get:JvmName("domainValue")
    @set:JvmName("domainValue")
    var domain: String
        get() = rxPreferences.getString("domain", "").get()
        set(value) = setDomain(value)

    fun getDomain(): String = domain

    /** The host every request goes to: the workspace domain. */
    fun getHost(): String = domain

    val isBiometricUnlockEnabled: Boolean
        get() = rxPreferences.getBoolean("key_biometric_unlock_enabled", false).get()

    val firebaseToken: String
        get() = rxPreferences.getString("firebase_token", "").get()

    /**
     * Example: with the resource flag on, token "abc" and project id "p1" give "abc@p1"; with the
     * flag off the result is "abc" unchanged. FirebaseApp.getInstance needs the default Firebase
     * app to be initialised and throws otherwise.
     */
    @get:JvmName("firebaseTokenWithProjectIdValue")
    val firebaseTokenWithProjectId: String
        get() = if (resources.getBoolean(R.bool.should_append_firebase_project_id)) {
            val tokenPrefix = firebaseToken + "@"
            val firebaseApp = FirebaseApp.getInstance()
            tokenPrefix + firebaseApp.options.projectId
        } else {
            firebaseToken
        }

    /**
     * Cookies are stored as a string set, so the list does not keep insertion order and identical
     * entries appear only once.
     */
    val cookies: List<String>
        get() = rxPreferences.getStringSet("cookies", emptySet()).get()
            .toList()

    val profileFields: String
        get() = rxPreferences.getString("profile_fields", "").get()

    val isTermsAgreementRequired: Boolean
        get() = rxPreferences.getBoolean("has_to_agree_terms", false).get()

    val isEnforcePasswordChange: Boolean
        get() = rxPreferences.getBoolean("enforce_password_change", false).get()

    val refreshToken: String
        get() = rxPreferences.getString("refresh_token", "").get()

    @get:JvmName("userIdValue")
    @set:JvmName("userIdValue")
    var userId: String
        get() = rxPreferences.getString("userId", "").get()
        set(value) = setUserId(value)

    fun getUserId(): String = userId

    val clientId: String
        get() = rxPreferences.getString("client_id", "").get()

    @get:JvmName("loggedInValue")
    @set:JvmName("loggedInValue")
    var isLoggedIn: Boolean
        get() = rxPreferences.getBoolean("logged_in", false).get()
        set(value) = setLoggedIn(value)

    fun isLoggedIn(): Boolean = isLoggedIn

    val csrfToken: String
        get() = rxPreferences.getString("csrf_token", "").get()

    val accessToken: String
        get() = rxPreferences.getString("access_token", "").get()

    val slug: String?
        get() = rxPreferences.getString("slug", "").get()

    /**
     * Reads "web" until setApiContext stores another context.
     */
    @get:JvmName("apiContextValue")
    val apiContext: String
        get() = rxPreferences.getString("api_context", "web").get()

    /**
     * An unset or empty key becomes the JSON literal null, which Moshi parses to null instead of
     * failing on empty input; the adapter is looked up again on each read.
     */
    val backendVersionInfo: BackendVersion?
        get() = moshi.adapter(BackendVersion::class.java)
            .fromJson(rxPreferences.getString("backend_version_info", "").get().ifEmpty { "null" })

    val isSystemWideTermsRequired: Boolean
        get() = rxPreferences.getBoolean("system_wide_terms_required", false).get()

    val isFirebaseAnalyticsEnabled: Boolean
        get() = rxPreferences.getBoolean("firebase_analytics_enabled_by_user", true).get()

    val isFirebaseCrashlyticsEnabled: Boolean
        get() = rxPreferences.getBoolean("firebase_crashlytics_enabled_by_user", true).get()

    /**
     * Checks whether the backend version is supported by the Android app.
     */
    val isBackendVersionSupported: Boolean
        get() = backendVersionInfo?.run {
            // Example: 22.0.0 and 21.3.0 match the first and third clauses and 21.2.2 matches the
            // second, while 21.2.1 and 19.5.0 match no clause and give false; a missing backend
            // version also gives false through the elvis.
            major > 21 || (major == 21 && minor == 2 && patch >= 2) || (major == 21 && minor > 2) || (major == 18 && minor == 10 && patch >= 3) || (major == 18 && minor >= 10)
        } ?: false

    /**
     * False both for major versions below 26 and when no backend version is stored.
     */
    val isBackendVersionAtLeast26: Boolean
        get() = backendVersionInfo?.run { major >= 26 } ?: false

    val isSsoLogin: Boolean
        get() = rxPreferences.getBoolean("sso_login", false).get()

    val isCoyoAnalyticsEnabled: Boolean
        get() = rxPreferences.getBoolean("coyo_analytics_enabled", false).get()

    fun isAnalyticsEnabled(): Boolean = isCoyoAnalyticsEnabled

    @get:JvmName("engageWidgetLayoutEnabledValue")
    val isEngageWidgetLayoutEnabled: Boolean
        get() = rxPreferences.getBoolean("engage_show_widget_layout_enabled", false).get()

    fun isEngageWidgetLayoutEnabled(): Boolean = isEngageWidgetLayoutEnabled

    /** Whether the workspace has Engage homepages. */
    fun isEngageEnabled(): Boolean =
        rxPreferences.getBoolean("engage_home_pages_permission_enabled", false).get()

    /**
     * Built once per instance from the JVM's http.agent property, or, if that is absent, from the
     * API level, device and model. A space, the app's user_agent_header string and a fixed version
     * suffix follow. As a var it can be overwritten, but the new value is not persisted.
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
     * Logs out by removing the tokens, session cookie, user id, slug, CSRF token, cookies and the
     * login and SSO flags. Domain, client id, global permissions, Firebase token and the app lock
     * keys stay, so the same workspace can be signed into again.
     */
    fun clearSession() {
        rxPreferences.getString("access_token", "").delete()
        rxPreferences.getString("refresh_token", "").delete()
        rxPreferences.getString("session_cookie", "").delete()
        rxPreferences.getString("userId", "").delete()
        rxPreferences.getString("slug", "").delete()
        rxPreferences.getString("csrf_token", "").delete()
        rxPreferences.getStringSet("cookies").delete()
        rxPreferences.getBoolean("logged_in", false).delete()
        rxPreferences.getBoolean("sso_login", false).delete()
        rxPreferences.getBoolean("key_sso_callback_supported", false).delete()
    }

    /**
     * Removing the key makes permission reads and the permission Observables fall back to the
     * accessor's default set, so every has...Permission check returns false until
     * setGlobalPermissions runs again.
     */
    fun clearGlobalPermissions() {
        rxPreferences.getBoolean("global_permissions", false).delete()
    }

    /**
     * Besides the min and max markers, this removes the flag written by setContactSyncByZipDone,
     * so that step counts as not done again.
     */
    fun clearContactSyncMarkers() {
        rxPreferences.getLong("contact-sync-marker-min").delete()
        rxPreferences.getLong("contact-sync-marker-max").delete()
        rxPreferences.getLong("key_contact_sync_by_zip_done").delete()
    }

    fun clearChannelSyncMarkers() {
        rxPreferences.getLong("channel-sync-marker-min").delete()
        rxPreferences.getLong("channel-sync-marker-max").delete()
    }

    /** A migration changed the stored channels, so they are synced again from the start. */
    fun onChannelDataMigrated() = clearChannelSyncMarkers()

    /** A migration changed the stored contacts, so they are synced again from the start. */
    fun onContactDataMigrated() = clearContactSyncMarkers()

    fun getFirebaseTokenWithProjectId(): String = firebaseTokenWithProjectId

    fun getApiContext(): String = apiContext

    fun removeCookies() {
        rxPreferences.getStringSet("cookies").delete()
    }

    fun removeCsrfToken() {
        rxPreferences.getString("csrf_token", "").delete()
    }

    fun setClientId(value: String) {
        rxPreferences.getString("client_id", "").set(value)
    }

    /** Whether onboarding opens as a first display. */
    fun setShowOnboarding(firstDisplay: Boolean) {
        rxPreferences.getBoolean("show_onboarding", true).set(firstDisplay)
    }

    fun setFirebaseToken(value: String) {
        rxPreferences.getString("firebase_token", "").set(value)
    }

    fun setEncryptedLockPassword(value: String) {
        rxPreferences.getString("key_encrypted_lock_password", "").set(value)
    }

    /** The complexity the user chose for the app passcode. */
    fun setPasswordComplexity(value: String) {
        rxPreferences.getString("key_users_password_complexity", "").set(value)
    }

    fun setTermsRequired(value: Boolean) {
        rxPreferences.getBoolean("system_wide_terms_required", false).set(value)
    }

    fun setSystemWidePushActivated(value: Boolean) {
        rxPreferences.getBoolean("system_wide_push_activated", false).set(value)
    }

    fun setApiContext(value: String) {
        rxPreferences.getString("api_context", "web").set(value)
    }

    fun setCoyoAnalyticsEnabled(value: Boolean) {
        rxPreferences.getBoolean("coyo_analytics_enabled", false).set(value)
    }

    fun setCoyoAnalyticsLicenseAvailable(value: Boolean) {
        rxPreferences.getBoolean("coyo_analytics_license_available", false).set(value)
    }

    fun setVoiceMessagingAvailable(value: Boolean) {
        rxPreferences.getBoolean("engage_voice_messaging_enabled", false).set(value)
    }

    fun setEngageHomepagesPermissionAvailable(value: Boolean) {
        rxPreferences.getBoolean("engage_home_pages_permission_enabled", false).set(value)
    }

    fun setDeleteMessagesAvailable(value: Boolean) {
        rxPreferences.getBoolean("engage_delete_messages_enabled", false).set(value)
    }

    fun setWidgetLayoutAvailable(value: Boolean) {
        rxPreferences.getBoolean("engage_widget_layout_enabled", false).set(value)
    }

    fun setShowWidgetLayoutAvailable(value: Boolean) {
        rxPreferences.getBoolean("engage_show_widget_layout_enabled", false).set(value)
    }

    fun setCustomStylesEnabled(value: Boolean) {
        rxPreferences.getBoolean("engage_css_styles_enabled", false).set(value)
    }

    fun setRefreshToken(value: String) {
        rxPreferences.getString("refresh_token", "").set(value)
    }

    fun setEnforcePasswordChange(value: Boolean) {
        rxPreferences.getBoolean("enforce_password_change", false).set(value)
    }

    fun setAccessToken(value: String) {
        rxPreferences.getString("access_token", "").set(value)
    }

    /**
     * A null slug removes the key, so slug then reads back the default empty string rather than
     * null.
     */
    fun setSlug(slug: String?) {
        if (slug == null) {
            rxPreferences.getString("slug", "").delete()
        } else {
            rxPreferences.getString("slug", "").set(slug)
        }
    }

    fun setDomain(value: String) {
        rxPreferences.getString("domain", "").set(value)
    }

    fun setCsrfToken(value: String) {
        rxPreferences.getString("csrf_token", "").set(value)
    }

    fun setContactSyncByZipDone(value: Boolean) {
        rxPreferences.getBoolean("key_contact_sync_by_zip_done", false).set(value)
    }

    fun setUserId(value: String) {
        rxPreferences.getString("userId", "").set(value)
    }

    /**
     * Duplicates in value collapse when it becomes a set.
     */
    fun setCookies(value: List<String>) {
        rxPreferences.getStringSet("cookies").set(value.toSet())
    }

    fun setLoggedIn(value: Boolean) {
        rxPreferences.getBoolean("logged_in", false).set(value)
    }

    fun setSsoLogin(value: Boolean) {
        rxPreferences.getBoolean("sso_login", false).set(value)
    }

    fun setContentLanguage(value: String) {
        rxPreferences.getString("key_content_language", "").set(value)
    }

    fun setTenant(value: String) {
        rxPreferences.getString("key_tenant", "").set(value)
    }

    fun setHasToAgreeTerms(value: Boolean) {
        rxPreferences.getBoolean("has_to_agree_terms", false).set(value)
    }

    fun setProfileFields(value: String) {
        rxPreferences.getString("profile_fields", "").set(value)
    }

    /**
     * Replaces the whole stored set; the permission Observables emit the new memberships.
     */
    fun setGlobalPermissions(value: Set<String>) {
        rxPreferences.getStringSet("global_permissions").set(value)
    }

    fun getGlobalPermissions(): Set<String> {
        return rxPreferences.getStringSet("global_permissions").get()
    }

    @get:JvmName("globalPermissionsValue")
    val globalPermissions: Set<String>
        get() = getGlobalPermissions()

    /**
     * Reads the stored set on each call instead of using messagingPermissionObservable, so it
     * reflects the latest write at once; the other has...Permission functions work the same way.
     */
    fun hasMessagingPermission(): Boolean {
        return getGlobalPermissions().contains("USE_MESSAGING")
    }

    /** Chats and messages are synced only for a signed-in user who may use messaging. */
    fun isSyncingEnabled(): Boolean = isLoggedIn && hasMessagingPermission()

    fun hasColleagueListPermission(): Boolean {
        return getGlobalPermissions().contains("ACCESS_COLLEAGUE_LIST")
    }

    fun hasPagesPermission(): Boolean {
        return getGlobalPermissions().contains("ACCESS_PAGES")
    }

    /**
     * Cookies are matched by the text before the first '='. Example: with "SESSION=old" and
     * "lang=en" stored, adding "SESSION=new; Path=/" removes "SESSION=old" and keeps "lang=en". A
     * cookie with no '=' uses its whole text as its name.
     */
    fun addCookie(newCookie: String) {
        val cookieName = newCookie.substringBefore("=")

        val cookieList = cookies.toMutableSet()
        cookieList.removeAll { oldCookie -> oldCookie.substringBefore("=") == cookieName }
        cookieList.add(newCookie)

        setCookies(cookieList.toList())
    }

    /**
     * A null value writes nothing, so an earlier stored version stays and backendVersionInfo keeps
     * returning it.
     */
    fun setBackendVersionInfo(value: BackendVersion?) {
        if (value != null) rxPreferences.getString("backend_version_info", "").set(moshi.adapter(BackendVersion::class.java).toJson(value))
    }

    fun hasCreateCommentPermission(): Boolean {
        return getGlobalPermissions().contains("CREATE_COMMENT")
    }

    fun hasLikePermission(): Boolean {
        return getGlobalPermissions().contains("LIKE")
    }

    /** Whether the backend allows mobile analytics (the user's own switch is kept apart). */
    fun setMobileAnalyticsActive(value: Boolean) {
        rxPreferences.getBoolean("mobile_analytics_active", false).set(value)
    }

    /** Whether the backend allows mobile crash reports (the user's own switch is kept apart). */
    fun setMobileCrashReportActive(value: Boolean) {
        rxPreferences.getBoolean("mobile_crash_report_active", false).set(value)
    }

    /** Whether the user may interact with items (like them): the LIKE permission. */
    fun canInteract(): Boolean = hasLikePermission()

    /** Whether the user may take part in an item's discussion: the CREATE_COMMENT permission. */
    fun canRead(): Boolean = hasCreateCommentPermission()

    /** The address of the terms of use the server sent last (kept like the other terms flags). */
    fun setTermsUrl(value: String) {
        rxPreferences.getString("terms_url", "").set(value)
    }

    /**
     * Drops what the previous account left besides its contacts and sync markers when another
     * user signs in: its global permissions and profile fields. The login itself (tokens, cookies)
     * belongs to the new user and stays; [clearSession] is what a logout removes.
     */
    fun clearSessionData() {
        clearGlobalPermissions()
        rxPreferences.getString("profile_fields", "").delete()
    }
}
