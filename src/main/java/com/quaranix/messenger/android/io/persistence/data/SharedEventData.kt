/*
 * Carries an event's id, name, slug, start and end dates as strings, optional image URLs and
 * place; Moshi code generation builds its adapter.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharedEventData(
    val id: String,
    val name: String,
    val slug: String,
    val startDate: String,
    val endDate: String,
    val imageUrls: ImageUrls?,
    val fullDay: Boolean,
    val place: String?,
)
