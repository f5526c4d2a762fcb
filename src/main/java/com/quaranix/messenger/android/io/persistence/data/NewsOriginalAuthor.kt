/*
 * Holds the id, slug and display name of an author, each nullable, read and written by a generated
 * Moshi adapter.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class NewsOriginalAuthor(
  public val id: String?,
  public val slug: String?,
  public val displayName: String?,
)
