/*
 * Request body carrying only the username for a password reset.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ResetPasswordRequest(
        val username: String
)
