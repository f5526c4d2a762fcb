/*
 * Holds a bookmark's url and title for Moshi JSON conversion.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Bookmark(val url: String, val title: String)
