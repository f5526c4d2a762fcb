/*
 * Converts TimelineData to and from JSON through Moshi while keeping the class's constructor
 * defaults. fromJson records in a bit mask which keys were present. It then calls the synthetic
 * defaults constructor, which is found by reflection once and cached, so absent fields take their
 * declared defaults. toJson writes all six keys in order and hands each value to an adapter built
 * from the shared Moshi instance.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class TimelineDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimelineData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "edited",
      "page", "workspace", "article", "event")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "edited")

  /**
   * Used for both page and workspace, since both fields are TimelinePage.
   */
  private val nullableTimelinePageAdapter: JsonAdapter<TimelinePage?> =
      moshi.adapter(TimelinePage::class.java, emptySet(), "page")

  private val nullableArticleTimelineDataAdapter: JsonAdapter<ArticleTimelineData?> =
      moshi.adapter(ArticleTimelineData::class.java, emptySet(), "article")

  private val nullableSharedEventDataAdapter: JsonAdapter<SharedEventData?> =
      moshi.adapter(SharedEventData::class.java, emptySet(), "event")

  /**
   * Volatile so a constructor cached by one thread is seen by the others; if two threads race,
   * each looks up an equivalent constructor and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<TimelineData>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TimelineData").append(')') }

  public override fun fromJson(reader: JsonReader): TimelineData {
    var message: String? = ""
    var edited: Boolean? = false
    var page: TimelinePage? = null
    var workspace: TimelinePage? = null
    var article: ArticleTimelineData? = null
    var event: SharedEventData? = null
    // Each bit stands for one constructor parameter in options order; a set bit asks the
    // constructor to use that parameter's default, so clearing a bit marks its key as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          // For example, JSON holding only edited and event leaves mask0 as 0xffffffdd, so
          // message, page, workspace and article get their defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          edited = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          page = nullableTimelinePageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          workspace = nullableTimelinePageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          article = nullableArticleTimelineDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          event = nullableSharedEventDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TimelineData> = this.constructorRef ?:
        TimelineData::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaObjectType, TimelinePage::class.java,
        TimelinePage::class.java, ArticleTimelineData::class.java,
        SharedEventData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    // The arguments follow the constructor lookup above: the six fields, the mask, and null for
    // the marker parameter; a key present with a JSON null passes null rather than the default.
    return localConstructor.newInstance(
        message,
        edited,
        page,
        workspace,
        article,
        event,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TimelineData?) {
    // A null value throws NullPointerException rather than being written as JSON null.
    val value = Objects.requireNonNull<TimelineData>(value_, "value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("edited")
    nullableBooleanAdapter.toJson(writer, value.edited)
    writer.name("page")
    nullableTimelinePageAdapter.toJson(writer, value.page)
    writer.name("workspace")
    nullableTimelinePageAdapter.toJson(writer, value.workspace)
    writer.name("article")
    nullableArticleTimelineDataAdapter.toJson(writer, value.article)
    writer.name("event")
    nullableSharedEventDataAdapter.toJson(writer, value.event)
    writer.endObject()
  }
}
