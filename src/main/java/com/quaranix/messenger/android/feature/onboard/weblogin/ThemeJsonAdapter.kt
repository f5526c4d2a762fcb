/*
 * Converts Theme to and from JSON with Moshi. fromJson walks the object once, matching each key by
 * its position in options and reading every value through one shared Int adapter. For each key it
 * sees, it clears one bit in a mask. The Kotlin default-arguments constructor, found by
 * reflection, then receives the values plus that mask, so each property whose bit is still set
 * takes its declared default. The constructor lookup is cached in constructorRef after the first
 * call, and toJson writes all eleven keys in a fixed order.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThemeJsonAdapter(moshi: Moshi) : JsonAdapter<Theme>() {

    /**
     * The index of each name here is both the when branch that selectName returns in fromJson and
     * the mask bit that branch clears, so reordering the names breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coyoNavbarColor",
        "navbarBorderColor",
        "primaryColor",
        "secondaryColor",
        "coyoNavbarTextColor",
        "coyoNavbarActiveColor",
        "primaryButtonColor",
        "primaryButtonBackground",
        "mainBackgroundColor",
        "textColor",
        "linkColor")

    /**
     * One adapter serves all eleven fields; the last argument is only the property name used in
     * error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coyoNavbarColor")

    /**
     * Filled on the first fromJson call and volatile, so other threads see a constructor that one
     * thread found; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Theme>? = null


    override fun fromJson(reader: JsonReader): Theme {
        // These starting zeros are placeholders: the constructor ignores any argument whose mask
        // bit is still set.
        var coyoNavbarColor: Int? = 0
        var navbarBorderColor: Int? = 0
        var primaryColor: Int? = 0
        var secondaryColor: Int? = 0
        var coyoNavbarTextColor: Int? = 0
        var coyoNavbarActiveColor: Int? = 0
        var primaryButtonColor: Int? = 0
        var primaryButtonBackground: Int? = 0
        var mainBackgroundColor: Int? = 0
        var textColor: Int? = 0
        var linkColor: Int? = 0
        // Each bit still set tells the synthetic constructor to use that property's default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of being stored, since the properties are
                    // non-null Int. A repeated key overwrites the earlier value.
                    coyoNavbarColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coyoNavbarColor", "coyoNavbarColor", reader)
                    // Clears bit 0 so the value just read replaces the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    navbarBorderColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("navbarBorderColor", "navbarBorderColor", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    primaryColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("primaryColor", "primaryColor", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    secondaryColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("secondaryColor", "secondaryColor", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    coyoNavbarTextColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coyoNavbarTextColor", "coyoNavbarTextColor", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    coyoNavbarActiveColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coyoNavbarActiveColor", "coyoNavbarActiveColor", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    primaryButtonColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("primaryButtonColor", "primaryButtonColor", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    primaryButtonBackground = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("primaryButtonBackground", "primaryButtonBackground", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    mainBackgroundColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mainBackgroundColor", "mainBackgroundColor", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    textColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("textColor", "textColor", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    linkColor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("linkColor", "linkColor", reader)
                    // Example: input holding only coyoNavbarColor and linkColor leaves mask0 = -1
                    // & ~1 & ~0x400 = 0xfffffbfe, so the other nine properties get Int.MAX_VALUE.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Every key is read before the Theme is built, so all mask bits are final when the
        // constructor runs.
        reader.endObject()
        // Eleven Int parameters, then the Int mask, then the marker type: this is the synthetic
        // constructor Kotlin emits for classes with default arguments.
        val localConstructor: Constructor<Theme> = this.constructorRef
            ?: Theme::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passes the mask so defaults apply bit by bit; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            coyoNavbarColor,
            navbarBorderColor,
            primaryColor,
            secondaryColor,
            coyoNavbarTextColor,
            coyoNavbarActiveColor,
            primaryButtonColor,
            primaryButtonBackground,
            mainBackgroundColor,
            textColor,
            linkColor,
            mask0,
            null
        )
    }

    /**
     * Writes every property, defaults included, so Int.MAX_VALUE values come out as explicit
     * numbers and read back unchanged.
     */
    override fun toJson(writer: JsonWriter, value: Theme?) {
        // A null Theme is refused here; wrapping this adapter with nullSafe() makes it emit JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coyoNavbarColor")
        intAdapter.toJson(writer, value.coyoNavbarColor)
        writer.name("navbarBorderColor")
        intAdapter.toJson(writer, value.navbarBorderColor)
        writer.name("primaryColor")
        intAdapter.toJson(writer, value.primaryColor)
        writer.name("secondaryColor")
        intAdapter.toJson(writer, value.secondaryColor)
        writer.name("coyoNavbarTextColor")
        intAdapter.toJson(writer, value.coyoNavbarTextColor)
        writer.name("coyoNavbarActiveColor")
        intAdapter.toJson(writer, value.coyoNavbarActiveColor)
        writer.name("primaryButtonColor")
        intAdapter.toJson(writer, value.primaryButtonColor)
        writer.name("primaryButtonBackground")
        intAdapter.toJson(writer, value.primaryButtonBackground)
        writer.name("mainBackgroundColor")
        intAdapter.toJson(writer, value.mainBackgroundColor)
        writer.name("textColor")
        intAdapter.toJson(writer, value.textColor)
        writer.name("linkColor")
        intAdapter.toJson(writer, value.linkColor)
        writer.endObject()
    }

    /**
     * Returns a fixed label whenever this adapter is turned into a string.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Theme)"
    }
}
