/*
 * Converts between JSON objects and ContentResponse<T>, a paged result whose content list holds
 * elements of one type supplied at construction. fromJson matches each field name through options
 * and reads it with the adapter for its type. It also records in mask1 which of the first eight
 * fields were present, then builds the object through a reflectively found Kotlin
 * default-arguments constructor, so absent fields take their declared defaults. toJson writes all
 * nine fields back in a fixed order. The adapters and the cached constructor are created once per
 * adapter instance and shared by every call.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
internal class ContentResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ContentResponse<T>>() {

    /**
     * Exactly one type argument is required, the element type T; for ContentResponse<String> Moshi
     * passes [String], and types[0] feeds the content list adapter below.
     */
    init {
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ")
                append(types.size)
            }
        }
    }

    /**
     * The order here sets the indices selectName returns, 0 for first through 8 for content,
     * matching the when branches in fromJson; -1 means a name not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first", "last",
        "totalPages", "totalElements", "numberOfElements", "offset", "number", "size",
        "content")

    /**
     * One adapter per JSON type is shared by every field of that type; the property name passed
     * last is only used by Moshi when reporting errors.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE,
        emptySet(), "first")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "totalPages")

    /**
     * Uses the boxed Int type so offset, number and size can hold null, unlike the primitive
     * intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "offset")

    /**
     * Built from the runtime element type in types[0], so list elements are parsed with whatever
     * adapter Moshi has registered for T.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, types[0]), emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<ContentResponse<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ContentResponse)"

    override fun fromJson(reader: JsonReader): ContentResponse<T> {
        // These starting values are placeholders: for any field the JSON omits, its mask1 bit
        // stays set and the constructor substitutes the property's declared default instead.
        var first: Boolean? = false
        var last: Boolean? = false
        var totalPages: Int? = 0
        var totalElements: Int? = 0
        var numberOfElements: Int? = 0
        var offset: Int? = null
        var number: Int? = null
        var size: Int? = null
        var content: List<T>? = null
        // All bits set means every defaultable parameter is missing; each present field with index
        // i from 0 to 7 clears bit i.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader positioned at the
                    // next property.
                    reader.skipValue()
                }
                0 -> {
                    first = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for this non-null property fails here, whereas an
                    // absent key just keeps the default.
                    if (first == null) {
                        throw Util.unexpectedNull("first", "first", reader)
                    }
                    // Clears bit 0; for example, a body with only first and content leaves mask1
                    // at 0xfffffffe, so only first overrides its default.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    last = booleanAdapter.fromJson(reader)
                    if (last == null) {
                        throw Util.unexpectedNull("last", "last", reader)
                    }
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    totalPages = intAdapter.fromJson(reader)
                    if (totalPages == null) {
                        throw Util.unexpectedNull("totalPages", "totalPages", reader)
                    }
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> {
                    totalElements = intAdapter.fromJson(reader)
                    if (totalElements == null) {
                        throw Util.unexpectedNull("totalElements", "totalElements", reader)
                    }
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                4 -> {
                    numberOfElements = intAdapter.fromJson(reader)
                    if (numberOfElements == null) {
                        throw Util.unexpectedNull("numberOfElements", "numberOfElements",
                            reader)
                    }
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                5 -> {
                    // No null check: an explicit null is stored and still clears bit 5, so null
                    // replaces the default instead of falling back to it.
                    offset = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                6 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                7 -> {
                    size = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                8 -> {
                    // content clears no mask bit because it has no default; it is required, and
                    // its absence is checked after the loop.
                    content = listOfTNullableAnyAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
            }
        }
        reader.endObject()

        // The parameter types are the nine properties followed by an Int mask and the marker
        // class; getDeclaredConstructor throws NoSuchMethodException if ContentResponse has no
        // constructor of this shape.
        val constructor = constructorRef ?: (ContentResponse::class.java.getDeclaredConstructor(
            java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Integer.TYPE,
            java.lang.Integer.TYPE, java.lang.Integer.TYPE, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, List::class.java,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ContentResponse<T>>)
            .apply { constructorRef = this }
        // An absent content key raises missingProperty, and the trailing null fills the marker
        // parameter.
        return constructor.newInstance(first, last, totalPages, totalElements, numberOfElements,
            offset, number, size,
            content ?: throw Util.missingProperty("content", "content", reader),
            mask1, null)
    }

    override fun toJson(writer: JsonWriter, value: ContentResponse<T>?) {
        // A null value has to be handled by a nullSafe() wrapper before this adapter is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, including offset, number and size when they are null, so the
        // output always carries all nine names in this order.
        writer.beginObject()
        writer.name("first")
        booleanAdapter.toJson(writer, value.first)
        writer.name("last")
        booleanAdapter.toJson(writer, value.last)
        writer.name("totalPages")
        intAdapter.toJson(writer, value.totalPages)
        writer.name("totalElements")
        intAdapter.toJson(writer, value.totalElements)
        writer.name("numberOfElements")
        intAdapter.toJson(writer, value.numberOfElements)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value.offset)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value.number)
        writer.name("size")
        nullableIntAdapter.toJson(writer, value.size)
        writer.name("content")
        listOfTNullableAnyAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
