/*
 * Reads and writes RecommendedArticleWidgetSettings as a JSON object with Moshi. fromJson matches
 * keys against the options table and hands each value to a Boolean, Int or nullable String
 * adapter. It records in mask0 whether hideMobile appeared, then builds the object through the
 * reflective default-argument constructor, so an absent hideMobile takes the class's own default.
 * toJson writes all six keys in a fixed order. The constructor lookup runs on the first fromJson
 * call, is cached in constructorRef and is reused after that.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.RecommendedArticleWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_RecommendedArticleWidgetSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetSettings.RecommendedArticleWidgetSettings>() {
   /**
    * Key order here fixes the indices that selectName returns, so it must match the branches in
    * fromJson.
    */
   private val options = JsonReader.Options.of("hideMobile", "articleCount", "showTeaserText", "showTeaserImage", "layout", "title")
   
   private val booleanAdapter: JsonAdapter<kotlin.Boolean> = moshi.adapter(kotlin.Boolean::class.java, emptySet(), "hideMobile")   
   private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "articleCount")   
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "layout")   

   /**
    * Volatile so that a constructor stored by one thread is seen by others; if two threads race,
    * the lookup just runs twice.
    */
   @Volatile
   private var constructorRef: Constructor<RecommendedArticleWidgetSettings>? = null

   override fun fromJson(reader: JsonReader): RecommendedArticleWidgetSettings {
      // Only a placeholder: while bit 0 of mask0 stays set, the constructor ignores this value and
      // applies the default declared on the class.
      var hideMobile: kotlin.Boolean? = false
      // Each cleared bit tells the default constructor that the value was read
      var mask0 = -1
      var articleCount: kotlin.Int? = null
      var showTeaserText: kotlin.Boolean? = null
      var showTeaserImage: kotlin.Boolean? = null
      var layout: String? = null
      var title: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
               // Clears bit 0: -1 and 0xfffffffe gives -2, so the constructor keeps the parsed
               // value; no other property is tracked, so the other bits stay set.
               mask0 = mask0 and 0xfffffffe.toInt()
            }
            // A repeated key overwrites the earlier value; an explicit JSON null throws at once,
            // while an absent key is caught after the loop.
            1 -> articleCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleCount", "articleCount", reader)
            2 -> showTeaserText = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTeaserText", "showTeaserText", reader)
            3 -> showTeaserImage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTeaserImage", "showTeaserImage", reader)
            // layout and title accept null and stay null when absent.
            4 -> layout = nullableStringAdapter.fromJson(reader)
            5 -> title = nullableStringAdapter.fromJson(reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()

      // The parameter list is the six properties, then the Int mask and the marker type; the
      // marker selects the default-argument constructor rather than the plain one.
      val localConstructor: Constructor<RecommendedArticleWidgetSettings> = this.constructorRef
         ?: RecommendedArticleWidgetSettings::class.java.getDeclaredConstructor(
            kotlin.Boolean::class.javaPrimitiveType,
            kotlin.Int::class.javaPrimitiveType,
            kotlin.Boolean::class.javaPrimitiveType,
            kotlin.Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            kotlin.Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }

      // Example: {"articleCount":3,"showTeaserText":true,"showTeaserImage":false} leaves mask0 at
      // -1, so hideMobile comes from the class default, while any missing required key throws
      // missingProperty instead. The trailing null fills the marker slot.
      return localConstructor.newInstance(
         hideMobile,
         articleCount ?: throw Util.missingProperty("articleCount", "articleCount", reader), 
         showTeaserText ?: throw Util.missingProperty("showTeaserText", "showTeaserText", reader), 
         showTeaserImage ?: throw Util.missingProperty("showTeaserImage", "showTeaserImage", reader), 
         layout,
         title,
         mask0,
         null
      )
   }

   override fun toJson(writer: JsonWriter, value: RecommendedArticleWidgetSettings?) {
      // Null is refused here; wrap this adapter with nullSafe() to handle it.
      if (value == null) {
         throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("hideMobile")
      booleanAdapter.toJson(writer, value.hideMobile)
      writer.name("articleCount")
      intAdapter.toJson(writer, value.articleCount)
      writer.name("showTeaserText")
      booleanAdapter.toJson(writer, value.showTeaserText)
      writer.name("showTeaserImage")
      booleanAdapter.toJson(writer, value.showTeaserImage)
      writer.name("layout")
      nullableStringAdapter.toJson(writer, value.layout)
      writer.name("title")
      nullableStringAdapter.toJson(writer, value.title)
      writer.endObject()
   }
   
   override fun toString(): String {
      return buildString(69) { 
         append("GeneratedJsonAdapter(")
         append("WidgetSettings.RecommendedArticleWidgetSettings")
         append(')')
      }
   }
}
