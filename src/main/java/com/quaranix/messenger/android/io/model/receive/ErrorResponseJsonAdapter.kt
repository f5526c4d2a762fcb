/*
 * Converts ErrorResponse to and from a JSON object with five keys using Moshi. fromJson matches
 * each key by its position in the options table and hands the value to a nullable adapter for its
 * type. It records which keys were present in a bit mask, then builds the result through a
 * reflected Kotlin default-argument constructor that takes that mask. toJson writes all five names
 * in a fixed order from the value's properties. The reflected constructor is looked up once and
 * cached in a volatile field shared by all later reads.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorResponse>() {

    /**
     * The order of these names fixes the indices 0 to 4 that selectName returns in fromJson, so
     * reordering them would route keys to the wrong branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("errorStatus", "requestUri", "timestamp", "message", "httpStatusReasonPhrase")

    private val nullableErrorStatusAdapter: JsonAdapter<ErrorStatus?> =
        moshi.adapter(ErrorStatus::class.java, emptySet(), "errorStatus")

    /**
     * A single String adapter serves requestUri, message and httpStatusReasonPhrase, even though
     * the field name passed here is requestUri.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "requestUri")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")

    /**
     * Volatile makes a constructor cached by one thread visible to others; two threads may both
     * look it up, and each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ErrorResponse>? = null

    override fun fromJson(reader: JsonReader): ErrorResponse {
        reader.beginObject()

        // Each field read from JSON clears its bit; set bits make the constructor use the default value
        var mask0 = -1
        var errorStatus: ErrorStatus? = null
        var requestUri: String? = null
        var timestamp: Long? = null
        var message: String? = null
        var httpStatusReasonPhrase: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errorStatus = nullableErrorStatusAdapter.fromJson(reader)
                    // Each branch clears one bit; if only errorStatus and timestamp arrive, the
                    // mask is -1 and ~1 and ~4, which is 0xfffffffa, so bits 1, 3 and 4 stay set
                    // for the three missing fields.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    requestUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    timestamp = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    httpStatusReasonPhrase = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are dropped by skipping both the name and its value, so the
                    // loop moves on to the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The parameter list must match the default-argument constructor exactly: five field
        // types, an int mask and the marker type, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<ErrorResponse> = this.constructorRef
            ?: ErrorResponse::class.java.getDeclaredConstructor(
                ErrorStatus::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only distinguishes this
        // constructor's signature.
        return localConstructor.newInstance(
            errorStatus,
            requestUri,
            timestamp,
            message,
            httpStatusReasonPhrase,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ErrorResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("errorStatus")
        nullableErrorStatusAdapter.toJson(writer, value.errorStatus)

        writer.name("requestUri")
        nullableStringAdapter.toJson(writer, value.requestUri)

        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value.timestamp)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("httpStatusReasonPhrase")
        nullableStringAdapter.toJson(writer, value.httpStatusReasonPhrase)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorResponse)"

}
