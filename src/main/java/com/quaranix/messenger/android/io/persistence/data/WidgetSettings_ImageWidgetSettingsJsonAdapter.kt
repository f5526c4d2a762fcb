/*
 * Converts between JSON objects and WidgetSettings.ImageWidgetSettings using Moshi. fromJson reads
 * hideMobile and four optional fields, then calls a cached defaults-aware constructor with a mask
 * that tells it whether hideMobile was seen. toJson writes all five keys in a fixed order. Only
 * hideMobile rejects an explicit null, and no key is required, so an empty object still parses.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_ImageWidgetSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetSettings.ImageWidgetSettings>() {
    @Volatile
    private var constructorRef: Constructor<WidgetSettings.ImageWidgetSettings>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("hideMobile", "imageId", "imageSenderId", "url", "linkTarget")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageId")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null for linkTarget is accepted and the
     * constructor receives a nullable object.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "linkTarget")

    override fun fromJson(reader: JsonReader): WidgetSettings.ImageWidgetSettings {
        reader.beginObject()
        var hideMobile: Boolean = false
        var mask0 = -1
        var imageId: String? = null
        var imageSenderId: String? = null
        var url: String? = null
        var linkTarget: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
                    // Clear bit 0 so the constructor keeps the parsed hideMobile instead of its default
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // The optional fields start as null and have no missing-property check. For {} the
                // result is the default hideMobile with imageId, imageSenderId, url and linkTarget
                // all null.
                1 -> imageId = nullableStringAdapter.fromJson(reader)
                2 -> imageSenderId = nullableStringAdapter.fromJson(reader)
                3 -> url = nullableStringAdapter.fromJson(reader)
                4 -> linkTarget = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The order of the parameter types must match the declaration of ImageWidgetSettings,
        // followed by the Int mask and the marker. Otherwise getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<WidgetSettings.ImageWidgetSettings> = this.constructorRef
            ?: WidgetSettings.ImageWidgetSettings::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            hideMobile,
            imageId,
            imageSenderId,
            url,
            linkTarget,
            mask0,
            null
        )
    }

    /**
     * A null value throws instead of producing JSON null. Null fields are handed to the nullable
     * adapters, and the writer's serializeNulls setting decides whether their keys appear.
     */
    override fun toJson(writer: JsonWriter, value: WidgetSettings.ImageWidgetSettings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("imageId")
        nullableStringAdapter.toJson(writer, value.imageId)
        writer.name("imageSenderId")
        nullableStringAdapter.toJson(writer, value.imageSenderId)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("linkTarget")
        nullableBooleanAdapter.toJson(writer, value.linkTarget)
        writer.endObject()
    }

    /**
     * A capacity of 56 equals the 21 + 34 + 1 characters appended below.
     */
    override fun toString(): String =
        StringBuilder(56).apply(fun StringBuilder.() {
            append("GeneratedJsonAdapter(")
            append("WidgetSettings.ImageWidgetSettings")
            append(')')
        }).toString()
}
