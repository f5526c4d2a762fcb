/*
 * Reads and writes SingleFileWidgetSettings as a JSON object with Moshi. fromJson walks the object
 * once and routes each known key, by its index in options, to a Boolean, non-null String or
 * nullable String adapter. After the loop it checks that all seven required values were seen, then
 * calls the constructor directly. Only title may be missing or null. toJson emits all eight keys
 * in the same fixed order, so its output holds every key that fromJson requires.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.SingleFileWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetSettings_SingleFileWidgetSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetSettings.SingleFileWidgetSettings>() {
   /**
    * selectName returns indices 0 to 7 in this order, so reordering the names requires reordering
    * the when branches.
    */
   private val options = JsonReader.Options.of("hideMobile", "hideDate", "hideSender", "hidePreview", "hideDownload", "fileId", "senderId", "title")
   
   /**
    * One Boolean adapter serves all five hide flags.
    */
   private val booleanAdapter: JsonAdapter<kotlin.Boolean> = moshi.adapter(kotlin.Boolean::class.java, emptySet(), "hideMobile")   
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileId")   
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")   

   override fun fromJson(reader: JsonReader): SingleFileWidgetSettings {
      // Every slot starts null; a slot that is still null after the loop means its key never
      // appeared, which is how missing properties are detected.
      var hideMobile: kotlin.Boolean? = null
      var hideDate: kotlin.Boolean? = null
      var hideSender: kotlin.Boolean? = null
      var hidePreview: kotlin.Boolean? = null
      var hideDownload: kotlin.Boolean? = null
      var fileId: String? = null
      var senderId: String? = null
      var title: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            // An explicit JSON null for a required flag throws unexpectedNull at once, naming the
            // field; a repeated key keeps the last value.
            0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
            1 -> hideDate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideDate", "hideDate", reader)
            2 -> hideSender = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideSender", "hideSender", reader)
            3 -> hidePreview = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidePreview", "hidePreview", reader)
            4 -> hideDownload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideDownload", "hideDownload", reader)
            // fileId and senderId go through the non-null String adapter and, like the flags,
            // reject an explicit null.
            5 -> fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "fileId", reader)
            6 -> senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId", "senderId", reader)
            // title is optional: an absent key and a JSON null both leave it null.
            7 -> title = nullableStringAdapter.fromJson(reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()

      // Unlike the recommended-article adapter, no property here has a default, so the primary
      // constructor is called directly with no reflection or mask. The first missing key in
      // parameter order, for example hideMobile, decides which missingProperty error is thrown.
      var result = SingleFileWidgetSettings(
         hideMobile = hideMobile ?: throw Util.missingProperty("hideMobile", "hideMobile", reader),
         hideDate = hideDate ?: throw Util.missingProperty("hideDate", "hideDate", reader), 
         hideSender = hideSender ?: throw Util.missingProperty("hideSender", "hideSender", reader), 
         hidePreview = hidePreview ?: throw Util.missingProperty("hidePreview", "hidePreview", reader), 
         hideDownload = hideDownload ?: throw Util.missingProperty("hideDownload", "hideDownload", reader), 
         fileId = fileId ?: throw Util.missingProperty("fileId", "fileId", reader), 
         senderId = senderId ?: throw Util.missingProperty("senderId", "senderId", reader), 
         title = title,
      )

      return result
   }

   override fun toJson(writer: JsonWriter, value: SingleFileWidgetSettings?) {
      // Null is refused; wrap this adapter with nullSafe() to write nullable values.
      if (value == null) {
         throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("hideMobile")
      booleanAdapter.toJson(writer, value.hideMobile)
      writer.name("hideDate")
      booleanAdapter.toJson(writer, value.hideDate)
      writer.name("hideSender")
      booleanAdapter.toJson(writer, value.hideSender)
      writer.name("hidePreview")
      booleanAdapter.toJson(writer, value.hidePreview)
      writer.name("hideDownload")
      booleanAdapter.toJson(writer, value.hideDownload)
      writer.name("fileId")
      stringAdapter.toJson(writer, value.fileId)
      writer.name("senderId")
      stringAdapter.toJson(writer, value.senderId)
      writer.name("title")
      nullableStringAdapter.toJson(writer, value.title)
      writer.endObject()
   }
   
   override fun toString(): String {
      return buildString(61) { 
         append("GeneratedJsonAdapter(")
         append("WidgetSettings.SingleFileWidgetSettings")
         append(')')
      }
   }
}
