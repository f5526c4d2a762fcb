package app.di.definitions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads a value of one type with the next adapter for it; JSON that does not fit that type yields
 * the default value instead of failing the whole document. Registered in MoshiProvider.
 */
class DefaultOnDataMismatchAdapter<T> private constructor(
    private val delegate: JsonAdapter<T>,
    private val defaultValue: T?,
) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        val value = reader.readJsonValue()
        return try {
            delegate.fromJsonValue(value)
        } catch (e: JsonDataException) {
            defaultValue
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) = delegate.toJson(writer, value)

    companion object {
        fun <T> newFactory(type: Class<T>, defaultValue: T?): Factory = object : Factory {
            override fun create(
                requestedType: Type,
                annotations: Set<Annotation>,
                moshi: Moshi,
            ): JsonAdapter<*>? {
                if (requestedType != type) return null
                val delegate = moshi.nextAdapter<T>(this, type, annotations)
                return DefaultOnDataMismatchAdapter(delegate, defaultValue)
            }
        }
    }
}
