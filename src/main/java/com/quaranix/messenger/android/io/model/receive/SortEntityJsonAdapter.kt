package com.quaranix.messenger.android.io.model.receive

import b.n.a.b0.a
import b.n.a.r
import b.n.a.w
import b.n.a.y
import com.squareup.moshi.JsonAdapter

/**
 * Reads and writes SortEntity. All six fields are required, and none of them may be null.
 */
class SortEntityJsonAdapter(moshi: y) : JsonAdapter<SortEntity>() {
    /**
     * Each name's position here is its branch number in a(), so reordering this list means
     * renumbering those branches.
     */
    private val options: r.a = r.a.a("direction", "property", "ignoreCase", "nullHandling", "ascending", "descending")
    private val stringAdapter: JsonAdapter<String> = b.c.a.a.a.T(moshi, String::class.java, "direction",
        "moshi.adapter(String::cl\u2026Set(),\n      \"direction\")")
    private val booleanAdapter: JsonAdapter<Boolean> = b.c.a.a.a.T(moshi, Boolean::class.javaPrimitiveType, "ignoreCase",
        "moshi.adapter(Boolean::c\u2026et(),\n      \"ignoreCase\")")

    /**
     * If a name appears twice, its last value wins. A null value throws at that field, while a
     * field never seen throws only after the object is closed.
     */
    override fun a(reader: r): SortEntity {
        var direction: String? = null
        var property: String? = null
        var ignoreCase: Boolean? = null
        var nullHandling: String? = null
        var ascending: Boolean? = null
        var descending: Boolean? = null
        reader.h()
        while (reader.Y()) {
            when (reader.y1(options)) {
                -1 -> {
                    reader.A1()
                    reader.B1()
                }
                0 -> direction = stringAdapter.a(reader) ?: throw a.n("direction", "direction", reader)
                1 -> property = stringAdapter.a(reader) ?: throw a.n("property", "property", reader)
                2 -> ignoreCase = booleanAdapter.a(reader) ?: throw a.n("ignoreCase", "ignoreCase", reader)
                3 -> nullHandling = stringAdapter.a(reader) ?: throw a.n("nullHandling", "nullHandling", reader)
                4 -> ascending = booleanAdapter.a(reader) ?: throw a.n("ascending", "ascending", reader)
                5 -> descending = booleanAdapter.a(reader) ?: throw a.n("descending", "descending", reader)
            }
        }
        reader.v()
        return SortEntity(
            direction = direction ?: throw a.g("direction", "direction", reader),
            property = property ?: throw a.g("property", "property", reader),
            ignoreCase = ignoreCase ?: throw a.g("ignoreCase", "ignoreCase", reader),
            nullHandling = nullHandling ?: throw a.g("nullHandling", "nullHandling", reader),
            ascending = ascending ?: throw a.g("ascending", "ascending", reader),
            descending = descending ?: throw a.g("descending", "descending", reader)
        )
    }

    /**
     * All six fields are written in the same order as options. Output from here parses back
     * through a().
     */
    override fun f(writer: w, value: SortEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.h()
        writer.t0("direction")
        stringAdapter.f(writer, value.direction)
        writer.t0("property")
        stringAdapter.f(writer, value.property)
        writer.t0("ignoreCase")
        booleanAdapter.f(writer, value.ignoreCase)
        writer.t0("nullHandling")
        stringAdapter.f(writer, value.nullHandling)
        writer.t0("ascending")
        booleanAdapter.f(writer, value.ascending)
        writer.t0("descending")
        booleanAdapter.f(writer, value.descending)
        writer.R()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SortEntity)"
    }
}
