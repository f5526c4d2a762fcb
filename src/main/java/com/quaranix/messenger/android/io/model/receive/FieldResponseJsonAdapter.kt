/*
 * Reads and writes FieldResponse, whose constructor has default values for seven of its ten
 * properties. fromJson records which of those seven appeared in the input in a bit mask. It then
 * calls the Kotlin default-argument constructor, found once by reflection and cached, so absent
 * properties get their declared defaults instead of null. The three required properties fail
 * reading when missing or null, and toJson writes all ten keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FieldResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FieldResponse>() {
    @Volatile
    private var constructorRef: Constructor<FieldResponse>? = null

    /**
     * The index in this list equals the index selectName returns, which in turn matches the
     * constructor parameter position and the mask bit cleared for that property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "order", "immutable", "userChooser", "searchAggregation", "searchAggregationOrder", "overView", "important", "options")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")
    /**
     * Boxed types let these adapters accept a JSON null, which is then passed to the constructor
     * as null rather than replaced by the default.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "immutable")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "searchAggregationOrder")
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "options")

    override fun fromJson(reader: JsonReader): FieldResponse {
        // Each set bit tells the synthetic constructor to use the property's default value;
        // a bit is cleared once the property was read from the JSON.
        var mask0 = -1
        var name: String? = null
        var type: String? = null
        var order: Int? = null
        var immutable: Boolean? = null
        var userChooser: Boolean? = null
        var searchAggregation: Boolean? = null
        var searchAggregationOrder: Int? = null
        var overView: Boolean? = null
        var important: Boolean? = null
        var options: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // this.options is needed because the local variable options shadows the field.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                3 -> {
                    immutable = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 3, the position of immutable in the constructor. Example: input
                    // with only name, type, order and immutable leaves mask0 at -1 with bit 3
                    // cleared, so only immutable's read value is used and the other six properties
                    // take their defaults. An explicit null still clears the bit, so immutable
                    // becomes null, not false.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    userChooser = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    searchAggregation = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    searchAggregationOrder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    overView = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    important = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    options = nullableMapOfStringStringAdapter.fromJson(reader)
                    // options is parameter 9, so bit 9 is cleared. Bits 0 to 2 stay set, but name,
                    // type and order have no defaults, so the constructor ignores those bits.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter list is the ten property types, then the mask int, then the marker type.
        // It must match FieldResponse's declaration order, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<FieldResponse> = this.constructorRef
                ?: FieldResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Int::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Map::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Missing required values fail before the constructor runs. The trailing null fills the
        // marker parameter, which only distinguishes this constructor from the normal one.
        return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                order ?: throw Util.missingProperty("order", "order", reader),
                immutable,
                userChooser,
                searchAggregation,
                searchAggregationOrder,
                overView,
                important,
                options,
                mask0,
                null
        )
    }

    /**
     * Each key name is written even when its value is still the default, so defaults are not told
     * apart from values that were read.
     */
    override fun toJson(writer: JsonWriter, value: FieldResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.name("immutable")
        nullableBooleanAdapter.toJson(writer, value.immutable)
        writer.name("userChooser")
        nullableBooleanAdapter.toJson(writer, value.userChooser)
        writer.name("searchAggregation")
        nullableBooleanAdapter.toJson(writer, value.searchAggregation)
        writer.name("searchAggregationOrder")
        nullableIntAdapter.toJson(writer, value.searchAggregationOrder)
        writer.name("overView")
        nullableBooleanAdapter.toJson(writer, value.overView)
        writer.name("important")
        nullableBooleanAdapter.toJson(writer, value.important)
        writer.name("options")
        nullableMapOfStringStringAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FieldResponse)"
}
