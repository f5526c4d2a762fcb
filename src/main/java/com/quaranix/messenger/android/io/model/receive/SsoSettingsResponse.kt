package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import b.n.a.p

/**
 * supportedClientTypes is required, and its adapter rejects both a null and a missing list.
 */
@Keep
@p(generateAdapter = true)
data class SsoSettingsResponse(
    val supportedClientTypes: List<String>,
)
