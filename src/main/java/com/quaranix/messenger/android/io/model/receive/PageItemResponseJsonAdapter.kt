/*
 * Converts between JSON objects and PageItemResponse values using Moshi. fromJson reads the object
 * once, sending each key through the options table to a delegate adapter built in the constructor,
 * and records in a bit mask which keys were present. Once the object has ended, it calls the data
 * class's synthetic defaults constructor, cached in constructorRef, so that absent properties take
 * their Kotlin defaults. toJson writes every property in a fixed order under the same key names,
 * including "_permissions" for the permissions property. Delegate adapters are resolved once per
 * adapter instance and reused on every call.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated [JsonAdapter] for the [PageItemResponse] data class.
 */
class PageItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageItemResponse>() {
  /**
   * selectName returns the position in this list, so "id" is 0 and "_permissions" is 23; the when
   * branches in fromJson depend on this order, and inserting or reordering a name here shifts
   * every case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "typeName",
      "created", "displayNameInitials", "displayName", "color", "modified", "publishDate", "name",
      "description", "usedLanguage", "defaultLanguage", "published", "categories", "imageUrls",
      "visibility", "autoSubscribeType", "adminIds", "appNavigation", "topApps",
      "userSubscriptionsCount", "public", "_permissions")

  /**
   * One non-null delegate serves every required String property (id, typeName,
   * displayNameInitials, displayName, color, name, visibility); callers turn a null result into
   * Util.unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "slug")

  /**
   * Uses the boxed Long type so a JSON null can be held; serves created, modified, publishDate and
   * userSubscriptionsCount.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "created")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "published")

  private val listOfCategoryAdapter: JsonAdapter<List<Category>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(),
      "categories")

  private val imageUrlsAdapter: JsonAdapter<ImageUrls> = moshi.adapter(ImageUrls::class.java,
      emptySet(), "imageUrls")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "adminIds")

  private val listOfAppNavigationAdapter: JsonAdapter<List<AppNavigation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppNavigation::class.java),
      emptySet(), "appNavigation")

  private val listOfAppResponseAdapter: JsonAdapter<List<AppResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppResponse::class.java),
      emptySet(), "topApps")

  /**
   * Non-null Boolean delegate for "public", which ends up in a primitive boolean constructor
   * parameter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "public")

  /**
   * The last argument only names the property in error messages; the JSON key this delegate reads
   * and writes is "_permissions".
   */
  private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
      moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")

  // Caches the synthetic defaults constructor
  @Volatile
  private var constructorRef: Constructor<PageItemResponse>? = null

  /**
   * Locals start as null (false for public) and are set only from keys that appear; a key repeated
   * in the input overwrites the earlier value, and its mask bit is already clear.
   */
  override fun fromJson(reader: JsonReader): PageItemResponse {
    var id: String? = null
    var slug: String? = null
    var typeName: String? = null
    var created: Long? = null
    var displayNameInitials: String? = null
    var displayName: String? = null
    var color: String? = null
    var modified: Long? = null
    var publishDate: Long? = null
    var name: String? = null
    var description: String? = null
    var usedLanguage: String? = null
    var defaultLanguage: String? = null
    var published: Boolean? = null
    var categories: List<Category>? = null
    var imageUrls: ImageUrls? = null
    var visibility: String? = null
    var autoSubscribeType: String? = null
    var adminIds: List<String>? = null
    var appNavigation: List<AppNavigation>? = null
    var topApps: List<AppResponse>? = null
    var userSubscriptionsCount: Long? = null
    var public: Boolean = false
    var permissions: PermissionsResponse? = null
    // Bit i stays set while the property at options index i is unread, and -1 starts with all bits
    // set. Example: reading only "id" and "slug" clears bits 0 and 1 and leaves 0xFFFFFFFC (-4),
    // which tells the defaults constructor to use defaults for the other 22 properties.
    var `mask0`: Int = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A required property that is present but JSON null fails here through
          // Util.unexpectedNull and never reaches the constructor; a missing one is handed to the
          // defaults constructor through its still-set mask bit.
          id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
          // $mask = $mask and (1u shl 0).inv()
          `mask0` = `mask0` and 0xfffffffeL.toInt()
        }

