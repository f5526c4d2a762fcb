/*
 * Reads and writes the preview request as JSON through Moshi. While the JSON object is read, each
 * known key is decoded by its list adapter and clears one bit in a mask. The mask and both values
 * are then passed to the class's synthetic defaults constructor, which is found by reflection once
 * and cached. Writing always emits both keys.
 */
package com.quaranix.messenger.android.io.model.send

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebPreviewsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WebPreviewsRequest>() {

    /**
     * Indices 0 and 1 here match the branches in fromJson. An unknown key makes selectName return
     * -1, so that key and its value are skipped.
     */
    private val options = JsonReader.Options.of("videoPreviews", "linkPreviews")

    private val nullableListOfVideoPreviewResponseAdapter =
        moshi.adapter<List<VideoPreviewResponse>>(
            Types.newParameterizedType(List::class.java, VideoPreviewResponse::class.java),
            emptySet(),
            "videoPreviews"
        )
    private val nullableListOfLinkPreviewResponseAdapter =
        moshi.adapter<List<LinkPreviewResponse>>(
            Types.newParameterizedType(List::class.java, LinkPreviewResponse::class.java),
            emptySet(),
            "linkPreviews"
        )

    /**
     * Caches the reflected constructor across calls. Concurrent first calls may each look it up,
     * and either result is equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<WebPreviewsRequest>? = null

    override fun fromJson(reader: JsonReader): WebPreviewsRequest {
        var videoPreviews: List<VideoPreviewResponse>? = null
        var linkPreviews: List<LinkPreviewResponse>? = null
        // All bits start set. For example, JSON holding only linkPreviews leaves -1 and
        // 0xfffffffd, giving binary ...11101. Bit 0 stays set, so videoPreviews takes its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoPreviews = nullableListOfVideoPreviewResponseAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the property gets what the
                    // list adapter returned instead of the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    linkPreviews = nullableListOfLinkPreviewResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Set bits in mask0 mark properties absent from the JSON, which take their defaults
        val localConstructor = constructorRef ?: WebPreviewsRequest::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The trailing null fills the marker parameter that the synthetic constructor requires.
        return localConstructor.newInstance(videoPreviews, linkPreviews, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: WebPreviewsRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("videoPreviews")
        nullableListOfVideoPreviewResponseAdapter.toJson(writer, value.videoPreviews)

        writer.name("linkPreviews")
        nullableListOfLinkPreviewResponseAdapter.toJson(writer, value.linkPreviews)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(WebPreviewsRequest)"
}
