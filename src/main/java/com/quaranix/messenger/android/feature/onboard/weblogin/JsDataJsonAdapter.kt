/*
 * Reads and writes JsData as a JSON object by hand. Each key is matched against a fixed option
 * list, and its value goes to the Moshi adapter for that type. fromJson gathers values into locals
 * and builds JsData only once the object has ended. toJson writes all nine keys in the order
 * JsData declares them. Both methods rely on the index order of options matching the when branches
 * in fromJson.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class JsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JsData>() {

    override fun toString(): String = "GeneratedJsonAdapter(JsData)"

    /**
     * selectName returns the position of a key in this list, so adding or reordering a key shifts
     * every numbered branch in fromJson.
     */
    private val options = JsonReader.Options.of(
        "coyo-navbar", "logoutUrl", "provider", "sso",
        "global", "userId", "name", "params", "url"
    )

    /**
     * The last argument only names the property in Moshi's error messages, and this one adapter
     * serves all five string fields.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "coyoNavbarColor")

    private val nullableSetOfProviderAdapter = moshi.adapter<Set<Provider>?>(
        Types.newParameterizedType(Set::class.java, Provider::class.java), emptySet(), "provider"
    )
    /**
     * javaObjectType requests the boxed Boolean, so the adapter can be typed nullable.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "sso")

    /**
     * Values come from Moshi's adapter for Any, which reads JSON numbers as Double, so {"page": 2}
     * gives 2.0.
     */
    private val nullableMapOfStringAnyAdapter = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        ), emptySet(), "params"
    )

    /**
     * Absent keys leave their field null, and a repeated key keeps its last value. The reader must
     * be at an object, or beginObject fails.
     */
    override fun fromJson(reader: JsonReader): JsData? {
        reader.beginObject()
        var coyoNavbarColor: String? = null
        var logoutUrl: String? = null
        var provider: Set<Provider>? = null
        var sso: Boolean? = null
        var global: Boolean? = null
        var userId: String? = null
        var name: String? = null
        var params: Map<String, Any>? = null
        var url: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> coyoNavbarColor = nullableStringAdapter.fromJson(reader)
                1 -> logoutUrl = nullableStringAdapter.fromJson(reader)
                2 -> provider = nullableSetOfProviderAdapter.fromJson(reader)
                3 -> sso = nullableBooleanAdapter.fromJson(reader)
                4 -> global = nullableBooleanAdapter.fromJson(reader)
                5 -> userId = nullableStringAdapter.fromJson(reader)
                6 -> name = nullableStringAdapter.fromJson(reader)
                7 -> params = nullableMapOfStringAnyAdapter.fromJson(reader)
                8 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so they must follow the declaration order of JsData.
        return JsData(
            coyoNavbarColor,
            logoutUrl,
            provider,
            sso,
            global,
            userId,
            name,
            params,
            url
        )
    }

    /**
     * Null fields still go to the delegate adapters. A Moshi JsonWriter that does not serialize
     * nulls, which is the default, leaves those keys out of the output.
     */
    override fun toJson(writer: JsonWriter, value: JsData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coyo-navbar")
        nullableStringAdapter.toJson(writer, value.coyoNavbarColor)
        writer.name("logoutUrl")
        nullableStringAdapter.toJson(writer, value.logoutUrl)
        writer.name("provider")
        nullableSetOfProviderAdapter.toJson(writer, value.provider)
        writer.name("sso")
        nullableBooleanAdapter.toJson(writer, value.sso)
        writer.name("global")
        nullableBooleanAdapter.toJson(writer, value.global)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("params")
        nullableMapOfStringAnyAdapter.toJson(writer, value.params)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

}
