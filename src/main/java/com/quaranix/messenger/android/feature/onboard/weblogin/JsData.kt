/*
 * Carries the optional payload of a web-login script message. Every field defaults to null, so
 * each message sets only the fields its event uses, and the JSON key coyo-navbar maps to
 * coyoNavbarColor.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class JsData(
    @Json(name = "coyo-navbar") val coyoNavbarColor: String? = null,

    val logoutUrl: String? = null,
    val provider: Set<Provider>? = null,
    var sso: Boolean? = null,
    var global: Boolean? = null,
    val userId: String? = null,
    val name: String? = null,
    val params: Map<String, Any>? = null,
    val url: String? = null
)
