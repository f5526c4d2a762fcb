/*
 * Converts FileDetails objects to and from JSON with Moshi. Reading walks the object once, matches
 * each key by its index in options and hands the value to a per-type adapter. It also records in
 * mask0 which of the last three properties were present, then builds the object through a
 * reflectively found constructor that fills defaults for the rest, caching that constructor in
 * constructorRef. Writing emits all twenty keys in a fixed order. Four properties (id, senderId,
 * created, modified) must be present and non-null, or reading throws.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FileDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileDetails>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the branch
   * numbers in fromJson; matching is exact, so any other spelling of a key falls to the -1 branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "senderId", "name",
      "displayName", "created", "modified", "typeName", "contentType", "description", "length",
      "folder", "parentId", "appRoot", "subscriptionToken", "likeCountResponse", "commentCount",
      "permissions", "subscribedForNotifications", "authorName", "sender")

  /**
   * Shared by id and senderId, whose null results fromJson rejects.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * One adapter serves every nullable string property, each of which may be absent or null in the
   * JSON.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "length")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "folder")

  private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> =
      moshi.adapter(LikeCountResponse::class.java, emptySet(), "likeCountResponse")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "commentCount")

  private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
      moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")

  /**
   * Used only for subscribedForNotifications, which, unlike folder and appRoot, may not be JSON
   * null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "subscribedForNotifications")

  private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
      moshi.adapter(SenderItemResponse::class.java, emptySet(), "sender")

  /**
   * Holds the defaults constructor once fromJson has looked it up; volatile so a write on one
   * thread is seen by others, and a racing second lookup just stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FileDetails>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FileDetails").append(')') }

  public override fun fromJson(reader: JsonReader): FileDetails {
    var id: String? = null
    var senderId: String? = null
    var name: String? = null
    var displayName: String? = null
    var created: Long? = null
    var modified: Long? = null
    var typeName: String? = null
    var contentType: String? = null
    var description: String? = null
    var length: Long? = null
    var folder: Boolean? = null
    var parentId: String? = null
    var appRoot: Boolean? = null
    var subscriptionToken: String? = null
    var likeCountResponse: LikeCountResponse? = null
    var commentCount: Int? = null
    var permissions: PermissionsResponse? = null
    // Starts as false, not null, because its constructor slot is a primitive boolean; if the key
    // is absent, bit 17 of mask0 stays set and this value is not used.
    var subscribedForNotifications: Boolean? = false
    var authorName: String? = null
    var sender: SenderItemResponse? = null
    // A set bit tells the constructor to use the default value of that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For required keys an explicit JSON null fails here with unexpectedNull, while an absent
        // key is caught after the loop by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId",
            "senderId", reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> displayName = nullableStringAdapter.fromJson(reader)
        4 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created",
            reader)
        5 -> modified = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified", "modified",
            reader)
        6 -> typeName = nullableStringAdapter.fromJson(reader)
        7 -> contentType = nullableStringAdapter.fromJson(reader)
        8 -> description = nullableStringAdapter.fromJson(reader)
        9 -> length = nullableLongAdapter.fromJson(reader)
        10 -> folder = nullableBooleanAdapter.fromJson(reader)
        11 -> parentId = nullableStringAdapter.fromJson(reader)
        12 -> appRoot = nullableBooleanAdapter.fromJson(reader)
        13 -> subscriptionToken = nullableStringAdapter.fromJson(reader)
        14 -> likeCountResponse = nullableLikeCountResponseAdapter.fromJson(reader)
        15 -> commentCount = nullableIntAdapter.fromJson(reader)
        16 -> permissions = nullablePermissionsResponseAdapter.fromJson(reader)
        17 -> {
          subscribedForNotifications = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subscribedForNotifications", "subscribedForNotifications",
              reader)
          // Clears bit 17 so the constructor takes the parsed value instead of its default.
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          authorName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          sender = nullableSenderItemResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Looked up on first use only, with the twenty property types in declaration order, then an
    // int for the default mask and the DefaultConstructorMarker, which is how Kotlin compiles a
    // constructor with default arguments; any type mismatch makes getDeclaredConstructor throw
    // NoSuchMethodException.
    val localConstructor: Constructor<FileDetails> = this.constructorRef
        ?: FileDetails::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType,
            String::class.java, Boolean::class.javaObjectType, String::class.java,
            LikeCountResponse::class.java, Int::class.javaObjectType,
            PermissionsResponse::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            SenderItemResponse::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required values are checked in argument order, so when several are missing the error names
    // id first; mask0 fills the int slot and the marker slot is always null.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
        name,
        displayName,
        created ?: throw Util.missingProperty("created", "created", reader),
        modified ?: throw Util.missingProperty("modified", "modified", reader),
        typeName,
        contentType,
        description,
        length,
        folder,
        parentId,
        appRoot,
        subscriptionToken,
        likeCountResponse,
        commentCount,
        permissions,
        subscribedForNotifications,
        authorName,
        sender,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * A null value is rejected here rather than written as JSON null; callers that need nulls wrap
   * the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: FileDetails?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every key in the same order as options, nullable ones included; whether a null value
    // appears in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("senderId")
    stringAdapter.toJson(writer, value_.senderId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("modified")
    longAdapter.toJson(writer, value_.modified)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value_.typeName)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("length")
    nullableLongAdapter.toJson(writer, value_.length)
    writer.name("folder")
    nullableBooleanAdapter.toJson(writer, value_.folder)
    writer.name("parentId")
    nullableStringAdapter.toJson(writer, value_.parentId)
    writer.name("appRoot")
    nullableBooleanAdapter.toJson(writer, value_.appRoot)
    writer.name("subscriptionToken")
    nullableStringAdapter.toJson(writer, value_.subscriptionToken)
    writer.name("likeCountResponse")
    nullableLikeCountResponseAdapter.toJson(writer, value_.likeCountResponse)
    writer.name("commentCount")
    nullableIntAdapter.toJson(writer, value_.commentCount)
    writer.name("permissions")
    nullablePermissionsResponseAdapter.toJson(writer, value_.permissions)
    writer.name("subscribedForNotifications")
    booleanAdapter.toJson(writer, value_.subscribedForNotifications)
    writer.name("authorName")
    nullableStringAdapter.toJson(writer, value_.authorName)
    writer.name("sender")
    nullableSenderItemResponseAdapter.toJson(writer, value_.sender)
    writer.endObject()
  }
}
