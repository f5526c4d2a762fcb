package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import b.n.a.p

/**
 * token may be null, and both an absent and a null token give null here.
 */
@Keep
@p(generateAdapter = true)
data class SubscriptionInfoResponse(
    val token: String?,
)
