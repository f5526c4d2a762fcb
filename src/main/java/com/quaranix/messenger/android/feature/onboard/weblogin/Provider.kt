/*
 * Holds one required login URL, encoded and decoded by ProviderJsonAdapter.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Provider(val loginUrl: String)
