/*
 * Reads and writes the avatar and cover pair of ContactResponse.ImageUrls with Moshi, using one
 * nullable string adapter for both keys. fromJson clears one mask bit per key it sees and passes
 * the mask to a cached reflective constructor, so absent keys can take their declared defaults;
 * toJson writes both keys.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContactResponse_ImageUrlsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactResponse.ImageUrls>() {

    private val options: JsonReader.Options = JsonReader.Options.of("avatar", "cover")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "avatar")

    @Volatile
    private var constructorRef: Constructor<ContactResponse.ImageUrls>? = null

    override fun fromJson(reader: JsonReader): ContactResponse.ImageUrls {
        var avatar: String? = null
        var cover: String? = null
        // Bit 0 tracks avatar and bit 1 tracks cover; with only avatar present the mask becomes
        // -2, and with both present it becomes -4.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    // An explicit null clears the bit too, so null reaches the object instead of a
                    // default.
                    avatar = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unlisted keys are dropped, first the name, since selectName leaves it
                    // unread, and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The constructor is looked up once and cached; after the two String slots come the Int
        // mask and the marker that select the constructor which applies defaults.
        val localConstructor: Constructor<ContactResponse.ImageUrls> =
            this.constructorRef ?: ContactResponse.ImageUrls::class.java.getDeclaredConstructor(
                String::class.java,String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }

        return localConstructor.newInstance(avatar, cover, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ContactResponse.ImageUrls?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value.cover)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContactResponse.ImageUrls)"
    }
}
