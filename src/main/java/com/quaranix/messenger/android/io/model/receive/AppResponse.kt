package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only key has no default, so JSON without it fails to parse. Every other absent field takes the
 * default shown here.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AppResponse(

  @Json(name = "id")
  val id: String = "",

  @Json(name = "key")
  val key: String,

  @Json(name = "displayName")
  val displayName: String? = null,

  @Json(name = "slug")
  val slug: String? = null,

  @Json(name = "typeName")
  val typeName: String? = null,

  @Json(name = "active")
  val active: Boolean = false,

  @Json(name = "senderId")
  val senderId: String? = null,

  @Json(name = "senderSlug")
  val senderSlug: String? = null,

  @Json(name = "senderType")
  val senderType: String? = null,

  @Json(name = "senderName")
  val senderName: String? = null,

  @Json(name = "rootFolderId")
  val rootFolderId: String? = null,

  @Json(name = "_permissions")
  val _permissions: AppPermissionResponse? = null,

  @Json(name = "group")
  val group: String? = null,

  /** Set by the feed screens on the tabs they build themselves; never in the JSON. */
  val hasPosts: Boolean = false,

  /** The name of the context a single app tab shows; set by the feed screens, never in the JSON. */
  val contextName: String? = null,

  @Json(name = "settings")
  val settings: AppSettingsResponse? = null
) {

  /** The fields of the JSON in their order, for callers that pass them by position. */
  constructor(
    id: String,
    key: String,
    displayName: String?,
    slug: String?,
    typeName: String?,
    active: Boolean,
    senderId: String?,
    senderSlug: String?,
    senderType: String?,
    senderName: String?,
    rootFolderId: String?,
    _permissions: AppPermissionResponse?,
    group: String?,
    settings: AppSettingsResponse?
  ) : this(
    id = id, key = key, displayName = displayName, slug = slug, typeName = typeName, active = active,
    senderId = senderId, senderSlug = senderSlug, senderType = senderType, senderName = senderName,
    rootFolderId = rootFolderId, _permissions = _permissions, group = group, hasPosts = false,
    contextName = null, settings = settings
  )

  companion object {
    const val TABLE_NAME = "page_apps"

    /**
     * Instance with key and id both empty and every other field at its default, built on first
     * use.
     */
    private val EMPTY by lazy {
      AppResponse(
        key = ""
      )
    }
  }
}
