/*
 * Converts between JSON and AppNavigation, letting absent keys take the data class defaults.
 * fromJson records which of the two fields appeared in a bit mask. It then builds the object
 * through the synthetic defaults constructor, which is looked up once by reflection and cached.
 * toJson always writes both keys, and name may be written as null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppNavigationJsonAdapter(moshi: Moshi) : JsonAdapter<AppNavigation>() {
    /**
     * Cached reflective constructor, volatile so that a lookup on one thread is seen by others; a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppNavigation>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("name", "apps")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "apps"
    )

    override fun fromJson(reader: JsonReader): AppNavigation {
        var name: String? = null
        var apps: List<String>? = null
        // Each set bit marks a parameter that falls back to its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0, so the mask goes from 0xFFFFFFFF to 0xFFFFFFFE and name is not
                    // defaulted, even when its JSON value is null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Unlike name, a null apps value throws, and bit 1 is cleared only on success.
                    apps = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apps", "apps", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes both fields, the mask and a marker. With both keys present the
        // mask ends as 0xFFFFFFFC, so neither default is applied.
        val localConstructor: Constructor<AppNavigation> = this.constructorRef
                ?: AppNavigation::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                name,
                apps,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: AppNavigation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("apps")
        listOfStringAdapter.toJson(writer, value.apps)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppNavigation)"
}
