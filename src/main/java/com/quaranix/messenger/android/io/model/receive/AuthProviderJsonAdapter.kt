/*
 * Converts AuthProvider to and from JSON with Moshi, using one adapter each for strings, booleans
 * and the string-to-string map. fromJson reads keys in any order into nullable locals, skipping
 * unknown keys, and then calls the primary constructor directly, because all seven properties are
 * required and none has a default. A JSON null for any property fails at once with unexpectedNull.
 * A key that never appears fails with missingProperty after the object ends. toJson writes the
 * seven properties back in the options order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthProviderJsonAdapter(moshi: Moshi) : JsonAdapter<AuthProvider>() {

    /**
     * Indices 0 to 6 must stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "name",
            "type",
            "active",
            "slug",
            "autoLogin",
            "extendedInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
            Boolean::class.java, emptySet(),
            "active")

    /**
     * Types.newParameterizedType builds the Map<String, String> type at runtime, so Moshi picks a
     * map adapter for String keys and values; Map::class.java alone carries no type arguments.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter<Map<String, String>>(
                    Types.newParameterizedType(Map::class.java, String::class.java,
                            String::class.java),
                    emptySet(), "extendedInfo")

    override fun fromJson(reader: JsonReader): AuthProvider {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var active: Boolean? = null
        var slug: String? = null
        var autoLogin: Boolean? = null
        var extendedInfo: Map<String, String>? = null
        // If a key repeats, each later value overwrites the earlier one, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> active = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("active", "active", reader)
                4 -> slug = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("slug", "slug", reader)
                5 -> autoLogin = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("autoLogin", "autoLogin", reader)
                6 -> extendedInfo = mapOfStringStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("extendedInfo", "extendedInfo", reader)
            }
        }
        // The closing brace is consumed before the required checks run, so a missing property is
        // reported only after the whole object has been read.
        reader.endObject()
        return with(AuthProvider.Companion) {
            // Missing properties are checked in argument order: for {"id":"a","name":"b"} the
            // first failure is missingProperty for type, although slug, active, autoLogin and
            // extendedInfo are absent too.
            AuthProvider(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                active ?: throw Util.missingProperty("active", "active", reader),
                slug ?: throw Util.missingProperty("slug", "slug", reader),
                autoLogin ?: throw Util.missingProperty("autoLogin", "autoLogin", reader),
                extendedInfo ?: throw Util.missingProperty("extendedInfo", "extendedInfo", reader)
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers needing that must wrap the adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: AuthProvider?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("autoLogin")
        booleanAdapter.toJson(writer, value.autoLogin)
        writer.name("extendedInfo")
        mapOfStringStringAdapter.toJson(writer, value.extendedInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthProvider)"
    }
}