        1 -> {
          // A nullable property keeps an explicit JSON null and still clears its bit, so the
          // constructor receives null instead of the declared default.
          slug = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 1).inv()
          `mask0` = `mask0` and 0xfffffffdL.toInt()
        }

        2 -> {
          typeName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("typeName", "typeName", reader)
          // $mask = $mask and (1u shl 2).inv()
          `mask0` = `mask0` and 0xfffffffbL.toInt()
        }

        3 -> {
          created = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 3).inv()
          `mask0` = `mask0` and 0xfffffff7L.toInt()
        }

        4 -> {
          displayNameInitials = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayNameInitials", "displayNameInitials", reader)
          // $mask = $mask and (1u shl 4).inv()
          `mask0` = `mask0` and 0xffffffefL.toInt()
        }

        5 -> {
          displayName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayName", "displayName", reader)
          // $mask = $mask and (1u shl 5).inv()
          `mask0` = `mask0` and 0xffffffdfL.toInt()
        }

        6 -> {
          color = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("color", "color", reader)
          // $mask = $mask and (1u shl 6).inv()
          `mask0` = `mask0` and 0xffffffbfL.toInt()
        }

        7 -> {
          modified = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 7).inv()
          `mask0` = `mask0` and 0xffffff7fL.toInt()
        }

        8 -> {
          publishDate = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 8).inv()
          `mask0` = `mask0` and 0xfffffeffL.toInt()
        }

        9 -> {
          name = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("name", "name", reader)
          // $mask = $mask and (1u shl 9).inv()
          `mask0` = `mask0` and 0xfffffdffL.toInt()
        }

        10 -> {
          description = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 10).inv()
          `mask0` = `mask0` and 0xfffffbffL.toInt()
        }

        11 -> {
          usedLanguage = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 11).inv()
          `mask0` = `mask0` and 0xfffff7ffL.toInt()
        }

        12 -> {
          defaultLanguage = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 12).inv()
          `mask0` = `mask0` and 0xffffefffL.toInt()
        }

        13 -> {
          published = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 13).inv()
          `mask0` = `mask0` and 0xffffdfffL.toInt()
        }

        14 -> {
          categories = listOfCategoryAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categories", "categories", reader)
          // $mask = $mask and (1u shl 14).inv()
          `mask0` = `mask0` and 0xffffbfffL.toInt()
        }

        15 -> {
          imageUrls = imageUrlsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("imageUrls", "imageUrls", reader)
          // $mask = $mask and (1u shl 15).inv()
          `mask0` = `mask0` and 0xffff7fffL.toInt()
        }

        16 -> {
          visibility = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("visibility", "visibility", reader)
          // $mask = $mask and (1u shl 16).inv()
          `mask0` = `mask0` and 0xfffeffffL.toInt()
        }

        17 -> {
          autoSubscribeType = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 17).inv()
          `mask0` = `mask0` and 0xfffdffffL.toInt()
        }

        18 -> {
          // adminIds is the only list read through a nullable delegate, so it alone may be JSON
          // null; categories, appNavigation and topApps reject null.
          adminIds = nullableListOfStringAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 18).inv()
          `mask0` = `mask0` and 0xfffbffffL.toInt()
        }

        19 -> {
          appNavigation = listOfAppNavigationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("appNavigation", "appNavigation", reader)
          // $mask = $mask and (1u shl 19).inv()
          `mask0` = `mask0` and 0xfff7ffffL.toInt()
        }

        20 -> {
          topApps = listOfAppResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("topApps", "topApps", reader)
          // $mask = $mask and (1u shl 20).inv()
          `mask0` = `mask0` and 0xffefffffL.toInt()
        }

        21 -> {
          userSubscriptionsCount = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 21).inv()
          `mask0` = `mask0` and 0xffdfffffL.toInt()
        }

        22 -> {
          // public is a primitive local, so this check is what keeps a JSON null out of it.
          public = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("public", "public", reader)
          // $mask = $mask and (1u shl 22).inv()
          `mask0` = `mask0` and 0xffbfffffL.toInt()
        }

        23 -> {
          permissions = nullablePermissionsResponseAdapter.fromJson(reader)
          // $mask = $mask and (1u shl 23).inv()
          `mask0` = `mask0` and 0xff7fffffL.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key, so
          // unknown keys are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader after this object for any enclosing adapter.
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    val localConstructor: Constructor<PageItemResponse> = this.constructorRef ?:
        PageItemResponse::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Long::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
        Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        String::class.java, Boolean::class.javaObjectType, List::class.java,
        ImageUrls::class.java, String::class.java, String::class.java, List::class.java,
        List::class.java, List::class.java, Long::class.javaObjectType, Boolean::class.java,
        PermissionsResponse::class.java, Integer::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments must match the getDeclaredConstructor parameter types one for one: the 24
    // properties in declaration order, then the mask as a primitive int, then null in the
    // DEFAULT_CONSTRUCTOR_MARKER slot. Concurrent first calls may each look the constructor up,
    // and the volatile field keeps whichever was stored last.
    return localConstructor.newInstance(
        id,
        slug,
        typeName,
        created,
        displayNameInitials,
        displayName,
        color,
        modified,
        publishDate,
        name,
        description,
        usedLanguage,
        defaultLanguage,
        published,
        categories,
        imageUrls,
        visibility,
        autoSubscribeType,
        adminIds,
        appNavigation,
        topApps,
        userSubscriptionsCount,
        public,
        permissions,
        `mask0`,
        null
        )
  }

  /**
   * Throws on a null value instead of writing JSON null, as the message directs toward nullSafe().
   * Properties are written in declaration order, and optional ones are passed to their nullable
   * delegates whether or not they are set.
   */
  override fun toJson(writer: JsonWriter, value: PageItemResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value.slug)
    writer.name("typeName")
    stringAdapter.toJson(writer, value.typeName)
    writer.name("created")
    nullableLongAdapter.toJson(writer, value.created)
    writer.name("displayNameInitials")
    stringAdapter.toJson(writer, value.displayNameInitials)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("modified")
    nullableLongAdapter.toJson(writer, value.modified)
    writer.name("publishDate")
    nullableLongAdapter.toJson(writer, value.publishDate)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("usedLanguage")
    nullableStringAdapter.toJson(writer, value.usedLanguage)
    writer.name("defaultLanguage")
    nullableStringAdapter.toJson(writer, value.defaultLanguage)
    writer.name("published")
    nullableBooleanAdapter.toJson(writer, value.published)
    writer.name("categories")
    listOfCategoryAdapter.toJson(writer, value.categories)
    writer.name("imageUrls")
    imageUrlsAdapter.toJson(writer, value.imageUrls)
    writer.name("visibility")
    stringAdapter.toJson(writer, value.visibility)
    writer.name("autoSubscribeType")
    nullableStringAdapter.toJson(writer, value.autoSubscribeType)
    writer.name("adminIds")
    nullableListOfStringAdapter.toJson(writer, value.adminIds)
    writer.name("appNavigation")
    listOfAppNavigationAdapter.toJson(writer, value.appNavigation)
    writer.name("topApps")
    listOfAppResponseAdapter.toJson(writer, value.topApps)
    writer.name("userSubscriptionsCount")
    nullableLongAdapter.toJson(writer, value.userSubscriptionsCount)
    writer.name("public")
    booleanAdapter.toJson(writer, value.public)
    // Written under "_permissions", the same key fromJson reads, so a round trip keeps the
    // permissions object.
    writer.name("_permissions")
    nullablePermissionsResponseAdapter.toJson(writer, value.permissions)
    writer.endObject()
  }

  /**
   * The 34 given to buildString is only an initial capacity; the builder grows if the text is
   * longer.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PageItemResponse").append(')') }
}
