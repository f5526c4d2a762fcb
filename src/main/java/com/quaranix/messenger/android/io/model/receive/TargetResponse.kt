/*
 * Pairs a target name with its parameters, held as a nested TargetParamsResponse object.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TargetResponse(
    val name: String,
    val params: TargetParamsResponse
)
