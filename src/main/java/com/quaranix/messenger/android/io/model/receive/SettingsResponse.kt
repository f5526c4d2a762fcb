/*
 * Carries server settings as raw strings and derives Boolean flags from them, lowercasing with
 * Locale.US so the result does not depend on the device locale.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Locale

@Keep
@JsonClass(generateAdapter = true)
data class SettingsResponse(
    val pushNotificationsActive: String = "true",
    val termsRequired: String = "false",
    val phonePattern: String,
    val linkPattern: String,
    val emailPattern: String,
    val mobileAnalyticsActive: String? = "true",
    val mobileCrashReportActive: String? = "true"
) {

    /**
     * Anything other than "false", including an empty string, counts as active; for example
     * "FALSE" gives false and "no" gives true.
     */
    val isPushNotificationsActive: Boolean
        get() = pushNotificationsActive.lowercase(Locale.US) != "false"

    val isTermsRequired: Boolean
        get() = termsRequired.lowercase(Locale.US) != "false"

    /**
     * This is opt-in: only "true" in any case enables it, and a null value reads as false.
     */
    val isMobileAnalyticsActive: Boolean
        get() = mobileAnalyticsActive?.lowercase(Locale.US) == "true"

    val isMobileCrashReportActive: Boolean
        get() = mobileCrashReportActive?.lowercase(Locale.US) == "true"
}
