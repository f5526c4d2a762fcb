/*
 * Describes one feature by a name and an availability flag, plus optional per-feature states.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeaturesResponseData(
    val name: String,
    val available: Boolean,
    val states: FeatureStates?
)
