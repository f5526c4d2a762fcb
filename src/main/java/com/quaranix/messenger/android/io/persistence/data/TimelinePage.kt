/*
 * Describes a page or workspace attached to a timeline entry: its identifiers, names, description,
 * optional target, subscription count, image URLs, author and color, plus public and active flags
 * that default to false.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimelinePage(
  val id: String,
  val slug: String,
  val name: String,
  val typeName: String,
  val title: String,
  val description: String?,
  val displayNameInitials: String,
  val target: ArticleTarget?,
  val subscriptions: Int?,
  val imageUrls: ImageUrls?,
  val `public`: Boolean = false,
  val active: Boolean = false,
  val authorId: String?,
  val color: String?,
)
