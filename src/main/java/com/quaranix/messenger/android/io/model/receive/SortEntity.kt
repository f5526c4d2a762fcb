/*
 * Holds one sort rule as non-null data: direction, property, case and null handling, and both
 * order flags.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SortEntity(
    val direction: String,
    val property: String,
    val ignoreCase: Boolean,
    val nullHandling: String,
    val ascending: Boolean,
    val descending: Boolean,
)
