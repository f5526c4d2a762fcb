/*
 * Models WebSocket event payloads as a closed hierarchy, so a `when` over WebSocketResponse can be
 * checked for completeness. Each subclass fixes its WebSocketEventType through the superclass
 * constructor rather than reading it from JSON. Payload classes are grouped inside plain objects
 * by the kind of item they concern, and each carries its data in one content field.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

sealed class WebSocketResponse(
  val type: WebSocketEventType
) : WebSocketBaseResponse() {

  /**
   * Target does not extend WebSocketResponse; it is just an id and type name pair.
   */
  @Keep
  @JsonClass(generateAdapter = true)
  data class Target(val id: String, val typeName: String)

  /**
   * Failed and Processing are payload-free singletons without generated Moshi adapters, compared
   * by identity.
   */
  @Keep
  object Failed : WebSocketResponse(WebSocketEventType.FAILED)

  @Keep
  object Processing : WebSocketResponse(WebSocketEventType.PROCESSING)

  object CommentLikeWebSocketResponse {

    /**
     * The null default lets the generated adapter decode a message lacking the content key. All
     * three LikeResponse classes report WebSocketEventType.NULL, so callers must tell them apart
     * by class.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class LikeResponse(
      val content: TimelineLikeResponse? = null
    ): WebSocketResponse(WebSocketEventType.NULL)
  }

  object CommentWebSocketResponse {

    @Keep
    @JsonClass(generateAdapter = true)
    data class Created(
      val content: CommentResponse? = null
    ): WebSocketResponse(WebSocketEventType.CREATED)

    /**
     * Deleted and Reported hold only a string, not a full CommentResponse.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Deleted(val content: String? = null)
      : WebSocketResponse(WebSocketEventType.DELETED)

    @Keep
    @JsonClass(generateAdapter = true)
    data class Reported(val content: String? = null)
      : WebSocketResponse(WebSocketEventType.REPORTED)

    @Keep
    @JsonClass(generateAdapter = true)
    data class Updated(
      val content: CommentResponse? = null
    ): WebSocketResponse(WebSocketEventType.UPDATED)
  }

  object FileLikeWebSocketResponse {

    @Keep
    @JsonClass(generateAdapter = true)
    data class LikeResponse(
      val content: TimelineLikeResponse? = null
    ): WebSocketResponse(WebSocketEventType.NULL)
  }

  object TimelineLikeWebSocketResponse {

    /**
     * Unlike most payloads here, content has no default value.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class ItemCreated(
      val content: WebSocketTimelineItemCreatedResponse?
    ) : WebSocketResponse(WebSocketEventType.NULL)

    @Keep
    @JsonClass(generateAdapter = true)
    data class ItemDeletedResponse(val content: String?)
      : WebSocketResponse(WebSocketEventType.DELETED)

    @Keep
    @JsonClass(generateAdapter = true)
    data class ItemReportedResponse(val content: String? = null)
      : WebSocketResponse(WebSocketEventType.REPORTED)

    @Keep
    @JsonClass(generateAdapter = true)
    data class ItemShared(
      val content: String? = null
    ): WebSocketResponse(WebSocketEventType.NULL)

    @Keep
    @JsonClass(generateAdapter = true)
    data class LikeResponse(
      val content: TimelineLikeResponse? = null
    ): WebSocketResponse(WebSocketEventType.NULL)

    @Keep
    @JsonClass(generateAdapter = true)
    data class UpdatedResponse(
      val content: WebSocketTimelineItemUpdatedResponse?
    ) : WebSocketResponse(WebSocketEventType.UPDATED)
  }

}
