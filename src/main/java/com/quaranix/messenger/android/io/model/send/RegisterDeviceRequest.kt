package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * Represents the JSON body sent for registering the device token
 */
@JsonClass(generateAdapter = true)
@Keep
data class RegisterDeviceRequest(
        val name: String,
        val token: String,
        val appType: String = "MESSENGER"
)
