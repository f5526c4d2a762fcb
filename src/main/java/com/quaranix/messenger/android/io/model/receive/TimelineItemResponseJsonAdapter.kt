/*
 * Converts TimelineItemResponse objects to and from JSON with Moshi, handing each property to a
 * per-type adapter fetched from the Moshi instance when the adapter is built. fromJson matches
 * each name by its index in options and keeps the value in a local nullable variable. It records
 * in mask0 which properties with constructor defaults were present, then builds the object through
 * a cached reflective constructor that applies the class's own defaults for the rest. toJson
 * writes every property back under the same names and in the same order. The options order, the
 * when branches, the constructor type list and the newInstance arguments must all stay aligned.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimelineItemResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimelineItemResponse>() {
  /**
   * Each name's position is the index selectName returns and the when branch it selects, so
   * inserting a name shifts every later branch; the JSON name "_permissions" feeds the permissions
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "author", "recipients",
      "typeName", "itemType", "created", "modified", "data", "stickyExpiry", "restricted", "unread",
      "parentPublic", "reportThresholdExceeded", "relevantShare", "attachments", "_permissions",
      "subscriptionInfo", "linkPreviews", "videoPreviews", "commentsResponse", "likeCountResponse")

  /**
   * Each distinct type gets one adapter that is shared by every property of that type, so
   * stringAdapter serves both id and typeName, and nullableBooleanAdapter serves all four Boolean?
   * flags.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
      moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

  private val nullableListOfSenderItemResponseAdapter: JsonAdapter<List<SenderItemResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SenderItemResponse::class.java),
      emptySet(), "recipients")

  private val timelineItemTypeAdapter: JsonAdapter<TimelineItemType> =
      moshi.adapter(TimelineItemType::class.java, emptySet(), "itemType")

  /**
   * The primitive long type gives a non-null adapter for created and modified, while the boxed
   * Long adapter below accepts null for stickyExpiry.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")

  private val nullableTimelineDataAdapter: JsonAdapter<TimelineData?> =
      moshi.adapter(TimelineData::class.java, emptySet(), "data")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "stickyExpiry")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "restricted")

  private val nullableRelevantShareResponseAdapter: JsonAdapter<RelevantShareResponse?> =
      moshi.adapter(RelevantShareResponse::class.java, emptySet(), "relevantShare")

  private val nullableListOfAttachmentResponseAdapter: JsonAdapter<List<AttachmentResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentResponse::class.java),
      emptySet(), "attachments")

  private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
      moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")

  private val nullableSubscriptionInfoResponseAdapter: JsonAdapter<SubscriptionInfoResponse?> =
      moshi.adapter(SubscriptionInfoResponse::class.java, emptySet(), "subscriptionInfo")

  private val nullableListOfLinkPreviewResponseAdapter:
      JsonAdapter<List<LinkPreviewResponse>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, LinkPreviewResponse::class.java), emptySet(),
      "linkPreviews")

  private val nullableListOfVideoPreviewResponseAdapter:
      JsonAdapter<List<VideoPreviewResponse>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, VideoPreviewResponse::class.java), emptySet(),
      "videoPreviews")

  private val nullableContentResponseOfCommentResponseAdapter:
      JsonAdapter<ContentResponse<CommentResponse>?> = moshi.adapter(
      Types.newParameterizedType(ContentResponse::class.java, CommentResponse::class.java),
      emptySet(), "commentsResponse")

  private val likeCountResponseAdapter: JsonAdapter<LikeCountResponse> =
      moshi.adapter(LikeCountResponse::class.java, emptySet(), "likeCountResponse")

  @Volatile
  private var constructorRef: Constructor<TimelineItemResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TimelineItemResponse)"

  override fun fromJson(reader: JsonReader): TimelineItemResponse {
    var id: String? = null
    var author: SenderItemResponse? = null
    var recipients: List<SenderItemResponse>? = null
    var typeName: String? = null
    var itemType: TimelineItemType? = null
    var created: Long? = null
    var modified: Long? = null
    var data: TimelineData? = null
    var stickyExpiry: Long? = null
    var restricted: Boolean? = null
    var unread: Boolean? = null
    var parentPublic: Boolean? = null
    var reportThresholdExceeded: Boolean? = null
    var relevantShare: RelevantShareResponse? = null
    var attachments: List<AttachmentResponse>? = null
    var permissions: PermissionsResponse? = null
    var subscriptionInfo: SubscriptionInfoResponse? = null
    var linkPreviews: List<LinkPreviewResponse>? = null
    var videoPreviews: List<VideoPreviewResponse>? = null
    var commentsResponse: ContentResponse<CommentResponse>? = null
    var likeCountResponse: LikeCountResponse? = null
    // Each cleared bit marks a parameter with a constructor default as present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice is read twice and the later value wins; a mask bit cleared by
      // the first occurrence stays cleared.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required property fails here with unexpectedNull, while a
          // key that is absent altogether is reported later by missingProperty in the newInstance
          // call.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          author = senderItemResponseAdapter.fromJson(reader)
          if (author == null) {
            throw Util.unexpectedNull("author", "author", reader)
          }
        }
        2 -> {
          // recipients, data, stickyExpiry, restricted, unread and parentPublic accept null and
          // have no mask bit, so an absent key and an explicit null both pass null to the
          // constructor.
          recipients = nullableListOfSenderItemResponseAdapter.fromJson(reader)
        }
        3 -> {
          typeName = stringAdapter.fromJson(reader)
          if (typeName == null) {
            throw Util.unexpectedNull("typeName", "typeName", reader)
          }
        }
        4 -> {
          itemType = timelineItemTypeAdapter.fromJson(reader)
          if (itemType == null) {
            throw Util.unexpectedNull("itemType", "itemType", reader)
          }
        }
        5 -> {
          created = longAdapter.fromJson(reader)
          if (created == null) {
            throw Util.unexpectedNull("created", "created", reader)
          }
        }
        6 -> {
          modified = longAdapter.fromJson(reader)
          if (modified == null) {
            throw Util.unexpectedNull("modified", "modified", reader)
          }
        }
        7 -> {
          data = nullableTimelineDataAdapter.fromJson(reader)
        }
        8 -> {
          stickyExpiry = nullableLongAdapter.fromJson(reader)
        }
        9 -> {
          restricted = nullableBooleanAdapter.fromJson(reader)
        }
        10 -> {
          unread = nullableBooleanAdapter.fromJson(reader)
        }
        11 -> {
          parentPublic = nullableBooleanAdapter.fromJson(reader)
        }
        12 -> {
          reportThresholdExceeded = nullableBooleanAdapter.fromJson(reader)
          // Bit 12 belongs to reportThresholdExceeded, the thirteenth constructor parameter.
          // ANDing with 0xffffefff clears only that bit, so mask0 goes from -1 to 0xffffefff. Only
          // bits 12 through 20 are ever cleared, and an absent key leaves its bit set so the
          // constructor supplies the default.
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          relevantShare = nullableRelevantShareResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          attachments = nullableListOfAttachmentResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          permissions = nullablePermissionsResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          subscriptionInfo = nullableSubscriptionInfoResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          linkPreviews = nullableListOfLinkPreviewResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          videoPreviews = nullableListOfVideoPreviewResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          commentsResponse = nullableContentResponseOfCommentResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          // likeCountResponse is the only property that both rejects an explicit null and carries
          // a mask bit. A missing key leaves it null with bit 20 still set, so the constructor
          // default is used instead of a missing-property error.
          likeCountResponse = likeCountResponseAdapter.fromJson(reader)
          if (likeCountResponse == null) {
            throw Util.unexpectedNull("likeCountResponse", "likeCountResponse", reader)
          }
          mask0 = mask0 and 0xffefffff.toInt()
        }
      }
    }
    // After the object closes, the constructor is looked up by its exact parameter types. These
    // are the constructor's own parameter types followed by the Int mask and
    // DefaultConstructorMarker of Kotlin's synthetic defaults constructor. If the list no longer
    // matches TimelineItemResponse, getDeclaredConstructor throws NoSuchMethodException.
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TimelineItemResponse> = this.constructorRef ?:
        TimelineItemResponse::class.java.getDeclaredConstructor(String::class.java,
        SenderItemResponse::class.java, List::class.java, String::class.java,
        TimelineItemType::class.java, Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, TimelineData::class.java, Long::class.javaObjectType,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        RelevantShareResponse::class.java, List::class.java, PermissionsResponse::class.java,
        SubscriptionInfoResponse::class.java, List::class.java, List::class.java,
        ContentResponse::class.java, LikeCountResponse::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the type list's order. Required values missing from the JSON throw
    // missingProperty here, created and modified are unboxed into the primitive long parameters,
    // and the trailing null fills the DefaultConstructorMarker slot.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        author ?: throw Util.missingProperty("author", "author", reader),
        recipients,
        typeName ?: throw Util.missingProperty("typeName", "typeName", reader),
        itemType ?: throw Util.missingProperty("itemType", "itemType", reader),
        created ?: throw Util.missingProperty("created", "created", reader),
        modified ?: throw Util.missingProperty("modified", "modified", reader),
        data,
        stickyExpiry,
        restricted,
        unread,
        parentPublic,
        reportThresholdExceeded,
        relevantShare,
        attachments,
        permissions,
        subscriptionInfo,
        linkPreviews,
        videoPreviews,
        commentsResponse,
        likeCountResponse,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Properties are written in options order under the names fromJson reads. Whether a null value
   * still emits its name depends on the writer's serializeNulls setting. If a null defaulted
   * property is dropped, reading it back yields the constructor default, which may differ from
   * null.
   */
  override fun toJson(writer: JsonWriter, value: TimelineItemResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("author")
    senderItemResponseAdapter.toJson(writer, value.author)
    writer.name("recipients")
    nullableListOfSenderItemResponseAdapter.toJson(writer, value.recipients)
    writer.name("typeName")
    stringAdapter.toJson(writer, value.typeName)
    writer.name("itemType")
    timelineItemTypeAdapter.toJson(writer, value.itemType)
    writer.name("created")
    longAdapter.toJson(writer, value.created)
    writer.name("modified")
    longAdapter.toJson(writer, value.modified)
    writer.name("data")
    nullableTimelineDataAdapter.toJson(writer, value.data)
    writer.name("stickyExpiry")
    nullableLongAdapter.toJson(writer, value.stickyExpiry)
    writer.name("restricted")
    nullableBooleanAdapter.toJson(writer, value.restricted)
    writer.name("unread")
    nullableBooleanAdapter.toJson(writer, value.unread)
    writer.name("parentPublic")
    nullableBooleanAdapter.toJson(writer, value.parentPublic)
    writer.name("reportThresholdExceeded")
    nullableBooleanAdapter.toJson(writer, value.reportThresholdExceeded)
    writer.name("relevantShare")
    nullableRelevantShareResponseAdapter.toJson(writer, value.relevantShare)
    writer.name("attachments")
    nullableListOfAttachmentResponseAdapter.toJson(writer, value.attachments)
    // Uses "_permissions" rather than the property name so that fromJson's options match it on the
    // way back in.
    writer.name("_permissions")
    nullablePermissionsResponseAdapter.toJson(writer, value.permissions)
    writer.name("subscriptionInfo")
    nullableSubscriptionInfoResponseAdapter.toJson(writer, value.subscriptionInfo)
    writer.name("linkPreviews")
    nullableListOfLinkPreviewResponseAdapter.toJson(writer, value.linkPreviews)
    writer.name("videoPreviews")
    nullableListOfVideoPreviewResponseAdapter.toJson(writer, value.videoPreviews)
    writer.name("commentsResponse")
    nullableContentResponseOfCommentResponseAdapter.toJson(writer, value.commentsResponse)
    writer.name("likeCountResponse")
    likeCountResponseAdapter.toJson(writer, value.likeCountResponse)
    writer.endObject()
  }
}
