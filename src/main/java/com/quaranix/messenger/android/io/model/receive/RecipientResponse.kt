package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The adapter reads no field: every key is skipped.
 */
@Keep
@JsonClass(generateAdapter = true)
class RecipientResponse
