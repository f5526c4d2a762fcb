/*
 * Models a landing page read from JSON, where clientTypes is the only nullable property and the
 * other six strings are non-null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LandingPage(
    val id: String,
    val name: String,
    val slug: String,
    val typeName: String,
    val visibility: String,
    val displayName: String,
    val clientTypes: List<String>?
)
