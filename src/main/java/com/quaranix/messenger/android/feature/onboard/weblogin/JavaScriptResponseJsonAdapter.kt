/*
 * Moshi adapter that reads and writes JavaScriptResponse as a JSON object with "name" and "data"
 * keys. Keys are matched by their index in options, and each value is delegated to an adapter
 * taken from the Moshi instance. Reading tracks which keys appeared in a bit mask and builds the
 * object through Kotlin's synthetic default-arguments constructor, so absent keys fall back to the
 * data class defaults.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JavaScriptResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JavaScriptResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val nullableJsDataAdapter: JsonAdapter<JsData?> = moshi.adapter(
        JsData::class.java,
        emptySet(),
        "data"
    )

    /**
     * Caches the reflective constructor lookup. Volatile makes a value stored by one thread
     * visible to others; if two threads race, both simply do the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<JavaScriptResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(JavaScriptResponse)"

    override fun toJson(
        writer: JsonWriter,
        value: JavaScriptResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("data")
        nullableJsDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): JavaScriptResponse {
        var name: String? = null
        var data: JsData? = null
        // Bits still set mark parameters that take their default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for name throws instead of falling back to the
                    // default.
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    data = nullableJsDataAdapter.fromJson(reader)
                    // data accepts null, and even an explicit null clears bit 1, so it is passed
                    // as given rather than defaulted.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Keys other than name and data are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The int parameter receives the mask, and the marker type selects the constructor Kotlin
        // generates for default arguments.
        val localConstructor: Constructor<JavaScriptResponse> = this.constructorRef
            ?: JavaScriptResponse::class.java.getDeclaredConstructor(
                String::class.java,
                JsData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: {"data":{}} leaves mask0 at -2 with bit 0 still set, so name gets its default
        // ""; an empty object keeps -1, so both fields default. The trailing null fills the marker
        // slot.
        return localConstructor.newInstance(name, data, mask0, null)
    }
}
