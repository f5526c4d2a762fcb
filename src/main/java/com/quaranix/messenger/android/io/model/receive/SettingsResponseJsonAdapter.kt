/*
 * Reads and writes SettingsResponse JSON for Moshi. fromJson matches each name against a fixed
 * option list and decodes the values with the shared string adapters. It also records in a bit
 * mask which parameters with defaults were actually present. After the object ends, it checks the
 * three required patterns and builds the instance through the Kotlin default-argument constructor,
 * which is found by reflection once and then cached. toJson writes all seven fields back in
 * declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("unused")
class SettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsResponse>() {

    /**
     * Option indices 0 to 6 follow constructor parameter order, and both the when branches and the
     * mask bits below rely on that; reordering this list breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pushNotificationsActive",
        "termsRequired",
        "phonePattern",
        "linkPattern",
        "emailPattern",
        "mobileAnalyticsActive",
        "mobileCrashReportActive"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pushNotificationsActive")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mobileAnalyticsActive")

    /**
     * Caches the default-argument constructor; concurrent first calls may each look it up, which
     * only repeats the same reflection.
     */
    @Volatile
    private var constructorRef: Constructor<SettingsResponse>? = null

    override fun fromJson(reader: JsonReader): SettingsResponse {
        var pushNotificationsActive: String? = null
        var termsRequired: String? = null
        var phonePattern: String? = null
        var linkPattern: String? = null
        var emailPattern: String? = null
        var mobileAnalyticsActive: String? = null
        var mobileCrashReportActive: String? = null
        // Starts with every bit set, meaning use the default for each parameter; bit n is cleared
        // when parameter n is read, so a JSON holding only the three patterns leaves -1 and all
        // four defaults apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pushNotificationsActive = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "pushNotificationsActive",
                        "pushNotificationsActive",
                        reader
                    )
                    // Clears bit 0 so the decoded value replaces the "true" default.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    termsRequired = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "termsRequired",
                        "termsRequired",
                        reader
                    )
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> phonePattern = stringAdapter.fromJson(reader) ?: throw unexpectedNull("phonePattern", "phonePattern", reader)

                3 -> linkPattern = stringAdapter.fromJson(reader) ?: throw unexpectedNull("linkPattern", "linkPattern", reader)

                4 -> emailPattern = stringAdapter.fromJson(reader) ?: throw unexpectedNull("emailPattern", "emailPattern", reader)

                5 -> {
                    mobileAnalyticsActive = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 5 even for an explicit JSON null keeps that null instead of the
                    // "true" default, so isMobileAnalyticsActive becomes false.
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    mobileCrashReportActive = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                -1 -> {
                    // Unknown names are dropped along with their values, so extra server fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The signature is the seven strings, then the mask Int, then the marker type that the
        // compiler appends to the default-argument constructor.
        val localConstructor = constructorRef ?: SettingsResponse::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).apply { constructorRef = this }
        // Required patterns are checked only here, after the whole object is read, so a missing
        // one is reported at the object end; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            pushNotificationsActive,
            termsRequired,
            phonePattern ?: throw missingProperty("phonePattern", "phonePattern", reader),
            linkPattern ?: throw missingProperty("linkPattern", "linkPattern", reader),
            emailPattern ?: throw missingProperty("emailPattern", "emailPattern", reader),
            mobileAnalyticsActive,
            mobileCrashReportActive,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SettingsResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pushNotificationsActive")
        // Fields with defaults are always written, so a round trip turns absent fields into
        // explicit values.
        stringAdapter.toJson(writer, value.pushNotificationsActive)
        writer.name("termsRequired")
        stringAdapter.toJson(writer, value.termsRequired)
        writer.name("phonePattern")
        stringAdapter.toJson(writer, value.phonePattern)
        writer.name("linkPattern")
        stringAdapter.toJson(writer, value.linkPattern)
        writer.name("emailPattern")
        stringAdapter.toJson(writer, value.emailPattern)
        writer.name("mobileAnalyticsActive")
        nullableStringAdapter.toJson(writer, value.mobileAnalyticsActive)
        writer.name("mobileCrashReportActive")
        nullableStringAdapter.toJson(writer, value.mobileCrashReportActive)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SettingsResponse)"
    }
}
